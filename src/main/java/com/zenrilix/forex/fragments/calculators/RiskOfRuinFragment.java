/*
 * Risk of ruin calculator screen: it reads six numeric inputs, checks them, and estimates two
 * percentages. The drawdown figure comes from a Monte Carlo simulation of 1000 trade sequences,
 * and the ruin figure comes from a closed-form formula. onCreateView starts an AsyncTask whose
 * background step looks up the views and whose UI-thread step attaches the click listeners, so the
 * views are looked up before any listener uses them. A successful calculation snapshots the input
 * strings into calculatedInputs and sets hasResult. share() reads both to build a plain-text send
 * intent, and the clear button resets the fields and hasResult.
 */
package com.zenrilix.forex.fragments.calculators;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrilix.forex.ZenrilixApplication;
import com.zenrilix.forex.R;
import com.zenrilix.forex.utils.Utils;

import java.text.NumberFormat;
import java.util.Locale;

public class RiskOfRuinFragment extends CalculatorFragment {

    public static String TAG = RiskOfRuinFragment.class.getName();

    private View myRootView;

    private EditText winRateEditText;
    private EditText averageWinEditText;
    private EditText averageLossEditText;
    private EditText riskPerTradeEditText;
    private EditText lossLevelEditText;
    private EditText numberOfTradesEditText;

    private TextView riskOfDrawDownResult;
    private TextView riskOfRuinResult;

    private TextView winRateErrorLabel;
    private TextView averageLossErrorLabel;
    private TextView averageWinErrorLabel;
    private TextView riskPerTradeErrorLabel;
    private TextView lossLevelErrorLabel;
    private TextView numberOfTradesErrorLabel;

    private Button calculateButton;
    private LinearLayout clearButton;

    /**
     * Input strings from the last successful calculation, in the order win rate, average win,
     * average loss, risk per trade, loss level, number of trades. share() reads them by index, so
     * this order must match. The array starts as six nulls and is only read once hasResult is
     * true.
     */
    private String[] calculatedInputs = new String[6];

    public RiskOfRuinFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myRootView = inflater.inflate(R.layout.fragment_risk_of_ruin, container, false);
        setAdView((LinearLayout) myRootView.findViewById(R.id.calculationAdView));
        // The root view is returned at once, so the calculate and clear buttons have no listeners
        // until this task reaches onPostExecute.
        new CreateFragment().execute();
        return myRootView;
    }

    /**
     * Splits setup in two: initView runs in doInBackground and initial runs in onPostExecute.
     * initial dereferences the button fields, so it depends on initView having run first.
     */
    public class CreateFragment extends AsyncTask<Void, Void, Void> {

        public CreateFragment() {}

        @Override
        protected Void doInBackground(Void... params) {
            initView();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Skips attaching listeners when the fragment was detached while the task ran.
            if (getActivity() != null) {
                initial();
            }
            super.onPostExecute(result);
        }
    }

    @Override
    public void share() {
        // hasResult is set true only after a calculation completes and false by the clear button.
        // The message uses the snapshot inputs, not the current field text, alongside the
        // displayed results.
        if(hasResult) {
            Intent emailIntent = new Intent(Intent.ACTION_SEND);

            emailIntent.setType("text/plain");
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Check Out Risk of Ruin Calculator");

            StringBuilder msg = new StringBuilder();
            msg.append(getString(R.string.calculator_share_1, "Risk of Ruin")).append("\n");
            msg.append(getString(R.string.win_rate_percentage)).append(":").append(calculatedInputs[0]).append("\n");
            msg.append(getString(R.string.average_win)).append(":").append(calculatedInputs[1]).append("\n");
            msg.append(getString(R.string.average_loss)).append(":").append(calculatedInputs[2]).append("\n");
            msg.append(getString(R.string.risk_per_trade_percentage)).append(":").append(calculatedInputs[3]).append("\n");
            msg.append(getString(R.string.loss_level_percentage)).append(":").append(calculatedInputs[4]).append("\n");
            msg.append(getString(R.string.number_of_trades)).append(":").append(calculatedInputs[5]).append("\n");

            msg.append(getString(R.string.calculator_share_2)).append("\n");
            msg.append(getString(R.string.risk_of_ruin)).append(":").append(riskOfRuinResult.getText().toString()).append("\n");
            msg.append(getString(R.string.risk_of_drawdown)).append(":").append(riskOfDrawDownResult.getText().toString()).append("\n");
            emailIntent.putExtra(Intent.EXTRA_TEXT, msg.toString());

            startActivity(Intent.createChooser(emailIntent,"Share via"));
            ZenrilixApplication.sendAnalyticsShareEvent("Calculators");
        }
        else {
            Toast.makeText(ZenrilixApplication.getContext(), ZenrilixApplication.getContext().getString(R.string.please_enter_data), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills every view field. initial and validate dereference these, so this must complete before
     * either runs.
     */
    private void initView() {
        winRateEditText = (EditText) myRootView.findViewById(R.id.winRate);
        averageWinEditText = (EditText) myRootView.findViewById(R.id.averageWin);
        averageLossEditText = (EditText) myRootView.findViewById(R.id.averageLoss);
        riskPerTradeEditText = (EditText) myRootView.findViewById(R.id.riskPerTrade);
        lossLevelEditText = (EditText) myRootView.findViewById(R.id.lossLevel);
        numberOfTradesEditText = (EditText) myRootView.findViewById(R.id.numberOfTrades);
        riskOfRuinResult = (TextView) myRootView.findViewById(R.id.riskOfRuinResult);
        riskOfDrawDownResult = (TextView) myRootView.findViewById(R.id.riskOfDrawDownResult);

        winRateErrorLabel = (TextView) myRootView.findViewById(R.id.winRateErrorLabel);
        averageLossErrorLabel = (TextView) myRootView.findViewById(R.id.averageLossErrorLabel);
        averageWinErrorLabel = (TextView) myRootView.findViewById(R.id.averageWinErrorLabel);
        riskPerTradeErrorLabel = (TextView) myRootView.findViewById(R.id.riskPerTradeErrorLabel);
        lossLevelErrorLabel = (TextView) myRootView.findViewById(R.id.lossLevelErrorLabel);
        numberOfTradesErrorLabel = (TextView) myRootView.findViewById(R.id.numberOfTradesErrorLabel);

        calculateButton = (Button) myRootView.findViewById(R.id.calculate);
        clearButton = (LinearLayout) myRootView.findViewById(R.id.cleanAll);
    }

    private void initial() {
        calculateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate()) {
                    hideErrorMessages();

                    try {
                        // Converts a percentage to a probability, e.g. 55 becomes 0.55.
                        double winRate = Double.parseDouble(winRateEditText.getText().toString()) / 100.0;
                        // Turns average win into a reward-to-risk ratio, e.g. 150 / 100 = 1.5.
                        // validate requires average loss above 0, so this never divides by zero.
                        double averageWin = Double.parseDouble(averageWinEditText.getText().toString()) / Double.parseDouble(averageLossEditText.getText().toString());
                        double riskPerTrade = Double.parseDouble(riskPerTradeEditText.getText().toString());
                        double lossLevel = Double.parseDouble(lossLevelEditText.getText().toString());
                        double numberOfTrades = Double.parseDouble(numberOfTradesEditText.getText().toString());

                        // Counts simulated runs whose balance reached the loss threshold.
                        double numerator = 0;

                        double iterations = 1000.00;

                        // Each run starts at a balance of 100, so lossLevel and riskPerTrade act
                        // directly as balance units and percentages. For example, lossLevel 20
                        // ends a run once the balance is at or below 80.
                        for (int i = 1; i <= iterations; i += 1) {
                            double startingBalance = 100;
                            double balance = startingBalance;

                            for (int t = 1; t <= numberOfTrades; t += 1) {
                                // Caps the balance at the start before each trade, so wins never
                                // build a cushion above 100. With risk 2 and ratio 1.5, a win
                                // takes 100 to 103, and the next trade starts from 100 again.
                                if (balance > startingBalance) {
                                    balance = startingBalance;
                                }

                                // Math.random is uniform in [0, 1), so a trade wins with
                                // probability winRate.
                                if (Math.random() < winRate) {
                                    balance += ((balance * riskPerTrade * averageWin) / 100.0);
                                }
                                else {
                                    // A loss removes riskPerTrade percent of the current balance,
                                    // e.g. 100 becomes 98 at 2%. With lossLevel 0, the first loss
                                    // already meets the threshold.
                                    balance -= (balance * riskPerTrade) / 100.0;
                                    if (balance <= (startingBalance - lossLevel)) {
                                        // break stops the run at its first breach, so each run
                                        // adds at most 1 and numerator stays within 0 to 1000.
                                        numerator += 1.0; break;
                                    }
                                }
                            }
                        }

                        // Expresses the win and loss sizes as fractions of balance: ratio 1.5 and
                        // risk 2 give avgW 0.03 and avgL 0.02.
                        double avgW = (averageWin *riskPerTrade) / 100.0;
                        double avgL = riskPerTrade / 100.0;
                        double percentLosers = 1 - winRate;

                        // s is the square root of the probability-weighted mean of squared
                        // outcomes. With winRate 0.5 and the values above, s = sqrt(0.00045 +
                        // 0.0002) ≈ 0.0255.
                        double s = Math.sqrt((avgW * avgW) * winRate + (avgL * avgL) * percentLosers);

                        // Continuing the example, the expected gain is 0.015 - 0.01 = 0.005. Then
                        // x = 0.5 * (0.005 / 0.0255 + 1) ≈ 0.598 and R ≈ 0.402 / 0.598 ≈ 0.672.
                        double x = 0.5 * (((avgW * winRate) - (avgL * percentLosers)) / s + 1.0);
                        double R = (1.0 - x) / x;

                        // n = 20 / (100 * 0.0255) ≈ 7.84 for loss level 20, which gives riskOfRuin
                        // ≈ 0.672^7.84 ≈ 0.044.
                        double n = lossLevel / (100.0 * s);
                        double riskOfRuin = Math.pow(R, n);

                        // Out of 1000 runs, dividing the count by 10 gives a percentage, e.g. 37
                        // breaches show as 3.7%. The US number format keeps the decimal separator
                        // fixed whatever the device locale.
                        riskOfDrawDownResult.setText(String.format("%s%s", java.text.NumberFormat.getNumberInstance(Locale.US).format(Utils.round(numerator / 10.0, 1)), "%"));
                        // Multiplying by 10000 and dividing by 100 equals multiplying by 100, so a
                        // fraction of 0.044 shows as 4.4%.
                        riskOfRuinResult.setText(String.format("%s%s", java.text.NumberFormat.getNumberInstance(Locale.US).format(Utils.round(riskOfRuin * 10000/ 100.0, 2)), "%"));

                        // Snapshots the raw text so share() reports the inputs that produced the
                        // shown results, even if the fields are edited afterwards.
                        calculatedInputs = new String[] {winRateEditText.getText().toString(), averageWinEditText.getText().toString(), averageLossEditText.getText().toString(), riskPerTradeEditText.getText().toString(), lossLevelEditText.getText().toString(), numberOfTradesEditText.getText().toString()};
                        hasResult = true;
                        Utils.closeKeyboard(getActivity());

                        startAds(getActivity());
                    }
                    catch (Exception e) {}
                }
            }
        });

        // Setting hasResult to false makes share() show the prompt instead of the old snapshot.
        // calculatedInputs is left unchanged.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                winRateEditText.setText("");
                averageWinEditText.setText("");
                averageLossEditText.setText("");
                riskPerTradeEditText.setText("");
                lossLevelEditText.setText("");
                numberOfTradesEditText.setText("");

                riskOfRuinResult.setText("");
                riskOfDrawDownResult.setText("");
                hasResult = false;
            }
        });
    }

    /**
     * An empty or unparseable field shows a toast and returns false at once, before any range
     * check. The range checks each set their own label and keep going, so every out-of-range field
     * is flagged in one pass.
     */
    private boolean validate() {
        boolean valid = true;

        String winRateTxT = winRateEditText.getText().toString();
        String averageWinTxT = averageWinEditText.getText().toString();
        String averageLossTxT = averageLossEditText.getText().toString();
        String riskPerTradeTxT = riskPerTradeEditText.getText().toString();
        String lossLevelTxT = lossLevelEditText.getText().toString();
        String numberOfTradesTxT = numberOfTradesEditText.getText().toString();

        if (winRateTxT.isEmpty() || averageWinTxT.isEmpty() || averageLossTxT.isEmpty() || riskPerTradeTxT.isEmpty() || lossLevelTxT.isEmpty() || numberOfTradesTxT.isEmpty()) {
            Toast.makeText(ZenrilixApplication.getContext(), ZenrilixApplication.getContext().getString(R.string.please_enter_all_values), Toast.LENGTH_SHORT).show();
            return false;
        }

        try {
            Double.parseDouble(winRateTxT);
            Double.parseDouble(averageWinTxT);
            Double.parseDouble(averageLossTxT);
            Double.parseDouble(riskPerTradeTxT);
            Double.parseDouble(lossLevelTxT);
            Double.parseDouble(numberOfTradesTxT);
        } catch (NumberFormatException e) {
            Toast.makeText(ZenrilixApplication.getContext(), ZenrilixApplication.getContext().getString(R.string.please_enter_all_values), Toast.LENGTH_SHORT).show();
            return false;
        }

        // 0 and 100 are both accepted.
        if (Double.parseDouble(winRateEditText.getText().toString()) < 0.0 || Double.parseDouble(winRateEditText.getText().toString()) > 100.0) {
            winRateErrorLabel.setVisibility(View.VISIBLE);
            winRateErrorLabel.setText(getString(R.string.please_enter_amount_between, "0", "100"));
            valid = false;
        }

        // Zero is accepted, even though the label text asks for a number above 0.
        if (Double.parseDouble(averageWinEditText.getText().toString()) < 0.0) {
            averageWinErrorLabel.setVisibility(View.VISIBLE);;
            averageWinErrorLabel.setText(getString(R.string.please_enter_a_number_above, "0"));
            valid = false;
        }

        if (Double.parseDouble(averageLossEditText.getText().toString()) <= 0.0) {
            averageLossErrorLabel.setVisibility(View.VISIBLE);
            averageLossErrorLabel.setText(getString(R.string.please_enter_a_number_above, "0"));
            valid = false;
        }

        // The range excludes 0 but includes 100.
        if (Double.parseDouble(riskPerTradeEditText.getText().toString()) <= 0.0 || Double.parseDouble(riskPerTradeEditText.getText().toString()) > 100.0) {
            riskPerTradeErrorLabel.setVisibility(View.VISIBLE);
            riskPerTradeErrorLabel.setText(getString(R.string.please_enter_amount_between, "0", "100"));
            valid = false;
        }

        if (Double.parseDouble(lossLevelEditText.getText().toString()) < 0.0 || Double.parseDouble(lossLevelEditText.getText().toString()) > 100.0) {
            lossLevelErrorLabel.setVisibility(View.VISIBLE);
            lossLevelErrorLabel.setText(getString(R.string.please_enter_amount_between, "0", "100"));
            valid = false;
        }

        // Zero trades is accepted: the inner simulation loop then never runs and the drawdown
        // shows 0%.
        if (Double.parseDouble(numberOfTradesEditText.getText().toString()) < 0.0) {
            numberOfTradesErrorLabel.setVisibility(View.VISIBLE);
            numberOfTradesErrorLabel.setText(getString(R.string.please_enter_a_number_above, "0"));
            valid = false;
        }

        return valid;
    }

    /**
     * Called only after validate passes, so labels set by a failed attempt stay visible until the
     * next calculation that passes.
     */
    public void hideErrorMessages() {
        winRateErrorLabel.setVisibility(View.GONE);
        averageLossErrorLabel.setVisibility(View.GONE);
        averageWinErrorLabel.setVisibility(View.GONE);
        riskPerTradeErrorLabel.setVisibility(View.GONE);
        lossLevelErrorLabel.setVisibility(View.GONE);
        numberOfTradesErrorLabel.setVisibility(View.GONE);
    }
}
