/*
 * Tests for push messages seen inside the app, sent through push as key and value pairs while the
 * main screen is open, paused or gone. They check the banner layout, the badge on drawer row 8,
 * the system tray read through the NotificationManager shadow, and that inbox entries and tray
 * taps lead to the NotificationFragment or the calendar. Type "1" carries a JSON calendar payload,
 * and type "8" carries plain text.
 */
package com.zenrilix.forex.fragments.notification;

import static com.zenrilix.forex.StartedApp.push;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrilix.forex.AppTest;
import com.zenrilix.forex.R;
import com.zenrilix.forex.StartedApp;
import com.zenrilix.forex.activities.MainActivity;
import com.zenrilix.forex.activities.StartLoaderActivity;
import com.zenrilix.forex.fragments.calendar.CalendarFragment;
import com.zenrilix.forex.gcm.MyFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The in-app side of push messages: banners, the drawer badge, the inbox (drawer 8) and the way into it from the tray. */
public class NotificationInboxTest extends AppTest {

    /**
     * The country "gb" in this payload shows up as the "GBP - " prefix of the title, both in the
     * banner and in the inbox.
     */
    private static final String CPI = "{\"o\":515151,\"n\":\"CPI m/m\",\"i\":\"gb\",\"v\":2,\"a\":0.4,\"c\":0.3}";

    @Test
    public void aMessageWhileOpenShowsABannerAndBadgeAndItsInboxEntryOpensItsSection() throws Exception {
        MainActivity main = StartedApp.start().get();
        // With the main screen in front, the message becomes a banner and a badge of "1", and
        // nothing is posted to the tray.
        push("notificationType", "1", "message", CPI);

        ViewGroup banners = main.findViewById(R.id.notificationLayout);
        assertEquals("GBP - CPI m/m", ((TextView) banners.getChildAt(0).findViewById(R.id.title)).getText().toString());
        ListView drawer = main.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView().findViewById(R.id.list);
        // Row 8 is built fresh from the drawer's adapter so its badge can be read without
        // scrolling the drawer.
        TextView badge = drawer.getAdapter().getView(8, null, drawer).findViewById(R.id.badgeNotification);
        assertEquals("1", badge.getText().toString());
        assertTrue(shadowOf(tray()).getAllNotifications().isEmpty());

        clickDrawer(main, 8);
        waitFor(() -> container(main) instanceof NotificationFragment);
        ListView list = container(main).getView().findViewById(R.id.notificationList);
        // Waits for both the adapter count and a laid-out child, because the next step reads
        // getChildAt(0).
        waitFor(() -> list.getAdapter().getCount() == 1 && list.getChildCount() == 1);
        assertEquals("GBP - CPI m/m", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());

        // A calendar message's entry switches the container to the CalendarFragment.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        waitFor(() -> container(main) instanceof CalendarFragment);
    }

    @Test
    public void aCalendarMessageOfACountryWithoutSymbolKeepsItsTitleInTheInbox() throws Exception {
        MainActivity main = StartedApp.start().get();
        // For the country "de" the inbox title stays the bare event name, with no prefix.
        push("notificationType", "1", "message", "{\"o\":515152,\"n\":\"Ifo Business Climate\",\"i\":\"de\",\"v\":2,\"a\":88.1,\"c\":87.9}");

        clickDrawer(main, 8);
        waitFor(() -> container(main) instanceof NotificationFragment);
        ListView list = container(main).getView().findViewById(R.id.notificationList);
        waitFor(() -> list.getAdapter().getCount() == 1 && list.getChildCount() == 1);
        assertEquals("Ifo Business Climate", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aMessageWhileInTheBackgroundBringsTheRunningMainScreenBackAtTheInbox() throws Exception {
        ActivityController<MainActivity> main = StartedApp.start();
        // With the main screen paused, the message goes to the tray instead, and the
        // notification's content intent targets MainActivity.
        main.pause();
        push("notificationType", "1", "message", CPI);
        Intent tap = shadowOf(shadowOf(tray()).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // Delivering the tap as a new intent to the paused screen and resuming it opens the inbox.
        main.newIntent(tap).resume();
        waitFor(() -> container(main.get()) instanceof NotificationFragment);
    }

    @Test
    public void tappingTheSystemNotificationAfterTheProcessDiedStartsTheAppAtTheInbox() throws Exception {
        ActivityController<MainActivity> first = StartedApp.start();
        // Destroys the first screen before the statics are reset to their start values.
        first.pause().stop().destroy();
        // a new process: no main screen and the statics back at their start values
        MainActivity.closeActivity();
        MainActivity.changeToNotificationScreen = false;
        MyFirebaseMessagingService.pendingIntents.clear();
        push("notificationType", "8", "message", "Version 2 is out");

        Notification posted = shadowOf(tray()).getAllNotifications().get(0);
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        // With no main screen present, the tap targets StartLoaderActivity instead.
        assertEquals(StartLoaderActivity.class.getName(), tap.getComponent().getClassName());
        // Clearing the flag again after posting means reaching the inbox depends on the tap intent
        // alone.
        MainActivity.changeToNotificationScreen = false;

        MainActivity main = StartedApp.start(tap).get();
        waitFor(() -> container(main) instanceof NotificationFragment);
    }

    /**
     * Fetches the notification manager from the Robolectric application, whose shadow lists
     * everything posted to the tray.
     */
    private static NotificationManager tray() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
