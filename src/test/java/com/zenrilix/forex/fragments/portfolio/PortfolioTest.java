package com.zenrilix.forex.fragments.portfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zenrilix.forex.AppTest;
import com.zenrilix.forex.R;
import com.zenrilix.forex.ZenrilixApplication;
import com.zenrilix.forex.activities.MainActivity;
import com.zenrilix.forex.activities.portfolio.PortfolioAccountActivity;
import com.zenrilix.forex.activities.portfolio.PortfolioEventNotificationActivity;
import com.zenrilix.forex.activities.portfolio.SettingsPortfolioActivity;
import com.zenrilix.forex.definitions.UserProperties;
import com.zenrilix.forex.fragments.login.LoginTest;
import com.zenrilix.forex.objects.ConfigObject;
import com.zenrilix.forex.sqllite.DatabaseHandler;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stub.StandInServer;

/** The portfolio of the logged-in trader: accounts and groups, one account's details, its alerts, the section's settings. */
public class PortfolioTest extends AppTest {

    @Before
    public void loggedOut() {
        // Reuses the login test's reset, so each test must log in itself, through
        // LoginTest.loggedIn or LoginTest.mainAt.
        new LoginTest().loggedOut();
    }

    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Passing null as the convert view inflates each row anew, so titles are read for
            // every adapter position, not only for the rows the ListView has on screen.
            TextView title = list.getAdapter().getView(i, null, list).findViewById(R.id.title);
            if (title != null) titles.add(title.getText().toString()); // else the ad row
        }
        return titles;
    }

    static ListView accounts(MainActivity main) throws Exception {
        // Polls until the container holds a PortfolioFragment whose view exists and whose list has
        // an adapter; the container is looked up again for the result.
        waitFor(() -> {
            Fragment f = container(main);
            return f instanceof PortfolioFragment && f.getView() != null
                    && ((PortfolioFragment) f).getList().getAdapter() != null;
        });
        return ((PortfolioFragment) container(main)).getList();
    }

    static void click(ListView list, int position) {
        // A null view still hands the adapter's id for the position to the click listener; idling
        // the main looper then runs what the click posted, such as a fragment swap or an activity
        // start.
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The account screen that a click on the account row starts, with its caller's intent. */
    static ActivityController<PortfolioAccountActivity> openAccount(MainActivity main, String name) throws Exception {
        ListView list = accounts(main);
        // The position comes from the title list, so it matches the adapter position only while
        // every earlier row has a title view.
        click(list, titles(list).indexOf(name));
        // The account screen is started for a result, so its intent is read from that queue;
        // Robolectric does not launch it, which is why the next line builds it from the same
        // intent.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(PortfolioAccountActivity.class.getName(), intent.getComponent().getClassName());
        // setup() creates, starts, resumes and shows the activity; the controller is returned so
        // callers can call get() or recreate it.
        return Robolectric.buildActivity(PortfolioAccountActivity.class, intent).setup();
    }

    @Test
    public void listsGroupsOwnAndWatchedAccountsAndOpensAGroup() throws Exception {
        MainActivity main = LoginTest.loggedIn();
        ListView list = accounts(main);
        // Five rows, groups first, then own and watched accounts; the private watched system's
        // title ends with the localized private label.
        assertEquals(List.of("Swing Portfolio", "Long Term", "Manual Trading", "Trend Follower Pro", "Hidden Scalper - " + main.getString(R.string.system_private)),
                titles(list));
        android.widget.ProgressBar pull = container(main).getView().findViewById(R.id.ptr_progress); // the pull shows in a colour
        // The casts require the progress drawable to be a ClipDrawable around a ShapeDrawable; the
        // paint's alpha above zero means the colour is not fully transparent.
        assertTrue(android.graphics.Color.alpha(((android.graphics.drawable.ShapeDrawable) ((android.graphics.drawable.ClipDrawable) pull.getProgressDrawable()).getDrawable()).getPaint().getColor()) > 0);
        // Row 0 is the first group: the same fragment switches to its inner list and asks for that
        // group's accounts with portfolioOid 1.
        click(list, 0);
        waitFor(() -> ((PortfolioFragment) container(main)).isInnerPortfolio());
        assertEquals(List.of("EURUSD Swing", "Gold Scalper"), titles(accounts(main)));
        assertEquals("1", server.requests("/mobile/getAccountsByPortfolio.json").get(0).param("portfolioOid"));
        // Back from a group's inner list returns to the top level inside the same fragment instead
        // of leaving the activity.
        main.onBackPressed();
        assertFalse(((PortfolioFragment) container(main)).isInnerPortfolio());
    }

    @Test
    public void accountShowsStatsChartAndPagedHistoryAndShares() throws Exception {
        MainActivity main = LoginTest.loggedIn();
        PortfolioAccountActivity account = openAccount(main, "Manual Trading").get();
        // Waits for both the daily-data request and a filled balance, so the assertions below
        // never read a half-loaded screen.
        waitFor(() -> !server.requests("/mobile/getDataDaily.json").isEmpty() && !((TextView) account.findViewById(R.id.balance)).getText().toString().isEmpty());
        assertEquals("Manual Trading", account.getTitle().toString());
        // The message argument prints the actual trade text when it does not start with 27.
        assertTrue(((TextView) account.findViewById(R.id.trades)).getText().toString(), ((TextView) account.findViewById(R.id.trades)).getText().toString().startsWith("27"));

        // Tab 3 holds the history, whose first page loads only once this tab is shown.
        account.getWindow().getDecorView().<android.widget.TabHost>findViewById(android.R.id.tabhost).setCurrentTab(3);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> server.requests("/mobile/getAccountHistory.json").size() >= 1);
        ExpandableListView history = (ExpandableListView) account.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OrdersFragment && f.getArguments().getInt("type") == 0).findFirst().get()
                .getView().findViewById(R.id.ordersListView);
        // The first page fills 20 groups; selecting position 19, the last row, triggers the next
        // page, and 20 + 9 rows gives 29.
        waitFor(() -> history.getExpandableListAdapter() != null && history.getExpandableListAdapter().getGroupCount() == 20);
        history.setSelection(19);
        waitFor(() -> history.getExpandableListAdapter().getGroupCount() == 29);
        // The second history request asks for page 2.
        assertEquals("2", server.requests("/mobile/getAccountHistory.json").get(1).param("pageNumber"));

        account.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        // Share starts a chooser whose EXTRA_INTENT wraps the send intent that carries the text.
        Intent chooser = shadowOf(account).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://www.tradingsite.example/portfolio/manual-trading/2004"));
    }

    @Test
    public void rightToLeftASwipedPageOfAnAccountSelectsItsOwnTab() throws Exception {
        MainActivity main = LoginTest.loggedIn();
        // The static flag is flipped for the whole process; even so, swiping to page 1 must select
        // tab 1, so page and tab indexes have to stay paired.
        ZenrilixApplication.LTR = false; // an Arabic user
        try {
            PortfolioAccountActivity account = openAccount(main, "Manual Trading").get();
            ViewPager pager = account.findViewById(R.id.viewpager);
            pager.setCurrentItem(1);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, pager.getCurrentItem());
            assertEquals(1, account.<TabHost>findViewById(android.R.id.tabhost).getCurrentTab());
        } finally {
            // Restored in finally because the flag is static and would otherwise leak into later
            // tests.
            ZenrilixApplication.LTR = true;
        }
    }

    @Test
    public void privateBalanceOfAWatchedAccountIsLockedAndAPrivateAccountCannotBeShared() throws Exception {
        MainActivity main = LoginTest.loggedIn();
        PortfolioAccountActivity watched = openAccount(main, "Trend Follower Pro").get();
        // Either hidden trades or a filled gain shows the watched account has finished loading.
        waitFor(() -> ((TextView) watched.findViewById(R.id.trades)).getVisibility() == View.GONE
                || !((TextView) watched.findViewById(R.id.gain)).getText().toString().isEmpty());
        assertEquals(View.GONE, watched.findViewById(R.id.balance).getVisibility());

        ListView list = accounts(main);
        // Row 1 is the "Long Term" group; opening it lists "Carry Trade JPY", which is then opened
        // from the inner list.
        click(list, 1);
        PortfolioAccountActivity own = openAccount(main, "Carry Trade JPY").get();
        own.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        // Sharing a private own account shows an information dialog instead of starting a chooser.
        assertEquals(own.getString(R.string.information_account_public), LoginTest.message(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void accountAlertsAreAddedKeptAndDeleted() throws Exception {
        MainActivity main = LoginTest.loggedIn();
        // Opens group 0 first, since "EURUSD Swing" is listed only inside it.
        click(accounts(main), 0);
        PortfolioAccountActivity account = openAccount(main, "EURUSD Swing").get();
        account.onOptionsItemSelected(new RoboMenuItem(R.id.settings));
        Intent intent = shadowOf(account).getNextStartedActivityForResult().intent;
        // The extra named accountName carries the account oid 2001 as an int, not a name.
        assertEquals(2001, intent.getIntExtra("accountName", -1));
        PortfolioEventNotificationActivity alerts = alerts(intent);
        ViewGroup rows = alerts.findViewById(R.id.notificationLayout);
        // This account starts with two stored alerts.
        assertEquals(2, rows.getChildCount());
        // Deleting row 0 (oid 501) moves the kept alert to index 0, so the row added next is at
        // index 1.
        rows.getChildAt(0).findViewById(R.id.delete).performClick();
        alerts.findViewById(R.id.add).performClick();
        ((EditText) rows.getChildAt(1).findViewById(R.id.edit_text)).setText("5");
        alerts.findViewById(R.id.save).performClick();
        waitFor(alerts::isFinishing);

        StandInServer.Request update = server.requests("/mobile/updateAccountNotification.json").get(0);
        // Each alert is one semicolon-ended group: the kept one starts with its oid 502, the new
        // one with 0, and the entered 5 is sent as 5.0.
        assertEquals("502,4,1,30.0,0;0,0,0,5.0,0;", update.param("notifications"));
        // Deleted oids go in their own parameter, each followed by a semicolon.
        assertEquals("501;", update.param("deleteNotificationsOids"));
        assertEquals(PortfolioEventNotificationActivity.HAS_NOTIFICATION, shadowOf(alerts).getResultCode());

        // Hands the alert screen's result back to the account screen, which on back passes
        // HAS_NOTIFICATION and the account oid 2001 on to its own caller.
        shadowOf(account).receiveResult(intent, shadowOf(alerts).getResultCode(), null);
        account.onBackPressed();
        assertEquals(PortfolioEventNotificationActivity.HAS_NOTIFICATION, shadowOf(account).getResultCode());
        assertEquals(2001, shadowOf(account).getResultIntent().getIntExtra("oid", -1));
    }

    @Test
    public void anAlertOutsideItsRangeIsBinnedAndAnotherReadsBackAsSaved() throws Exception {
        MainActivity main = LoginTest.loggedIn();
        PortfolioAccountActivity account = openAccount(main, "Trend Follower Pro").get(); // balance not public
        account.onOptionsItemSelected(new RoboMenuItem(R.id.settings));
        Intent intent = shadowOf(account).getNextStartedActivityForResult().intent;
        PortfolioEventNotificationActivity alerts = alerts(intent);
        ViewGroup rows = alerts.findViewById(R.id.notificationLayout);
        alerts.findViewById(R.id.add).performClick();
        // This account has no stored alerts, so the added row is the first child.
        View row = rows.getChildAt(0);
        ((Spinner) row.findViewById(R.id.spinnerType)).setSelection(4); // drawdown, a percent
        ((EditText) row.findViewById(R.id.edit_text)).setText("150");
        alerts.findViewById(R.id.save).performClick();
        waitFor(() -> alerts.findViewById(R.id.notificationSettings).getVisibility() == View.VISIBLE);
        // The lower bound is shown in parentheses as "(-100)".
        assertEquals(alerts.getString(R.string.please_enter_amount_between, "(-100)", "100"),
                ((TextView) row.findViewById(R.id.notificationErrorMessage)).getText().toString());
        // A failed check sends nothing and keeps the screen open.
        assertTrue(server.requests("/mobile/updateAccountNotification.json").isEmpty());
        assertFalse(alerts.isFinishing());

        // Removing the only row empties the layout, so the next added row is again child 0.
        row.findViewById(R.id.delete).performClick();
        assertEquals(0, rows.getChildCount());
        alerts.findViewById(R.id.add).performClick();
        ((Spinner) rows.getChildAt(0).findViewById(R.id.spinnerType)).setSelection(6); // trades: the types shown only with a public balance are left out
        ((EditText) rows.getChildAt(0).findViewById(R.id.edit_text)).setText("30");
        alerts.findViewById(R.id.save).performClick();
        waitFor(alerts::isFinishing);
        // The new row starts with 0; the sent type differs from spinner position 6, because this
        // account's list leaves some types out.
        assertEquals("0,13,0,30.0,0;", server.requests("/mobile/updateAccountNotification.json").get(0).param("notifications"));
        // Building the screen again from the same intent reloads the alerts from the server, and
        // the saved type reads back as trades.
        View saved = ((ViewGroup) alerts(intent).findViewById(R.id.notificationLayout)).getChildAt(0);
        assertEquals(alerts.getString(R.string.portfolio_event_trades), ((Spinner) saved.findViewById(R.id.spinnerType)).getSelectedItem());
    }

    @Test
    public void anEmptyTargetStopsTheSaveAndAStoredTypeLeftOutOfTheListIsKept() throws Exception {
        MainActivity main = LoginTest.loggedIn();
        // Stores an alert for account 2101 straight through the HTTP helper, with a type that this
        // account's type list lacks.
        com.zenrilix.forex.utils.HttpHelpUtil.updatePortfolioNotifications(new com.zenrilix.forex.utils.HttpStatus(), 2101, "0,5,0,900.0,0;", "");
        PortfolioAccountActivity account = openAccount(main, "Trend Follower Pro").get(); // balance not public: no balance item in the type list
        account.onOptionsItemSelected(new RoboMenuItem(R.id.settings));
        PortfolioEventNotificationActivity alerts = alerts(shadowOf(account).getNextStartedActivityForResult().intent);
        alerts.findViewById(R.id.add).performClick();
        ViewGroup rows = alerts.findViewById(R.id.notificationLayout);
        // The added row is the last child, after the stored alert.
        View added = rows.getChildAt(rows.getChildCount() - 1);
        // Saving with the new row's target left empty must fail the number check.
        alerts.findViewById(R.id.save).performClick();
        waitFor(() -> alerts.findViewById(R.id.notificationSettings).getVisibility() == View.VISIBLE);
        assertEquals(alerts.getString(R.string.you_must_enter_a_valid_number),
                ((TextView) added.findViewById(R.id.notificationErrorMessage)).getText().toString());
        // Only the seeding request exists, so the failed save sent nothing.
        assertEquals(1, server.requests("/mobile/updateAccountNotification.json").size());

        added.findViewById(R.id.delete).performClick();
        alerts.findViewById(R.id.save).performClick();
        waitFor(alerts::isFinishing);
        // After the empty row is removed, the save goes through and the stored alert is sent back
        // with its type and target unchanged; the check leaves out the oid the server assigned it.
        assertTrue(server.requests("/mobile/updateAccountNotification.json").get(1).param("notifications").contains(",5,0,900.0,"));
    }

    /** The account's alerts, opened with the intent of the account screen's bell, once loaded. */
    static PortfolioEventNotificationActivity alerts(Intent intent) throws Exception {
        PortfolioEventNotificationActivity alerts = Robolectric.buildActivity(PortfolioEventNotificationActivity.class, intent).setup().get();
        // The editor becomes visible only after the alerts have loaded; reopening with the same
        // intent reuses this wait.
        waitFor(() -> alerts.findViewById(R.id.notificationSettings).getVisibility() == View.VISIBLE);
        return alerts;
    }

    @Test
    public void settingsOfThePortfolioSectionComeFromTheMenu() throws Exception {
        MainActivity main = LoginTest.loggedIn();
        // Waits for the portfolio fragment so the settings menu item is handled by this section.
        accounts(main);
        main.onOptionsItemSelected(new RoboMenuItem(R.id.settings));
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(SettingsPortfolioActivity.class.getName(), intent.getComponent().getClassName());
        SettingsPortfolioActivity settings = Robolectric.buildActivity(SettingsPortfolioActivity.class, intent).setup().get();
        settings.findViewById(R.id.notification).performClick();
        // Turning notifications off disables the sound option.
        assertFalse(settings.findViewById(R.id.sound).isEnabled());
        settings.findViewById(R.id.apply).performClick();
        // Apply stores the choice in the local database as the string "false".
        assertEquals("false", DatabaseHandler.getInstance().getConfigAsString("portfolio_notification", ""));
    }

    @Test
    public void anInvalidSessionShowsTheResponseError() throws Exception {
        // The expired session is set in memory and in the stored config, so the restored login
        // sends it and the server answers with an error.
        UserProperties.FX_SESSION = "expired";
        DatabaseHandler.getInstance().updateConfig(new ConfigObject("fxSession", "expired"));
        // Opens the main screen at section 0 without a fresh login.
        MainActivity main = LoginTest.mainAt(0);
        accounts(main);
        PortfolioFragment portfolio = (PortfolioFragment) container(main);
        assertEquals(main.getString(R.string.response_error),
                ((TextView) portfolio.getView().findViewById(R.id.emptyText)).getText().toString());
    }
}
