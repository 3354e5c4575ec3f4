/*
 * Loads an account's portfolio event notifications from the server, shows each as an editable row,
 * lets the user add or delete rows, then validates every row and sends one update string and one
 * delete string back. onCreate reads the intent extras, builds the event-type labels in init, then
 * starts GetAccountNotificationsAsyncTask, which inflates one row per stored notification. Rows
 * live both in notificationLayout and in the notifications map, keyed by a running settingsCount,
 * and DeleteSettings removes them from both. SaveAccountNotificationsAsyncTask reads the rows,
 * compares them with the loaded notifications to find deletions, and sets the activity result;
 * back is blocked while it runs.
 */
package com.zenrilix.forex.activities.portfolio;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenrilix.forex.ZenrilixApplication;
import com.zenrilix.forex.R;
import com.zenrilix.forex.definitions.Definitions;
import com.zenrilix.forex.objects.CustomActivity;
import com.zenrilix.forex.objects.portfolio.AccountNotificationObject;
import com.zenrilix.forex.objects.portfolio.PortfolioEventInfoObject;
import com.zenrilix.forex.utils.HttpHelpUtil;
import com.zenrilix.forex.utils.HttpJSONParser;
import com.zenrilix.forex.utils.HttpStatus;
import com.zenrilix.forex.utils.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PortfolioEventNotificationActivity extends CustomActivity {
    public static final int REQUESTED_CODE = 30;
    /**
     * Result codes for setResult: HAS_NOTIFICATION after a successful save with at least one valid
     * row, NO_NOTIFICATION after a successful save with none, CANCEL on cancel or back.
     */
    public static int NO_NOTIFICATION = 1;
    public static int HAS_NOTIFICATION = 0;
    public static int CANCEL = 2;
    /**
     * Index in Definitions.portfolioEventsArray of the event whose value takes a time unit; the
     * load task tests the same index as the literal 25.
     */
    public static final int AVG_TRADE_TIME = 25;
    public static final String TAG = PortfolioEventNotificationActivity.class
            .getCanonicalName();

    private View notificationSettings;
    /**
     * Keys come from settingsCount, not from notification oids, so a row keeps its key after other
     * rows are deleted.
     */
    private SparseArray<LinearLayout> notifications = new SparseArray<LinearLayout>();
    private LinearLayout notificationLayout;
    /**
     * Maps a spinner label to its index in Definitions.portfolioEventsArray, not to its spinner
     * position; these differ once init skips an event, and a repeated label keeps the last index.
     */
    private HashMap<String, Integer> typeNameToTypeNumberMap = new HashMap<String, Integer>();
    /**
     * Only ever increases, so a key freed by DeleteSettings is never handed out again.
     */
    private int settingsCount = 0;
    private ProgressBar progressBar;
    private boolean balancePublic;
    private int accountOid;
    private String currency;
    /**
     * Notifications as loaded from the server; the save task looks them up by oid and clones them
     * to work out which ones to delete.
     */
    private SparseArray<AccountNotificationObject> accountNotificationObjects;
    /**
     * False while the save task runs, so onBackPressed does nothing during that time.
     */
    private boolean backEnable = true;
    private View emptyView;
    private Context con;

    List<String> spinnerListArray = new ArrayList<String>();

    public PortfolioEventNotificationActivity() {
        super(TAG);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init below depends on currency and balancePublic, so these extras must be read first.
        currency = getIntent().getStringExtra("currency");
        accountOid = getIntent().getIntExtra("accountName", -1);
        balancePublic = getIntent().getBooleanExtra("balancePublic", false);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.activity_portfolio_event_notification, null, false);
        setContentView(view);
        notificationLayout = (LinearLayout) findViewById(R.id.notificationLayout);
        notificationLayout.requestFocus();
        // Must run before any row is built, because every type spinner is backed by
        // spinnerListArray.
        init();
        notificationSettings = findViewById(R.id.notificationSettings);
        // The form stays hidden until the load task calls setVisibility, which shows either the
        // form or the error view.
        notificationSettings.setVisibility(View.GONE);
        Button save = (Button) view.findViewById(R.id.save);
        save.setOnClickListener(new SaveSettings());
        Button cancel = (Button) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new CancelSettings());
        Button add = (Button) view.findViewById(R.id.add);
        add.setOnClickListener(new AddSettings());
        emptyView = findViewById(R.id.empty);
        ((TextView) emptyView.findViewById(R.id.emptyText)).setText(getString(R.string.response_error));
        ((TextView) emptyView.findViewById(R.id.emptyText)).setTextColor(Color.WHITE);
        emptyView.setVisibility(View.GONE);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBarSpinner);

        con = this;
        new GetAccountNotificationsAsyncTask().execute();
    }

    private void init() {
        // Walks every defined event in order. Events flagged show-only-permitted are skipped when
        // the balance is not public. Each kept event gets the currency and resources before its
        // label is read. For example, if event 3 is skipped, the label of event 4 sits at spinner
        // position 3 while the map stores 4.
        int size = Definitions.portfolioEventsArray.size();
        for (int i = 0; i < size; i++) {
            PortfolioEventInfoObject portfolioEventInfoObject = Definitions.portfolioEventsArray.get(i);
            if (portfolioEventInfoObject.isShowOnlyPermitted() && !balancePublic) {
                continue;
            }
            portfolioEventInfoObject.setCurrency(currency);
            portfolioEventInfoObject.init(getResources());
            spinnerListArray.add(portfolioEventInfoObject.getValue());
            typeNameToTypeNumberMap.put(portfolioEventInfoObject.getValue(), i);
        }
    }

    private void setVisibility(HttpStatus httpStatus) {
        // Load finished either way: show the form on success, or only the error view on failure.
        progressBar.setVisibility(View.GONE);
        if (httpStatus.isOk()) {
            notificationSettings.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            notificationSettings.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public class GetAccountNotificationsAsyncTask extends AsyncTask<String, String, SparseArray<AccountNotificationObject>> {
        private HttpStatus httpStatus = new HttpStatus();

        @Override
        protected SparseArray<AccountNotificationObject> doInBackground(String... arg0) {
            // The parser records the request outcome in httpStatus, which onPostExecute then
            // checks.
            return HttpJSONParser.getAccountNotifications(httpStatus, accountOid);
        }

        @Override
        protected void onPostExecute(SparseArray<AccountNotificationObject> result) {
            try {
                accountNotificationObjects = result;
                setVisibility(httpStatus);
                if (httpStatus.isOk()) {
                    int size = result.size();
                    for (int i = 0; i < size; i++) {
                        AccountNotificationObject accountNotificationObject = result.valueAt(i);
                        View view = getLayoutInflater().inflate(R.layout.portfolio_event_row, null, false);
                        // The row's view id is the stored oid; the save task treats a nonzero id
                        // as a loaded row and uses it to find the stored type.
                        view.setId(accountNotificationObject.oid);
                        EditText editText = (EditText) view.findViewById(R.id.edit_text);
                        Spinner spinnerType = (Spinner) view.findViewById(R.id.spinnerType);
                        // The type of a stored notification cannot be changed, only its relation
                        // and target.
                        spinnerType.setEnabled(false);
                        ArrayAdapter<String> adapterType = new ArrayAdapter<String>(getBaseContext(),
                                android.R.layout.simple_spinner_item, spinnerListArray);
                        adapterType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerType.setAdapter(adapterType);
                        // The stored type is an index into Definitions.portfolioEventsArray, so it
                        // is turned into its label and then into a spinner position with indexOf.
                        spinnerType.setSelection(spinnerListArray.indexOf(Definitions.portfolioEventsArray.get(accountNotificationObject.type).getValue()));
                        Spinner spinnerRelation = (Spinner) view.findViewById(R.id.spinnerRelation);
                        final Spinner timeUnits = (Spinner) view.findViewById(R.id.timeUnits);
                        timeUnits.setVisibility(View.VISIBLE);
                        if (accountNotificationObject.type == 25) {
                            // For the average-trade-time type, the stored target goes through
                            // Utils.getAverageTradeTimeType: element 0 is the shown value and
                            // element 1 is the time-unit spinner position.
                            ArrayList<BigDecimal> list = Utils.getAverageTradeTimeType(new BigDecimal(accountNotificationObject.target));
                            int value = list.get(0).intValue();
                            timeUnits.setSelection(list.get(1).intValue());
                            editText.setText(String.valueOf(value));
                            timeUnits.setVisibility(View.VISIBLE);
                        } else {
                            timeUnits.setVisibility(View.GONE);
                            // Other types show the raw target through String.valueOf, so a double
                            // 5 appears as "5.0".
                            editText.setText(String.valueOf(accountNotificationObject.target));
                        }
                        spinnerRelation.setSelection(accountNotificationObject.relation);
                        // The current settingsCount is the key used for the put below, so deleting
                        // this row removes the matching map entry.
                        view.findViewById(R.id.delete).setOnClickListener(new DeleteSettings(view, settingsCount));
                        notificationLayout.addView(view);
                        notifications.put(settingsCount,(LinearLayout) view);
                        settingsCount++;
                    }
                }
            } catch (Exception e) {
                // Rows already added before an exception stay on screen.
                Log.e(TAG, "error GetAccountNotificationsAsyncTask", e);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZenrilixApplication.sendAnalyticsScreenView(this, TAG);
    }

    public class SaveSettings implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Validation and upload both happen inside the task, and the result comes back through
            // onPostExecute.
            new SaveAccountNotificationsAsyncTask().execute();
        }
    }

    public class CancelSettings implements OnClickListener {
        @Override
        public void onClick(View view) {
            notificationLayout.requestFocus();
            // Leaves without sending anything; earlier row edits are lost.
            setResult(CANCEL);
            finish();
        }
    }

    public class AddSettings implements OnClickListener {
        @Override
        public void onClick(View view) {
            LayoutInflater inflater = getLayoutInflater();
            View layoutView = inflater.inflate(R.layout.portfolio_event_row, null, false);
            // Id 0 marks a new row, so the save task takes its type from the spinner and it
            // matches no stored notification.
            layoutView.setId(0);
            Spinner spinnerType = (Spinner) layoutView.findViewById(R.id.spinnerType);
            final Spinner timeUnits = (Spinner) layoutView.findViewById(R.id.timeUnits);
            timeUnits.setVisibility(View.GONE);
            // Shows the time-unit spinner only when the chosen label maps to AVG_TRADE_TIME.
            spinnerType.setOnItemSelectedListener(new OnItemSelectedListener() {

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        String selected = (String)parent.getSelectedItem();
                        int selectedId = typeNameToTypeNumberMap.get(selected);
                        if (selectedId == AVG_TRADE_TIME) {
                            timeUnits.setVisibility(View.VISIBLE);
                        } else {
                            timeUnits.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        // A label missing from the map makes the unboxing throw, which ends here
                        // and hides the units.
                        timeUnits.setVisibility(View.GONE);
                    }
                }
            });
            ArrayAdapter<String> adapterType = new ArrayAdapter<String>(getBaseContext(),
                    R.layout.portfolio_type_spinner_custom, spinnerListArray);
            adapterType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerType.setAdapter(adapterType);
            // Same keying as for loaded rows: the key passed to DeleteSettings equals the key used
            // for the put below.
            layoutView.findViewById(R.id.delete).setOnClickListener(new DeleteSettings(layoutView, settingsCount));

            notificationLayout.addView(layoutView);
            notifications.put(settingsCount,(LinearLayout) layoutView);
            settingsCount++;
        }
    }

    public class SaveAccountNotificationsAsyncTask extends AsyncTask<String, String, Boolean> {
        private HttpStatus httpStatus = new HttpStatus();
        private boolean error;
        private boolean hasNotifications = false;
        private boolean showErrorMessage = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Hides the form and blocks back until onPostExecute restores or finishes the screen.
            notificationSettings.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            backEnable = false;
        }

        @Override
        protected Boolean doInBackground(String... arg0) {
            StringBuilder updateBuilder = new StringBuilder();
            StringBuilder deleteBuilder = new StringBuilder();
            try {
                int size = notifications.size();
                SparseArray<AccountNotificationObject> accounts = accountNotificationObjects.clone();
                for (int i = 0; i < size; i++) {
                    // Reset for each row, so one bad row does not mark the rows after it.
                    error = false;
                    View linearLayout = notifications.valueAt(i);
                    AccountNotificationObject accountNotificationObject = new AccountNotificationObject();
                    // Zero for rows added on this screen, and the stored oid for loaded rows.
                    accountNotificationObject.oid = linearLayout.getId();
                    // An empty or non-numeric field becomes NaN, which the checks below refuse.
                    try {
                        accountNotificationObject.target = Double.parseDouble(((TextView) linearLayout.findViewById(R.id.edit_text)).getText().toString());
                    } catch (NumberFormatException e) {
                        accountNotificationObject.target = Double.NaN;
                    }
                    String valueString = (String) ((Spinner) linearLayout.findViewById(R.id.spinnerType)).getSelectedItem();
                    // A loaded row keeps its stored type: its spinner is disabled and may not offer
                    // that type.
                    int key = accountNotificationObject.oid != 0 ? accountNotificationObjects.get(accountNotificationObject.oid).type : typeNameToTypeNumberMap.get(valueString);
                    accountNotificationObject.type = key;
                    // The relation is stored as the relation spinner's position.
                    accountNotificationObject.relation = ((Spinner) linearLayout.findViewById(R.id.spinnerRelation)).getSelectedItemPosition();
                    TextView errorText = (TextView) linearLayout.findViewById(R.id.notificationErrorMessage);
                    PortfolioEventInfoObject portfolioEventInfoObject = Definitions.portfolioEventsArray.get(accountNotificationObject.type);
                    // Row views change on the UI thread; this loop runs in the background.
                    // types 0 and 1 are not limited to the -100..100 range
                    if (key != 0 && key != 1 && portfolioEventInfoObject.isPercent() && !portfolioEventInfoObject.isOnlyPositive()
                            && ((accountNotificationObject.target < -100 || accountNotificationObject.target > 100))) {
                        runOnUiThread(() -> errorText.setText(getString(R.string.please_enter_amount_between, "(-100)", "100")));
                        error = true;
                    } else if (portfolioEventInfoObject.isPercent() && portfolioEventInfoObject.isOnlyPositive()
                            && ((accountNotificationObject.target < 0 || accountNotificationObject.target > 100))) {
                        runOnUiThread(() -> errorText.setText(getString(R.string.please_enter_amount_between, "0", "100")));
                        error = true;
                    } else if (Double.isNaN(accountNotificationObject.target) || (!portfolioEventInfoObject.isPercent() && portfolioEventInfoObject.isOnlyPositive()
                            && ((accountNotificationObject.target < 0)))) {
                        runOnUiThread(() -> errorText.setText(getString(R.string.you_must_enter_a_valid_number)));
                        error = true;
                    }
                    if (error) {
                        showErrorMessage = true;
                        runOnUiThread(() -> errorText.setVisibility(View.VISIBLE));
                    } else {
                        runOnUiThread(() -> errorText.setVisibility(View.GONE));
                        // Set when at least one row is valid; it decides between HAS_NOTIFICATION
                        // and NO_NOTIFICATION.
                        hasNotifications = true;
                        // The time-unit position is passed even when that spinner is hidden.
                        int selectedType = ((Spinner) linearLayout.findViewById(R.id.timeUnits)).getSelectedItemPosition();
                        // Entries are separated by semicolons, so two valid rows give "a;b;".
                        updateBuilder.append(accountNotificationObject.toString(selectedType)).append(";");
                        // A kept row is taken out of the cloned set; whatever loaded notification
                        // is left afterwards was deleted on screen.
                        accounts.remove(accountNotificationObject.oid);
                    }
                }
                int sizeDeleteBuilder = accounts.size();
                for (int i = 0; i < sizeDeleteBuilder; i++) {
                    AccountNotificationObject account = accounts.valueAt(i);
                    // The delete string is the leftover oids, each followed by a semicolon, such
                    // as "12;40;".
                    deleteBuilder.append(account.oid).append(";");
                }
            } catch (Exception e) {
                Log.e(TAG, "error SaveAccountNotificationsAsyncTask", e);
            }
            if (showErrorMessage) {
                // A single invalid row cancels the whole save, and no request is sent.
                return false;
            }
            return HttpHelpUtil.updatePortfolioNotifications(httpStatus, accountOid, updateBuilder.toString(), deleteBuilder.toString());
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                // On success the screen closes, and the result tells the caller whether any
                // notification was saved.
                if (httpStatus.isOk()) {
                    if (hasNotifications) {
                        setResult(HAS_NOTIFICATION);
                    } else {
                        setResult(NO_NOTIFICATION);
                    }
                    finish();
                } else if (showErrorMessage) {
                    progressBar.setVisibility(View.GONE);
                    notificationSettings.setVisibility(View.VISIBLE);
                } else {
                    // Request failed: alert, then give the form back so the user can retry.
                    Utils.alertInfo(con, R.string.error_initial);
                    notificationSettings.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    backEnable = false;
                }
            } catch (Exception e) {
                Log.e(TAG, "error", e);
            }
            // Back is re-enabled after every outcome, including the exception path.
            backEnable = true;
        }
    }

    @Override
    public void onBackPressed() {
        // Ignored while a save is in progress; otherwise the caller receives CANCEL.
        if (backEnable) {
            setResult(CANCEL);
            super.onBackPressed();
        }
    }

    public class DeleteSettings implements OnClickListener {
        private View view;
        /**
         * The key in notifications, not the notification's oid.
         */
        private int id;

        public DeleteSettings(View view, int id) {
            this.view = view;
            this.id = id;
        }

        @Override
        public void onClick(View deleteImageView) {
            // Once the row leaves the map, the save task never removes its oid from the cloned
            // set, so a loaded notification deleted here goes into the delete string.
            notifications.remove(id);
            notificationLayout.removeView(view);
        }
    }
}
