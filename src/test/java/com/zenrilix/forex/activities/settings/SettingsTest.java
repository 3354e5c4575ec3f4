/*
 * Drives the settings screen, reached from MainActivity through drawer row 12, and checks that its
 * choices take effect elsewhere in the program. The first test turns off the calendar push switch,
 * then delivers a calendar push and expects neither a tray notification nor a stored pending
 * intent. The second test sets the open screen and the language, then reads the restart alarm that
 * the language change schedules. It relaunches the program with that alarm's intent and checks
 * which fragment the start lands on.
 */
package com.zenrilix.forex.activities.settings;

import static com.zenrilix.forex.StartedApp.push;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.preference.ListPreference;

import com.zenrilix.forex.AppTest;
import com.zenrilix.forex.StartedApp;
import com.zenrilix.forex.activities.MainActivity;
import com.zenrilix.forex.activities.StartLoaderActivity;
import com.zenrilix.forex.fragments.SettingsFragment;
import com.zenrilix.forex.fragments.news.NewsFragment;
import com.zenrilix.forex.gcm.MyFirebaseMessagingService;
import com.zenrilix.forex.sqllite.DatabaseHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Settings (drawer 12): notification switches, open screen, language, version. */
public class SettingsTest extends AppTest {

    /**
     * Robolectric does not launch the activity that the drawer click starts, so the intent
     * MainActivity started is taken and built into a SettingsActivity here; its preference
     * fragment sits in android.R.id.content.
     */
    private static SettingsFragment openSettings(MainActivity main) throws Exception {
        clickDrawer(main, 12);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, nextStarted(main, SettingsActivity.class)).setup().get();
        return (SettingsFragment) settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void switchingCalendarPushOffInSettingsStopsItsNotifications() throws Exception {
        ActivityController<MainActivity> main = StartedApp.start();
        SettingsFragment settings = openSettings(main.get());
        assertEquals("Version 1", settings.findPreference("version").getSummary().toString());

        // Clicking the "notifications" entry swaps in a nested preference screen, and the key
        // check below confirms the swap before the calendar switch inside it is clicked.
        settings.findPreference("notifications").performClick();
        assertEquals("notifications", settings.getPreferenceScreen().getKey());
        settings.findPreference("calendar_notification").performClick();
        // The default passed is true, so a false result means the click wrote false into the
        // config table rather than leaving the key unset.
        assertFalse(DatabaseHandler.getInstance().getConfigAsBoolean("calendar_notification", true));

        // MainActivity is paused first, so the push arrives while the main screen is not resumed.
        main.pause();
        push("notificationType", "1", "message", "{\"o\":626262,\"n\":\"GDP q/q\",\"i\":\"us\",\"v\":3,\"a\":2.1}");
        NotificationManager tray = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(tray).getAllNotifications().isEmpty());
        // With the switch off, the push must leave nothing behind: no notification in the tray and
        // no pending intent kept by the messaging service.
        assertTrue(MyFirebaseMessagingService.pendingIntents.isEmpty());
    }

    @Test
    public void theChosenOpenScreenIsWhereTheNextStartLandsAndANewLanguageRestartsTheApp() throws Exception {
        SettingsFragment settings = openSettings(StartedApp.start().get());
        ((ListPreference) settings.findPreference("openScreen")).setValue("5");
        ((ListPreference) settings.findPreference("lang")).setValue("German");

        // Changing the language schedules an alarm instead of restarting at once; the shadow of
        // its PendingIntent gives back the wrapped intent, which must target StartLoaderActivity.
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        Intent restart = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(StartLoaderActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals("German", com.zenrilix.forex.utils.Utils.getProperties("lang", ""));

        // The restart intent is fed to a fresh start, and the test expects the open screen value
        // "5" to make that start land on NewsFragment.
        MainActivity main = StartedApp.start(restart).get();
        assertTrue(container(main) instanceof NewsFragment);
    }
}
