/*
 * Background job that fires a calendar reminder alarm. Work arrives through enqueueWork as an
 * Intent carrying a CalendarObject under "obj". onHandleWork first checks that the reminder is
 * still registered in CalendarReminderUtil. It then either launches CalendarAlarmActivity or, if
 * one already exists, waits for it and broadcasts the object to it. Afterwards the reminder is
 * marked cancelled and saved.
 */
package com.zenrilix.forex.services;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.JobIntentService;

import com.zenrilix.forex.ZenrilixApplication;
import com.zenrilix.forex.activities.alarm.CalendarAlarmActivity;
import com.zenrilix.forex.objects.calendar.CalendarObject;
import com.zenrilix.forex.utils.CalendarReminderUtil;

import java.io.Serializable;

public class CalendarAlarmReminder extends JobIntentService {

    private static final String TAG = CalendarAlarmReminder.class.getName();

    /**
     * All work for this service is enqueued under this one id.
     */
    static final int JOB_ID = 1000;


    /**
     * Convenience method for enqueuing work in to this service.
     */
    static public void enqueueWork(Context context, Intent work) {
        enqueueWork(context, CalendarAlarmReminder.class, JOB_ID, work);
    }

    /**
     * Shared by every job, so the existence check and the activity launch run as one step.
     */
    private static final Object sync = new Object();

    @Override
    protected void onHandleWork(Intent intent) {
        try {
            CalendarReminderUtil calendarReminderUtil = CalendarReminderUtil.getInstance();
            CalendarObject obj = (CalendarObject) intent.getSerializableExtra("obj");
            // Without the lock, two jobs could both see no activity and both start one.
            // activityExist is set before startActivity so that a second job takes the broadcast
            // path instead.
            synchronized (sync) {
                // A reminder whose oid is no longer in the reminder map is dropped here, without
                // being cancelled or saved.
                if (obj == null || !calendarReminderUtil.getCalendarReminders().containsKey(obj.oid)) {
                    return;
                }
                if (!CalendarAlarmActivity.isActivityExist()) {
                    CalendarAlarmActivity.activityExist = true;
                    Intent i = new Intent(this, CalendarAlarmActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("obj", (Serializable) obj);
                    ZenrilixApplication.getContext().startActivity(i);
                } else {
                    // run() is called directly on this worker thread, not on a new Thread, so the
                    // wait below blocks this job.
                    new startServiceRunnable(intent, obj).run();
                }
            }

            // Runs after either path, outside the lock.
            calendarReminderUtil.setCancel(obj);
            calendarReminderUtil.save();

        } catch (Exception e) {
            Log.e(TAG, "error", e);
        }
    }

    public class startServiceRunnable implements Runnable {

        private CalendarObject calendarObject;
        private Intent intent;

        public startServiceRunnable(Intent intent, CalendarObject calendarObject) {
            this.intent = intent;
            this.calendarObject = calendarObject;
        }

        public void run() {
            if (intent != null) {
                try {
                    // k counts the elapsed milliseconds in 100 ms steps. It passes 5000 after 51
                    // sleeps, about 5.1 s. The broadcast is sent even if the activity never
                    // reports itself created.
                    int k = 0;//wait 5 sec
                    while (!CalendarAlarmActivity.activityCreated) {
                        Thread.sleep(100);
                        k += 100;

                        if (k > 5000) {
                            break;
                        }
                    }
                    Intent sendIntent = new Intent(CalendarAlarmActivity.UPDATE_ALARM_CALENDAR_NOTIFICATION);
                    sendIntent.putExtra("obj", (Serializable) calendarObject);
                    sendBroadcast(sendIntent);
                } catch (Exception e) {
                    Log.d(TAG, "error", e);
                }
            }
        }
    }
}
