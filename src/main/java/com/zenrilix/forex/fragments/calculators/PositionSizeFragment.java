/*
 * The page reads the symbols from the database and restores the saved account currency and pair.
 * It then starts a background price fetch so the selected pair's price is shown. The calculate
 * button checks that the three fields are filled and starts a second fetch with calculate set. On
 * the main thread, onPostExecute shows the price and runs calculate on the fresh prices. calculate
 * fills tableResults and the result views and sets hasResult, which share reads and cleanAll
 * resets.
 */
package com.zenrilix.forex.fragments.calculators;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrilix.forex.ZenrilixApplication;
import com.zenrilix.forex.R;
import com.zenrilix.forex.definitions.Definitions;
import com.zenrilix.forex.objects.market.LastTickObject;
import com.zenrilix.forex.objects.market.MarketSymbolObject;
import com.zenrilix.forex.sqllite.DatabaseHandler;
import com.zenrilix.forex.utils.HttpJSONParser;
import com.zenrilix.forex.utils.HttpStatus;
import com.zenrilix.forex.utils.Utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Position size calculator: lots = amount at risk / (stop loss in pips × pip value of one lot in
 * the account currency), units = lots × 100000. The amount at risk is either a percentage of the
 * account size or a fixed amount of money, switched with the swap button.
 */
public class PositionSizeFragment extends CalculatorFragment {

    public static final String TAG = PositionSizeFragment.class.getName();

    /**
     * Symbol oid to symbol, loaded once here; it is passed to each price fetch, and calculate
     * reads the pair's decimals from it.
     */
    private SparseArray<MarketSymbolObject> oidToCalendarSymbol;
    /**
     * Pair name to last tick, replaced by each task's doInBackground; it stays null until the
     * first fetch ends, a case showSymbolPrice handles.
     */
    private Map<String, LastTickObject> lastTickObjects;

    private Spinner currencyPair;
    private Spinner accountCurrency;
    private EditText accountSize, riskByRatio, stopLossInPips;
    private TextView riskTextView, moneyTextView, positionSwitchButton;
    private TextView symbolName, symbolPrice;
    private TextView amountAtRisk, positionUnits, standardLots;
    private View amountAtRiskSection;
    private ScrollView scrollView;
    private ProgressBar progressBarSpinner;

    /** True while the risk is entered as a percentage of the account size, false for money. */
    private boolean riskByPercent = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_position_size, container, false);
        setAdView((LinearLayout) view.findViewById(R.id.calculationAdView));

        DatabaseHandler databaseHandler = DatabaseHandler.getInstance();
        oidToCalendarSymbol = databaseHandler.getAllMarketSymbolsAsSparse();

        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        progressBarSpinner = (ProgressBar) view.findViewById(R.id.progressBarSpinner);
        // Hidden until a task shows it in onPreExecute.
        progressBarSpinner.setVisibility(View.GONE);
        accountSize = (EditText) view.findViewById(R.id.accountSize);
        riskByRatio = (EditText) view.findViewById(R.id.riskByRatio);
        stopLossInPips = (EditText) view.findViewById(R.id.stopLossInPips);
        riskTextView = (TextView) view.findViewById(R.id.riskTextView);
        moneyTextView = (TextView) view.findViewById(R.id.moneyTextView);
        positionSwitchButton = (TextView) view.findViewById(R.id.positionSwitchButton);
        symbolName = (TextView) view.findViewById(R.id.symbolName);
        symbolPrice = (TextView) view.findViewById(R.id.symbolPrice);
        amountAtRisk = (TextView) view.findViewById(R.id.amountAtRisk);
        amountAtRiskSection = view.findViewById(R.id.amountAtRiskSection);
        positionUnits = (TextView) view.findViewById(R.id.positionUnits);
        standardLots = (TextView) view.findViewById(R.id.standardLots);

        // The size is what this page computes, so the trade size row is not used.
        view.findViewById(R.id.tradeSizeLabel).setVisibility(View.GONE);
        view.findViewById(R.id.tradeSize).setVisibility(View.GONE);
        view.findViewById(R.id.tradeSizeType).setVisibility(View.GONE);

        accountCurrency = (Spinner) view.findViewById(R.id.accountCurrency);
        // The saved index in the account currency array; -1 means nothing is saved yet, so USD is
        // looked up by name.
        int ccur = Utils.getProperties("ccurrencyAccount", -1);
        if (ccur == -1) {
            ccur = Arrays.asList(getResources().getStringArray(R.array.account_currency)).indexOf("USD");
        }
        accountCurrency.setSelection(ccur);
        accountCurrency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // The first callback comes from the setSelection above and is not saved.
            boolean firstTime = true;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position is saved, not the name, and it is read back as a position above.
                if (!firstTime) Utils.saveProperties("ccurrencyAccount", accountCurrency.getSelectedItemPosition());
                firstTime = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        currencyPair = (Spinner) view.findViewById(R.id.currencyPair);
        List<String> symbols = Utils.getSymbolsArray(databaseHandler.getAllCalculatorSymbols());
        // Sorted by name, so the spinner lists the pairs alphabetically.
        Collections.sort(symbols);
        final ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item_custom, symbols);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        currencyPair.setAdapter(spinnerArrayAdapter);
        // The saved pair is looked up by name, with EURUSD when none has been saved.
        currencyPair.setSelection(spinnerArrayAdapter.getPosition(Utils.getProperties("ccurrencyPair", "EURUSD")));
        currencyPair.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Same as for the account currency: the callback caused by restoring the pair is not
            // saved.
            boolean firstTime = true;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!firstTime) Utils.saveProperties("ccurrencyPair", spinnerArrayAdapter.getItem(position));
                firstTime = false;
                // Runs on every pick, including the first; before prices arrive it shows the name
                // with an empty price.
                showSymbolPrice();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        showRiskType();
        positionSwitchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                riskByPercent = !riskByPercent;
                // The entered number changes meaning with the mode (2 percent of the account
                // versus 2 in money), so it is cleared.
                riskByRatio.setText("");
                showRiskType();
            }
        });

        view.findViewById(R.id.calculate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here; text that does not parse fails in calculate, and
                // onPostExecute's catch turns that into an error toast.
                if (TextUtils.isEmpty(accountSize.getText().toString()) || TextUtils.isEmpty(riskByRatio.getText().toString())
                        || TextUtils.isEmpty(stopLossInPips.getText().toString())) {
                    Toast.makeText(ZenrilixApplication.getContext(), ZenrilixApplication.getContext().getString(R.string.please_enter_all_values),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // Every calculation fetches prices again, so the conversion uses current rates.
                new PositionSizeAsyncTask(true).execute();
            }
        });
        view.findViewById(R.id.cleanAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanAll();
            }
        });

        // Loads the prices so the selected pair's price shows before the first calculation.
        new PositionSizeAsyncTask(false).execute();
        return view;
    }

    /**
     * In percent mode the percent label and the amount at risk result are shown; in money mode the
     * entered amount is the amount at risk.
     */
    private void showRiskType() {
        riskTextView.setVisibility(riskByPercent ? View.VISIBLE : View.GONE);
        moneyTextView.setVisibility(riskByPercent ? View.GONE : View.VISIBLE);
        amountAtRiskSection.setVisibility(riskByPercent ? View.VISIBLE : View.GONE);
        positionSwitchButton.setText(riskByPercent ? R.string.swap_with_money : R.string.swap_with_risk);
    }

    private void showSymbolPrice() {
        String pair = currencyPair.getSelectedItem().toString();
        symbolName.setText(pair);
        // Empty price until prices are loaded, or when the pair has no tick.
        LastTickObject tick = lastTickObjects != null ? lastTickObjects.get(pair) : null;
        symbolPrice.setText(tick != null ? String.valueOf(tick.close) : "");
    }

    private void cleanAll() {
        accountSize.setText("");
        riskByRatio.setText("");
        stopLossInPips.setText("");
        amountAtRisk.setText("");
        positionUnits.setText("");
        standardLots.setText("");
        // Without a result, share shows the enter-data toast instead of sharing.
        hasResult = false;
    }

    @Override
    public void share() {
        // Set only by a calculate that reached its end.
        if (hasResult) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Check Out Position Size Calculator");
            StringBuilder shareText = new StringBuilder();
            shareText.append(getString(R.string.calculator_share_1, "Position Size")).append("\n");
            shareText.append(getString(R.string.account_currency)).append(":").append(accountCurrency.getSelectedItem().toString()).append("\n");
            shareText.append(getString(R.string.currencies)).append(":").append(currencyPair.getSelectedItem().toString()).append("\n");
            shareText.append(getString(R.string.account_size)).append(":").append(accountSize.getText()).append("\n");
            // The label follows the current mode; switching modes clears the risk field.
            shareText.append(getString(riskByPercent ? R.string.risk_by_percent : R.string.risk_fixed_amount)).append(":").append(riskByRatio.getText()).append("\n");
            shareText.append(getString(R.string.stop_loss_in_pips)).append(":").append(stopLossInPips.getText()).append("\n");
            shareText.append(getString(R.string.calculator_share_2)).append("\n");
            // One line per result as label:value, using the same texts shown in the views.
            for (Map.Entry<String, String> result : tableResults.entrySet()) {
                shareText.append(result.getKey()).append(":").append(result.getValue()).append("\n");
            }
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText.toString());
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)));
            ZenrilixApplication.sendAnalyticsShareEvent("Calculators");
        } else {
            Toast.makeText(ZenrilixApplication.getContext(), ZenrilixApplication.getContext().getString(R.string.please_enter_data), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the last prices, shows the selected pair's price and, when asked to, calculates.
     */
    public class PositionSizeAsyncTask extends AsyncTask<String, Void, Void> {
        private HttpStatus httpStatus = new HttpStatus();
        private boolean calculate;

        public PositionSizeAsyncTask(boolean calculate) {
            this.calculate = calculate;
        }

        @Override
        protected void onPreExecute() {
            progressBarSpinner.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            // Runs off the main thread and replaces the shared map that onPostExecute then reads
            // on the main thread.
            lastTickObjects = HttpJSONParser.getSymbolPriceAsMap(httpStatus, oidToCalendarSymbol, 1, true);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressBarSpinner.setVisibility(View.GONE);
            // Exceptions from showSymbolPrice and from calculate both land here; during the
            // price-only load, failures are only logged.
            try {
                showSymbolPrice();
                if (calculate) {
                    calculate();
                }
            } catch (Exception e) {
                Log.e(TAG, "error calculate position size", e);
                // Old results are cleared, so a failed calculation never leaves an earlier result
                // that can be shared.
                if (calculate) {
                    amountAtRisk.setText("");
                    positionUnits.setText("");
                    standardLots.setText("");
                    hasResult = false;
                    Toast.makeText(ZenrilixApplication.getContext(), ZenrilixApplication.getContext().getString(R.string.general_error), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void calculate() {
        String accCurrency = accountCurrency.getSelectedItem().toString();
        String pair = currencyPair.getSelectedItem().toString();
        LastTickObject tick = lastTickObjects.get(pair);
        if (tick == null) {
            Toast.makeText(ZenrilixApplication.getContext(), ZenrilixApplication.getContext().getString(R.string.general_error), Toast.LENGTH_SHORT).show();
            return;
        }
        // A tick whose oid is not in the array throws here; onPostExecute's catch handles it.
        int decimals = oidToCalendarSymbol.get(tick.symbolOid).decimals;

        // The price of one account-currency unit in the pair's quote currency, from the direct or
        // the inverted pair, as on the pip value page. EURUSD with account USD gives 1.
        String quoteCurrency = pair.substring(3, 6);
        // Example for a direct rate: GBPJPY with account USD has quote JPY, so USDJPY's close is
        // used; at 150 one pip per lot is 100000 × 0.01 / 150 ≈ 6.67 USD.
        double toQuote;
        if (accCurrency.equals(quoteCurrency)) {
            toQuote = 1;
        } else if (lastTickObjects.get(accCurrency + quoteCurrency) != null) {
            toQuote = lastTickObjects.get(accCurrency + quoteCurrency).close;
        } else if (lastTickObjects.get(quoteCurrency + accCurrency) != null) {
            // Example for an inverted rate: EURUSD with account JPY finds no JPYUSD but finds
            // USDJPY at 150, so toQuote = 1/150 and one pip per lot is 100000 × 0.0001 × 150 =
            // 1500 JPY.
            toQuote = 1 / lastTickObjects.get(quoteCurrency + accCurrency).close;
        } else {
            // No rate links the two currencies, so nothing is calculated and the result views keep
            // their text.
            Toast.makeText(ZenrilixApplication.getContext(), ZenrilixApplication.getContext().getString(R.string.general_error), Toast.LENGTH_SHORT).show();
            return;
        }
        // One lot is 100000 units; a 4 or 5 decimal symbol moves 0.0001 per pip, any other 0.01.
        // Example: EURUSD with account USD gives 10 per pip and lot.
        double pipValuePerLot = 100000 * ((decimals == 4 || decimals == 5) ? 0.0001d : 0.01d) / toQuote;

        double account = Double.parseDouble(accountSize.getText().toString());
        double risk = Double.parseDouble(riskByRatio.getText().toString());
        double stopLoss = Double.parseDouble(stopLossInPips.getText().toString());
        // Money at risk in the account currency: percent mode takes risk percent of the account,
        // money mode uses the entered amount as it is.
        double money = riskByPercent ? account * risk / 100 : risk;

        // Example: 10000 at 2% is 200; with a 50 pip stop loss at 10 per pip and lot, 0.4 lots.
        double lots = money / (stopLoss * pipValuePerLot);
        // !(lots > 0) rejects zero, negative and NaN (a zero risk with a zero stop loss gives
        // 0/0); a zero stop loss with a positive risk gives infinity, which is rejected too.
        if (!(lots > 0) || Double.isInfinite(lots)) {
            Toast.makeText(ZenrilixApplication.getContext(), ZenrilixApplication.getContext().getString(R.string.error_position_size), Toast.LENGTH_SHORT).show();
            return;
        }

        String currencySymbol = Definitions.currencySymbols.get(accCurrency);
        tableResults.clear();
        tableResults.put(getString(R.string.amount_at_risk), String.format("%s%s", currencySymbol, CalculatorsFragment.formatNumber(money, 2, true)));
        // Units are lots times one lot of 100000, e.g. 0.4 lots is 40000 units.
        tableResults.put(getString(R.string.position_units), CalculatorsFragment.formatNumber(lots * 100000, 0, false));
        tableResults.put(getString(R.string.standard_lots), CalculatorsFragment.formatNumber(lots, 2, true));
        // The views are read back from tableResults, so the screen and the shared text always
        // match.
        amountAtRisk.setText(tableResults.get(getString(R.string.amount_at_risk)));
        positionUnits.setText(tableResults.get(getString(R.string.position_units)));
        standardLots.setText(tableResults.get(getString(R.string.standard_lots)));

        hasResult = true;
        Utils.closeKeyboard(getActivity());
        // Posted so the scroll runs after the new texts are laid out, bringing the results at the
        // bottom into view.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
        // Reached only after a successful calculation.
        startAds(getActivity());
    }
}
