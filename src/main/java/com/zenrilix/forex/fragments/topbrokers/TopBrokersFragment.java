/*
 * Shows a filtered list of brokers: onStart starts one background fetch per fragment instance, and
 * onPostExecute builds the adapter that later view rebuilds reuse. The fetch sends a query string
 * that getUrlParams builds from the filter choices kept in the "brokerFilter_preferences"
 * SharedPreferences file. Before the list is shown, onPostExecute moves the broker whose oid
 * matches the application's sponsored oid to the top. onCreateView must run before onStart because
 * it stores the application instance that onStart and the task read.
 */
package com.zenrilix.forex.fragments.topbrokers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.zenrilix.forex.ZenrilixApplication;
import com.zenrilix.forex.R;
import com.zenrilix.forex.activities.topBrokers.TopBrokersFilterActivity;
import com.zenrilix.forex.objects.CustomFragment;
import com.zenrilix.forex.objects.topBrokers.TopBrokerObject;
import com.zenrilix.forex.utils.HttpJSONParser;
import com.zenrilix.forex.utils.HttpStatus;
import com.zenrilix.forex.utils.IOUtils;
import com.zenrilix.forex.utils.Utils;

import java.util.HashSet;
import java.util.Set;

public class TopBrokersFragment extends CustomFragment {

    public static String TAG = "com.zenrilix.forex.fragments.topbrokers.TopBrokersFragment";

    /**
     * Holds the broker list, despite its name; getList hands it to other code.
     */
    private ListView newsListView;
    /**
     * Kept on the fragment rather than the view, so a rebuilt view can show the already fetched
     * list without fetching again.
     */
    private TopBrokersAdapter topBrokersAdapter;
    private TopBrokersAsyncTask newsAsyncTask;
    /**
     * Set as soon as the task starts, not when it succeeds, so a failed fetch is not retried by
     * this fragment instance.
     */
    private boolean isCreated = false;
    private ProgressBar progressBar;
    private View content;

    /**
     * When set before onCreateView, the saved broker filter is cleared as the view is built.
     */
    private boolean restartPreferences = false;
    /**
     * Static, so every instance shares it; onCreateView assigns it again each time.
     */
    public static ZenrilixApplication zenrilixApplication;

    public TopBrokersFragment() {
        super(TAG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_top_brokers,
                container, false);

        content = rootView.findViewById(R.id.content);
        newsListView = (ListView) content.findViewById(R.id.topBrokersListView);

        // The content stays hidden and the spinner stays visible until onPostExecute builds the
        // list, or an already built list is attached again below. If the fetch or list building
        // throws, the spinner remains.
        content.setVisibility(View.GONE);
        View empty = content.findViewById(R.id.empty);
        newsListView.setEmptyView(empty);

        progressBar = (ProgressBar) rootView
                .findViewById(R.id.progressBarSpinner);
        progressBar.setVisibility(View.VISIBLE);

        // A non-null adapter means this instance already fetched and built the list, so the view
        // is filled and shown at once.
        if (topBrokersAdapter != null) {
            newsListView.setOnItemClickListener(topBrokersAdapter);
            newsListView.setAdapter(topBrokersAdapter);
            content.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }

        if (restartPreferences) {
            TopBrokersFilterActivity.clearPreferences();
        }
        zenrilixApplication = ZenrilixApplication.getInstance();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Zero means no sponsor oid is known yet. The remote config value is then parsed, with "0"
        // as its default. A value that is not an integer is logged and the oid stays 0.
        if (zenrilixApplication.getSponsoredBrokerOid() == 0) {
            try {
                zenrilixApplication.setSponsoredBrokerOid(Integer.parseInt(ZenrilixApplication.getFirebaseConfigString("sponsor_manage_broker_oid", "0")));
            } catch (Exception e) {
                Log.e("error", "getFirebaseConfigString", e);
            }
        }

        // Runs at most once per fragment instance, so returning to the fragment does not fetch
        // again.
        if (!isCreated) {
            isCreated = true;
            newsAsyncTask = new TopBrokersAsyncTask(this);
            newsAsyncTask.execute();
        }
    }

    /**
     * Builds a query fragment that starts with "&". Set-valued filters are always appended, joined
     * by commas, and an empty set gives an empty value. Boolean and numeric filters are appended
     * only when their key exists. With only broker_types {"ECN"} saved, the result is
     * "&brokerType=ECN&country=&officeCountry=&regulation=&brokerStatus=&currency=&fundOrDepositMethod=&instruments=&brokerLanguage=&availability=&platforms=&timeZone=&ecnSpreads=".
     */
    public String getUrlParams(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("brokerFilter_preferences",
                Context.MODE_PRIVATE);

        String urlParams = "";
        Set<String> noValues = new HashSet<>();
        Set<String> values;

        urlParams += "&brokerType=";
        values = preferences.getStringSet("broker_types", noValues);
        // A HashSet has no fixed order, so values with several entries may be joined in any order.
        urlParams += TextUtils.join(",", values);

        values = preferences.getStringSet("countries", noValues);
        urlParams += "&country=" + TextUtils.join(",", values);

        values = preferences.getStringSet("international_offices", noValues);
        urlParams += "&officeCountry=" + TextUtils.join(",", values);

        values = preferences.getStringSet("regulation_types", noValues);
        urlParams += "&regulation=" + TextUtils.join(",", values);

        values = preferences.getStringSet("broker_status", noValues);
        urlParams += "&brokerStatus=" + TextUtils.join(",", values);

        if (preferences.contains("acceptingUSClients")) {
            boolean isAcceptingUsClients = preferences.getBoolean("acceptingUSClients", false);
            urlParams += "&clients=" + isAcceptingUsClients;
        }

        values = preferences.getStringSet("account_currency", noValues);
        urlParams += "&currency=" + TextUtils.join(",", values);

        values = preferences.getStringSet("fundOrDepositMethod", noValues);
        urlParams += "&fundOrDepositMethod=" + TextUtils.join(",", values);

        if (preferences.contains("swap_free_account")) {
            boolean isSwapFree = preferences.getBoolean("swap_free_account", false);
            urlParams += "&swapFree=" + isSwapFree;
        }

        if (preferences.contains("segregated")) {
            boolean isSegregated = preferences.getBoolean("segregated", false);
            urlParams += "&segregated=" + isSegregated;
        }

        if (preferences.contains("marginInterest")) {
            boolean isMarginInterest = preferences.getBoolean("marginInterest", false);
            urlParams += "&marginInterest=" + isMarginInterest;
        }

        if (preferences.contains("managers")) {
            boolean isAccountManager = preferences.getBoolean("managers", false);
            urlParams += "&managers=" + isAccountManager;
        }

        if (preferences.contains("demo")) {
            boolean isDemoAccount = preferences.getBoolean("demo", false);
            urlParams += "&demo=" + isDemoAccount;
        }

        if (preferences.contains("demo_expiring")) {
            boolean isDemoExpiring = preferences.getBoolean("demo_expiring", false);
            urlParams += "&demoExpiring=" + isDemoExpiring;
        }

        if (preferences.contains("mobile")) {
            boolean isMobile = preferences.getBoolean("mobile", false);
            urlParams += "&mobile=" + isMobile;
        }

        if (preferences.contains("web")) {
            boolean isWeb = preferences.getBoolean("web", false);
            urlParams += "&web=" + isWeb;
        }

        if (preferences.contains("api")) {
            boolean isApi = preferences.getBoolean("api", false);
            urlParams += "&api=" + isApi;
        }

        if (preferences.contains("oco")) {
            boolean isOco = preferences.getBoolean("oco", false);
            urlParams += "&oco=" + isOco;
        }

        if (preferences.contains("over_phone")) {
            boolean isOverPhone = preferences.getBoolean("over_phone", false);
            urlParams += "&overPhone=" + isOverPhone;
        }

        if (preferences.contains("hedge")) {
            boolean isHedge = preferences.getBoolean("hedge", false);
            urlParams += "&hedge=" + isHedge;
        }

        if (preferences.contains("trailing")) {
            boolean isTrailing = preferences.getBoolean("trailing", false);
            urlParams += "&trailing=" + isTrailing;
        }

        if (preferences.contains("one_click")) {
            boolean isOneClick = preferences.getBoolean("one_click", false);
            urlParams += "&oneClickTrading=" + isOneClick;
        }

        if (preferences.contains("bonuses")) {
            boolean isBonuses = preferences.getBoolean("bonuses", false);
            urlParams += "&bonuses=" + isBonuses;
        }

        if (preferences.contains("contests")) {
            boolean isContests = preferences.getBoolean("contests", false);
            urlParams += "&contests=" + isContests;
        }

        if (preferences.contains("centsScalping")) {
            boolean isCentsScalping = preferences.getBoolean("centsScalping", false);
            urlParams += "&centsScalping=" + isCentsScalping;
        }

        values = preferences.getStringSet("other_trading_instruments", noValues);
        urlParams += "&instruments=" + TextUtils.join(",", values);

        values = preferences.getStringSet("broker_languages", noValues);
        urlParams += "&brokerLanguage=" + TextUtils.join(",", values);

        values = preferences.getStringSet("broker_availability", noValues);
        urlParams += "&availability=" + TextUtils.join(",", values);

        values = preferences.getStringSet("trading_platforms", noValues);
        urlParams += "&platforms=" + TextUtils.join(",", values);

        values = preferences.getStringSet("trading_platforms_timezones", noValues);
        urlParams += "&timeZone=" + TextUtils.join(",", values);

        if (preferences.contains("commission")) {
            // The value is held as a double, so string concatenation renders a saved 100 as
            // "100.0".
            double commission = Utils.getSharedPrefernces(preferences, "commission", 0f);
            urlParams += "&commission=" + commission;
        }

        if (preferences.contains("minimal_deposit")) {
            double minimalDeposit = Utils.getSharedPrefernces(preferences, "minimal_deposit", 0f);
            urlParams += "&minDeposit=" + minimalDeposit;
        }

        if (preferences.contains("max_leverage")) {
            double maxLeverage = Utils.getSharedPrefernces(preferences, "max_leverage", 0f);
            urlParams += "&maxLeverage=" + maxLeverage;
        }

        if (preferences.contains("min_lot")) {
            double minimalLot = Utils.getSharedPrefernces(preferences, "min_lot", 0f);
            urlParams += "&minLot=" + minimalLot;
        }

        if (preferences.contains("max_lot")) {
            double maximumLots = Utils.getSharedPrefernces(preferences, "max_lot", 0f);
            urlParams += "&maxLot=" + maximumLots;
        }

        values = preferences.getStringSet("ecnSpreads", noValues);
        urlParams += "&ecnSpreads=" + TextUtils.join(",", values);

        return urlParams;
    }

    @Override
    public void onDestroy() {
        // Passes the task to IOUtils.close as the fragment is destroyed; the field is still null
        // if onStart never ran.
        IOUtils.close(newsAsyncTask);
        super.onDestroy();
    }

    /**
     * Inner class, so it reads the outer fragment's fields directly; newsFragment is the same
     * fragment, passed in explicitly for the adapter and for Utils.
     */
    public class TopBrokersAsyncTask extends AsyncTask<String, String, SparseArray<TopBrokerObject>> {

        private TopBrokersFragment newsFragment;
        private HttpStatus httpStatus = new HttpStatus();

        public TopBrokersAsyncTask(TopBrokersFragment newsFragment) {
            this.newsFragment = newsFragment;
        }

        @Override
        protected SparseArray<TopBrokerObject> doInBackground(String... args) {
            // Runs off the main thread; the filter string is read at this point, so filter changes
            // made after the task starts are not included.
            return HttpJSONParser.getTopBrokers(httpStatus, getUrlParams(getActivity()));
        }

        @Override
        protected void onPostExecute(SparseArray<TopBrokerObject> news) {
            try {
                // Sponsored broker takes position 0, the others follow from 1
                SparseArray<TopBrokerObject> editedArray = new SparseArray<>();
                int position = 1;
                // Reads keys 0 to size-1 of the parsed array. A missing key gives null, and the
                // resulting exception is caught below. A null result is caught the same way.
                for (int i = 0; i < news.size(); i++) {
                    TopBrokerObject topBrokerObject = news.get(i);
                    if (topBrokerObject.oid == zenrilixApplication.getSponsoredBrokerOid()) {
                        // If several brokers share the sponsored oid, each one replaces the last
                        // at key 0, so only the last is kept. With no match, key 0 stays absent
                        // and the keys start at 1.
                        editedArray.append(0, topBrokerObject);
                    }
                }
                // Example with keys 0..2 holding oids 7, 5, 9 and sponsor 5: the result is {0:5,
                // 1:7, 2:9}.
                for (int i = 0; i < news.size(); i++) {
                    TopBrokerObject topBrokerObject = news.get(i);
                    if (topBrokerObject.oid != zenrilixApplication.getSponsoredBrokerOid()) {
                        editedArray.append(position, topBrokerObject);
                        position++;
                    }
                }

                // The adapter also acts as the click listener, so both are set from the same
                // object.
                topBrokersAdapter = new TopBrokersAdapter(getActivity(), newsFragment, editedArray);
                newsListView.setOnItemClickListener(topBrokersAdapter);
                newsListView.setAdapter(topBrokersAdapter);

                // Content appears and the spinner hides only when this runnable runs.
                Utils.postShowContentWhenReady(newsFragment, content, new Runnable() {
                    @Override
                    public void run() {
                        content.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }
                });

                super.onPostExecute(editedArray);
            } catch (Exception e) {
                Log.e(TAG, "error", e);
            }
        }
    }

    public ListView getList() {
        return newsListView;
    }

    /**
     * Read only by onCreateView, so it must be set before the view is created to take effect.
     */
    public void setRestartPreferences(boolean restartPreferences) {
        this.restartPreferences = restartPreferences;
    }
}
