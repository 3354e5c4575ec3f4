/*
 * Shows the user's rebate accounts in a pull-to-refresh list or, when the user is logged out or
 * has no accounts, a rebate earnings calculator added to the root FrameLayout. onCreateView builds
 * both views once. The first onStart either starts GetRebateAccountsAsyncTask or fills in the
 * calculator defaults. The calculator recomputes monthly and yearly earnings from three inputs
 * held as fields: trades per day, rebate in pips, and the checked lot-size toggle.
 */
package com.zenrilix.forex.fragments.rebates;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zenrilix.forex.R;
import com.zenrilix.forex.definitions.UserProperties;
import com.zenrilix.forex.objects.CustomFragment;
import com.zenrilix.forex.objects.rebates.RebateAccountObject;
import com.zenrilix.forex.pi.PtrListView;
import com.zenrilix.forex.utils.HttpJSONParser;
import com.zenrilix.forex.utils.HttpStatus;
import com.zenrilix.forex.utils.IOUtils;
import com.zenrilix.forex.utils.Utils;

import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class RebatesFragment extends CustomFragment implements OnRefreshListener {

    public static String TAG = RebatesFragment.class.getCanonicalName();

    /**
     * Built in onCreateView but attached to root only by showCalculator.
     */
    public View calculatorView;
    private FrameLayout root;
    private PtrListView rebatesListView;
    private ProgressBar progressBar;
    /**
     * Set on the first onStart and never cleared here, so data is loaded once per fragment
     * instance.
     */
    private boolean isCreated = false;

    private TextView rebateSeekBarValueTextView;
    private TextView tradesPerDaySeekBarValueTextView;
    private TextView monthlyProfitTextView;
    private TextView yearlyProfitTextView;
    private SeekBar tradesPerDaySeekBar;
    private SeekBar rebateSeekBar;
    private RadioGroup lotsButtonsToggleGroup;
    private GetRebateAccountsAsyncTask getRebateAccuntsAsyncTask;

    public RebatesFragment() {
        super(TAG);
    }

    /**
     * Calculator inputs, written by the seek bar listeners and read by calculateEarning.
     */
    private int totalTrades = 1;
    private double pips = 0.1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The first call inflates. Later calls return the root built then, with its seek bar
        // positions and listeners.
        if (!isCreated) {

            root = (FrameLayout) inflater.inflate(R.layout.fragment_rebates, container, false);
            rebatesListView = root.findViewById(R.id.rebatesListView);
            progressBar = root.findViewById(R.id.progressBarSpinner);

            // build rebates calculator
            calculatorView = inflater.inflate(R.layout.fragment_rebates_calculator, container, false);
            View startEarningBtn = calculatorView.findViewById(R.id.startEarningRebates);
            startEarningBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Utils.startEarningRebates(getActivity());
                }
            });

            tradesPerDaySeekBar = calculatorView.findViewById(R.id.tradesPerDaySeekBar);
            rebateSeekBar = calculatorView.findViewById(R.id.rebateSeekBar);
            tradesPerDaySeekBarValueTextView = calculatorView.findViewById(R.id.tradesPerDaySeekBarValueTextView);
            rebateSeekBarValueTextView = calculatorView.findViewById(R.id.rebateSeekBarValueTextView);
            monthlyProfitTextView = calculatorView.findViewById(R.id.monthlyProfitTextView);
            yearlyProfitTextView = calculatorView.findViewById(R.id.yearlyProfitTextView);

            lotsButtonsToggleGroup = calculatorView.findViewById(R.id.lotsButtonsToggleGroup);

            tradesPerDaySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The label shows the raw progress as trades per day.
                    tradesPerDaySeekBarValueTextView.setText(getString(R.string.trades_per_day, String.valueOf(progress)));
                    totalTrades = progress;
                    calculateEarning();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            rebateSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    // Progress is in tenths of a pip, e.g. progress 5 gives 0.5.
                    pips = (double) progress / 10.0;
                    rebateSeekBarValueTextView.setText(getString(R.string.rebate_value, Utils.scaleDoubleAsString((float) pips, 2)));
                    calculateEarning();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            // Leaves only the toggle whose id matches the group's checked id in the checked state,
            // then recomputes.
            lotsButtonsToggleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int id) {

                    for (int i = 0; i < group.getChildCount(); i++) {
                        ToggleButton tb = (ToggleButton) group.getChildAt(i);
                        if (tb.getId() == id) {
                            tb.setChecked(true);
                        } else {
                            tb.setChecked(false);
                        }
                    }

                    calculateEarning();

                }
            });

            // A toggle's click checks it in the group. Clicking the toggle already checked sets it
            // checked again, because a ToggleButton flips its own state on click.
            for (int i = 0; i < lotsButtonsToggleGroup.getChildCount(); i++) {
                final ToggleButton toggleButton = (ToggleButton) lotsButtonsToggleGroup.getChildAt(i);
                toggleButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (lotsButtonsToggleGroup.getCheckedRadioButtonId() != v.getId()) {
                            RadioGroup rg = (RadioGroup) v.getParent();
                            rg.check(v.getId());
                        } else {
                            toggleButton.setChecked(true);
                        }
                    }
                });
            }
        }

        return root;

    }

    /**
     * setProgress fires the bar listeners only when the value changes, so the labels are also set
     * directly. showCalculator runs before calculateEarning because the checked toggle is looked
     * up through root and is found only once the calculator is attached.
     */
    public void setDefaultCalculatorValues() {

        try {

            rebateSeekBar.setProgress(5);
            tradesPerDaySeekBar.setProgress(10);
            tradesPerDaySeekBarValueTextView.setText(getString(R.string.trades_per_day, String.valueOf(10)));
            rebateSeekBarValueTextView.setText(getString(R.string.rebate_value, Utils.scaleDoubleAsString(0.5, 2)));
            showCalculator();
            calculateEarning();
        } catch (Exception e) {
            Log.e(TAG, "error");
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        if (!isCreated) {

            isCreated = true;

            // Logged-in users start a fetch. Everyone else goes straight to the calculator with
            // defaults.
            if (UserProperties.isLogin()) {
                getRebateAccuntsAsyncTask = new GetRebateAccountsAsyncTask(false);
                getRebateAccuntsAsyncTask.execute();
            } else {
                setDefaultCalculatorValues();
            }

        }
    }

    /**
     * Hides the spinner and adds the calculator as the last child of root, drawn above the list.
     */
    public void showCalculator() {
        progressBar.setVisibility(View.GONE);
        // the calculator may already be attached after an earlier call
        if (calculatorView.getParent() == null) {
            root.addView(calculatorView);
        }
    }

    @Override
    public void onDestroy() {
        // The task from the latest fetch is passed to IOUtils.close before the fragment is torn
        // down.
        IOUtils.close(getRebateAccuntsAsyncTask);
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initAfterBack() {
        // Forces the root to redraw.
        root.invalidate();
    }

    @Override
    public void onRefreshStarted(View view) {
        update(false);
    }

    /**
     * Does nothing when logged out. Each call replaces the field, so it refers to the most recent
     * fetch.
     */
    public void update(boolean showMainProgressBar) {
        if (UserProperties.isLogin()) {
            getRebateAccuntsAsyncTask = new GetRebateAccountsAsyncTask(showMainProgressBar);
            getRebateAccuntsAsyncTask.execute();
        }
    }

    public void calculateEarning() {

        // tb is null when no toggle is checked or the calculator is not yet in root, and the
        // earnings texts then stay unchanged.
        int checkedId = lotsButtonsToggleGroup.getCheckedRadioButtonId();
        ToggleButton tb = root.findViewById(checkedId);

        if (tb != null) {
            boolean formatToLong = false;
            // Monthly = pips * 21 * trades * (lot label * 10), e.g. 0.5 pips, 10 trades and label
            // "1" give 0.5*21*10*10 = 1050, and yearly is 12600.
            double monthlyProfit = pips * 21.0 * totalTrades * (Double.valueOf(tb.getText().toString()) * 10.0);
            Utils.setTextAndColor(monthlyProfitTextView, monthlyProfit, "", "$", "", formatToLong, formatToLong);
            Utils.setTextAndColor(yearlyProfitTextView, monthlyProfit * 12.0, "", "$", "", formatToLong, formatToLong);
        }

    }

    /**
     * Fetches rebate accounts off the main thread and then lists them or falls back to the
     * calculator.
     */
    public class GetRebateAccountsAsyncTask extends AsyncTask<String, String, List<RebateAccountObject>> {

        private HttpStatus httpStatus = new HttpStatus();
        private boolean showMainProgressBar;

        public GetRebateAccountsAsyncTask(boolean showMainProgressBar) {
            this.showMainProgressBar = showMainProgressBar;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Only callers that pass true show the main spinner. Refresh and the first load leave
            // it as it is.
            if (this.showMainProgressBar) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected List<RebateAccountObject> doInBackground(String... params) {

            return HttpJSONParser.getRebates(httpStatus);
        }

        @Override
        protected void onPostExecute(List<RebateAccountObject> allAccounts) {

            try {
                super.onPostExecute(allAccounts);
                progressBar.setVisibility(View.GONE);
                // An empty result shows the calculator with defaults. A non-empty one gets a fresh
                // adapter each time.
                if (allAccounts.size() > 0) {
                    RebatesAccountsAdapter aa = new RebatesAccountsAdapter(getActivity());
                    aa.add(allAccounts);

                    rebatesListView.setAdapter(aa);
                } else {
                    showCalculator();
                    setDefaultCalculatorValues();
                }

            } catch (Exception e) {
                Log.e(TAG, "BillingAsyncTask", e);
            }
        }
    }
}
