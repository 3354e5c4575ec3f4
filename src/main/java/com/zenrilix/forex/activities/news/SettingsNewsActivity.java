/*
 * Shows each news tag as a checkbox in rows of two, checked according to its stored activation.
 * applyListener writes the checked state of every tag back to the database and finishes with
 * RESULT_OK. cancelListener finishes with RESULT_CANCELED and writes nothing.
 */
package com.zenrilix.forex.activities.news;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.zenrilix.forex.R;
import com.zenrilix.forex.objects.CustomActivity;
import com.zenrilix.forex.objects.news.NewsTagObject;
import com.zenrilix.forex.sqllite.DatabaseHandler;

public class SettingsNewsActivity extends CustomActivity {
    public static final String TAG = SettingsNewsActivity.class.getName();

    public static final int REQUESTED_CODE = 4;

    /**
     * Keyed by tag oid. SparseArray keeps keys sorted, so applyListener visits the tags in
     * ascending oid order.
     */
    private SparseArray<CheckBox> checkBoxesTags = new SparseArray<CheckBox>();

    /**
     * Number of checkbox cells in each horizontal row.
     */
    private final int SPLIT_COUNT = 2;

    private DatabaseHandler databaseHandler;

    public SettingsNewsActivity() {
        super(TAG);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings_news);
        databaseHandler = DatabaseHandler.getInstance();

        LinearLayout tagsLayout = (LinearLayout) findViewById(R.id.tagsLayout);

        SparseArray<NewsTagObject> tags = databaseHandler.getAllNewsTag();

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        // Tags are placed in the order valueAt returns them from the sparse array.
        int size = tags.size();
        int split = 0;
        for (int i = 0; i < size; i++) {
            NewsTagObject tag = tags.valueAt(i);

            CheckBox checkBoxTag = new CheckBox(this);
            checkBoxTag.setText(tag.name);
            checkBoxTag.setChecked(tag.activated);
            // The oid is kept in the content description so applyListener can read it back from
            // the box; accessibility services also read this text.
            checkBoxTag.setContentDescription(String.valueOf(tag.oid));

            checkBoxesTags.put(tag.oid, checkBoxTag);

            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);

            checkBoxTag.setLayoutParams(param);

            linearLayout.addView(checkBoxTag);
            split++;

            // With an odd tag count, the last row gets one empty weighted view so the lone
            // checkbox keeps half the width, as in the symbol grid.
            if (split == SPLIT_COUNT || size - 1 == i) {
                if (split == SPLIT_COUNT) {
                    tagsLayout.addView(linearLayout);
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
                    tagsLayout.addView(linearLayout);
                }
                split = 0;
            }
        }

    }

    public void applyListener(View v) {
        int size = checkBoxesTags.size();
        for (int i = 0; i < size; i++) {

            // A new object with only oid and activated set, built from each box.
            NewsTagObject tag = new NewsTagObject();

            CheckBox box = checkBoxesTags.valueAt(i);
            // Parses back the oid stored in onCreate; it always matches the key in checkBoxesTags.
            int oid = Integer.parseInt(box.getContentDescription().toString());

            tag.activated = box.isChecked();
            tag.oid = oid;

            databaseHandler.updateNewsTags(tag);
        }

        // RESULT_OK is returned whether or not any box changed.
        SettingsNewsActivity.this.setResult(Activity.RESULT_OK);
        SettingsNewsActivity.this.finishActivity();
    }

    /**
     * Leaves every tag as stored and tells the caller with RESULT_CANCELED.
     */
    public void cancelListener(View v) {
        SettingsNewsActivity.this.setResult(Activity.RESULT_CANCELED);
        SettingsNewsActivity.this.finishActivity();
    }


}
