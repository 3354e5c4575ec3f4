package com.zenrilix.forex.broadcastReciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenrilix.forex.activities.MainActivity;
import com.zenrilix.forex.activities.StartLoaderActivity;
import com.zenrilix.forex.fragments.NavigationDrawerFragment;
import com.zenrilix.forex.gcm.MyFirebaseMessagingService;

public class NotificationBroadcastReceiver extends BroadcastReceiver {

    /**
     * flag used to show the notification screen when the activity open
     */
    public static boolean changeToNotificationScreen = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        changeToNotificationScreen = true;
        MyFirebaseMessagingService.pendingIntentsAppOn.clear();
        MainActivity.section = 8;
        if (!MainActivity.restartActivity() && MainActivity.isActivityExist()) {
            //goto to notification screen and stay on the current activity
            MainActivity.getmInstance().onSectionAttached(8);
            Intent i = new Intent(context, MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(i);
        } else {
            //close the activity, open fresh one and show the notification screen in it
            MainActivity.closeActivity();
            NavigationDrawerFragment.mCurrentSelectedPosition = 8;
            // opens the activity and shows the notification screen
            Intent i = new Intent(context, StartLoaderActivity.class);
            i.putExtra("startFragment", 8);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(i);
        }
    }
}
