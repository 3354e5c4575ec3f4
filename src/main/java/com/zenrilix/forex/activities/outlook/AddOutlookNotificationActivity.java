/*
 * Lets the user edit the alert rules for one outlook symbol. onCreate reads the outlook object and
 * the short and long percentages from the launching Intent, then loads that symbol's stored rules
 * from the database and inflates one row per rule. Add and delete buttons insert or drop rows,
 * which are tracked in a SparseArray keyed by a running counter. Save replaces every stored rule
 * for the symbol with the rows whose value parses, records the saved count in a shared map, and
 * sets the result. It then passes all stored outlook notifications to HttpHelpUtil.updateSettings.
 * Changing a row's action or type spinner refills that row's value field.
 */
package com.zenrilix.forex.activities.outlook;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrilix.forex.R;
import com.zenrilix.forex.definitions.UserProperties;
import com.zenrilix.forex.listener.OnItemSelectedListenerWrapper;
import com.zenrilix.forex.objects.CustomActivity;
import com.zenrilix.forex.objects.outlook.LastOutlookObject;
import com.zenrilix.forex.objects.outlook.OutlookNotificationObject;
import com.zenrilix.forex.sqllite.DatabaseHandler;
import com.zenrilix.forex.utils.HttpHelpUtil;

import java.util.List;

public class AddOutlookNotificationActivity extends CustomActivity {
    private static final String TAG = AddOutlookNotificationActivity.class.getName();

    public static final String PARAM_SYMBOL_OID = "symbolOid";
    public static final String PARAM_NEW_ADDED = "newAdded";
    public static final int REQUESTED_CODE = 1;

    private LinearLayout notificationLayout;
    private ScrollView scrollView;
    /**
     * Rows keyed by the settingsCount value they were created with; the counter only grows, so
     * deleting one row never shifts the keys of the others.
     */
    private SparseArray<LinearLayout> notifications = new SparseArray<LinearLayout>();
    private DatabaseHandler databaseHandler;
    private List<OutlookNotificationObject> outlookNotificationObjects;
    /**
     * Next key to hand out; incremented after each row is stored, both in onCreate and in
     * AddSettings.
     */
    private int settingsCount = 0;
    private LastOutlookObject lastOutlookObject;
    /**
     * Set true by a save that stores at least one rule, and returned under PARAM_NEW_ADDED.
     */
    private boolean newAdded = false;
    /**
     * Read from the Intent with a default of 0, and written into a row's value field when its type
     * is 0.
     */
    public int shortPercent;
    public int longPercent;

    public AddOutlookNotificationActivity() {
        super(TAG);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        databaseHandler = DatabaseHandler.getInstance();

        Intent intent = getIntent();
        // onCreate dereferences symbolOid on this right away, so the launching Intent must carry
        // an "obj" extra.
        lastOutlookObject = intent.getParcelableExtra("obj");
        shortPercent = intent.getIntExtra("shortPercent", 0);
        longPercent = intent.getIntExtra("longPercent", 0);
        outlookNotificationObjects = databaseHandler.getAllOutlookNotificationBySymbolOid(lastOutlookObject.symbolOid);

        View contentView = getLayoutInflater().inflate(R.layout.activity_add_notification_outlook, null, false);

        notificationLayout = (LinearLayout) contentView.findViewById(R.id.notificationLayout);
        scrollView = (ScrollView) contentView.findViewById(R.id.scroll);
        notificationLayout.requestFocus();
        ((Button)contentView.findViewById(R.id.save)).setOnClickListener(new SaveSettings(this));
        ((Button)contentView.findViewById(R.id.cancel)).setOnClickListener(new CancelSettings());
        ((Button)contentView.findViewById(R.id.add)).setOnClickListener(new AddSettings());

        int notifSize = outlookNotificationObjects.size();
        for (int i = 0; i < notifSize; i++) {

            OutlookNotificationObject outlookNotificationObject = outlookNotificationObjects.get(i);

            View notification = getLayoutInflater().inflate(R.layout.outlook_notification, null, false);
            EditText priceTextView = (EditText) notification.findViewById(R.id.edit_text);
            Spinner actionSpinnerState = (Spinner)notification.findViewById(R.id.actionSpinnerState);
            Spinner relationSpinnerState = (Spinner)notification.findViewById(R.id.relationSpinnerState);
            Spinner typeSpinnerState = (Spinner)notification.findViewById(R.id.typeSpinnerState);
            // Stored action, relation and type are spinner positions; save reads the same
            // positions back, so the order of spinner entries must stay fixed.
            actionSpinnerState.setSelection(outlookNotificationObject.action);
            relationSpinnerState.setSelection(outlookNotificationObject.relation);
            typeSpinnerState.setSelection(outlookNotificationObject.type);
            priceTextView.setText(String.valueOf(outlookNotificationObject.price));
            // The delete listener captures the current settingsCount before it is incremented, so
            // it holds the same key that the row is stored under.
            notification.findViewById(R.id.delete).setOnClickListener(new DeleteSettings(notification, settingsCount));
            notificationLayout.addView(notification);
            notifications.put(settingsCount, (LinearLayout) notification);
            settingsCount++;

            // Listeners are attached only after the stored selections are applied, and the wrapper
            // receives the current position as its starting value.
            addNotificationSpinnersListeners(actionSpinnerState, typeSpinnerState, priceTextView);
        }

        setContentView(contentView);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public void addNotificationSpinnersListeners(final Spinner actionSpinnerState, final Spinner typeSpinnerState, final EditText priceTextView) {
        actionSpinnerState.setOnItemSelectedListener(new OnItemSelectedListenerWrapper(actionSpinnerState.getSelectedItemPosition(), new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateNotificationValue(actionSpinnerState, typeSpinnerState, priceTextView);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        }));

        typeSpinnerState.setOnItemSelectedListener(new OnItemSelectedListenerWrapper(typeSpinnerState.getSelectedItemPosition(), new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateNotificationValue(actionSpinnerState, typeSpinnerState, priceTextView);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        }));
    }

    /**
     * Action position 1 picks the short figures and any other action picks the long ones; type 0
     * gives the percentage, 1 lots and 2 positions, while any other type leaves the text as it is.
     * For example, action 1 with type 2 writes lastOutlookObject.shortPositions.
     */
    public void updateNotificationValue(Spinner actionSpinnerState, Spinner typeSpinnerState, EditText priceTextView) {
        int typeState = typeSpinnerState.getSelectedItemPosition();
        if(actionSpinnerState.getSelectedItemPosition() == 1) {
            switch (typeState) {
                case 0: priceTextView.setText(String.valueOf(shortPercent)); break;
                case 1: priceTextView.setText(String.valueOf(lastOutlookObject.shortLots)); break;
                case 2: priceTextView.setText(String.valueOf(lastOutlookObject.shortPositions)); break;
            }
        } else {
            switch (typeState) {
                case 0: priceTextView.setText(String.valueOf(longPercent)); break;
                case 1: priceTextView.setText(String.valueOf(lastOutlookObject.longLots)); break;
                case 2: priceTextView.setText(String.valueOf(lastOutlookObject.longPositions)); break;
            }
        }
    }

    public class SaveSettings implements View.OnClickListener {

        private AppCompatActivity activity;

        public SaveSettings(AppCompatActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Deletes all stored rules for the symbol first, so a save is a full replacement and
            // rows removed on screen disappear from the database.
            databaseHandler.deleteOutlookNotificationBySymbols(lastOutlookObject.symbolOid);
            int notificationSize = notifications.size();
            int saved = 0;
            // valueAt walks the SparseArray in ascending key order, so rows are stored in the
            // order they were created.
            for (int i = 0; i < notificationSize; i++) {
                View notification = notifications.valueAt(i);

                OutlookNotificationObject outlookNotificationObject = new OutlookNotificationObject();
                outlookNotificationObject.symbolOid = lastOutlookObject.symbolOid;
                try {
                    // Empty or non-numeric text makes parseDouble throw; the empty catch then
                    // skips that row without telling the user. Text such as "1e999" parses to
                    // Infinity and is skipped by the check below.
                    outlookNotificationObject.price = Double.parseDouble(((TextView) notification.findViewById(R.id.edit_text)).getText().toString());
                    outlookNotificationObject.type = ((Spinner) notification.findViewById(R.id.typeSpinnerState)).getSelectedItemPosition();
                    outlookNotificationObject.action = ((Spinner) notification.findViewById(R.id.actionSpinnerState)).getSelectedItemPosition();
                    outlookNotificationObject.relation = ((Spinner) notification.findViewById(R.id.relationSpinnerState)).getSelectedItemPosition();
                    outlookNotificationObject.activated = true;

                    if (!Double.isInfinite(outlookNotificationObject.price)) {
                        databaseHandler.addOutlookNotification(outlookNotificationObject);
                        saved++;
                    }
                } catch (Exception e) {}
            }

            // newAdded is never reset, so once a save stores a rule it stays true for this
            // activity.
            if (saved > 0) {
                newAdded = true;
            }

            // Records how many rules were stored for this symbol; this is 0 when every row was
            // skipped or removed.
            UserProperties.outlookNotificationMap.put(lastOutlookObject.symbolOid, saved);

            notificationLayout.requestFocus();
            // The result Intent carries only the newAdded flag and the symbol oid for the caller.
            Intent intent = new Intent(activity, AddOutlookNotificationActivity.class);
            intent.putExtra(PARAM_NEW_ADDED, newAdded);
            intent.putExtra(PARAM_SYMBOL_OID, lastOutlookObject.symbolOid);
            setResult(RESULT_OK, intent);

            // Sends the notifications of every symbol, not just the one edited here.
            HttpHelpUtil.updateSettings(null, null, databaseHandler.getAllOutlookNotification());
            finish();
        }
    }

    public class CancelSettings implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            notificationLayout.requestFocus();
            // Cancel reports RESULT_OK without extras and writes nothing to the database.
            setResult(RESULT_OK);
            finish();
        }
    }

    public class AddSettings implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // New rows are not added to outlookNotificationObjects; they exist only in the
            // notifications array until they are saved.
            final View notification = getLayoutInflater().inflate(R.layout.outlook_notification, null, false);
            notification.findViewById(R.id.delete).setOnClickListener(new DeleteSettings(notification, settingsCount));
            EditText priceTextView = (EditText) notification.findViewById(R.id.edit_text);
            Spinner actionSpinnerState = (Spinner)notification.findViewById(R.id.actionSpinnerState);
            Spinner typeSpinnerState = (Spinner)notification.findViewById(R.id.typeSpinnerState);
            // Starts at longPercent, which is the value updateNotificationValue gives for type 0
            // with any action other than 1.
            priceTextView.setText(String.valueOf(longPercent));
            addNotificationSpinnersListeners(actionSpinnerState, typeSpinnerState, priceTextView);

            notificationLayout.addView(notification);
            // The scroll is posted so that it runs after the layout pass that measures the new
            // row.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(View.FOCUS_DOWN);
                }
            });

            notifications.put(settingsCount, (LinearLayout) notification);
            settingsCount++;
        }
    }

    /**
     * Removes its row both from the array and from the layout; only rows still in the array are
     * written by the next save.
     */
    public class DeleteSettings implements View.OnClickListener {

        private View view;
        private int id;

        public DeleteSettings(View notification, int i) {
            view = notification;
            id = i;
        }

        @Override
        public void onClick(View v) {
            notifications.remove(id);
            notificationLayout.removeView(view);
        }
    }
}
