/*
 * Shows a forex profit calculator: the user picks an account currency and a currency pair, enters
 * open and close prices and a trade size in lots or units, and chooses buy or sell. When the view
 * is created, the last tick prices for all market symbols are downloaded in the background. They
 * are cached in lastTickObjects and used to prefill the open and close fields for the selected
 * pair. Pressing calculate fetches a pip value for the pair and account currency from the server.
 * It then turns the price difference into pips, scales by the trade size and shows the amount. The
 * hasResult flag set there decides whether share() sends the inputs and result or only shows a
 * toast.
 */
package com.zenrilix.forex.fragments.calculators;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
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
import android.widget.RadioGroup;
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

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ProfitFragment extends CalculatorFragment {

    public static String TAG = "com.zenrilix.forex.fragments.calculators.ProfitFragment";

    private ProgressBar progressBarSpinner; // spinner

    private Spinner accountCurrency; // spinner

    private Spinner currencyPair; // spinner

    private Spinner tradeSizeType; // spinner

    private EditText openPrice; // edit value

    private EditText closePrice; // edit value

    private EditText tradeSize; // edit value

    private Button calculateButton; // button

    private RadioGroup direction;  // radio group

    private TextView resultTextView; // result text view

    private LinearLayout clearButton;

    /**
     * Positions in the tradeSizeType spinner: index 0 means the trade size field holds lots, index
     * 1 means units.
     */
    final int TYPE_LOTS = 0;
    final int TYPE_UNITS = 1;

    private List<String> symbols;
    /**
     * Filled on a background thread by getCloseAndOpenPrices and stays null until that finishes,
     * so each reader must cope with a null map or a missing pair.
     */
    private Map<String, LastTickObject> lastTickObjects;
    /**
     * Keyed by symbol oid; the pip calculation reads the decimals of the selected pair from here
     * via the tick's symbolOid.
     */
    private SparseArray<MarketSymbolObject> oidToCalendarSymbol;
    private DatabaseHandler databaseHandler;
    private View myRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before init because init attaches adapters and listeners to the views
        // it looks up; the price download starts last so its result has views to fill.
        myRootView = inflater.inflate(R.layout.fragment_profit, container, false);
        setAdView((LinearLayout) myRootView.findViewById(R.id.calculationAdView));
        initView();
        init();
        new getCloseAndOpenPrices().execute();
        return myRootView;
    }

    public void initView() {
        // init view's
        progressBarSpinner = (ProgressBar) myRootView.findViewById(R.id.progressBarSpinner);
        accountCurrency = (Spinner) myRootView.findViewById(R.id.accountCurrency); // spinner
        currencyPair = (Spinner) myRootView.findViewById(R.id.currencyPair); // spinner
        tradeSizeType = (Spinner) myRootView.findViewById(R.id.tradeSizeType); // spinner
        openPrice = (EditText) myRootView.findViewById(R.id.openPrice); // edit value
        closePrice = (EditText) myRootView.findViewById(R.id.closePrice); // edit value
        tradeSize = (EditText) myRootView.findViewById(R.id.tradeSize); // edit value
        calculateButton = (Button) myRootView.findViewById(R.id.calculate); // button
        direction = (RadioGroup) myRootView.findViewById(R.id.direction);  // radio group
        resultTextView = (TextView) myRootView.findViewById(R.id.resultTextView); // result text view
        clearButton = (LinearLayout) myRootView.findViewById(R.id.cleanAll);
    }

    /**
     * Loads the symbol tables from the local database, sorts the pair names for the spinner,
     * restores the saved pair and account currency, and wires every listener.
     */
    public void init() {
        // get all symbols
        this.databaseHandler = DatabaseHandler.getInstance();
        this.oidToCalendarSymbol = this.databaseHandler.getAllMarketSymbolsAsSparse();

        // currencies spinner state
        symbols = Utils.getSymbolsArray(this.databaseHandler.getAllCalculatorSymbols());
        Collections.sort(symbols);
        final ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item_custom, this.symbols);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        currencyPair.setAdapter(spinnerArrayAdapter);

        // The saved pair defaults to EURUSD; ArrayAdapter.getPosition returns -1 when the saved
        // name is no longer in the list.
        int position = spinnerArrayAdapter.getPosition(Utils.getProperties("ccurrencyPair", "EURUSD"));
        currencyPair.setSelection(position);
        currencyPair.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Skips the first onItemSelected, which the spinner delivers for the initial
            // selection, so restoring the saved pair neither rewrites the preference nor
            // overwrites the prices.
            boolean firstTime = true;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!firstTime) {
                    Utils.saveProperties("ccurrencyPair", spinnerArrayAdapter.getItem(position));
                    // On a real change, the open and close fields are refilled from the cached
                    // ticks of the newly chosen pair.
                    updateCloseAndOpenPrices();
                }
                firstTime = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        // The account currency is stored as a spinner index rather than a name; with nothing
        // saved, the index of "USD" in the account_currency array is used.
        int position1 = Utils.getProperties("ccurrencyAccount", -1);
        if (position1 == -1) {
            String[] stockArr = getResources().getStringArray(R.array.account_currency);
            List<String> accountCurrencyList = Arrays.asList(stockArr);
            position1 = accountCurrencyList.indexOf("USD");
        }

        accountCurrency.setSelection(position1);
        accountCurrency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // accountCurrency spinner state
            boolean firstTime = true;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (!firstTime) {
                    // The selected position is saved, not the currency name, so the stored value
                    // depends on the order of the account_currency array.
                    Utils.saveProperties("ccurrencyAccount", accountCurrency.getSelectedItemPosition());
                } else {
                    firstTime = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // convert the trade size when switching between lots and units
        tradeSizeType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            boolean firstTime = true;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                // Converts the existing value so the amount stays the same when the unit changes:
                // 100000 units becomes 1 lot, and 0.5 lots becomes 50000 units.
                if (!firstTime) {
                    // An empty field is treated as a trade size of 1 in the new unit rather than
                    // converted.
                    double newTradeSize = 1;

                    String st = tradeSize.getText().toString();
                    if (!st.equals("")) {
                        try {
                            // The position is the newly chosen type, so switching to lots divides
                            // by 100000 and switching to units multiplies.
                            if (position == TYPE_LOTS) {
                                newTradeSize = Double.parseDouble(st) / 100000;
                            } else {
                                newTradeSize = Double.parseDouble(st) * 100000;
                            }
                        } catch (NumberFormatException e) {
                            // Text that does not parse is left untouched, and no conversion is
                            // written back.
                            return;
                        }
                    }

                    // At most five fraction digits are shown, enough for 1 unit as lots (0.00001),
                    // with trailing zeros dropped.
                    DecimalFormat df = new DecimalFormat("0.#####");
                    tradeSize.setText(df.format(newTradeSize) + "");
                } else {
                    firstTime = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        calculateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                calculateProfit();
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the trade size to 1 and restores the cached prices; the shown result and
                // hasResult are left as they are.
                tradeSize.setText("1");
                updateCloseAndOpenPrices();
            }
        });
    }

    @Override
    public void share () {
        // hasResult is only true after a successful calculation; otherwise the user gets a toast
        // instead of a share chooser.
        if (hasResult) {
            Intent i = new Intent(android.content.Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(android.content.Intent.EXTRA_SUBJECT,"Check Out Profit Calculator");
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(getString(R.string.calculator_share_1, "Profit")).append("\n");
            stringBuilder.append(getString(R.string.account_currency)).append(":").append(accountCurrency.getSelectedItem().toString()).append("\n");
            stringBuilder.append(getString(R.string.currencies)).append(":").append(currencyPair.getSelectedItem().toString()).append("\n");
            stringBuilder.append(getString(R.string.trade_size_type)).append(":").append(tradeSizeType.getSelectedItem().toString()).append("\n");
            stringBuilder.append(getString(R.string.trade_size)).append(":").append(tradeSize.getText().toString()).append("\n");
            stringBuilder.append(getString(R.string.open_price)).append(":").append(openPrice.getText().toString()).append("\n");
            stringBuilder.append(getString(R.string.close_price)).append(":").append(closePrice.getText().toString()).append("\n");
            // Any checked id other than the buy button, including no selection, is shared as sell.
            if (direction.getCheckedRadioButtonId() == R.id.buy) {
                stringBuilder.append(getString(R.string.buy)).append("\n");
            } else {
                stringBuilder.append(getString(R.string.sell)).append("\n");
            }
            stringBuilder.append(getString(R.string.calculator_share_2)).append("\n");
            stringBuilder.append(getString(R.string.profit)).append(":").append(resultTextView.getText());
            i.putExtra(android.content.Intent.EXTRA_TEXT, stringBuilder.toString());
            startActivity(Intent.createChooser(i, "Share via"));
            ZenrilixApplication.sendAnalyticsShareEvent("Calculators");
        } else {
            Toast.makeText(ZenrilixApplication.getContext(), ZenrilixApplication.getContext().getString(R.string.please_enter_data), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies the cached open and close of the selected pair into the price fields. If ticks have
     * not loaded yet, the map is null, the lookup throws, and the failure is only logged. A pair
     * missing from the map leaves the fields unchanged.
     */
    private void updateCloseAndOpenPrices() {
        try {
            String st = currencyPair.getSelectedItem().toString();
            LastTickObject lastTickObject = lastTickObjects.get(st);

            if (lastTickObject != null) {
                openPrice.setText(lastTickObject.open + "");
                closePrice.setText(lastTickObject.close + "");
            }

        } catch (Exception e) {
            Log.d(TAG, "Error when update open and close price", e);
        }
    }

    public void calculateProfit() {
        new getPipValue().execute();
    }

    /**
     * Shows the progress bar, downloads the last tick of every known symbol into lastTickObjects,
     * then prefills the price fields and hides the bar.
     */
    public class getCloseAndOpenPrices extends AsyncTask<Void, Void, Void> {

        private HttpStatus httpStatus;

        public getCloseAndOpenPrices() {
            this.httpStatus =  new HttpStatus();
        }

        @Override
        protected void onPreExecute() {
            progressBarSpinner.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs off the UI thread and only assigns the field; the views are touched in
            // onPostExecute.
            lastTickObjects = HttpJSONParser.getSymbolPriceAsMap(httpStatus, oidToCalendarSymbol, 1, true);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            updateCloseAndOpenPrices();
            progressBarSpinner.setVisibility(View.GONE);
        }
    }

    /**
     * Computes the profit in three stages. It reads the spinner names on the UI thread, requests
     * the pip value off it, and does the arithmetic and view update back on the UI thread.
     */
    public class getPipValue extends AsyncTask<Void, Void, Void> {

        String currencyPairName;
        String accountCurrencyName;
        JSONObject jsonObject;

        @Override
        protected void onPreExecute() {
            // Captured before doInBackground so the background request uses the selection made
            // when calculate was pressed.
            currencyPairName = currencyPair.getSelectedItem().toString();
            accountCurrencyName = accountCurrency.getSelectedItem().toString();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            jsonObject = HttpJSONParser.getPipValueBySymbolName(currencyPairName, accountCurrencyName);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // The response's "content" is itself a JSON string that holds "result". A null
                // response or a missing key throws, is caught, and clears the previous result.
                JSONObject outerJsonObject = new JSONObject(jsonObject.get("content").toString());
                // get pip value
                BigDecimal pipValue = new BigDecimal(String.valueOf(outerJsonObject.get("result")));

                // Throws if prices have not loaded or the pair has no tick, which lands in the
                // catch and clears the result.
                LastTickObject tem = lastTickObjects.get(currencyPairName);
                int decimal = oidToCalendarSymbol.get(tem.symbolOid).decimals;

                double open = Double.parseDouble(openPrice.getText().toString());
                double close = Double.parseDouble(closePrice.getText().toString());

                // A sell profits when price falls (open minus close); a buy profits when it rises
                // (close minus open).
                double priceDiff = open - close;
                if (direction.getCheckedRadioButtonId() == R.id.buy) {
                    priceDiff = close - open;
                }

                // Pairs quoted with 5 or 3 decimals count the last digit as a fractional pip, so
                // the scale is 10^(decimals-1). For example, EURUSD with 5 decimals, buy from
                // 1.10000 to 1.10250: 0.0025 × 10^4 = 25 pips.
                double pips = priceDiff * Math.pow(10, (decimal == 5 || decimal == 3) ? decimal - 1 : decimal);

                double size = getTradeSize(myRootView);
                // The trade size from getTradeSize is divided by 100000, so a size of 100000
                // counts as 1.0 in the formula below.
                size = size / 100000;

                // The sign comes from pips alone because the amount below is formatted from its
                // absolute value.
                String profit = (pips < 0)
                        ? "-"
                        : "";

                profit += Utils.getCurrency(accountCurrencyName);
                // Profit is pipValue × pips × size, made positive and truncated to 2 decimals. A
                // pip value of 10 with 25 pips and size 1 gives 250.00, shown after the currency
                // symbol.
                profit += CalculatorsFragment.formatNumber(pipValue.multiply(new BigDecimal(pips * size)).abs().setScale(2, BigDecimal.ROUND_DOWN), 2, false);

                // result of calculation update to view
                resultTextView.setText(profit);

                // Only reached when every step above succeeded. A failure clears the result.
                hasResult = true;

            } catch (Exception e) {
                e.printStackTrace();
                resultTextView.setText("");
                hasResult = false;
            }
            // Runs whether the calculation succeeded or failed.
            startAds(getActivity());
            Utils.closeKeyboard(getActivity());
        }
    }
}
