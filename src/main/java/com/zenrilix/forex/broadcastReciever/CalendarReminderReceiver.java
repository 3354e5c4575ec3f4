/*
 * Handles two broadcasts. After the device boots, it asks CalendarReminderUtil to recompute the
 * scheduled reminders. On a CALENDAR_REMINDER broadcast, it tells listeners to refresh the
 * reminder notification and then passes the same intent on to the CalendarAlarmReminder work
 * queue. That hand-off runs through a Runnable posted on a shared Handler; the Runnable carries
 * the event decoded from the intent's "obj" byte array and puts it back as a Serializable extra
 * under the same key before enqueueing.
 */
package com.zenrilix.forex.broadcastReciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.zenrilix.forex.ZenrilixApplication;
import com.zenrilix.forex.objects.calendar.CalendarObject;
import com.zenrilix.forex.services.CalendarAlarmReminder;
import com.zenrilix.forex.utils.BytesUtil;
import com.zenrilix.forex.utils.CalendarReminderUtil;

import java.io.Serializable;

public class CalendarReminderReceiver extends BroadcastReceiver {
    /**
     * Built from the canonical class name, so the action is specific to this receiver; onReceive
     * compares against it with equals.
     */
    public static final String CALENDAR_REMINDER = CalendarReminderReceiver.class.getCanonicalName() + ".CALENDAR_REMINDER";
    private static final String TAG = CalendarReminderReceiver.class.getCanonicalName();

    /**
     * Static and shared by every receiver instance; the no-argument Handler binds to the looper of
     * the thread that first loads this class.
     */
    private static Handler handler = new Handler();
    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
            Log.d(TAG, "booted sync calendar alarm load");
            CalendarReminderUtil.getInstance().recalcReminders();
        } else if (intent.getAction().equals(CALENDAR_REMINDER)) {
            // send broadcast to update the reminder notification
            Intent update = new Intent("update_reminder_notification");
            // Sent as an implicit broadcast on the application context, so only receivers
            // registered for this exact action string get it.
            ZenrilixApplication.getContext().sendBroadcast(update);

            // start the reminder service
            handler.postDelayed(new startServiceRunnable(intent, context, (CalendarObject) BytesUtil.toObject(intent.getByteArrayExtra("obj"))), 0);
        }
    }

    /**
     * Inner (non-static) Runnable holding the received intent, its context and the already decoded
     * CalendarObject until the Handler runs it.
     */
    public class startServiceRunnable implements Runnable {

        private Intent intent;

        private Context context;

        private CalendarObject calendarObject;

        startServiceRunnable(Intent intent, Context context, CalendarObject calendarObject) {
            this.intent = intent;
            this.context = context;
            this.calendarObject = calendarObject;
        }

        @Override
        public void run() {

            if (this.intent != null) {
                // The intent is reused rather than copied, so the action and all extras travel on
                // to the service; setClass only redirects it to CalendarAlarmReminder.
                this.intent.setClass(this.context, CalendarAlarmReminder.class);
                // Replaces the byte-array "obj" extra with the decoded object under the same key,
                // so the service reads a Serializable rather than raw bytes.
                this.intent.putExtra("obj", (Serializable) calendarObject);

                CalendarAlarmReminder.enqueueWork(this.context, this.intent);
            }

        }
    }
}
