/*
 * Settings screen for outlook alerts. onCreate reads three boolean config entries into checkboxes
 * and builds one checkbox per outlook symbol, sorted by name and laid out two per row. Handler
 * methods select all or none, enable or disable the vibrate and sound boxes, cancel, or apply.
 * applyListener writes the three config entries and copies each checkbox state into its symbol. It
 * then writes every symbol on a background thread and finishes with RESULT_OK only when some
 * activation changed.
 */
package com.zenrilix.forex.activities.outlook;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.zenrilix.forex.R;
import com.zenrilix.forex.objects.ConfigObject;
import com.zenrilix.forex.objects.CustomActivity;
import com.zenrilix.forex.objects.outlook.OutlookSymbolObject;
import com.zenrilix.forex.sqllite.DatabaseHandler;
import com.zenrilix.forex.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SettingsOutlookActivity extends CustomActivity {
    public static final String TAG = SettingsOutlookActivity.class.getName();
    public static final int REQUESTED_CODE=5;

    /**
     * Number of symbol checkboxes per horizontal row.
     */
    private final int SPLIT_COUNT = 2;
    private ArrayList<CheckBox> checkBoxesSymbols = new ArrayList<CheckBox>();
    /**
     * Keyed by checkbox id, which onCreate sets to the symbol's oid.
     */
    private SparseArray<OutlookSymbolObject> idToSymbols = new SparseArray<OutlookSymbolObject>();
    /**
     * Every symbol loaded from the database; applyListener puts the updated objects back, and the
     * background task writes each entry.
     */
    private SparseArray<OutlookSymbolObject> oidToOutlookSymbol;
    private CheckBox notification;
    private CheckBox vibrate;
    private CheckBox sound;
    private DatabaseHandler databaseHandler;
    private Context con;

    public SettingsOutlookActivity() {
        super(TAG);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        con = this;
        databaseHandler = DatabaseHandler.getInstance();
        oidToOutlookSymbol = databaseHandler.getAllOutlookSymbolsAsSparse();

        setContentView(R.layout.activity_settings_outlook);
        notification = (CheckBox) findViewById(R.id.notification);
        LinearLayout symbolsLayout = (LinearLayout) findViewById(R.id.symbolsLayout);
        notification.setChecked(databaseHandler.getConfigAsBoolean("outlook_notification", true));
        vibrate = (CheckBox) findViewById(R.id.vibrate);
        vibrate.setChecked(databaseHandler.getConfigAsBoolean("outlook_vibration", true));
        sound = (CheckBox) findViewById(R.id.sound);
        sound.setChecked(databaseHandler.getConfigAsBoolean("outlook_sound", true));
        // Vibrate and sound stay disabled while notifications are off; notificationOnClick applies
        // the same rule when the box is toggled.
        if (!notification.isChecked()) {
            vibrate.setEnabled(false);
            sound.setEnabled(false);
        }

        int count = 0;
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        List<OutlookSymbolObject> outlookSymbolObjects = databaseHandler.getAllOutlookSymbolsSortBySymbolName();
        int size = outlookSymbolObjects.size();
        for (int i = 0; i < size; i++) {
            OutlookSymbolObject symbol = outlookSymbolObjects.get(i);
            CheckBox checkBox = new CheckBox(this);
            // Using the oid as the view id is what lets applyListener find the symbol for each
            // checkbox through idToSymbols.
            checkBox.setId(symbol.oid);
            checkBox.setText(symbol.symbol);
            if (symbol.activated) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            checkBoxesSymbols.add(checkBox);
            idToSymbols.put(checkBox.getId(), symbol);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            checkBox.setLayoutParams(params);
            linearLayout.addView(checkBox);

            count++;
            // A row is flushed when it is full or at the last symbol. With 5 symbols, rows are
            // added at i=1 and i=3; at i=4 count is 1, so one empty view pads the row before it is
            // added. With an even count, the last symbol takes the full-row branch.
            if (count == SPLIT_COUNT || size - 1 == i) {
                if (count == SPLIT_COUNT) {
                    symbolsLayout.addView(linearLayout);
                    linearLayout = new LinearLayout(this);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                } else {
                    // pad the last row with empty views so the checkboxes keep their width
                    for (; count != SPLIT_COUNT; count++) {
                        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                        View view = new View(this);
                        view.setLayoutParams(params2);
                        linearLayout.addView(view);
                    }
                    symbolsLayout.addView(linearLayout);
                }
                // Resets the count for the next row in both branches.
                count = 0;
            }
        }
    }

    public void cancelListener(View view) {
        setResult(RESULT_CANCELED);
        finishActivity();
    }

    public void selectAllListener(View view) {
        int size = checkBoxesSymbols.size();
        for (int i = 0; i < size; i++) {
            CheckBox checkBox = checkBoxesSymbols.get(i);
            checkBox.setChecked(true);
        }
    }

    public void selectNoneListener(View view) {
        int size = checkBoxesSymbols.size();
        for (int i = 0; i < size; i++) {
            CheckBox checkBox = checkBoxesSymbols.get(i);
            checkBox.setChecked(false);
        }
    }

    public void notificationOnClick(View view) {
        if (notification.isChecked()) {
            vibrate.setEnabled(true);
            sound.setEnabled(true);
        } else {
            vibrate.setEnabled(false);
            sound.setEnabled(false);
        }
    }

    public void applyListener(View view) {
        databaseHandler.updateConfig(new ConfigObject("outlook_notification", String.valueOf(notification.isChecked())));
        databaseHandler.updateConfig(new ConfigObject("outlook_sound", String.valueOf(sound.isChecked())));
        databaseHandler.updateConfig(new ConfigObject("outlook_vibration", String.valueOf(vibrate.isChecked())));


        int size = checkBoxesSymbols.size();
        boolean changes = false;
        for (int i = 0; i < size; i++) {
            CheckBox checkBox = checkBoxesSymbols.get(i);
            OutlookSymbolObject symbol = idToSymbols.get(checkBox.getId());
            // Only activation toggles count as changes; changing the three config checkboxes alone
            // does not.
            if (symbol.activated != checkBox.isChecked()) {
                changes = true;
            }
            symbol.activated = checkBox.isChecked();
            if (!symbol.activated) {
                // Deactivated symbols get order 999.
                symbol.order = 999;
            }

            oidToOutlookSymbol.put(symbol.oid, symbol);
        }
        // Copied into a final variable so that the anonymous AsyncTask can read it.
        final boolean finalChanges = changes;
        new AsyncTask<Void, Void, Void>() {
            private ProgressDialog progressDialog;

            // Creates the progress dialog on the calling thread before execute, so it already
            // exists when onPreExecute shows it.
            public AsyncTask<Void, Void, Void> init() {
                progressDialog = Utils.showProgress(con, R.string.wait_for_saving);
                return this;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog.show();
            }

            @Override
            protected Void doInBackground(Void... params) {
                int size = oidToOutlookSymbol.size();
                // An exception ends the loop at the failing symbol; symbols written before it stay
                // written, and the activity still finishes.
                try {
                    for (int i = 0; i < size; i++) {
                        OutlookSymbolObject symbol = oidToOutlookSymbol.valueAt(i);
                        databaseHandler.updateOutlookSymbol(symbol);
                    }
                } catch (Exception err) {
                    Log.e(TAG, "error to save outlook symbols", err);
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                try {
                    progressDialog.cancel();
                    // RESULT_OK only when some activation changed; otherwise the caller gets
                    // RESULT_CANCELED even though the config entries were saved.
                    if (finalChanges) {
                        setResult(RESULT_OK);
                    } else {
                        setResult(RESULT_CANCELED);
                    }
                    finishActivity();
                } catch (Exception e) {
                    Log.e(TAG, "error", e);
                }
            }
        }.init().execute();
    }
}
