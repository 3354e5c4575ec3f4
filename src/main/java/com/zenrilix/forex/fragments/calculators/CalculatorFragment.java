/*
 * Shared base for the calculator pages: it holds a static table of currency rates, reads a trade
 * size from a page view and shows a current price for the selected pair, converted into the
 * account currency. InitRates fetches rates in the background. On the UI thread it maps the
 * numeric keys in the JSON response to symbols through the market symbol table loaded from the
 * database, fills the shared rates map and then refreshes the price display. calculateCurrentPrice
 * reads only from rates, so a pair whose base differs from the account currency shows a blank
 * price until InitRates has filled the map.
 */
package com.zenrilix.forex.fragments.calculators;

import android.content.Context;
import android.os.AsyncTask;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenrilix.forex.R;
import com.zenrilix.forex.objects.market.MarketSymbolObject;
import com.zenrilix.forex.sqllite.DatabaseHandler;
import com.zenrilix.forex.utils.AdUtils;
import com.zenrilix.forex.utils.HttpHelpUtil;
import com.zenrilix.forex.utils.HttpStatus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class CalculatorFragment extends Fragment {

    /**
     * Static, so it is shared by every calculator page and survives across instances; written by
     * InitRates.onPostExecute and read by calculateCurrentPrice using keys made of a three-letter
     * base code followed by the account currency.
     */
    public static Map<String, Double> rates = new HashMap<String, Double>();
    public boolean hasResult = false;
    /**
     * A LinkedHashMap keeps insertion order, so entries come back in the order they were put.
     */
    public HashMap<String, String> tableResults = new LinkedHashMap<String, String>();
    private LinearLayout adView = null;

    public void startAds(Context context) {

        AdUtils.addDynamicAds(context, adView);

    }

    public abstract void share();

    /**
     * The base currency is the first three characters of the selected pair. For example, with pair
     * "EURUSD" and account "JPY", it looks up "EURJPY". If that key is missing, it tries "JPYEUR",
     * and a rate of 0.0075 there shows 1/0.0075 ≈ 133.333. Any exception, such as no selection or
     * a pair shorter than three characters, blanks the value.
     */
    public static void calculateCurrentPrice(View v, String currentPrice) {
        Spinner currencyPairSpinner = (Spinner) v.findViewById(R.id.currencyPair);
        Spinner tradeSizeTypeSpinner = (Spinner) v.findViewById(R.id.accountCurrency);
        TextView currentPriceValue = (TextView) v.findViewById(R.id.currentPriceValue);
        TextView currentPriceName = (TextView) v.findViewById(R.id.currentPriceName);
        try {
            String currencyPair = currencyPairSpinner.getSelectedItem().toString();
            String accountCurrency = tradeSizeTypeSpinner.getSelectedItem().toString();
            // When the base equals the account currency the price is 1 and the label carries no
            // pair key.
            if (currencyPair.substring(0, 3).equals(accountCurrency)) {
                currentPriceValue.setText("1");
                currentPriceName.setText(currentPrice);
            } else {
                String currencyPairKey = currencyPair.substring(0, 3).concat(accountCurrency);
                currentPriceName.setText(currentPrice + "(" + currencyPairKey + ")");
                if (rates.get(currencyPairKey) != null) {
                    currentPriceValue.setText("" + formatCurrentPrice(rates.get(currencyPairKey)));
                } else {
                    String tempKey = accountCurrency.concat(currencyPair.substring(0, 3));
                    if (rates.get(tempKey) != null) {
                        // Only the reverse pair is known, so its reciprocal gives the
                        // base-to-account price.
                        currentPriceValue.setText("" + formatCurrentPrice(1d / rates.get(tempKey)));
                    } else {
                        currentPriceValue.setText("");
                    }
                }
            }
        } catch (Exception e) {
            currentPriceValue.setText("");
        }
    }

    /**
     * Values above 1 get at most 3 decimals and the rest at most 5, with trailing zeros dropped.
     * For example, 1.234567 gives "1.235" and 0.7512 gives "0.7512".
     */
    private static String formatCurrentPrice(double value) {
        if (value > 1) {
            return CalculatorsFragment.formatNumber(value, 3, false);
        } else {
            return CalculatorsFragment.formatNumber(value, 5, false);
        }
    }

    /**
     * The selected type at position 0 means the entered number counts units of 100000, so 0.5
     * becomes 50000. Empty or non-numeric text throws NumberFormatException to the caller.
     */
    public double getTradeSize(View v) {
        EditText tradeSizeText = (EditText) v.findViewById(R.id.tradeSize);
        Spinner tradeSizeTypeSpinner = (Spinner) v.findViewById(R.id.tradeSizeType);
        double tradeSize = Double.parseDouble(tradeSizeText.getText().toString());
        if (tradeSizeTypeSpinner.getSelectedItemPosition() == 0) {
            tradeSize = tradeSize * 100000;
        }
        return tradeSize;
    }

    public void setAdView(LinearLayout adView) {
        this.adView = adView;
    }

    public static class InitRates extends AsyncTask<String, Void, HttpStatus> {

        private HttpStatus httpStatus = new HttpStatus();
        private View myRootView;
        private String currentPriceText;

        public InitRates(View myRootView, String currentPriceText) {
            this.myRootView = myRootView;
            this.currentPriceText = currentPriceText;
        }

        private SparseArray<MarketSymbolObject> oidToCalendarSymbol;
        DatabaseHandler databaseHandler;

        {
            databaseHandler = DatabaseHandler.getInstance();
            oidToCalendarSymbol = databaseHandler.getAllMarketSymbolsAsSparse();
        }

        @Override
        protected HttpStatus doInBackground(String... params) {
            // The same httpStatus object is handed to HttpHelpUtil.getRates and then returned, so
            // its response is what onPostExecute parses.
            HttpHelpUtil.getRates(httpStatus);
            return httpStatus;
        }

        @Override
        protected void onPostExecute(HttpStatus status) {
            // The response is expected to nest an object under "content", which in turn holds a
            // "rates" object whose keys are numeric ids as strings. Keys that are "null" or not
            // found in the symbol table are skipped. A key that is not numeric ends the loop,
            // leaving the entries already stored, and the empty catch hides any failure.
            try {
                JSONObject json = new JSONObject(status.getResponse());
                json = new JSONObject(json.get("content").toString());
                json = new JSONObject(json.get("rates").toString());

                Iterator<?> keys = json.keys();

                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    if (!key.equals("null") && oidToCalendarSymbol.get(Integer.parseInt(key)) != null) {
                        String symbol = oidToCalendarSymbol.get(Integer.parseInt(key)).symbol;
                        rates.put(symbol, json.getDouble(key));
                    }
                }

            } catch (Exception e) {
            }

            // This runs even when parsing failed, so the display reflects whatever rates already
            // holds.
            calculateCurrentPrice(myRootView, currentPriceText);

        }
    }
}
