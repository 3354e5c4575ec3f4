/*
 * Shows a rebate calculator that turns a rebate per lot and a number of lots into a total in the
 * deposit currency. In pips mode, the rebate is counted in pips of a chosen pair. In money mode,
 * it is an amount in a chosen rebate currency. Last tick prices for all symbols are downloaded
 * once in the background into lastTickObjects. calculateRebate reads them to convert between
 * currencies through a direct or inverted pair. The result and hasResult feed share(), which shows
 * the pair or rebate currency depending on the current mode.
 */
package com.zenrilix.forex.fragments.calculators;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrilix.forex.ZenrilixApplication;
import com.zenrilix.forex.R;
import com.zenrilix.forex.objects.market.LastTickObject;
import com.zenrilix.forex.objects.market.MarketSymbolObject;
import com.zenrilix.forex.sqllite.DatabaseHandler;
import com.zenrilix.forex.utils.HttpJSONParser;
import com.zenrilix.forex.utils.HttpStatus;
import com.zenrilix.forex.utils.Utils;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class RebateFragment extends CalculatorFragment {

    public static String TAG = "com.zenrilix.forex.fragments.calculators.RebateFragment";

    private Spinner depositCurrency; // spinner

    private Spinner rebateType; // spinner

    private Spinner currencyPair; // spinner

    private Spinner rebateCurrency; // spinner

    private EditText rebatePerLot;

    private EditText lots;

    private TextView resultTextView;

    private TextView currencyPairTitle;

    private Button calculateButton;

    private ProgressBar progressBarSpinner;

    private LinearLayout clearButton;

    /**
     * Current mode, set by the rebateType listener: 0 uses currencyPair (pips), 1 uses
     * rebateCurrency (money); it is compared against TYPE_PIPS in calculateRebate.
     */
    int options = 0;

    /**
     * Positions in the rebateType spinner, matched against the listener position and the options
     * field.
     */
    final int TYPE_PIPS = 0;
    final int TYPE_MONEY = 1;

    private DatabaseHandler databaseHandler;
    /**
     * Assigned by getSymbolsPriceAsyncTask on a background thread and null until the download
     * finishes.
     */
    private Map<String, LastTickObject> lastTickObjects;
    private SparseArray<MarketSymbolObject> oidToCalendarSymbol;
    private View myRootView;

    @Override
    public void share () {
        if (hasResult) {
            Intent i = new Intent(android.content.Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(android.content.Intent.EXTRA_SUBJECT,"Check Out Rebate Calculator");
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(getString(R.string.calculator_share_1, "Rebate")).append("\n");
            stringBuilder.append(getString(R.string.deposit_currency)).append(":").append(depositCurrency.getSelectedItem().toString()).append("\n");
            stringBuilder.append(getString(R.string.rebate_type)).append(":").append(rebateType.getSelectedItem().toString()).append("\n");
            if (options == 0) {
                stringBuilder.append(getString(R.string.currency_pair)).append(":").append(currencyPair.getSelectedItem().toString()).append("\n");
            } else {
                stringBuilder.append(getString(R.string.rebate_currency)).append(":").append(rebateCurrency.getSelectedItem().toString()).append("\n");
            }
            stringBuilder.append(getString(R.string.rebate_per_lot)).append(":").append(rebatePerLot.getText().toString()).append("\n");
            stringBuilder.append(getString(R.string.lots)).append(":").append(lots.getText().toString()).append("\n");
            stringBuilder.append(getString(R.string.calculator_share_2)).append("\n");
            stringBuilder.append(getString(R.string.rebate)).append(":").append(resultTextView.getText());
            i.putExtra(android.content.Intent.EXTRA_TEXT, stringBuilder.toString());
            startActivity(Intent.createChooser(i, "Share via"));
            ZenrilixApplication.sendAnalyticsShareEvent("Calculators");
        } else {
            Toast.makeText(ZenrilixApplication.getContext(), ZenrilixApplication.getContext().getString(R.string.please_enter_data), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before init, which wires listeners to the looked-up views and starts
        // the price download.
        myRootView = inflater.inflate(R.layout.fragment_rebate, container, false);
        setAdView((LinearLayout) myRootView.findViewById(R.id.calculationAdView));
        initView();
        init();
        return myRootView;
    }

    public void initView() {
        // init view's
        depositCurrency = (Spinner) myRootView.findViewById(R.id.depositCurrency);// spinner
        rebateType = (Spinner) myRootView.findViewById(R.id.rebateType); // spinner
        currencyPair = (Spinner) myRootView.findViewById(R.id.currencyPair); // spinner
        rebateCurrency = (Spinner) myRootView.findViewById(R.id.rebateCurrency);// spinner
        rebatePerLot = (EditText) myRootView.findViewById(R.id.rebatePerLot);
        lots = (EditText) myRootView.findViewById(R.id.lots);
        clearButton = (LinearLayout) myRootView.findViewById(R.id.cleanAll);
        resultTextView = (TextView) myRootView.findViewById(R.id.resultTextView);
        currencyPairTitle = (TextView) myRootView.findViewById(R.id.currencyPairTitle);
        calculateButton = (Button) myRootView.findViewById(R.id.calculate); // button
        progressBarSpinner = (ProgressBar) myRootView.findViewById(R.id.progressBarSpinner);
    }

    /**
     * Loads and sorts the calculator pairs from the database for the pair spinner, wires the
     * clear, mode and calculate handlers, then starts the price download.
     */
    public void init() {
        // get all symbols
        this.databaseHandler = DatabaseHandler.getInstance();
        this.oidToCalendarSymbol = this.databaseHandler.getAllMarketSymbolsAsSparse();

        List<String> symbols = Utils.getSymbolsArray(this.databaseHandler.getAllCalculatorSymbols());
        Collections.sort(symbols);
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item_custom, symbols);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        currencyPair.setAdapter(spinnerArrayAdapter);

        // clear all
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                // Clearing also drops hasResult so share() refuses until the next calculation, and
                // resets inputs to 0.8 per lot and 100 lots.
                resultTextView.setText("");
                hasResult = false;
                rebatePerLot.setText("0.8");
                lots.setText("100");
            }
        });

        // switch between currency pair and rebate currency input
        rebateType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only one of the two spinners is visible at a time, and the shared title label is
                // renamed to match; options records which one calculateRebate should read.
                if (position == TYPE_PIPS) {
                    currencyPairTitle.setText(getString(R.string.currency_pair));
                    rebateCurrency.setVisibility(View.GONE);
                    currencyPair.setVisibility(View.VISIBLE);
                    options = 0;
                } else {
                    currencyPairTitle.setText(getString(R.string.rebate_currency));
                    rebateCurrency.setVisibility(View.VISIBLE);
                    currencyPair.setVisibility(View.GONE);
                    options = 1;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        calculateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only emptiness is checked here; non-numeric text fails parsing in
                // calculateRebate and is reported as a general error.
                if (validate()) {
                    calculateRebate ();
                } else {
                    Toast.makeText(ZenrilixApplication.getContext(), ZenrilixApplication.getContext().getString(R.string.please_enter_all_values), Toast.LENGTH_SHORT).show();
                }
            }
        });
        new getSymbolsPriceAsyncTask().execute();
        // The bar is hidden right after the task starts, without waiting for the download.
        progressBarSpinner.setVisibility(View.GONE);
    }

    /**
     * True only when both the rebate per lot and the lot count fields are non-empty.
     */
    private boolean validate() {
        return !rebatePerLot.getText().toString().equals("") && !lots.getText().toString().equals("");
    }

    /**
     * Any exception, including a null price map before the download completes or unparsable input,
     * clears the result, resets hasResult and shows a general error toast.
     */
    private void calculateRebate () {
        try {
            String depositCurr = depositCurrency.getSelectedItem().toString();
            double dRebatePerLot = Double.parseDouble(rebatePerLot.getText().toString());
            double dLots= Double.parseDouble(lots.getText().toString());

            boolean anyError = false;
            double result = 0;

            if (options == TYPE_PIPS) {
                String st = currencyPair.getSelectedItem().toString();
                LastTickObject lastTickObject = lastTickObjects.get(st);

                // A pair with no downloaded tick stops the calculation with a toast and leaves the
                // previous result in place.
                if (lastTickObject == null) {
                    Toast.makeText(getContext(), getString(R.string.error_initial), Toast.LENGTH_SHORT).show();
                    return;
                }

                int decimals = this.oidToCalendarSymbol.get(lastTickObject.symbolOid).decimals;
                // Pip size is 0.0001 for 4- or 5-decimal pairs and 0.01 otherwise, so one standard
                // lot of 100000 moves 10 or 1000 quote units per pip.
                double coef = (decimals == 4) || (decimals == 5) ? 0.0001 : 0.01;
                // Characters 3 to 5 of the pair name are taken as the quote currency, so "EURUSD"
                // gives "USD"; names shorter than six characters throw.
                String rCurrency = st.substring(3, 6);

                double coefUSD = 1;

                // Converts from quote to deposit currency. A deposit+quote pair gives its close
                // directly, a quote+deposit pair gives 1/close, and neither present sets anyError.
                if (!depositCurr.equals(rCurrency)) {
                    lastTickObject = lastTickObjects.get(depositCurr + rCurrency);

                    if (lastTickObject == null) {
                        lastTickObject = lastTickObjects.get(rCurrency + depositCurr);
                        if (lastTickObject == null) {
                            anyError = true;
                        } else {
                            coefUSD = 1 / lastTickObject.close;
                        }
                    } else {
                        coefUSD = lastTickObject.close;
                    }
                }
                // Per lot, a pip is worth 100000 × coef in the quote currency, divided by coefUSD
                // to reach the deposit currency. For example, EURUSD with a USD deposit: 1 ×
                // 100000 × 0.0001 × 100 lots × 0.8 = 800.
                result = ((1 / coefUSD) * 100000 * coef) * dLots * dRebatePerLot;
            } else {
                String s = rebateCurrency.getSelectedItem().toString();

                double rebatePerLotInDeposit = 1;
                // Money mode needs a rate only when the rebate and deposit currencies differ: a
                // rebate+deposit pair multiplies by its close, a deposit+rebate pair by 1/close.
                if (!s.equals(depositCurr)) {
                    LastTickObject lastTickObject = lastTickObjects.get(s + depositCurr);
                    if (lastTickObject == null) {
                        lastTickObject = lastTickObjects.get(depositCurr + s);

                        if (lastTickObject == null) {
                            anyError = true;
                        } else {
                            rebatePerLotInDeposit = 1 / lastTickObject.close;
                        }
                    } else {
                        rebatePerLotInDeposit = lastTickObject.close;
                    }
                }

                // For example, a rebate of 0.8 EUR per lot, a USD deposit and EURUSD closing at
                // 1.1 over 100 lots gives 0.8 × 1.1 × 100 = 88.
                result = dRebatePerLot * rebatePerLotInDeposit * dLots;
            }

            // When no conversion pair was found, a no-data message is shown, yet hasResult below
            // is still set true.
            if (!anyError) {
                resultTextView.setText(Utils.getCurrency(depositCurr) + CalculatorsFragment.formatNumber(result, 2, false));
            } else {
                resultTextView.setText(getString(R.string.no_data));
            }

            startAds(getActivity());
            Utils.closeKeyboard(getActivity());

            hasResult = true;
        } catch (Exception e) {
            resultTextView.setText("");
            hasResult = false;
            Toast.makeText(getContext(), getString(R.string.general_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Downloads the last tick of every known symbol into lastTickObjects; nothing else happens on
     * completion, so later calculations simply read the map once it is set.
     */
    public class getSymbolsPriceAsyncTask extends AsyncTask<String, Void, Void> {

        private HttpStatus httpStatus;

        public getSymbolsPriceAsyncTask() {
            httpStatus =  new HttpStatus();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(String... params) {
            // download all  prices
            lastTickObjects = HttpJSONParser.getSymbolPriceAsMap(httpStatus, oidToCalendarSymbol, 1, true);
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }
}
