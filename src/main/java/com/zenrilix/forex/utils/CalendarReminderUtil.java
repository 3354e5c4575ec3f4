/*
 * Keeps a persisted map from calendar event oid to CalendarObject and schedules one RTC_WAKEUP
 * AlarmManager broadcast to CalendarReminderReceiver per entry. The map is read once from a config
 * string as JSON when the lazily created singleton is built, and it is written back by save(),
 * which the bulk operations call after changing it. updateCalendarReminders rebuilds alarms from
 * an adapter's selection, recalcReminders reapplies the current offset to stored events, and
 * cancelAll removes everything. setReminders and setCancel are the per-event steps they share, and
 * the mutating methods are synchronized on the singleton.
 */
package com.zenrilix.forex.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zenrilix.forex.ZenrilixApplication;
import com.zenrilix.forex.broadcastReciever.CalendarReminderReceiver;
import com.zenrilix.forex.fragments.calendar.CalendarAdapter;
import com.zenrilix.forex.objects.ConfigObject;
import com.zenrilix.forex.objects.calendar.CalendarObject;
import com.zenrilix.forex.sqllite.DatabaseHandler;

import java.io.Serializable;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CalendarReminderUtil {

    private static String TAG = CalendarReminderUtil.class.getName();
    /**
     * Keyed by obj.oid, which is also the PendingIntent request code, so each event has at most
     * one alarm. Because the map is concurrent, the loops below can remove entries while iterating
     * its values without a ConcurrentModificationException.
     */
    private ConcurrentHashMap<Integer, CalendarObject> calendarReminders = new ConcurrentHashMap<>();
    private DatabaseHandler databaseHandler;
    
    private static CalendarReminderUtil calendarReminderUtil;

    private CalendarReminderUtil() {
    	databaseHandler = DatabaseHandler.getInstance();
        String json = "";
        // This setting replaces Gson's default exclusion of transient and static fields, so only
        // transient fields are skipped and static fields are serialized too.
        Gson gson = new GsonBuilder()
                .excludeFieldsWithModifiers(Modifier.TRANSIENT)
                .create();
        // With the empty default, a first run or a missing value leaves the map empty; a malformed
        // value is logged and also leaves it empty.
        json = databaseHandler.getConfigAsString("calendar_notification_remainder", "");

        if (!TextUtils.isEmpty(json)) {
            try {
                // The TypeToken keeps Integer as the key type, because JSON object keys are
                // strings and must be read back as oid integers.
                ConcurrentHashMap<Integer, CalendarObject> calendarRemindersTemp =
                        gson.fromJson(json, new TypeToken<ConcurrentHashMap<Integer, CalendarObject>>() {
                        }.getType());
                if (calendarRemindersTemp != null)
                    calendarReminders = calendarRemindersTemp;

            } catch (Exception e) {
               Log.e(TAG, "error load calendars reminder", e);
            }
        }

        Log.d(TAG, "updateCalendarReminders-count-" + this.calendarReminders.size());
    }
    
    /**
     * Synchronized so that concurrent first calls create only one instance; the first call also
     * pays for the database read in the constructor.
     */
    public static synchronized CalendarReminderUtil getInstance() {
    	if (calendarReminderUtil == null) {
    		calendarReminderUtil = new CalendarReminderUtil();
    	}
    	
    	return calendarReminderUtil;
    }
    
    /**
     * Clears alarmed and cancels any stored alarm for every object the adapter lists, then
     * schedules only the selected ones, so deselected events end up without an alarm. Any
     * exception is logged and skips save, so the in-memory map can be left partly updated.
     */
    public synchronized void updateCalendarReminders(CalendarAdapter calendarAdapter) {
        try {
            long reminderMilSecond = databaseHandler.getConfigAsLong("calendar_notification_remainder_time");

            for (CalendarObject obj : calendarAdapter.calendarObjects) {
                obj.alarmed = false;
                setCancel(obj);
            }

            for (CalendarObject obj : calendarAdapter.getSelectedObjects().values()) {
                setReminders(obj, reminderMilSecond);
            }

            Log.d(TAG, "updateCalendarReminders-count-" + calendarReminders.size());
            save();
        } catch (Exception e) {
            Log.e(TAG, "error", e);
        }
    }
    
    public synchronized void save() {
        Log.d(TAG, "save calendar events count=" + calendarReminders.size());
        Gson gson = new GsonBuilder()
                .excludeFieldsWithModifiers(Modifier.TRANSIENT)
                .create();
        String json = gson.toJson(this.calendarReminders, new TypeToken<ConcurrentHashMap<Integer, CalendarObject>>() {
        }.getType());
        databaseHandler.updateConfig(new ConfigObject("calendar_notification_remainder", json));
    }
    
    public synchronized void setReminders(CalendarObject obj, long remainderTime) {
        AlarmManager am = (AlarmManager) ZenrilixApplication.getContext().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(ZenrilixApplication.getContext(), CalendarReminderReceiver.class);
        // The object travels as a byte array from BytesUtil.toByteArray rather than as a
        // Serializable extra.
        intent.putExtra("obj", BytesUtil.toByteArray(obj));
        intent.setAction("com.zenrilix.forex.broadcastReciever.CalendarReminderReceiver.CALENDAR_REMINDER");

        // one more minute before the reminder offset
        long alarmTime = obj.dateWithTimeZone - remainderTime - 60L * 1000;
        PendingIntent pendingIntent;
        // FLAG_IMMUTABLE is required from Android 12 (S) on. FLAG_UPDATE_CURRENT replaces the
        // extras of an existing alarm with the same oid, so the alarm carries the latest object.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(ZenrilixApplication.getContext(),
                    obj.oid, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(ZenrilixApplication.getContext(),
                    obj.oid, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // Schedules only while the event is more than the offset away. For example, with an offset
        // of 900000 ms the alarm fires at event time minus 960000, sixteen minutes early.
        // Otherwise any alarm for this oid is cancelled and the entry is dropped.
        if (obj.dateWithTimeZone > System.currentTimeMillis() + remainderTime) {
            am.set(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);
            calendarReminders.put(obj.oid, obj);
            obj.alarmed = true;
        } else {
            //save called after
            am.cancel(pendingIntent);
            calendarReminders.remove(obj.oid);
            obj.alarmed = false;
        }
    }
    
    public synchronized void setCancel(CalendarObject obj) {
        // Does nothing for null or for an oid not in the map, so this method only cancels alarms
        // that it tracks.
        if (obj != null && calendarReminders.containsKey(obj.oid)) {
            AlarmManager am = (AlarmManager) ZenrilixApplication.getContext().getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(ZenrilixApplication.getContext(), CalendarReminderReceiver.class);
            intent.setAction("com.zenrilix.forex.broadcastReciever.CalendarReminderReceiver.CALENDAR_REMINDER");
            // The extras differ from those in setReminders, but PendingIntent matching ignores
            // extras and compares action, component and request code, so this still finds the
            // alarm set there.
            intent.putExtra("obj", (Serializable) obj);

            PendingIntent pendingIntent;
            // Both branches from S upward pass only FLAG_IMMUTABLE; without FLAG_UPDATE_CURRENT an
            // existing matching PendingIntent is returned unchanged, which is all cancel needs.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                pendingIntent = PendingIntent.getBroadcast(ZenrilixApplication.getContext(),
                        obj.oid, intent, PendingIntent.FLAG_IMMUTABLE);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getBroadcast(ZenrilixApplication.getContext(),
                        obj.oid, intent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getBroadcast(ZenrilixApplication.getContext(),
                        obj.oid, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            am.cancel(pendingIntent);
            calendarReminders.remove(obj.oid);
        }
    }
    
    /**
     * Re-runs setReminders for every stored event, for example after the offset config changes.
     * Events that are now too close are removed from the map during the loop, which the concurrent
     * map allows.
     */
    public synchronized void recalcReminders() {
        try {
            long remainderTimeMilSec = databaseHandler.getConfigAsLong("calendar_notification_remainder_time");

            for (CalendarObject obj : calendarReminders.values()) {
                setReminders(obj, remainderTimeMilSec);
            }

            save();
            Log.d(TAG, "finish recalc reminders");
        } catch (Exception e) {
            Log.e(TAG, "error recalcReminders", e);
        }
    }

    /**
     * Each setCancel already removes its own entry; clear then empties anything left before the
     * empty map is saved.
     */
    public synchronized void cancelAll() {
        try {
            for (CalendarObject obj : calendarReminders.values()) {
                setCancel(obj);
            }
            calendarReminders.clear();
            save();
            Log.d(TAG, "finish recalc reminders");
        } catch (Exception e) {
            Log.e("cancelAll", e.getMessage());
        }
    }

    /**
     * Returns the live map, not a copy, so changes made through it are persisted by the next save.
     */
    public Map<Integer, CalendarObject> getCalendarReminders() {
        return calendarReminders;
    }
}
