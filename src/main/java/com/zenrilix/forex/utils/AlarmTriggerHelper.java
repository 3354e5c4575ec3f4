/*
 * Posts a high-priority alarm notification for a calendar event, which can open
 * CalendarAlarmActivity full screen with the event passed along as the "obj" extra.
 */
package com.zenrilix.forex.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.zenrilix.forex.R;
import com.zenrilix.forex.activities.alarm.CalendarAlarmActivity;
import com.zenrilix.forex.objects.calendar.CalendarObject;

import java.io.Serializable;

public class AlarmTriggerHelper {

    public static void showAlarmNotification(Context context, CalendarObject obj) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Recreating this channel on each call keeps the importance it was first given, because
        // Android ignores importance changes on a channel that already exists.
        String channelId = "calendar_alarm_channel";
        
        // Create the notification channel
        NotificationChannel channel = new NotificationChannel(channelId, "Calendar Alarms", NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription("Full screen alarms for calendar events");
        mNotificationManager.createNotificationChannel(channel);

        Intent intent = new Intent(context, CalendarAlarmActivity.class);
        // CalendarObject must implement Serializable, or this cast throws ClassCastException.
        intent.putExtra("obj", (Serializable) obj);
        // NEW_TASK is needed because the context may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        
        // Using obj.oid as the request code gives each event its own PendingIntent, and
        // FLAG_UPDATE_CURRENT refreshes the extras when the same oid is reused.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context, obj.oid, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.zenrilix_avatar2)
                .setContentTitle("Calendar Event: " + obj.name)
                .setContentText("Tap to view details")
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_ALARM)
                .setContentIntent(pendingIntent)
                .setFullScreenIntent(pendingIntent, true)
                .setAutoCancel(true);

        // Reusing obj.oid as the notification id means a repeat alarm for the same event replaces
        // its earlier notification.
        mNotificationManager.notify(obj.oid, builder.build());
    }
}
