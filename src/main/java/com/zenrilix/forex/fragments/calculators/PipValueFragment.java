/*
 * Pip value calculator screen: the user picks an account currency, a trade size in lots or units,
 * a pip count and several currency pairs, and each selected pair gets its own inflated result row.
 * A calculation runs a CalculateMarginAsyncTask, which fetches a map of last ticks keyed by symbol
 * name in the background. On the main thread it then fills every row with price, pip value and
 * total, converted to the account currency. Rows must be rebuilt by redrawResults whenever the
 * selection changes, because onPostExecute walks markedSymbolsView. Results are also kept in
 * tableResults, and share() only sends them once hasResult is true.
 */
package com.zenrilix.forex.fragments.calculators;

import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.Button;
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
import com.zenrilix.forex.design.ui.MultiSelectionSpinner;
import com.zenrilix.forex.objects.market.LastTickObject;
import com.zenrilix.forex.objects.market.MarketSymbolObject;
import com.zenrilix.forex.sqllite.DatabaseHandler;
import com.zenrilix.forex.utils.HttpJSONParser;
import com.zenrilix.forex.utils.HttpStatus;
import com.zenrilix.forex.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PipValueFragment extends CalculatorFragment {
    public static final String TAG = PipValueFragment.class.getName();
	/**
	 * Positions in the tradeSizeType spinner; a lot is counted as 100000 units in both conversions
	 * below.
	 */
	public static final int TYPE_LOTS = 0;
	public static final int TYPE_UNITS = 1;

    private ScrollView scrollView;
    private Button calculateButton;
    private EditText tradeSize, pips;
	private Spinner accountCurrency;
	private Spinner tradeSizeType;
	private MultiSelectionSpinner currencyPair;
	private ProgressBar progressBarSpinner;

    public LayoutInflater li;

    /**
     * Selected pair names, rebuilt by redrawResults in the same order as markedSymbolsView.
     */
    private List<String> markedSymbols = new ArrayList<String>();
    /**
     * One result row per selected pair; onPostExecute reads each row's name from its tag and
     * writes results into it.
     */
    private List<LinearLayout> markedSymbolsView = new ArrayList<LinearLayout>();

    /**
     * Every market symbol keyed by oid, loaded once; it is sent with the price request and
     * supplies each pair's decimals.
     */
    public SparseArray<MarketSymbolObject> oidToCalendarSymbol;
    /**
     * Formatted price, pipValue and result strings per pair name, read by share(); redrawResults
     * does not clear it, so an entry stays until that pair is calculated again.
     */
    private Map<String, Map<String, String>> tableResults = new HashMap<String, Map<String, String>>();

    private LinearLayout symbolsResults;
    private DatabaseHandler databaseHandler;

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_pipvalue, container, false);
		setAdView((LinearLayout) view.findViewById(R.id.calculationAdView));

        li = LayoutInflater.from(getActivity());
		databaseHandler = DatabaseHandler.getInstance();
		oidToCalendarSymbol = databaseHandler.getAllMarketSymbolsAsSparse();

		scrollView    = (ScrollView) view.findViewById(R.id.scrollView);
        progressBarSpinner =  (ProgressBar) view.findViewById(R.id.progressBarSpinner);
		progressBarSpinner.setVisibility(View.GONE);
		symbolsResults = (LinearLayout) view.findViewById(R.id.symbolResults);
        tradeSize      = (EditText) view.findViewById(R.id.tradeSize);
        pips           = (EditText) view.findViewById(R.id.pips);
		accountCurrency= (Spinner) view.findViewById(R.id.accountCurrency);

		// -1 means no saved choice, so the index of "USD" in the account_currency array is used
		// instead.
		int ccur = Utils.getProperties("ccurrencyAccount", -1);
		if (ccur == -1) {
			List<String> currencies = Arrays.asList(getResources().getStringArray(R.array.account_currency));
			ccur = currencies.indexOf("USD");
		}
		accountCurrency.setSelection(ccur);
		accountCurrency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			// The spinner reports its initial selection once on layout; skipping that first
			// callback stores only real user changes.
			boolean firstTime = true;

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				if (!firstTime) Utils.saveProperties("ccurrencyAccount", accountCurrency.getSelectedItemPosition());
				firstTime = false;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		tradeSizeType = (Spinner) view.findViewById(R.id.tradeSizeType);
		tradeSizeType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				String tradeSizeS = tradeSize.getText().toString();
				double tr;
				try {
					// Converts the value already typed when the type changes: to lots divides by
					// 100000, to units multiplies. For example, 2 lots switched to units gives
					// 200000. Empty text becomes 0, and unparseable text returns early, leaving
					// the field unchanged.
					tr = !tradeSizeS.equals("") ? ((position == TYPE_LOTS) ? (Double.parseDouble(tradeSizeS)/100000) : Double.parseDouble(tradeSizeS) * 100000) : 0;
				} catch (NumberFormatException e) {
					return;
				}
				// The long cast drops fractions, so 150000 units switched to lots shows 1, and
				// 50000 units shows 0.
				tradeSize.setText(""+(long)tr);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		currencyPair = (MultiSelectionSpinner) view.findViewById(R.id.currencyPair);
		// Closing the pair picker rebuilds the rows and saves the selection. It recalculates only
		// when both trade size and pips are filled.
		currencyPair.onDismissPopupListener = new MultiSelectionSpinner.OnDismissPopupListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				redrawResults();
				Utils.saveProperties("ccurrencyPairs", currencyPair.getSelectedItemsAsString());
				if(!TextUtils.isEmpty(tradeSize.getText().toString()) && !TextUtils.isEmpty(pips.getText().toString())) {
					new CalculateMarginAsyncTask(getActivity()).execute();
				}
			}
		};
        // The saved selection is a comma-separated list of pair names, split before it is passed
        // to setSelection.
        String spair = Utils.getProperties("ccurrencyPairs", "EURUSD,EURUSD,GBPJPY");
        List<String> symbolsName = Utils.getSymbolsArray(databaseHandler.getAllCalculatorSymbols());
        Collections.sort(symbolsName);
        currencyPair.setItems(symbolsName);
        currencyPair.setSelection(spair.split(","));

        calculateButton = (Button) view.findViewById(R.id.calculate);
        calculateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(tradeSize.getText().toString()) && !TextUtils.isEmpty(pips.getText().toString())) {
                    new CalculateMarginAsyncTask(getActivity()).execute();
                } else {
                    Toast.makeText(ZenrilixApplication.getContext(),
                            ZenrilixApplication.getContext().getString(R.string.please_enter_all_values),
                            Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
        View clean = view.findViewById(R.id.cleanAll);
        clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cleanAll();
            }
        });
        // Builds rows for the restored selection so they exist before any calculation.
        redrawResults();
		return view;
	}

	/**
	 * Clears both lists and the container first, so markedSymbols and markedSymbolsView always
	 * match the current selection one-to-one.
	 */
	private void redrawResults() {
		markedSymbols.clear();
		markedSymbolsView.clear();
		symbolsResults.removeAllViews();
        List<String> symbols = currencyPair.getSelectedStrings();
		for (String symbol : symbols) {
			initSymbolResults(symbol);
			markedSymbols.add(symbol);
		}
	}

    private void initSymbolResults(String name) {
        // Stores the pair name as a tag so onPostExecute can look up that row's tick without a
        // separate index.
        LinearLayout linearSymbol = (LinearLayout) li.inflate(R.layout.pip_symbol_result, null);
        ((TextView) linearSymbol.findViewById(R.id.symbol)).setText(name);
        linearSymbol.setTag(R.id.symbolName, name);
        symbolsResults.addView(linearSymbol);
        markedSymbolsView.add(linearSymbol);
    }

    /**
     * Rebuilding the rows drops displayed values; resetting hasResult makes share() show the
     * prompt again.
     */
    private void cleanAll() {
        redrawResults();
        tradeSize.setText("");
        pips.setText("");
        hasResult = false;
    }

    @Override
	public void share() {
		// Set only after a calculation finished without an exception in onPostExecute.
		if (hasResult) {
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Check Out Pip Value Calculator");
			StringBuilder sb = new StringBuilder();
			sb.append(getString(R.string.calculator_share_1, "Pip Value")).append("\n");
			sb.append(getString(R.string.account_currency)).append(":").append(accountCurrency.getSelectedItem().toString()).append("\n");
			sb.append(getString(R.string.trade_size_type)).append(":").append(tradeSizeType.getSelectedItem().toString()).append("\n");
			sb.append(getString(R.string.trade_size)).append(":").append(tradeSize.getText()).append("\n");
			sb.append(getString(R.string.pips)).append(":").append(pips.getText()).append("\n");
			sb.append(getString(R.string.calculator_share_2)).append("\n");

			// HashMap iteration, so pairs appear in no fixed order; each field is appended only if
			// present.
			for (String symbol : tableResults.keySet()) {
				Map<String, String> result = tableResults.get(symbol);
				if (result != null) {
					sb.append(symbol).append("\n");
					if (result.get("price") != null) sb.append(getString(R.string.price)).append(":").append(result.get("price")).append(",");
					if (result.get("pipValue") != null) sb.append(getString(R.string.pip_value)).append(":").append(result.get("pipValue")).append(",");
					if (result.get("result") != null) sb.append(getString(R.string.result)).append(":").append(result.get("result"));
					sb.append("\n");
				}
			}
			sendIntent.putExtra(Intent.EXTRA_TEXT, sb.toString());
			startActivity(Intent.createChooser(sendIntent, getString(R.string.share_via)));
			ZenrilixApplication.sendAnalyticsShareEvent("Calculators");
		} else {
			Toast.makeText(ZenrilixApplication.getContext(), ZenrilixApplication.getContext().getString(R.string.please_enter_data),
					Toast.LENGTH_SHORT)
					.show();
		}
	}

    /**
     * Always returns units: with position 0 (lots), 0.5 becomes 50000. Unparseable text throws
     * NumberFormatException, which onPostExecute catches.
     */
    private double getTradeSize () {
        double tradeSize = Double.parseDouble(this.tradeSize.getText().toString());
        return  this.tradeSizeType.getSelectedItemPosition() == 0 ? tradeSize*100000 : tradeSize;
    }
	
    /**
     * onPreExecute shows the spinner, doInBackground only fetches ticks, and all view work happens
     * in onPostExecute on the main thread.
     */
    public class CalculateMarginAsyncTask extends AsyncTask<String, Void, Void> {
		private HttpStatus httpStatus = new HttpStatus();
		Map<String, LastTickObject> lastTickObjects;

		public CalculateMarginAsyncTask(Context context) {
		}

		@Override
		protected void onPreExecute() {
			progressBarSpinner.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		protected Void doInBackground(String... params) {
			// Requests ticks for all symbols in oidToCalendarSymbol, not just the selected pairs,
			// because conversion pairs may also be needed.
			lastTickObjects =  HttpJSONParser.getSymbolPriceAsMap(httpStatus, oidToCalendarSymbol, 1, true);
			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
            String symbolName = "";
			try {
                progressBarSpinner.setVisibility(View.GONE);
                String accCurrency = accountCurrency.getSelectedItem().toString();
                for (LinearLayout linearSymbol : markedSymbolsView) {
                    symbolName = (String) linearSymbol.getTag(R.id.symbolName);
                    // A pair missing from the map leads to a NullPointerException. The catch block
                    // then shows a general error, and rows filled earlier keep their values.
                    LastTickObject lastTickObject = lastTickObjects.get(symbolName);
                    String symbolNameLow = lastTickObject.symbolName;
                    int decimals = oidToCalendarSymbol.get(lastTickObject.symbolOid).decimals;
                    double toUSD = 0;
                    double pipValue;
                    boolean err = false;
                    // Takes characters 3 to 5, the second code of a six-letter pair: "GBPJPY"
                    // gives "JPY".
                    String baseCurrency = symbolNameLow.substring(3, 6);
                    // toUSD is how many units of that currency one unit of the account currency
                    // buys. With account USD and USDJPY at 150, toUSD is 150. If only JPYUSD
                    // exists, it is 1 divided by that close.
                    if (accCurrency.equals(baseCurrency)) toUSD = 1;
                    else {
                        LastTickObject toUSDO = lastTickObjects.get(accCurrency + baseCurrency);
                        if (toUSDO == null) {
                            toUSDO = lastTickObjects.get(baseCurrency + accCurrency);
                            // With no direct or inverse pair, err leaves pipValue at 0 and the row
                            // shows zero values rather than an error.
                            if (toUSDO == null) err = true;
                            else toUSD = 1 / toUSDO.close;
                        } else toUSD = toUSDO.close;
                    }

                    // Pairs with 4 or 5 decimals use a pip of 0.0001, others 0.01. For EURUSD with
                    // a USD account, pipValue is 0.0001 per unit: 100000 units gives 10, and 20
                    // pips give 200. For GBPJPY at USDJPY 150, it is 1/150 × 0.01 ≈ 0.0000667 per
                    // unit.
                    pipValue = err ? 0 : 1 / toUSD * ((decimals == 4 || decimals == 5) ? 0.0001d : 0.01d);
                    // Parsed again for every row; empty or invalid pips text throws on the first
                    // row and lands in the catch block.
                    double pips = Double.parseDouble(PipValueFragment.this.pips.getText().toString());
                    Map<String, String> tableResult = new HashMap<String, String>();
                    tableResult.put("price", CalculatorsFragment.formatNumber(lastTickObject.close, 5, true));
                    // Prefixes the account currency's symbol from Definitions.currencySymbols. The
                    // pip value keeps 5 decimals, the total 2.
                    tableResult.put("pipValue", String.format("%s%s", Definitions.currencySymbols.get(accCurrency), CalculatorsFragment.formatNumber((pipValue * getTradeSize()), 5, true)));
                    tableResult.put("result", String.format("%s%s", Definitions.currencySymbols.get(accCurrency), CalculatorsFragment.formatNumber(pipValue * getTradeSize() * pips, 2, true)));

                    ((TextView) linearSymbol.findViewById(R.id.priceResult)).setText(tableResult.get("price"));
                    ((TextView) linearSymbol.findViewById(R.id.pipResult)).setText(tableResult.get("pipValue"));
                    ((TextView) linearSymbol.findViewById(R.id.result)).setText(tableResult.get("result"));
                    // Saved so share() can repeat the same strings later.
                    tableResults.put(symbolName, tableResult);
                }
				// Reached only if every row succeeded.
				hasResult = true;
                Utils.closeKeyboard(getActivity());
                // Posting defers the scroll until the updated rows have been laid out, so
                // FOCUS_DOWN reaches the new bottom.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
                startAds(getActivity());
			} catch (Exception e) {
				// symbolName holds the row being processed when the exception occurred, or "" if
				// it happened before the loop.
				Log.e(TAG, "error calculate symbol:" + symbolName, e);
				hasResult = false;
				Toast.makeText(ZenrilixApplication.getContext(), ZenrilixApplication.getContext().getString(R.string.general_error), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
