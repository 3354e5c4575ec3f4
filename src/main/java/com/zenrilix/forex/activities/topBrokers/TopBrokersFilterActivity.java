/*
 * Lets the user edit the broker filter values stored in the BROKER_FILTER SharedPreferences file,
 * then keeps or rolls back those edits when the screen closes. On entry the activity snapshots
 * every stored value into all. The hosted fragment binds its preference widgets straight to the
 * same file, so edits land at once and its change listener sets changed. Apply calls changes(),
 * which writes BROKER_FILTER_CHANGED and returns RESULT_OK only when something changed. Cancel,
 * back and any menu item call saveOldResult(), which empties the file and rebuilds it from the
 * snapshot, while clear wipes the file and reinflates the screen.
 */
package com.zenrilix.forex.activities.topBrokers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.zenrilix.forex.ZenrilixApplication;
import com.zenrilix.forex.R;
import com.zenrilix.forex.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class TopBrokersFilterActivity extends PreferenceActivity {
    public static final String TAG = TopBrokersFilterActivity.class.getName();
    public static final int REQUESTED_CODE = 338;

    public static final String BROKER_FILTER = "brokerFilter_preferences";
    public static final String BROKER_FILTER_CHANGED = "changed_preferences";

    MyPreferenceFragment myPreferenceFragment;
    /**
     * Set only by the fragment's listener and never reset here; it survives recreation through the
     * saved state.
     */
    public boolean changed = false;
    SharedPreferences oldResults;
    /**
     * Values the file held when the screen first opened, restored on rollback.
     */
    Map<String, ?> all = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        oldResults = getSharedPreferences(BROKER_FILTER, Context.MODE_PRIVATE);
        // After recreation the file already holds the user's edits, so the snapshot must come from
        // the bundle; reading the file again would make cancel restore the edits instead of the
        // originals.
        if (savedInstanceState != null) {
            all = (Map<String, ?>) savedInstanceState.getSerializable("filter_snapshot");
            changed = savedInstanceState.getBoolean("filter_changed");
        } else {
            all = oldResults.getAll();
        }
        myPreferenceFragment = new MyPreferenceFragment();
        getFragmentManager().beginTransaction().replace(android.R.id.content, myPreferenceFragment).commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copied into a HashMap because putSerializable needs a Serializable and the Map interface
        // is not one.
        outState.putSerializable("filter_snapshot", new HashMap<String, Object>(all));
        outState.putBoolean("filter_changed", changed);
    }

    /**
     * Empties the whole filter file through the application context, the BROKER_FILTER_CHANGED
     * flag included; failures are only logged.
     */
    public static void clearPreferences() {
        try {
            Context context = ZenrilixApplication.getContext();
            SharedPreferences.Editor editor = context.getSharedPreferences(BROKER_FILTER, Context.MODE_PRIVATE).edit();
            editor.clear();
            editor.commit();
        } catch (Exception e) {
            Log.e(TAG, "error to clear preferences", e);
        }
    }

    /**
     * Writes true under BROKER_FILTER_CHANGED into the same file as the filter values, so a later
     * clear wipes the flag too.
     */
    public static void addChngedParam(Context context) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(BROKER_FILTER, Context.MODE_PRIVATE).edit();
            editor.putBoolean(BROKER_FILTER_CHANGED, true);
            editor.commit();
        } catch (Exception e) {
            Log.e(TAG, "error to clear preferences", e);
        }
    }

    /**
     * Rollback: reports result code 0 (RESULT_CANCELED), empties the file and hands the snapshot
     * and editor to Utils.addSharedPreferences, all in one commit.
     */
    private void saveOldResult(Context context) {
        try {
            setResult(0);
            SharedPreferences.Editor editor = context.getSharedPreferences(BROKER_FILTER, Context.MODE_PRIVATE).edit();
            editor.clear();
            Utils.addSharedPreferences(all, editor);
            editor.commit();
        } catch (Exception e) {
            Log.e(TAG, "error to clear preferences", e);
        }
    }

    /**
     * The edits are already in the file, so apply only has to set the flag and the result; with no
     * change the result is 0.
     */
    public void changes() {
        if (changed) {
            TopBrokersFilterActivity.addChngedParam(this);
            setResult(Activity.RESULT_OK);
        } else {
            setResult(0);
        }
    }

    public void finishActivity() {
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back discards the edits the same way cancel does.
        super.onBackPressed();
        saveOldResult(this);
        finishActivity();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        saveOldResult(this);
        finishActivity();
        return true;
    }

    /**
     * Shows the filter preferences bound to BROKER_FILTER and reports any change to its host
     * through the changed flag.
     */
    public static class MyPreferenceFragment extends PreferenceFragment implements
            SharedPreferences.OnSharedPreferenceChangeListener {

        TopBrokersFilterActivity activity;

        @Override
        public void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The host is cached for the buttons and the listener; the cast assumes this fragment
            // runs only inside TopBrokersFilterActivity.
            activity = (TopBrokersFilterActivity) this.getActivity();
            // Must come before addPreferencesFromResource so the inflated preferences read and
            // write BROKER_FILTER, not the default preferences file.
            getPreferenceManager().setSharedPreferencesName(TopBrokersFilterActivity.BROKER_FILTER);
            addPreferencesFromResource(R.xml.topbrokers_preferences);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.activity_filter_broker, container, false);
            view.findViewById(R.id.apply).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        activity.changes();
                        activity.finishActivity();
                    } catch (Exception e) {
                        Log.e(TAG, "error", e);
                    }
                }
            });
            view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        activity.saveOldResult(getActivity());
                        activity.finishActivity();
                    } catch (Exception e) {
                        Log.e(TAG, "error", e);
                    }
                }
            });
            view.findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        TopBrokersFilterActivity.clearPreferences();
                        // Dropping the screen and inflating it again makes the widgets reread the
                        // now-empty file and show their defaults.
                        setPreferenceScreen(null);
                        addPreferencesFromResource(R.xml.topbrokers_preferences);
                    } catch (Exception e) {
                        Log.e(TAG, "error", e);
                    }
                }
            });
            return view;
        }

        @Override
        public void onResume() {
            super.onResume();
            // The listener is live only while resumed, and it is attached to the preferences
            // object rather than the screen, so rebuilding the screen on clear leaves it in place.
            getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onPause() {
            super.onPause();
            getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Any key counts, and nothing here sets the flag back to false.
            activity.changed = true;
        }
    }
}
