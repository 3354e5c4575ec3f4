package com.zenrilix.forex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;


import com.google.firebase.messaging.RemoteMessage;
import com.zenrilix.forex.activities.MainActivity;
import com.zenrilix.forex.gcm.MyFirebaseMessagingService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The program started as a user starts it (terms accepted before), and the host's part of a push: a RemoteMessage handed to the service. */
public final class StartedApp {

    private StartedApp() {
    }

    /** Clears the push queues and flags that live in statics between tests, then starts the launcher and follows on to MainActivity. */
    public static ActivityController<MainActivity> start(Intent launch) throws Exception {
        MyFirebaseMessagingService.removeAllNotifications(com.zenrilix.forex.sqllite.DatabaseHandler.getInstance());
        MyFirebaseMessagingService.pendingIntentsAppOn.clear();
        MyFirebaseMessagingService.calendarNotifcations.clear();
        com.zenrilix.forex.sqllite.DatabaseHandler.getInstance().updateConfig(new com.zenrilix.forex.objects.ConfigObject("calendar_notification", true));
        MainActivity.changeToNotificationScreen = false;
        MainActivity.closeActivity();
        return AppTest.startMain(launch);
    }

    public static ActivityController<MainActivity> start() throws Exception {
        return start(null);
    }



    /** Hands a data message to the app's messaging service, as Firebase does. */
    public static void push(String... keyValues) {
        RemoteMessage.Builder builder = new RemoteMessage.Builder("zenrilix@fcm.googleapis.com");
        for (int i = 0; i < keyValues.length; i += 2) {
            builder.addData(keyValues[i], keyValues[i + 1]);
        }
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(builder.build());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
