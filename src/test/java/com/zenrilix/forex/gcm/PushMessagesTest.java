/*
 * Robolectric tests hand data messages to the messaging service through push() while MainActivity
 * is paused, then read the notification tray, the service's static pendingIntents queue and stored
 * config. shownEvent finds an event the open calendar already lists, so a calendar push can reuse
 * its oid and date and the test can see that calendar take the new value. The updates and
 * promotions switches are set through DatabaseHandler before pushing; the tests then check which
 * messages are posted, merged into one summary, queued or dropped.
 */
package com.zenrilix.forex.gcm;

import static com.zenrilix.forex.StartedApp.push;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.zenrilix.forex.AppTest;
import com.zenrilix.forex.StartedApp;
import com.zenrilix.forex.activities.MainActivity;
import com.zenrilix.forex.fragments.calendar.CalendarAdapter;
import com.zenrilix.forex.fragments.calendar.CalendarFragment;
import com.zenrilix.forex.fragments.calendar.CalendarPeriodFragment;
import com.zenrilix.forex.objects.ConfigObject;
import com.zenrilix.forex.objects.calendar.CalendarObject;
import com.zenrilix.forex.sqllite.DatabaseHandler;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Push messages handed to MyFirebaseMessagingService while the app runs behind other apps. */
public class PushMessagesTest extends AppTest {

    private static NotificationManager tray() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** A calendar event of today's list, as the stand-in server lists it. */
    private static CalendarObject shownEvent(MainActivity main) throws Exception {
        // The period pages may sit in the activity's or in the calendar's child fragment manager,
        // so both lists are searched; the wait ends at the first page whose adapter holds an
        // event.
        CalendarFragment calendar = (CalendarFragment) container(main);
        // A one-element array lets the lambda hand the adapter out, as a captured local must be
        // effectively final.
        CalendarAdapter[] adapter = new CalendarAdapter[1];
        waitFor(() -> {
            List<androidx.fragment.app.Fragment> pages = new java.util.ArrayList<>(main.getSupportFragmentManager().getFragments());
            pages.addAll(calendar.getChildFragmentManager().getFragments());
            for (androidx.fragment.app.Fragment f : pages) {
                if (f instanceof CalendarPeriodFragment && ((CalendarPeriodFragment) f).getCalendarAdapter() != null
                        && ((CalendarPeriodFragment) f).getCalendarAdapter().calendarObjectMap.size() > 0) {
                    adapter[0] = ((CalendarPeriodFragment) f).getCalendarAdapter();
                    return true;
                }
            }
            return false;
        });
        // The wait made sure the map is not empty, so index 0 exists.
        return adapter[0].calendarObjectMap.valueAt(0);
    }

    @Test
    public void messagesOfEachTypeReachTheTrayTheQueueAndTheOpenCalendar() throws Exception {
        ActivityController<MainActivity> main = StartedApp.start();
        CalendarObject event = shownEvent(main.get());
        // Pausing first puts the app behind other apps, where messages are expected to reach the
        // tray.
        main.pause();
        DatabaseHandler db = DatabaseHandler.getInstance();
        db.updateConfig(new ConfigObject("updates_notification", true));
        db.updateConfig(new ConfigObject("promotions_notification", true));

        // Oid and date come from the shown event so the open calendar can match the push to its
        // row.
        push("notificationType", "1", "message", "{\"o\":" + event.oid + ",\"n\":\"Nonfarm Payrolls\",\"i\":\"us\",\"v\":3,"
                + "\"a\":254.0,\"c\":180.0,\"p\":160.0,\"d\":" + event.date + "}");
        Notification calendar = shadowOf(tray()).getAllNotifications().get(0);
        assertEquals("USD - Nonfarm Payrolls", shadowOf(calendar).getContentTitle().toString());
        assertTrue(shadowOf(calendar).getContentText().toString().startsWith("Actual: 254"));
        // sound and vibration from the calendar switches (on by default): they are part of the channel id
        assertTrue(calendar.getChannelId().startsWith("1_true_true_"));
        // the open calendar got the actual value through the "updateCalendar" broadcast
        assertEquals(254.0, shownEvent(main.get()).actual, 0);

        // Four pushes of other types follow; the tray is then expected to hold a single summary
        // instead of one notification each.
        push("notificationType", "8", "message", "Version 2 is out", "url", "example.com/new");
        push("notificationType", "3", "message", "5101");
        push("notificationType", "5", "message", "{\"o\":7,\"ty\":0,\"r\":0,\"t\":20,\"ao\":11,\"an\":\"Alpha\",\"c\":\"USD\"}");
        push("notificationType", "9", "message", "Half-price signals", "title", "Offer", "url", "https://example.com/offer");

        List<Notification> posted = shadowOf(tray()).getAllNotifications();
        assertEquals(1, posted.size());
        // several queued messages: one summary notification with a line each
        assertEquals("4 new notifications", shadowOf(posted.get(0)).getContentText().toString());
        // the news message only refreshes; the others are kept for the inbox and stored
        assertEquals(4, MyFirebaseMessagingService.pendingIntents.size());
        assertTrue(db.getConfigAsString("notifications", "").contains("Half-price signals"));
        // The summary's tap target is the URL of the type 9 push, the last one sent.
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals("https://example.com/offer", tap.getDataString());
    }

    @Test
    public void switchedOffCategoriesDuplicatesAndMissingFieldsFollowTheirRules() throws Exception {
        ActivityController<MainActivity> main = StartedApp.start();
        main.pause();
        DatabaseHandler.getInstance().updateConfig(new ConfigObject("promotions_notification", false));

        // With promotions off the type 9 push posts nothing, and a message without
        // notificationType posts and queues nothing either.
        push("notificationType", "9", "message", "Not wanted");
        push("message", "no type at all");
        assertTrue(shadowOf(tray()).getAllNotifications().isEmpty());
        assertTrue(MyFirebaseMessagingService.pendingIntents.isEmpty());

        // The same calendar message twice must give one notification and one queued entry: the
        // repeat is dropped.
        push("notificationType", "1", "message", "{\"o\":424242,\"n\":\"CPI\",\"i\":\"xx\",\"a\":1.0}");
        push("notificationType", "1", "message", "{\"o\":424242,\"n\":\"CPI\",\"i\":\"xx\",\"a\":1.0}");
        assertEquals(1, shadowOf(tray()).getAllNotifications().size());
        assertEquals(1, MyFirebaseMessagingService.pendingIntents.size());
        // no symbol for the ISO code: the title is the bare event name
        assertEquals("CPI", MyFirebaseMessagingService.pendingIntents.peek().getNotificationTitle());

        // a signal message without its master account: account 0 is asked for, the message still shown
        push("notificationType", "7", "message", "{\"title\":\"New trade\",\"body\":\"EURUSD buy\"}");
        // query.get reads the raw query value, so the missing account is sent as the string 0.
        assertEquals("0", server.requests("/mobile/get-account-data.json").get(0).query.get("accountOid"));
        assertEquals(2, MyFirebaseMessagingService.pendingIntents.size());
        // the tray counts what came in while the app was away, the switched-off promotion included
        assertEquals("3 new notifications", shadowOf(shadowOf(tray()).getAllNotifications().get(0)).getContentText().toString());
    }

    @Test
    public void aMessageWithoutItsTextIsStillShown() throws Exception {
        ActivityController<MainActivity> main = StartedApp.start();
        main.pause();
        DatabaseHandler.getInstance().updateConfig(new ConfigObject("promotions_notification", true));

        // The message field is missing; the push must still be posted and queued, titled from its
        // title field.
        push("notificationType", "9", "title", "Offer", "url", "https://example.com/offer");
        assertEquals(1, shadowOf(tray()).getAllNotifications().size());
        assertEquals(1, MyFirebaseMessagingService.pendingIntents.size());
        assertEquals("Offer", MyFirebaseMessagingService.pendingIntents.peek().getNotificationTitle());
    }
}
