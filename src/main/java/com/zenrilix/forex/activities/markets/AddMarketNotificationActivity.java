/*
 * Edits the price alerts for one market symbol, which arrives as a LastTickObject in the intent
 * extra "obj". Each alert is an inflated row with a price field, a type spinner and a delete
 * button. Rows come from alerts loaded through DatabaseHandler or from the add button, and they
 * are kept in a SparseArray keyed by a running counter. Saving replaces all of the symbol's stored
 * alerts with the rows that parse and records their count in UserProperties.marketNotificationMap.
 * It then sends every market notification through HttpHelpUtil.updateSettings and finishes with a
 * result that says whether any alert was saved.
 */
package com.zenrilix.forex.activities.markets;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrilix.forex.R;
import com.zenrilix.forex.activities.portfolio.PortfolioEventNotificationActivity;
import com.zenrilix.forex.definitions.UserProperties;
import com.zenrilix.forex.objects.CustomActivity;
import com.zenrilix.forex.objects.market.LastTickObject;
import com.zenrilix.forex.objects.market.MarketNotificationObject;
import com.zenrilix.forex.sqllite.DatabaseHandler;
import com.zenrilix.forex.utils.HttpHelpUtil;

import java.util.List;

public class AddMarketNotificationActivity extends CustomActivity {
    private static final String TAG = AddMarketNotificationActivity.class.getName();
    public static final int REQUESTED_CODE = 1;

    private LinearLayout notificationLayout;
    /**
     * Live rows keyed by the id each got from settingsCount; a delete removes its key, and save
     * reads only the rows left.
     */
    private SparseArray<LinearLayout> notifications = new SparseArray<>();
    private List<MarketNotificationObject> marketNotificationObjects;
    private LastTickObject lastTickObject;
    /**
     * Next row id. It only grows, so an id freed by a delete is never given to a later row, and
     * each DeleteSettings keeps pointing at its own row.
     */
    private int settingsCount = 0;

    /**
     * Set once any row is saved; it picks HAS_NOTIFICATION over NO_NOTIFICATION as the result.
     */
    private boolean newAdded = false;
    private DatabaseHandler databaseHandler;

    public AddMarketNotificationActivity() {
        super(TAG);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        databaseHandler = DatabaseHandler.getInstance();
        // Back answers CANCEL, as the cancel button does: RESULT_CANCELED equals HAS_NOTIFICATION.
        setResult(PortfolioEventNotificationActivity.CANCEL);
        lastTickObject = (LastTickObject) getIntent().getSerializableExtra("obj");
        marketNotificationObjects = databaseHandler.getAllMarketNotificationBySymbolOid(lastTickObject.symbolOid);

        // The layout is inflated by hand and becomes the content view only after the stored rows
        // have been appended.
        View view = getLayoutInflater().inflate(R.layout.activity_add_notification_market, null, false);
        notificationLayout = view.findViewById(R.id.notificationLayout);
        notificationLayout.requestFocus();
        Button save = view.findViewById(R.id.save);
        save.setOnClickListener(new SaveSettings(this));
        Button cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new CancelSettings());
        Button add = view.findViewById(R.id.add);
        add.setOnClickListener(new AddSettings());

        int size = marketNotificationObjects.size();
        for (int i = 0; i < size; i++) {
            MarketNotificationObject obj = marketNotificationObjects.get(i);
            View view2 = getLayoutInflater().inflate(R.layout.market_notification, null, false);
            EditText editText = (EditText) view2.findViewById(R.id.edit_text);
            Spinner spinner = (Spinner) view2.findViewById(R.id.spinnerState);
            // The stored type is a spinner position, which matches what SaveSettings writes back
            // with getSelectedItemPosition.
            spinner.setSelection(obj.type);
            editText.setText(String.valueOf(obj.price));

            View delete = view2.findViewById(R.id.delete);
            delete.setOnClickListener(new DeleteSettings(view2, settingsCount));

            notificationLayout.addView(view2);
            notifications.put(settingsCount, (LinearLayout) view2);
            settingsCount++;
        }

        setContentView(view);
    }

    public class SaveSettings implements View.OnClickListener {
        private AppCompatActivity activity;

        public SaveSettings(AppCompatActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // All stored alerts for the symbol are deleted first and rebuilt from the rows on
            // screen, so rows removed in the UI also leave the database.
            databaseHandler.deleteMarketNotificationBySymbols(lastTickObject.symbolOid);
            int size = notifications.size();
            int saved = 0;
            // valueAt walks the keys in ascending order, which here is the order in which rows
            // were created.
            for (int i = 0; i < size; i++) {
                View view = notifications.valueAt(i);
                MarketNotificationObject obj = new MarketNotificationObject();
                obj.symbolOid = lastTickObject.symbolOid;
                try {
                    // Text that does not parse throws, and its row is skipped without being
                    // counted. A value that overflows, such as 1e400, parses to Infinity and is
                    // skipped by the check below.
                    obj.price = Double.parseDouble(((TextView) view.findViewById(R.id.edit_text)).getText().toString());
                    obj.type = ((Spinner) view.findViewById(R.id.spinnerState)).getSelectedItemPosition();
                    obj.activated = true;
                    if (!Double.isInfinite(obj.price)) {
                        databaseHandler.addMarketNotification(obj);
                        saved++;
                    }
                } catch (Exception ignore) {

                }
            }

            if (saved > 0) {
                newAdded = true;
            }
            // Stores the number actually saved, which can be lower than the number of rows, and 0
            // when none were saved.
            UserProperties.marketNotificationMap.put(lastTickObject.symbolOid, saved);

            notificationLayout.requestFocus();
            setResult(newAdded ? PortfolioEventNotificationActivity.HAS_NOTIFICATION : PortfolioEventNotificationActivity.NO_NOTIFICATION);
            // Sends the full list of market notifications for every symbol, not only this one.
            HttpHelpUtil.updateSettings(null, databaseHandler.getAllMarketNotification(), null);
            finish();
        }

    }

    public class CancelSettings implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            notificationLayout.requestFocus();
            setResult(PortfolioEventNotificationActivity.CANCEL);
            finish();
        }
    }

    public class AddSettings implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // A new row starts with the last close price as its threshold and with the spinner at
            // its default position.
            View view = getLayoutInflater().inflate(R.layout.market_notification, null, false);
            EditText editText = (EditText) view.findViewById(R.id.edit_text);
            editText.setText(String.valueOf(lastTickObject.close));

            View delete = view.findViewById(R.id.delete);
            delete.setOnClickListener(new DeleteSettings(view, settingsCount));
            notificationLayout.addView(view);

            notifications.put(settingsCount, (LinearLayout) view);
            settingsCount++;
        }
    }

    /**
     * Holds a row and the id it got at creation; a delete changes only the screen and the
     * in-memory map, and the database changes only on save.
     */
    public class DeleteSettings implements View.OnClickListener {

        private View view;
        private int id;

        public DeleteSettings(View child, int id) {
            this.view = child;
            this.id = id;
        }

        @Override
        public void onClick(View v) {
            notifications.remove(id);
            notificationLayout.removeView(view);
        }
    }

}
