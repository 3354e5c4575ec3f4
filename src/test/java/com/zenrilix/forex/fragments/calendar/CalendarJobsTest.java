/*
 * Drives the economic calendar through MainActivity and checks the requests the shared `server`
 * records, along with the screens that follow: period pages, filter settings, the details pager
 * with its history chart, pushed actuals, sharing, reminder alarms, the boot receiver and the
 * home-screen widget. Each test first runs resetCalendarState, because the database and reminder
 * singletons keep their state between tests. Most tests then call startCalendar, which waits until
 * the calendar fragment and five period pages have adapters. The helpers page, row, names and
 * index find a period's fragment by its "period" argument and read its adapter and list.
 */
package com.zenrilix.forex.fragments.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RemoteViews;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.zenrilix.forex.AppTest;
import com.zenrilix.forex.R;
import com.zenrilix.forex.ZenrilixApplication;
import com.zenrilix.forex.activities.MainActivity;
import com.zenrilix.forex.activities.alarm.CalendarAlarmActivity;
import com.zenrilix.forex.activities.calendar.CalendarDetailsActivity;
import com.zenrilix.forex.activities.calendar.SettingsCalendarActivity;
import com.zenrilix.forex.activities.calendar.SettingsCalendarReminderActivity;
import com.zenrilix.forex.activities.widgets.calendar.CalendarWidgetProvider;
import com.zenrilix.forex.activities.widgets.calendar.CalendarWidgetService;
import com.zenrilix.forex.objects.ConfigObject;
import com.zenrilix.forex.objects.calendar.CalendarObject;
import com.zenrilix.forex.services.CalendarAlarmReminder;
import com.zenrilix.forex.sqllite.DatabaseHandler;
import com.zenrilix.forex.utils.CalendarReminderUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Method;
import java.util.List;

/** The economic calendar from the program's start: list, details, reminders, home-screen widget. */
public class CalendarJobsTest extends AppTest {

    /**
     * Default filter: a dash-joined prefix, then an underscore, then the currency codes. The first
     * calendar request must send exactly this text, and the settings test checks that the prefix
     * survives when one code is dropped.
     */
    private static final String ALL = "3-2-1-0_AUD-EUR-GBP-CAD-CHF-JPY-NZD-USD";
    private MainActivity main;

    @Before
    public void resetCalendarState() {
        // the singletons outlive a test: start every test from the default filter and no reminders
        DatabaseHandler db = DatabaseHandler.getInstance();
        // Rows hidden by an earlier test's filter or lead time would change counts and trigger
        // times, so both values are written back here.
        db.updateConfig(new ConfigObject("calendar_filter", ALL));
        db.updateConfig(new ConfigObject("calendar_notification_remainder_time", "900000"));
        // Empties the reminder map so alarm counts and the containsKey check start from nothing.
        CalendarReminderUtil.getInstance().getCalendarReminders().clear();
        // The flag is static, so it is set back to false for each test.
        CalendarAlarmActivity.activityExist = false;
    }

    @Test
    public void listShowsThePeriodsFilteredAndRefreshes() throws Exception {
        startCalendar();
        // One calendar request for each of the five periods startCalendar waits for (0, 1, 8, 3,
        // 9).
        assertEquals(5, server.requests("/get-calendar.json").size());
        assertTrue(ALL.equals(server.requests("/get-calendar.json").get(0).param("filter")));
        // In this test the page with period 8 is the one called tomorrow.
        CalendarPeriodFragment tomorrow = page(8);
        // with ads on, the last event is repeated in the ad row
        assertEquals(List.of("Cash Rate", "German Factory Orders m/m", "Non-Farm Employment Change", "Unemployment Rate"), names(tomorrow));
        // Position 2 of this page is the Non-Farm event (oid 1025), which the click and reminder
        // tests also use.
        View row = row(tomorrow, 2);
        assertEquals("Non-Farm Employment Change (May)", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.timeLeft)).getText().length() > 0);
        // the adapter writes each label with its value: no label view repeats it
        android.view.ViewGroup values = (android.view.ViewGroup) row.findViewById(R.id.actual).getParent();
        StringBuilder line = new StringBuilder();
        // Joins the text of every TextView beside the actual value, with a trailing space after
        // each.
        for (int i = 0; i < values.getChildCount(); i++) if (values.getChildAt(i) instanceof TextView) line.append(((TextView) values.getChildAt(i)).getText()).append(' ');
        // Exactly three "label: value" pieces are allowed, and a value may not contain a colon. A
        // separate label view would add an extra piece and the match would fail.
        assertTrue(line.toString(), line.toString().matches("Actual: [^:]* Consensus: [^:]* Previous: [^:]* "));

        // Clearing first means the wait below counts only the refresh request.
        server.clearRequests();
        // A null argument is enough to start the pull-to-refresh, and only this page's period is
        // fetched again.
        tomorrow.onRefreshStarted(null);
        waitFor(() -> server.requests("/get-calendar.json").size() == 1);
        assertTrue("8".equals(server.requests("/get-calendar.json").get(0).param("calPeriod")));

        // the calendar's options: reminders and its settings, where a currency is dropped
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.findItem(R.id.alarm).isVisible());
        menu.performIdentifierAction(R.id.settings, 0);
        // The settings screen is started for a result, so its intent is kept and passed back at
        // the end with the screen's result code.
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        SettingsCalendarActivity settingsActivity = Robolectric.buildActivity(SettingsCalendarActivity.class, settings).setup().get();
        // Unchecks only the USD box and leaves every other currency checked.
        for (android.widget.CheckBox box : settingsActivity.checkBoxesSymbols) {
            if (box.getText().toString().equals("USD")) box.setChecked(false);
        }
        settingsActivity.findViewById(R.id.apply).performClick();
        waitFor(() -> !server.requests("/update-user-settings.json").isEmpty());
        String filter = server.requests("/update-user-settings.json").get(0).param("calendarFilter");
        // The new filter keeps the prefix, drops USD and keeps AUD. The same text must also be
        // stored locally (next line).
        assertTrue(filter, filter.startsWith("3-2-1-0_") && !filter.contains("USD") && filter.contains("AUD"));
        assertEquals(filter, DatabaseHandler.getInstance().getConfigAsString("calendar_filter", ""));
        shadowOf(main).receiveResult(settings, shadowOf(settingsActivity).getResultCode(), null);
        // Passing the result back rebuilds the pages. The test waits for a new fragment instance
        // for period 8 with its adapter, not the old one.
        waitFor(() -> page(8) != tomorrow && page(8).getCalendarAdapter() != null);
        // Only the two non-USD events are left.
        assertEquals(List.of("Cash Rate", "German Factory Orders m/m"), names(page(8)));
    }

    @Test
    public void tappingARowOpensItsDetailsWithHistoryAndShare() throws Exception {
        startCalendar();
        CalendarPeriodFragment tomorrow = page(8);
        ListView list = tomorrow.stickyList.getWrappedList();
        // Position 2 and id 2 both point at the Non-Farm row.
        list.performItemClick(row(tomorrow, 2), 2, 2);
        // Only the started intent is captured here, so the details activity is built from it on
        // the next line.
        Intent intent = nextStarted(main, CalendarDetailsActivity.class);
        CalendarDetailsActivity details = Robolectric.buildActivity(CalendarDetailsActivity.class, intent).setup().get();
        waitFor(() -> !server.requests("/get-calendar-history.json").isEmpty());
        // The history is fetched by the tapped event's oid.
        assertTrue("1025".equals(server.requests("/get-calendar-history.json").get(0).param("oid")));
        ViewPager pager = details.findViewById(R.id.pager);
        // The pager opens at the tapped row's position.
        assertEquals(2, pager.getCurrentItem());
        // Waits until any page's chart has at least one entry.
        waitFor(() -> lineChart(details).getData() != null && lineChart(details).getData().getEntryCount() > 0);

        // with the details in front, an actual pushed for the shown event is written on its page
        com.zenrilix.forex.gcm.MyFirebaseMessagingService.calendarNotifcations.clear();
        // The message's oid 1025 matches the shown event. Its actual of 254.0 should reach the
        // page without any new request.
        com.zenrilix.forex.StartedApp.push("notificationType", "1", "message", "{\"o\":1025,\"n\":\"Non-Farm Employment Change\",\"i\":\"us\",\"v\":3,\"a\":254.0}");
        StringBuilder actuals = new StringBuilder();
        // Collects the actual text of every pager child that exists, so the check does not depend
        // on which child shows the event.
        for (int i = 0; i < pager.getChildCount(); i++) actuals.append(((TextView) pager.getChildAt(i).findViewById(R.id.actual)).getText()).append('|');
        assertTrue(actuals.toString(), actuals.toString().contains("254"));

        // Swiping to the next event loads that event's history (oid 1026).
        pager.setCurrentItem(3);
        waitFor(() -> server.requests("/get-calendar-history.json").stream().anyMatch(r -> "1026".equals(r.param("oid"))));

        // Sharing must use the page swiped to, not the one tapped: the text names Unemployment
        // Rate and ends its link with /1026.
        details.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.share));
        Intent chooser = shadowOf(details).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Unemployment Rate") && text.contains("/1026"));
    }

    @Test
    public void afterARotationTheDetailsFollowTheSwipedPage() throws Exception {
        startCalendar();
        CalendarPeriodFragment tomorrow = page(8);
        tomorrow.stickyList.getWrappedList().performItemClick(row(tomorrow, 2), 2, 2);
        Intent intent = nextStarted(main, CalendarDetailsActivity.class);
        // recreate() rebuilds the activity as a rotation would, before the swipe.
        CalendarDetailsActivity details = Robolectric.buildActivity(CalendarDetailsActivity.class, intent).setup().recreate().get();
        ((ViewPager) details.findViewById(R.id.pager)).setCurrentItem(3);

        details.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.share));
        Intent chooser = shadowOf(details).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Unemployment Rate") && text.contains("/1026"));
    }

    @Test
    public void inARightToLeftLayoutATappedTabShowsItsOwnPage() throws Exception {
        startCalendar();
        CalendarFragment calendar = (CalendarFragment) container();
        TabHost tabHost = calendar.getView().findViewById(android.R.id.tabhost);
        // The layout direction is a static field, so the finally block puts it back to true for
        // the other tests.
        ZenrilixApplication.LTR = false;
        try {
            // Clicks the fourth tab.
            tabHost.getTabWidget().getChildAt(3).performClick();
            // Both the tab index and the pager index must be 3, so the click is not mirrored in
            // right-to-left mode.
            assertEquals(3, tabHost.getCurrentTab());
            assertEquals(3, ((ViewPager) calendar.getView().findViewById(R.id.viewpager)).getCurrentItem());
        } finally {
            ZenrilixApplication.LTR = true;
        }
    }

    @Test
    public void aChosenReminderRingsAndACancelledOneIsGone() throws Exception {
        startCalendar();
        CalendarFragment calendar = (CalendarFragment) container();
        ((ViewPager) calendar.getView().findViewById(R.id.viewpager)).setCurrentItem(2);
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.alarm, 0);
        // The alarm menu item switches the calendar into reminder mode.
        assertTrue(calendar.isReminderMode());
        CalendarPeriodFragment tomorrow = page(8);
        // In reminder mode a tap chooses the Non-Farm event, and save schedules it and leaves the
        // mode.
        tomorrow.stickyList.getWrappedList().performItemClick(row(tomorrow, 2), 2, 2);
        calendar.getView().findViewById(R.id.save).performClick();
        waitFor(() -> !calendar.isReminderMode());

        AlarmManager am = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(am).getScheduledAlarms();
        assertEquals(1, alarms.size());
        // The event is read from the adapter so the expected time comes from the event's own
        // dateWithTimeZone.
        CalendarObject nfp = tomorrow.getCalendarAdapter().calendarObjects[2];
        // Trigger time is the event time minus the stored lead time of 900000 ms, minus another
        // 60000 ms. For an event at T this gives T minus 960000 ms.
        assertEquals(nfp.dateWithTimeZone - 900000 - 60000, alarms.get(0).getTriggerAtMs());
        // The chosen oid is also written to the stored reminder list.
        assertTrue(DatabaseHandler.getInstance().getConfigAsString("calendar_notification_remainder", "").contains("1025"));

        // a lead time of one hour moves the alarm
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.alarm, 0);
        // The lead-time control opens its settings for a result.
        calendar.getView().findViewById(R.id.reminiderTimeUnits).performClick();
        Intent leadTime = shadowOf(main).getNextStartedActivityForResult().intent;
        SettingsCalendarReminderActivity reminderSettings = Robolectric.buildActivity(SettingsCalendarReminderActivity.class, leadTime).setup().get();
        ((NumberPicker) reminderSettings.findViewById(R.id.hours)).setValue(1);
        ((NumberPicker) reminderSettings.findViewById(R.id.minutes)).setValue(0);
        reminderSettings.findViewById(R.id.apply).performClick();
        // The result is passed back only after the settings screen has finished.
        waitFor(reminderSettings::isFinishing);
        shadowOf(main).receiveResult(leadTime, shadowOf(reminderSettings).getResultCode(), null);
        calendar.getView().findViewById(R.id.save).performClick();
        waitFor(() -> !calendar.isReminderMode());
        alarms = shadowOf(am).getScheduledAlarms();
        // Still one alarm: the new lead time replaces the old alarm instead of adding a second
        // one.
        assertEquals(1, alarms.size());
        // One hour is 3600000 ms, so the trigger becomes T minus 3660000 ms.
        assertEquals(nfp.dateWithTimeZone - 3600000 - 60000, alarms.get(0).getTriggerAtMs());

        // the alarm goes off: the receiver hands it to the reminder service, which rings it
        // as the system delivers it: a copy of the alarm's intent (PendingIntent.send here would hand
        // the receiver the stored intent itself, which the receiver re-targets to the service)
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(shadowOf(alarms.get(0).operation).getSavedIntent()));
        // Running the main looper delivers the broadcast to the receiver.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The receiver's work is checked through the pending job with id 1000.
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.job.JobScheduler.class)).getPendingJob(1000));
        CalendarAlarmReminder service = Robolectric.buildService(CalendarAlarmReminder.class).create().get();
        // onHandleWork is not public, so the test reaches it through reflection with access
        // switched on, and runs it with the event under the "obj" extra.
        Method work = CalendarAlarmReminder.class.getDeclaredMethod("onHandleWork", Intent.class);
        work.setAccessible(true);
        work.invoke(service, new Intent().putExtra("obj", (java.io.Serializable) nfp));
        // The service starts the alarm screen through the application.
        Intent ring = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CalendarAlarmActivity.class.getName(), ring.getComponent().getClassName());
        CalendarAlarmActivity alarm = Robolectric.buildActivity(CalendarAlarmActivity.class, ring).setup().get();
        assertEquals("Non-Farm Employment Change", ((TextView) alarm.findViewById(R.id.name)).getText().toString());
        alarm.findViewById(R.id.stopAlarm).performClick();
        // Stop closes the alarm screen.
        assertTrue(alarm.isFinishing());
        // rung once: the service dropped the reminder and its alarm
        assertTrue(shadowOf(am).getScheduledAlarms().isEmpty());
        // The key is the event's oid, 1025, boxed as an Integer.
        assertFalse(CalendarReminderUtil.getInstance().getCalendarReminders().containsKey(1025));
    }

    @Test
    public void widgetShowsTodayAndTomorrowAndOpensDetails() throws Exception {
        startCalendar();
        Context app = RuntimeEnvironment.getApplication();
        server.clearRequests();
        // Adding a widget through the shadow AppWidgetManager makes the provider load its data.
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(CalendarWidgetProvider.class, R.layout.calendar_widget);
        // Waits for both the request and the provider's static list to be filled.
        waitFor(() -> !server.requests("/get-calendar.json").isEmpty() && !CalendarWidgetProvider.calendarObjects.isEmpty());
        // The widget asks for its own period, 11, which no calendar page uses.
        assertTrue("11".equals(server.requests("/get-calendar.json").get(0).param("calPeriod")));

        RemoteViewsFactoryAccess rows = new RemoteViewsFactoryAccess(app);
        // At least four rows are expected.
        assertTrue(rows.count() >= 4);
        // an actual pushed for the first row replaces it
        CalendarObject first = CalendarWidgetProvider.calendarObjects.get(0);
        com.zenrilix.forex.gcm.MyFirebaseMessagingService.calendarNotifcations.clear();
        // The message carries the first row's oid, name and date, so the provider can match and
        // replace that row.
        com.zenrilix.forex.StartedApp.push("notificationType", "1", "message", "{\"o\":" + first.oid + ",\"n\":\"" + first.name + "\",\"i\":\"us\",\"v\":3,\"a\":254.0,\"d\":" + first.date + "}");
        // The actual is compared exactly, with a delta of 0.
        assertEquals(254.0, CalendarWidgetProvider.calendarObjects.get(0).actual, 0);
        // The last row is the Unemployment Rate event.
        int last = rows.count() - 1;
        View row = rows.view(last);
        assertEquals("Unemployment Rate", ((TextView) row.findViewById(R.id.name)).getText().toString());
        Intent fillIn = rows.fillIn(last);
        // the launcher sends the list's template with the row's fill-in
        PendingIntent template = PendingIntent.getActivity(app, 0, new Intent(app, CalendarDetailsActivity.class), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE);
        // Sending the template with the row's fill-in merges the two intents, as a launcher would
        // do on a tap.
        template.send(app, 0, fillIn);
        Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Started from outside an activity, the tap must carry FLAG_ACTIVITY_NEW_TASK.
        assertTrue((tap.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        CalendarDetailsActivity details = Robolectric.buildActivity(CalendarDetailsActivity.class, tap).setup().get();
        // The history request for oid 1026 shows that the fill-in carried the tapped row's event.
        waitFor(() -> server.requests("/get-calendar-history.json").stream().anyMatch(r -> "1026".equals(r.param("oid"))));
        assertFalse(details.isFinishing());
    }

    @Test
    public void aFilterThatLeavesNothingShowsTheEmptyList() throws Exception {
        // The prefix alone, without an underscore or any currency, leaves no events to show.
        DatabaseHandler.getInstance().updateConfig(new ConfigObject("calendar_filter", "3-2-1-0"));
        startCalendar();
        CalendarPeriodFragment today = page(1);
        // The today page (period 1) ends up with zero adapter rows.
        assertEquals(0, today.getCalendarAdapter().getCount());
        View empty = today.getView().findViewById(R.id.empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // Besides being visible, the empty view must show the calendar_empty_list text.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.calendar_empty_list),
                ((TextView) empty.findViewById(R.id.emptyText)).getText().toString());
    }

    @Test
    public void aPastEventCannotBeChosenAndRemindersAreKeptOverARebootUntilDeselected() throws Exception {
        startCalendar();
        CalendarFragment calendar = (CalendarFragment) container();
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.alarm, 0);
        // Entering reminder mode shows this toast.
        assertEquals("Select the events to be reminded of", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        CalendarPeriodFragment today = page(1);
        // Rows are looked up by oid, not position: 1019 is an event that has already passed.
        int past = index(today, 1019);
        // setSelection scrolls the row into view so that row() can find its child view.
        today.stickyList.getWrappedList().setSelection(past);
        today.stickyList.getWrappedList().performItemClick(row(today, past), past, past);
        // A past event is refused with the cant_set_alarm_1 toast, and no alarm is added for it.
        assertEquals(main.getString(R.string.cant_set_alarm_1), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // 1021 is an upcoming event that can be chosen.
        int next = index(today, 1021);
        today.stickyList.getWrappedList().setSelection(next);
        today.stickyList.getWrappedList().performItemClick(row(today, next), next, next);
        calendar.getView().findViewById(R.id.save).performClick();
        waitFor(() -> !calendar.isReminderMode());
        AlarmManager am = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
        assertEquals(1, shadowOf(am).getScheduledAlarms().size());
        // Kept so the alarm set again after the reboot can be compared with it.
        long at = shadowOf(am).getScheduledAlarms().get(0).getTriggerAtMs();

        // The boot broadcast is limited to the app's package.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(main.getPackageName()));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(am).getScheduledAlarms().size());
        // After the reboot the alarm is back, with the same trigger time.
        assertEquals(at, shadowOf(am).getScheduledAlarms().get(0).getTriggerAtMs());

        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.alarm, 0);
        // Tapping an already chosen event in reminder mode deselects it, and saving then removes
        // its alarm.
        today.stickyList.getWrappedList().performItemClick(row(today, next), next, next);
        calendar.getView().findViewById(R.id.save).performClick();
        waitFor(() -> !calendar.isReminderMode());
        assertTrue(shadowOf(am).getScheduledAlarms().isEmpty());
    }

    @Test
    public void calendarSettingsShowAndKeepTheNotificationSwitchOfTheMainSettings() {
        DatabaseHandler db = DatabaseHandler.getInstance();
        // Stores the switch as off before the screen reads it.
        db.updateConfig(new ConfigObject("calendar_notification", false));
        SettingsCalendarActivity settings = Robolectric.buildActivity(SettingsCalendarActivity.class).setup().get();
        android.widget.CheckBox notification = settings.findViewById(R.id.notification);
        assertFalse(notification.isChecked());
        // While notifications are off, the sound option is disabled.
        assertFalse(settings.findViewById(R.id.sound).isEnabled());
        // A click checks the box, and apply writes true back to the shared setting.
        notification.performClick();
        settings.findViewById(R.id.apply).performClick();
        assertTrue(db.getConfigAsBoolean("calendar_notification", false));
    }

    /** The program's start (terms accepted before) through to the calendar section with its pages loaded. */
    private void startCalendar() throws Exception {
        // startMain is called with null.
        main = startMain(null).get();
        // Waits until the start has reached the calendar section.
        waitFor(() -> container() instanceof CalendarFragment);
        // These five periods are the pages whose adapters must exist. The tests then read periods
        // 1 and 8 from them.
        for (int period : new int[]{0, 1, 8, 3, 9}) {
            waitFor(() -> page(period) != null && page(period).getCalendarAdapter() != null);
        }
    }

    private Fragment container() {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private CalendarPeriodFragment page(int period) {
        CalendarPeriodFragment found = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CalendarPeriodFragment && f.isAdded() && f.getArguments().getInt("period") == period) found = (CalendarPeriodFragment) f;
        }
        return found;
    }

    private static List<String> names(CalendarPeriodFragment page) {
        List<String> names = new java.util.ArrayList<>();
        for (CalendarObject o : page.getCalendarAdapter().calendarObjects) names.add(o.name);
        // A LinkedHashSet drops repeated names and keeps first-seen order, so an event repeated by
        // the ad row is counted once.
        return new java.util.ArrayList<>(new java.util.LinkedHashSet<>(names));
    }

    private static int index(CalendarPeriodFragment page, int oid) {
        CalendarObject[] objects = page.getCalendarAdapter().calendarObjects;
        for (int i = 0; i < objects.length; i++) if (objects[i].oid == oid) return i;
        // An oid that is missing fails the test here, not with an index of -1.
        throw new AssertionError("no event " + oid);
    }

    private static View row(CalendarPeriodFragment page, int position) throws InterruptedException {
        ListView list = page.stickyList.getWrappedList();
        // Waits until the position lies inside the visible window. For example, with the first
        // visible position at 3, position 5 is child 2.
        waitFor(() -> position >= list.getFirstVisiblePosition() && position - list.getFirstVisiblePosition() < list.getChildCount());
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static LineChart lineChart(CalendarDetailsActivity details) {
        ViewPager pager = details.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            LineChart chart = pager.getChildAt(i).findViewById(R.id.chart);
            // Returns the first page whose chart has data. If none has data, the chart of child 0
            // is returned.
            if (chart != null && chart.getData() != null) return chart;
        }
        return pager.getChildAt(0).findViewById(R.id.chart);
    }

    /** The widget's list as a host reads it: the rows of the service's factory, and the fill-in of a row's click. */
    private static class RemoteViewsFactoryAccess {
        /**
         * Used both to build the service's intent and to inflate the rows.
         */
        final Context context;
        final android.widget.RemoteViewsService.RemoteViewsFactory factory;

        RemoteViewsFactoryAccess(Context context) {
            this.context = context;
            CalendarWidgetService service = Robolectric.buildService(CalendarWidgetService.class).create().get();
            factory = service.onGetViewFactory(new Intent(context, CalendarWidgetService.class));
            // The factory loads its rows only on onDataSetChanged, so this must run before count
            // or view.
            factory.onDataSetChanged();
        }

        int count() {
            return factory.getCount();
        }

        View view(int position) {
            RemoteViews views = factory.getViewAt(position);
            // Applying the RemoteViews into a FrameLayout parent inflates real views that can be
            // searched by id.
            return views.apply(context, new FrameLayout(context));
        }

        Intent fillIn(int position) throws Exception {
            // RemoteViews keeps its actions in the private mActions list. Reading it through
            // reflection is the only way to see the click fill-in that the factory set.
            java.lang.reflect.Field actions = RemoteViews.class.getDeclaredField("mActions");
            actions.setAccessible(true);
            for (Object action : (List<?>) actions.get(factory.getViewAt(position))) {
                // Walks each action's class and its superclasses up to Object, because the field
                // may be declared in a parent class.
                for (Class<?> c = action.getClass(); c != Object.class; c = c.getSuperclass()) {
                    for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                        if (f.getType() == RemoteViews.RemoteResponse.class) {
                            f.setAccessible(true);
                            java.lang.reflect.Field fill = RemoteViews.RemoteResponse.class.getDeclaredField("mFillIntent");
                            fill.setAccessible(true);
                            // Returns the fill-in intent of the first RemoteResponse field found.
                            return (Intent) fill.get(f.get(action));
                        }
                    }
                }
            }
            // Returns null when no action of the row holds a RemoteResponse.
            return null;
        }
    }
}
