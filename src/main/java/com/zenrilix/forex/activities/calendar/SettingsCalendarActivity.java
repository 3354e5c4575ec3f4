/*
 * Edits the calendar filter and notification settings. onCreate parses the stored
 * "calendar_filter" string into impact and symbol selections, ticks the four impact boxes, builds
 * a three-column grid of symbol checkboxes, and loads the notification toggles and the sound URI.
 * The ringtone picker, under request 999, writes its pick into alarmUri. applyListener rebuilds
 * the filter string from the boxes and compares it and the time mode with the stored values. On a
 * change it stores the filter, refreshes topic subscriptions, broadcasts "updateFromServer" and
 * returns RESULT_OK. In both outcomes saveProperties writes the toggles, sound and time mode, and
 * the filter is sent to the server.
 */
package com.zenrilix.forex.activities.calendar;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.zenrilix.forex.ZenrilixApplication;
import com.zenrilix.forex.R;
import com.zenrilix.forex.objects.ConfigObject;
import com.zenrilix.forex.objects.CustomActivity;
import com.zenrilix.forex.objects.calendar.CalendarSymbolObject;
import com.zenrilix.forex.sqllite.DatabaseHandler;
import com.zenrilix.forex.utils.HttpHelpUtil;
import com.zenrilix.forex.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SettingsCalendarActivity extends CustomActivity {
    public static final String TAG = "com.zenrilix.forex.activities.calendar.SettingsCalendarActivity";

    public static final int REQUESTED_CODE = 0;

    private DatabaseHandler databaseHandler;

    /**
     * Both lists keep insertion order, and applyListener emits tokens in that order. The impact
     * order is high, medium, low, noImpact. Each impact box's content description is its filter
     * token.
     */
    public List<CheckBox> checkBoxesSymbols = new ArrayList<CheckBox>();
    public List<CheckBox> checkBoxesImpacts = new ArrayList<CheckBox>();

    /**
     * Number of symbol checkboxes per grid row.
     */
    private final int SPLIT_COUNT = 3;
    private RadioGroup calendarTimeType;

    private Uri alarmUri;

    private CheckBox notification;
    private CheckBox sound;
    private CheckBox vibrate;
    /**
     * Holds the three starting toggles as one string, for example "truefalsetrue" for notification
     * on, sound off and vibration on.
     */
    private CharSequence notificationChanges = "";

    public SettingsCalendarActivity() {
        super(TAG);
    }

    @Override
    protected void onCreate(Bundle page) {
        super.onCreate(page);
        setContentView(R.layout.activity_settings_calendar);
        databaseHandler = DatabaseHandler.getInstance();

        List<String> impacts = new ArrayList<String>();
        List<String> symbols = new ArrayList<String>();
        // Filter format: impacts joined by "-", then "_", then symbols joined by "-"
        String filter = databaseHandler.getConfigAsString("calendar_filter", "");
        // For example, "high-medium_EUR-USD" gives impacts [high, medium] and symbols [EUR, USD].
        // A filter with no "_" yields only impacts.
        String[] split = filter.split("_");
        if (split.length > 0) {
            impacts = Utils.stringStringToList(split[0], "-", false);
        }
        if (split.length > 1) {
            symbols = Utils.stringStringToList(split[1], "-", false);
        }

        LinearLayout layoutSymbols = findViewById(R.id.symbolsLayout);

        // Child 0 is the time-left option and child 1 is the clock-time option, following the
        // calendarShowTimeLeft property, which defaults to true.
        calendarTimeType = findViewById(R.id.calendarTimeType);
        ((RadioButton) calendarTimeType.getChildAt(Utils.getProperties("calendarShowTimeLeft", true) ? 0 : 1)).setChecked(true);

        boolean notificationEnabled = databaseHandler.getConfigAsBoolean("calendar_notification", true);
        boolean soundEnabled = databaseHandler.getConfigAsBoolean("calendar_sound", true);
        boolean vibrationEnabled = databaseHandler.getConfigAsBoolean("calendar_vibration", true);

        notification = (CheckBox) findViewById(R.id.notification);
        notification.setChecked(notificationEnabled);

        vibrate = (CheckBox) findViewById(R.id.vibrate);
        vibrate.setChecked(vibrationEnabled);

        sound = (CheckBox) findViewById(R.id.sound);
        sound.setChecked(soundEnabled);

        // Sound and vibration can only be edited while notifications are on, the same rule
        // notificationOnClick applies.
        if (!notification.isChecked()) {
            vibrate.setEnabled(false);
            sound.setEnabled(false);
        }

        notificationChanges = TextUtils.concat(notificationChanges, String.valueOf(notification.isChecked()), String.valueOf(sound.isChecked()), String.valueOf(vibrate.isChecked()));

        checkBoxesImpacts.add((CheckBox) findViewById(R.id.high));
        checkBoxesImpacts.add((CheckBox) findViewById(R.id.medium));
        checkBoxesImpacts.add((CheckBox) findViewById(R.id.low));
        checkBoxesImpacts.add((CheckBox) findViewById(R.id.noImpact));

        for (int i = 0, n = checkBoxesImpacts.size(); i < n; i++) {
            CheckBox checkBox = checkBoxesImpacts.get(i);
            // An impact box is ticked only if its content description appears among the stored
            // impacts.
            if (impacts.size() > 0 && impacts.contains(checkBox.getContentDescription())) checkBox.setChecked(true);
            else checkBox.setChecked(false);
        }

        LinearLayout horizontalRow = new LinearLayout(this);
        horizontalRow.setOrientation(LinearLayout.HORIZONTAL);

        List<CalendarSymbolObject> list = databaseHandler.getAllCalendarSymbols(true);
        int split_count = 0;
        // Checkboxes fill a row until SPLIT_COUNT is reached, then the row is attached and a new
        // one started. For example, 7 symbols give rows of 3, 3, and 1 checkbox padded with 2
        // empty views. The equal 1.0 weights keep the columns at equal widths.
        for (int i = 0, n = list.size(); i < n; i++) {
            String checkboxText = list.get(i).getSymbol();
            CheckBox checkBox = new CheckBox(this);

            checkBox.setText(checkboxText);
            if (symbols.size() > 0 && symbols.contains(checkboxText)) checkBox.setChecked(true);
            else checkBox.setChecked(false);

            checkBoxesSymbols.add(checkBox);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
            checkBox.setLayoutParams(params);

            horizontalRow.addView(checkBox);
            split_count++;

            // A row closes either when it is full or at the last symbol. A partial last row is
            // padded before being attached.
            if (split_count == SPLIT_COUNT || n - 1 == i) {
                if (split_count == SPLIT_COUNT) {
                    layoutSymbols.addView(horizontalRow);

                    horizontalRow = new LinearLayout(this);
                    horizontalRow.setOrientation(LinearLayout.HORIZONTAL);
                } else {
                    // Pad the last row with empty views so the columns stay aligned
                    while (split_count != SPLIT_COUNT) {
                        split_count++;

                        LinearLayout.LayoutParams paramsFill = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
                        View view = new View(this);
                        view.setLayoutParams(paramsFill);
                        horizontalRow.addView(view);
                    }
                    layoutSymbols.addView(horizontalRow);
                }
                // The counter is reset for the next row in both branches.
                split_count = 0;
            }
        }

        // The notification sound URI is read from Utils properties, unlike the toggles, which come
        // from the config table.
        alarmUri = Uri.parse(Utils.getProperties("calendar_notification_notification_sound_type", ""));
        try {
            if (alarmUri.equals(Uri.EMPTY)) {
                alarmUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            }
            // getRingtone can return null, and the label then stays empty.
            Ringtone r = RingtoneManager.getRingtone(this, alarmUri);
            String name = r != null ? r.getTitle(this) : "";
            ((TextView) findViewById(R.id.ringtoneName)).setText(name);

            // The picker hides the default and silent entries and preselects the current alarmUri.
            findViewById(R.id.notificationSectionSound).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, getString(R.string.select_alarm_for_notification));
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, false);
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, alarmUri);
                    startActivityForResult(intent, 999);
                }
            });
        } catch (SecurityException e) {
            // A SecurityException while loading the ringtone opens the write-settings screen for
            // this package, but only when the app cannot write system settings. onActivityResult
            // ignores request 200.
            Log.e(TAG, e.getMessage());
            if (!checkPermission()) {
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + ZenrilixApplication.getContext().getPackageName()));
                startActivityForResult(intent, 200);
            }
        }
    }

    public Boolean checkPermission() {
        if (!Settings.System.canWrite(ZenrilixApplication.getContext())) {
            return false;
        }
        return true;
    }

    /**
     * Ticked impact tokens are joined by "-", then "_" is added, then ticked symbols are joined by
     * "-", with each trailing "-" trimmed. For example, high and low with EUR and JPY gives
     * "high-low_EUR-JPY".
     */
    public void applyListener(View cancel) {
        StringBuilder filterSB = new StringBuilder();

        for (int i = 0, n = checkBoxesImpacts.size(); i < n; i++) {
            CheckBox checkBox = checkBoxesImpacts.get(i);
            if (checkBox.isChecked()) filterSB.append(checkBox.getContentDescription()).append("-");
        }
        if (filterSB.length() > 0) {
            filterSB.setLength(filterSB.length() - 1);
        }
        filterSB.append("_");
        for (int i = 0, n = checkBoxesSymbols.size(); i < n; i++) {
            CheckBox checkBox = checkBoxesSymbols.get(i);
            if (checkBox.isChecked()) filterSB.append(checkBox.getText()).append("-");
        }
        // When no symbol is ticked this trim removes the "_" instead, so only high ticked gives
        // "high".
        filterSB.setLength(filterSB.length() - 1);

        String filter = filterSB.toString();
        // Each side appends the time-mode boolean, for example "high_EUR" + "true", so switching
        // only the time mode also counts as a change. The toggles and sound are not compared but
        // are saved in both branches.
        boolean isChanged = !TextUtils.equals(filterSB.toString() + (calendarTimeType.getCheckedRadioButtonId() == R.id.timeLeft), databaseHandler.getConfigAsString("calendar_filter", "") + Utils.getProperties("calendarShowTimeLeft", true));
        if (isChanged) {
            ConfigObject configObject = new ConfigObject("calendar_filter", filter);
            databaseHandler.updateConfig(configObject);
            // Subscriptions are refreshed only after the new filter has been written to the config
            // table.
            ZenrilixApplication.subscribeUnsubscibeToTopics();
            ZenrilixApplication.subscribeUnsubscibeToTopicsBackup();

            saveProperties();

            sendBroadcast(new Intent("updateFromServer"));
            setResult(RESULT_OK);
        } else {
            saveProperties();
            setResult(RESULT_CANCELED);
        }
        // The filter is sent to the server whether or not anything changed.
        HttpHelpUtil.updateSettings(filter, null, null);
        finishActivity();
    }

    /**
     * The sound URI and time mode go to Utils properties, while the three toggles go to the config
     * table, where the main settings keep them too.
     */
    private void saveProperties() {
        Utils.saveProperties("calendar_notification_notification_sound_type", alarmUri.toString());
        databaseHandler.updateConfig(new ConfigObject("calendar_notification", notification.isChecked()));
        databaseHandler.updateConfig(new ConfigObject("calendar_sound", sound.isChecked()));
        databaseHandler.updateConfig(new ConfigObject("calendar_vibration", vibrate.isChecked()));

        Utils.saveProperties("calendarShowTimeLeft", calendarTimeType.getCheckedRadioButtonId() == R.id.timeLeft);
    }

    public void cancelListener(View cancel) {
        setResult(RESULT_CANCELED);
        finishActivity();
    }

    public void notificationOnClick(View view) {
        // Only the enabled state follows the notification box. The checked values of sound and
        // vibration are kept.
        if (notification.isChecked()) {
            vibrate.setEnabled(true);
            sound.setEnabled(true);
        } else {
            vibrate.setEnabled(false);
            sound.setEnabled(false);
        }
    }

    public void selectAllListener(View view) {
        // Select all and select none touch only the symbol boxes, and nothing is stored until
        // applyListener runs.
        for (int i = 0, n = checkBoxesSymbols.size(); i < n; i++) {
            CheckBox select = checkBoxesSymbols.get(i);
            select.setChecked(true);
        }
    }

    public void selectNoneListener(View view) {
        for (int i = 0, n = checkBoxesSymbols.size(); i < n; i++) {
            CheckBox select = checkBoxesSymbols.get(i);
            select.setChecked(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only picker results are handled. A cancelled pick or a null URI leaves alarmUri
        // unchanged, and a new pick is persisted only by saveProperties when the settings are
        // applied.
        if (requestCode == 999) {
            if (resultCode == RESULT_OK) {
                Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                if (uri != null) {
                    Ringtone r = RingtoneManager.getRingtone(this, uri);
                    String name = r.getTitle(this);
                    ((TextView) findViewById(R.id.ringtoneName)).setText(name);
                    alarmUri = uri;
                }
            }
        }
    }
}
