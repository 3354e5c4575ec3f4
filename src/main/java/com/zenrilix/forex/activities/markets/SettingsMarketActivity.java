/*
 * Builds a settings screen for market symbols and market notifications. onCreate loads the saved
 * flags, update timeframe and ringtone into the widgets, and lays out one checkbox per market
 * symbol in rows of two. Tapping the sound row opens the system ringtone picker, and
 * onActivityResult stores the picked sound in alarmUri. applyListener saves the notification flags
 * and ringtone at once, copies checkbox states into oidToCalendarSymbol, then writes the symbols
 * and timeframe on a background task before finishing. cancelListener finishes without saving
 * anything.
 */
package com.zenrilix.forex.activities.markets;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenrilix.forex.R;
import com.zenrilix.forex.definitions.Definitions;
import com.zenrilix.forex.objects.ConfigObject;
import com.zenrilix.forex.objects.CustomActivity;
import com.zenrilix.forex.objects.market.MarketSymbolObject;
import com.zenrilix.forex.sqllite.DatabaseHandler;
import com.zenrilix.forex.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SettingsMarketActivity extends CustomActivity {
    public static final String TAG = SettingsMarketActivity.class.getName();

    public static final int REQUESTED_CODE = 2;

    private Context con;

    /**
     * Symbol checkboxes in display order, sorted by symbol name; the select-all, select-none and
     * apply handlers all walk this list.
     */
    private ArrayList<CheckBox> checkBoxesSymbols = new ArrayList<CheckBox>();

    /**
     * Maps a checkbox id, which is the symbol's oid, back to the MarketSymbolObject that the box
     * shows.
     */
    private SparseArray<MarketSymbolObject> idToSymbols = new SparseArray<MarketSymbolObject>();

    private CheckBox notification;

    private CheckBox vibrate;

    private CheckBox sound;

    private Spinner updateTimeframeSpinner;

    /**
     * Notification sound. It starts as the saved value or the system default, the picker result
     * replaces it, and applyListener saves it as a string.
     */
    private Uri alarmUri;

    /**
     * Number of checkbox cells in each horizontal row of the symbol grid.
     */
    private final int SPLIT_COUNT = 2;

    private DatabaseHandler databaseHandler;

    /**
     * Every market symbol keyed by oid. applyListener replaces the entries for the shown symbols
     * with edited objects, and the background task writes every entry back to the database.
     */
    public SparseArray<MarketSymbolObject> oidToCalendarSymbol = new SparseArray<MarketSymbolObject>();

    public SettingsMarketActivity() {
        super(TAG);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        con = this;
        databaseHandler = DatabaseHandler.getInstance();

        oidToCalendarSymbol = databaseHandler.getAllMarketSymbolsAsSparse();

        setContentView(R.layout.activity_settings_markets);
        notification = (CheckBox) findViewById(R.id.notification);
        LinearLayout symbolsLayout = (LinearLayout) findViewById(R.id.symbolsLayout);

        // Each flag reads as true when no config value is stored yet.
        notification.setChecked(databaseHandler.getConfigAsBoolean("market_notification", true));

        vibrate = (CheckBox) findViewById(R.id.vibrate);
        vibrate.setChecked(databaseHandler.getConfigAsBoolean("market_vibration", true));

        sound = (CheckBox) findViewById(R.id.sound);
        sound.setChecked(databaseHandler.getConfigAsBoolean("market_sound", true));

        updateTimeframeSpinner = (Spinner)findViewById(R.id.updateTimeframeSpinner);
        String[] updateTimeframes = getResources().getStringArray(R.array.update_market_timeframe);

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>( this, R.layout.spinner_white, updateTimeframes);
        updateTimeframeSpinner.setAdapter(arrayAdapter);
        // The stored value is a position in the update_market_timeframe array and is used directly
        // as the spinner index.
        updateTimeframeSpinner.setSelection(Utils.getProperties("marketUpdateTimeframe", Definitions.PARAM_MARKET_UPDATE_REALTIME));


        // Sound and vibration only matter while notifications are on, so they start disabled;
        // notificationOnClick keeps them in step after that.
        if (!notification.isChecked()){
            vibrate.setEnabled(false);
            sound.setEnabled(false);
        }

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);


        List<MarketSymbolObject> symbols = databaseHandler.getAllMarketSymbolsSortBySymbolName();

        int symbolsSize = symbols.size();

        // Counts the cells already placed in the current row.
        int split = 0;
        for (int i = 0; i < symbolsSize; i++) {
            MarketSymbolObject item = symbols.get(i);

            CheckBox symbolCheckBox = new CheckBox(this);
            // The box id is the symbol oid so that applyListener can find the symbol again through
            // idToSymbols; two symbols with the same oid would share one entry.
            symbolCheckBox.setId(item.oid);
            symbolCheckBox.setText(item.symbol);

            if (item.activated) {
                symbolCheckBox.setChecked(true);
            }else{
                symbolCheckBox.setChecked(false);
            }

            checkBoxesSymbols.add(symbolCheckBox);
            idToSymbols.put(symbolCheckBox.getId(), item);

            // Weight 1 with MATCH_PARENT gives each cell an equal share of the row width.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);

            symbolCheckBox.setLayoutParams(param);

            linearLayout.addView(symbolCheckBox);
            split++;

            // A row is closed when it is full or at the last symbol. With 5 symbols, rows (0,1)
            // and (2,3) close full; at i=4 split is 1, so one empty view is padded in and the last
            // box keeps half the width. With no symbols, no row is added.
            if (split == SPLIT_COUNT || symbolsSize - 1 == i) {
                if (split == SPLIT_COUNT) {
                    symbolsLayout.addView(linearLayout);
                    linearLayout = new LinearLayout(this);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                } else {
                    for (; split != SPLIT_COUNT; split++) {
                        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
                        View viewEmpty = new View(this);
                        viewEmpty.setLayoutParams(param1);
                        linearLayout.addView(viewEmpty);
                    }
                    symbolsLayout.addView(linearLayout);
                }
                // Reset so the next symbol starts a new row.
                split = 0;
            }
        }

        String ringtoneName = "";
        // When nothing is saved, the empty default parses to Uri.EMPTY, which is replaced by the
        // default notification sound.
        String alarmUriAsString = Utils.getProperties("market_notification_notification_sound_type", "");
        alarmUri = Uri.parse(alarmUriAsString);

        if(alarmUri.equals(Uri.EMPTY)) {
            alarmUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }

        // getRingtone can return null, in which case the label stays empty.
        Ringtone ringTone = RingtoneManager.getRingtone(SettingsMarketActivity.this, alarmUri);

        if (ringTone != null) {
            ringtoneName = ringTone.getTitle(SettingsMarketActivity.this);
        }

        ((TextView)findViewById(R.id.ringtoneName)).setText(ringtoneName);

        findViewById(R.id.notificationSectionSound).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE,
                        getString(R.string.select_alarm_for_notification));
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);

                // Default and silent entries are hidden so the picker returns a concrete sound.
                // EXISTING_URI preselects the current choice.
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, false);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, alarmUri);
                // Request code 999 is matched in onActivityResult.
                startActivityForResult(intent, 999);
            }
        });

    }

    /**
     * The notification flags and ringtone are saved on the calling thread here; symbol states and
     * the timeframe are saved later by the background task.
     */
    public void applyListener(View v) {
        Utils.saveProperties("market_notification_notification_sound_type", alarmUri.toString());

        databaseHandler.updateConfig(new ConfigObject("market_notification", String.valueOf(notification.isChecked())));
        databaseHandler.updateConfig(new ConfigObject("market_sound", String.valueOf(sound.isChecked())));
        databaseHandler.updateConfig(new ConfigObject("market_vibration", String.valueOf(vibrate.isChecked())));

        // Becomes true if any symbol's activation differs from the value loaded in onCreate.
        boolean changed = false;

        for (CheckBox box : checkBoxesSymbols){
            MarketSymbolObject symbol = idToSymbols.get(box.getId());

            if(symbol.activated != box.isChecked()){
                changed = true;
            }

            symbol.activated = box.isChecked();

            // Deactivated symbols get order 999 before saving; activated ones keep the order they
            // were loaded with.
            if (!symbol.activated) {
                symbol.order = 999;
            }

            // Puts the edited object in place of the one loaded in onCreate, so the background
            // save writes the new state.
            oidToCalendarSymbol.put(symbol.oid, symbol);
        }

        // Must be compared before doInBackground saves the new position, or the check would always
        // see equal values. It is true if the timeframe changed, otherwise it takes the symbol
        // result.
        final boolean finalChanges = updateTimeframeSpinner.getSelectedItemPosition() !=
                Utils.getProperties("marketUpdateTimeframe", Definitions.PARAM_MARKET_UPDATE_REALTIME) ? true : changed;

        new AsyncTask<Void, Void, Void>() {
            private DatabaseHandler databaseHandler = DatabaseHandler.getInstance();
            // The dialog is created when the task is built on the calling thread and shown in
            // onPreExecute.
            private ProgressDialog progressDialog = Utils.showProgress(con, R.string.wait_for_saving);

            @Override
            protected void onPreExecute() {
                progressDialog.show();
                super.onPreExecute();
            }

            // Writes every entry of oidToCalendarSymbol, edited or not, then stores the spinner
            // position.
            protected Void doInBackground(Void... sUrl) {
                int size = oidToCalendarSymbol.size();
                for (int i = 0; i < size; i++) {
                    MarketSymbolObject item = oidToCalendarSymbol.valueAt(i);
                    databaseHandler.updateMarketSymbol(item);
                }

                Utils.saveProperties("marketUpdateTimeframe", updateTimeframeSpinner.getSelectedItemPosition());
                return null;
            }

            @Override
            protected void onPostExecute(Void param) {
                // Any exception from closing the dialog or finishing is logged, and the screen
                // then stays open.
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }

                    // RESULT_OK only when symbol activation or the timeframe changed; the
                    // notification flags and ringtone do not affect the result.
                    if (finalChanges) {
                        SettingsMarketActivity.this.setResult(Activity.RESULT_OK);
                    }else{
                        SettingsMarketActivity.this.setResult(Activity.RESULT_CANCELED);
                    }
                    SettingsMarketActivity.this.finishActivity();
                } catch (Exception e) {
                    Log.e(TAG, "error cancel settings", e);
                }

            }
        }.execute();
    }

    /**
     * The caller gets RESULT_CANCELED, and a ringtone picked since onCreate is discarded with
     * alarmUri.
     */
    public void cancelListener(View v) {
        SettingsMarketActivity.this.setResult(Activity.RESULT_CANCELED);
        SettingsMarketActivity.this.finishActivity();
    }

    /**
     * Only the boxes change; nothing is stored until applyListener runs.
     */
    public void selectAllListener(View v){
        int size = checkBoxesSymbols.size();
        for (int i = 0; i < size; i++) {
            CheckBox box = checkBoxesSymbols.get(i);
            box.setChecked(true);
        }
    }

    public void selectNoneListener(View v){
        int size = checkBoxesSymbols.size();
        for (int i = 0; i < size; i++) {
            CheckBox box = checkBoxesSymbols.get(i);
            box.setChecked(false);
        }
    }

    /**
     * Only enables or disables the two boxes. Their checked states stay as they are and are still
     * saved by applyListener.
     */
    public void notificationOnClick(View v){
        if (notification.isChecked()){
            vibrate.setEnabled(true);
            sound.setEnabled(true);
        }else{
            vibrate.setEnabled(false);
            sound.setEnabled(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the picker launched with code 999 and confirmed with OK is handled; a null picked
        // URI leaves the current sound in place.
        if (requestCode == 999 && resultCode == Activity.RESULT_OK && data != null) {
            Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            if (uri != null) {
                Ringtone ringTone = RingtoneManager.getRingtone(SettingsMarketActivity.this, uri);
                TextView ringtoneNameTextView = (TextView)findViewById(R.id.ringtoneName);
                // The new sound is kept only in alarmUri until applyListener saves it.
                ringtoneNameTextView.setText(ringTone.getTitle(SettingsMarketActivity.this));
                alarmUri = uri;
            }
        }
    }
}
