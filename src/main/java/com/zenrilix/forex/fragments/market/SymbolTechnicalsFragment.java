/*
 * Shows one symbol's technical patterns as a table, listing the timeframes in which each pattern
 * signals buy, sell or neutral, and adds an overall verdict. onCreateView reads the symbol oid,
 * sets up pull-to-refresh and starts the first load. onRefreshStarted removes the rows that
 * earlier loads added and starts a new task. Each SymbolTechnicalsAsyncTask fetches a SparseArray
 * of PatternObject in the background. On the UI thread it adds one row per pattern and a net
 * buy/sell score that picks the summary label and colour. The task's own HttpStatus decides
 * whether the table or the error view appears once the spinner hides.
 */
package com.zenrilix.forex.fragments.market;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenrilix.forex.R;
import com.zenrilix.forex.definitions.Definitions;
import com.zenrilix.forex.design.CustomisedHeaderTransformer;
import com.zenrilix.forex.objects.CustomFragment;
import com.zenrilix.forex.objects.market.LastTickObject;
import com.zenrilix.forex.objects.market.PatternObject;
import com.zenrilix.forex.utils.HttpJSONParser;
import com.zenrilix.forex.utils.HttpStatus;
import com.zenrilix.forex.utils.IOUtils;
import com.zenrilix.forex.utils.Utils;

import java.util.Map;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.Options;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class SymbolTechnicalsFragment extends CustomFragment implements OnRefreshListener {

    public static String TAG = SymbolTechnicalsFragment.class.getName();
    private PullToRefreshLayout mPullToRefreshLayout;
    /**
     * The most recently started task, replaced on every refresh. onDestroy passes it to
     * IOUtils.close.
     */
    private SymbolTechnicalsAsyncTask symbolTechnicalsAsyncTask;
    private View content;
    private View emptyView;
    private LinearLayout tableLayout;
    private ProgressBar progressBar;
    /**
     * Read once in onCreateView and used by every task's background fetch.
     */
    private int symbolOid;
    private View root;
    /**
     * Activity inflater used to build the pattern rows in onPostExecute.
     */
    private LayoutInflater li;

    public SymbolTechnicalsFragment() {
        super(TAG);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_symbol_technicals, container, false);
        li = getActivity().getLayoutInflater();
        // The arguments must hold a LastTickObject under "obj". Otherwise the cast or the field
        // access throws before any view is set up.
        LastTickObject lastTickObject = (LastTickObject) getArguments().getSerializable("obj");
        symbolOid = lastTickObject.symbolOid;
        content = root.findViewById(R.id.scrollView);
        tableLayout = (LinearLayout) root.findViewById(R.id.technicals);
        emptyView = root.findViewById(R.id.empty);
        ((TextView) emptyView.findViewById(R.id.emptyText)).setText(getString(R.string.response_error));
        mPullToRefreshLayout = (PullToRefreshLayout) root.findViewById(R.id.ptr_layout);
        progressBar = (ProgressBar) root.findViewById(R.id.progressBarSpinner);
        ActionBarPullToRefresh.SetupWizard setupWizard = ActionBarPullToRefresh.from(getActivity());
        Options build = Options.create().headerLayout(R.layout.customised_header).headerTransformer(new CustomisedHeaderTransformer()).build();
        setupWizard.options(build);
        // Both the table and the error view are pullable, so the user can retry after a failure as
        // well as refresh after a success.
        setupWizard.theseChildrenArePullable(new View[]{content, emptyView}).listener(this);
        setupWizard.setup(mPullToRefreshLayout);
        symbolTechnicalsAsyncTask = new SymbolTechnicalsAsyncTask();
        // The first load starts as soon as the view exists, without waiting for a pull.
        symbolTechnicalsAsyncTask.execute();
        return root;
    }


    @Override
    public void onRefreshStarted(View view) {
        try {
            LinearLayout l;
            // Child 0 of the table is kept. Only the rows that onPostExecute appended after it are
            // removed, so repeated refreshes don't stack duplicate rows.
            while (tableLayout.getChildCount() > 1) {
                l = (LinearLayout) tableLayout.getChildAt(1);
                tableLayout.removeView(l);
            }
            // A new task is built each time because an AsyncTask instance can only be executed
            // once.
            symbolTechnicalsAsyncTask = new SymbolTechnicalsAsyncTask();
            symbolTechnicalsAsyncTask.execute();
        } catch (Exception e) {
        }
    }


    @Override
    public void onDestroy() {
        IOUtils.close(symbolTechnicalsAsyncTask);
        super.onDestroy();
    }

    public class SymbolTechnicalsAsyncTask extends AsyncTask<String, String, SparseArray<PatternObject>> {

        /**
         * Each task gets its own status. getPatterns fills it on the background thread, and
         * onPostExecute reads it afterwards, so overlapping refreshes don't share a result flag.
         */
        private HttpStatus httpStatus = new HttpStatus();


        @Override
        protected SparseArray<PatternObject> doInBackground(String... strings) {
            // The varargs are ignored; the symbol comes from the enclosing fragment's symbolOid.
            SparseArray<PatternObject> patterns = HttpJSONParser.getPatterns(httpStatus, symbolOid);

            return patterns;
        }


        @Override
        protected void onPreExecute() {
            // The spinner is shown and both the table and the error view are hidden, so a retry
            // after an error clears the old error first.
            emptyView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
            super.onPreExecute();
        }


        @Override
        protected void onPostExecute(SparseArray<PatternObject> patternObjectMap) {
            super.onPostExecute(patternObjectMap);
            try {
                // The table is only built on a successful status. Otherwise control skips straight
                // to showing the error view.
                if (httpStatus.isOk()) {
                    try {

                        LinearLayout.LayoutParams p;
                        // The three legend swatches are coloured and labelled on every successful
                        // load.
                        View legend = root.findViewById(R.id.buyLegend);
                        legend.findViewById(R.id.labelColor).setBackgroundResource(R.color.green2);
                        ((TextView) legend.findViewById(R.id.labelText)).setText(getString(R.string.buy));
                        legend = root.findViewById(R.id.sellLegend);
                        legend.findViewById(R.id.labelColor).setBackgroundResource(R.color.red2);
                        ((TextView) legend.findViewById(R.id.labelText)).setText(getString(R.string.sell));
                        legend = root.findViewById(R.id.neutralLegend);
                        legend.findViewById(R.id.labelColor).setBackgroundResource(R.color.yellow1);
                        ((TextView) legend.findViewById(R.id.labelText)).setText(getString(R.string.neutral));
                        // buy and sell count matching timeframes across all patterns. x is the net
                        // score: +1 per buy and −1 per sell, with neutral leaving it unchanged.
                        // rows drives the zebra striping.
                        int buy = 0;
                        int sell = 0;
                        int rows = 0;
                        int x = 0;
                        SparseArray<String> timeFrames = Definitions.timeframesStr;
                        StringBuilder sb;
                        StringBuilder sbSell;
                        StringBuilder sbNeutral;
                        LinearLayout row;
                        Map<Integer, Integer> dataMap;
                        int key;
                        // A null result with an OK status makes size() throw. The inner catch only
                        // logs it, and the content is still shown.
                        int size = patternObjectMap.size();
                        for (int index = 0; index < size; index++) {
                            sb = new StringBuilder();
                            sbSell = new StringBuilder();
                            sbNeutral = new StringBuilder();
                            PatternObject dmo = patternObjectMap.valueAt(index);
                            row = (LinearLayout) li.inflate(R.layout.symbol_technicals_row, null);
                            ((TextView) row.findViewById(R.id.pattern)).setText(dmo.name);
                            dataMap = dmo.patternsMap;
                            String timeframe;
                            int direction;
                            // Each timeframe id maps to a direction code: 1 is neutral, 2 is buy,
                            // 3 is sell. Any other code is skipped without affecting the texts or
                            // the counters.
                            for (Integer timeframeId : dataMap.keySet()) {
                                key = timeframeId;
                                direction = dataMap.get(key);
                                timeframe = timeFrames.get(key);
                                // Example: directions {a:2, b:3, c:2} give a buy text "A, C, " and
                                // a sell text "B, ". They also give buy += 2, sell += 1 and x +=
                                // 1.
                                switch (direction) {
                                    case 1:
                                        sbNeutral.append(timeframe).append(", ");
                                        break;
                                    case 2:
                                        sb.append(timeframe).append(", ");
                                        buy++;
                                        x++;
                                        break;
                                    case 3:
                                        sbSell.append(timeframe).append(", ");
                                        sell++;
                                        x--;
                                        break;
                                }
                            }
                            TextView tvSell = ((TextView) row.findViewById(R.id.sell));
                            // Strips the trailing ", " left by the loop, turning "A, B, " into "A,
                            // B". An empty builder is shown as an empty string.
                            tvSell.setText(sbSell.length() > 0 ? sbSell.substring(0, sbSell.length() - 2) : sbSell.toString());
                            TextView tvBuy = ((TextView) row.findViewById(R.id.buy));
                            // For a pattern flagged neutral, the buy cell shows the neutral
                            // timeframes instead of the buy ones.
                            if (!dmo.isNeutral) {
                                tvBuy.setText(sb.length() > 0 ? sb.substring(0, sb.length() - 2) : sb.toString());
                            } else {
                                tvBuy.setText(sbNeutral.length() > 0 ? sbNeutral.substring(0, sbNeutral.length() - 2) : sbNeutral.toString());
                            }
                            if (!TextUtils.isEmpty(sb.toString())) {
                                tvBuy.setBackgroundResource(R.color.green2);
                            }
                            if (!TextUtils.isEmpty(sbSell.toString())) {
                                tvSell.setBackgroundResource(R.color.red2);
                            }
                            // The neutral check runs last, so its yellow overrides any green set
                            // just above. The buy cell's parent weight becomes 0.5 and the sell
                            // column is hidden for this row.
                            if (!TextUtils.isEmpty(sbNeutral.toString())) {
                                tvBuy.setBackgroundResource(R.color.yellow1);
                                p = ((LinearLayout.LayoutParams) ((LinearLayout) tvBuy.getParent()).getLayoutParams());
                                p.weight = 0.50f;
                                ((View) tvBuy.getParent()).setLayoutParams(p);
                                ((View) tvSell.getParent()).setVisibility(View.GONE);
                            }
                            // The row index is passed before it is incremented, so the first
                            // pattern row gets index 0.
                            Utils.setZebraBackgroundColor(row.findViewById(R.id.row), rows);
                            tableLayout.addView(row);
                            rows++;
                        }
                        // This initial value is always replaced, because the three branches below
                        // cover every possible x.
                        int color = -0x1000000;
                        String colorStr = "";
                        // Example: 5 buy hits and 7 sell hits give x = −2, so the summary reads
                        // sell on red1. Equal counts fall to neutral on yellow1.
                        if (x > 0) {
                            color = getResources().getColor(R.color.green1);
                            colorStr = getString(R.string.buy);
                        } else if (x < 0) {
                            color = getResources().getColor(R.color.red1);
                            colorStr = getString(R.string.sell);
                        } else if (x == 0) {
                            color = getResources().getColor(R.color.yellow1);
                            colorStr = getString(R.string.neutral);
                        }
                        TextView tv = (TextView) root.findViewById(R.id.summary);
                        tv.setText(colorStr);
                        tv.setBackgroundColor(color);
                        ((TextView) root.findViewById(R.id.buyTitle)).setText(getString(R.string.buy) + " (" + buy + ")");
                        ((TextView) root.findViewById(R.id.sellTitle)).setText(getString(R.string.sell) + " (" + sell + ")");
                    } catch (Exception e) {
                        // A failure while building rows is only logged, so content is still made
                        // visible with whatever rows were added.
                        Log.e(TAG, "error", e);
                    }
                }


                // The pull indicator is stopped whether or not the load succeeded.
                mPullToRefreshLayout.setRefreshComplete();
                // The status is captured as a final local so the Runnable can use it.
                final boolean ok = httpStatus.isOk();
                // The runnable always hides the spinner, then reveals either the table or the
                // error view depending on the captured status.
                Utils.postShowContentWhenReady(SymbolTechnicalsFragment.this, content, new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        if (ok) {
                            content.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                });

            } catch (Exception e) {
                // Any exception outside the inner try falls back to the error view, with the
                // spinner hidden directly.
                Log.e(TAG, "error load technicals", e);
                progressBar.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }
}
