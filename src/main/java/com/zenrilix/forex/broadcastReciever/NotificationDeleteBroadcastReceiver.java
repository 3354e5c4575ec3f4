/*
 * Empties the pending-intent list kept by MyFirebaseMessagingService each time its broadcast
 * arrives, and does nothing else.
 */
package com.zenrilix.forex.broadcastReciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenrilix.forex.gcm.MyFirebaseMessagingService;

public class NotificationDeleteBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MyFirebaseMessagingService.pendingIntentsAppOn.clear();
    }
}
