/*
 * Lets the user edit how calendar reminders alert them: vibration and sound checkboxes, an alarm
 * ringtone, and a lead time picked as hours and minutes. onCreate fills the widgets from the
 * config table through DatabaseHandler. The ringtone picker replaces alarmUri through
 * onActivityResult. applyListener writes every value back before it runs
 * CalendarReminderUtil.recalcReminders off the UI thread. The activity ends with RESULT_OK after
 * saving, or with RESULT_CANCELED from cancelListener.
 */
package com.zenrilix.forex.activities.calendar;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zenrilix.forex.R;
import com.zenrilix.forex.objects.ConfigObject;
import com.zenrilix.forex.objects.CustomActivity;
import com.zenrilix.forex.sqllite.DatabaseHandler;
import com.zenrilix.forex.utils.CalendarReminderUtil;
import com.zenrilix.forex.utils.Utils;

public class SettingsCalendarReminderActivity extends CustomActivity {
    public static final String TAG = SettingsCalendarReminderActivity.class.getName();
    public static final int REQUESTED_CODE = 8;

    private CalendarReminderUtil calendarReminderUtil;
    private DatabaseHandler databaseHandler;
    private CheckBox vibrate;
    private CheckBox sound;
    /**
     * Ringtone chosen so far; it starts from the stored config value, is replaced only when the
     * picker returns a non-null URI, and is saved in its string form.
     */
    private Uri alarmUri;
    private Context context;

    NumberPicker hours;
    NumberPicker minutes;

    public SettingsCalendarReminderActivity() {
        super(TAG);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_calendar_reminder);
        databaseHandler = DatabaseHandler.getInstance();
        calendarReminderUtil = CalendarReminderUtil.getInstance();
        context = this;

        vibrate = findViewById(R.id.vibrate);
        vibrate.setChecked(databaseHandler.getConfigAsBoolean("calendar_notification_remainder_notification_vibration", true));

        sound = findViewById(R.id.sound);
        sound.setChecked(databaseHandler.getConfigAsBoolean("calendar_notification_remainder_notification_sound", true));

        alarmUri = Uri.parse(databaseHandler.getConfigAsString("calendar_notification_remainder_notification_sound_type", ""));
        Ringtone ringtone = RingtoneManager.getRingtone(this, alarmUri);

        // If no ringtone can be resolved for the stored URI, the label is left empty instead of
        // failing.
        String title = "";
        if (ringtone != null) {
            title = ringtone.getTitle(this);
        }
        ((TextView) findViewById(R.id.ringtoneName)).setText(title);

        // Tapping the notification section opens the system alarm picker with the current choice
        // preselected; request code 999 is what onActivityResult checks to recognise the picker's
        // answer.
        findViewById(R.id.notificationSection).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                intent1.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, getString(R.string.select_alarm_for_notification));
                intent1.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
                intent1.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
                intent1.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM);
                intent1.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, alarmUri);
                intent1.putExtra(RingtoneManager.ACTION_RINGTONE_PICKER, alarmUri);
                startActivityForResult(intent1, 999);
            }
        });

        hours = (NumberPicker) findViewById(R.id.hours);
        minutes = (NumberPicker) findViewById(R.id.minutes);

        hours.setDescendantFocusability(393216);
        minutes.setDescendantFocusability(393216);
        // Pickers cover a clock range of 0–23 hours and 0–59 minutes, so a lead time of 24 hours
        // or more cannot be chosen here.
        hours.setMinValue(0);
        hours.setMaxValue(23);
        minutes.setMinValue(0);
        minutes.setMaxValue(59);

        // Lead time is kept in milliseconds and defaults to 3600000, one hour. The hour part is
        // subtracted before minutes are computed: 9000000 with h = 2 leaves 1800000 for the minute
        // field.
        long time = databaseHandler.getConfigAsInt("calendar_notification_remainder_time", 60*60*1000);
        int h = Utils.calculateHours(time);
        int m = Utils.calculateMinutes(time - h * 3600000L);
        hours.setValue(h);
        minutes.setValue(m);
        TextView hour = (TextView) findViewById(R.id.hoursTextView);
        TextView minute = (TextView) findViewById(R.id.minutesTextView);
        // Index 2 of the time_units array labels the hours picker and index 1 labels the minutes
        // picker.
        hour.setText(String.format(" %s ", context.getResources().getStringArray(R.array.time_units)[2]));
        minute.setText(String.format(" %s ", context.getResources().getStringArray(R.array.time_units)[1]));
    }

    /**
     * Takes the clicked View, as a layout click handler does. Values are saved synchronously
     * first, so they are in the config before the background recalculation starts. The progress
     * dialog is built when the task object is created on the UI thread, and it is shown in
     * onPreExecute.
     */
    public void applyListener(View v) {
        saveProperties();

        new AsyncTask<Void, Void, Void>() {
            private ProgressDialog progressDialog = Utils.showProgress(context, R.string.wait_for_saving);

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog.show();
            }

            @Override
            protected Void doInBackground(Void... params) {
                calendarReminderUtil.recalcReminders();
                return null;
            }

            // Runs on the UI thread after recalcReminders returns, so the caller receives
            // RESULT_OK only after reminders have been recalculated.
            @Override
            protected void onPostExecute(Void aVoid) {
                progressDialog.cancel();
                setResult(RESULT_OK);
                finishActivity();
            }
        }.execute();
    }

    /**
     * Every value is stored as a string. The lead time is stored in milliseconds: 2 h 30 min gives
     * 2*3600000 + 30*60000 = 9000000. The checkboxes are stored as "true" or "false", and the L
     * suffix keeps the products in long arithmetic.
     */
    private void saveProperties() {
        databaseHandler.updateConfig(new ConfigObject("calendar_notification_remainder_time", String.valueOf(hours.getValue() * 3600 * 1000L + minutes.getValue() * 60 * 1000L)));
        databaseHandler.updateConfig(new ConfigObject("calendar_notification_remainder_notification_sound_type", alarmUri.toString()));
        databaseHandler.updateConfig(new ConfigObject("calendar_notification_remainder_notification_vibration", String.valueOf(vibrate.isChecked())));
        databaseHandler.updateConfig(new ConfigObject("calendar_notification_remainder_notification_sound", String.valueOf(sound.isChecked())));
    }

    /**
     * Leaves without saving, so changes to the pickers, checkboxes and ringtone are dropped.
     */
    public void cancelListener(View v) {
        setResult(RESULT_CANCELED);
        finishActivity();
    }

    /**
     * Only a RESULT_OK answer to request 999 is handled; a null picked URI leaves the previous
     * choice and its label untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 999 && resultCode == RESULT_OK) {
            Uri ringOraUri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            if (ringOraUri != null) {
                Ringtone ringtone = RingtoneManager.getRingtone(this, ringOraUri);
                String name = ringtone.getTitle(this);
                ((TextView) findViewById(R.id.ringtoneName)).setText(name);
                alarmUri = ringOraUri;
            }
        }
    }
}
