/*
 * Computes the leverage of a forex trade as the current price times the trade size, divided by the
 * margin the user enters. onCreateView inflates the layout and loads market symbols from
 * DatabaseHandler. It then restores the saved account currency and currency pair into their
 * spinners, wires the listeners and starts InitRates to fill the current price field. Changing the
 * account or the pair saves the choice and refreshes the price through calculateCurrentPrice,
 * while changing the size type rewrites the entered size between lots and units. The calculate
 * button runs calculateLeverage, which sets hasResult, and share builds its text only once
 * hasResult is true.
 */
package com.zenrilix.forex.fragments.calculators;

import android.content.Intent;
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
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrilix.forex.ZenrilixApplication;
import com.zenrilix.forex.R;
import com.zenrilix.forex.objects.market.MarketSymbolObject;
import com.zenrilix.forex.sqllite.DatabaseHandler;
import com.zenrilix.forex.utils.Utils;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LeverageFragment extends CalculatorFragment
{
    public static final String TAG = "com.zenrilix.forex.fragments.calculators.LeverageFragment";
    /**
     * Map of symbols keyed by integer id, filled from the database each time the view is created.
     */
    public SparseArray<MarketSymbolObject> oidToCalendarSymbol;
    /**
     * Spinner positions for the trade size type: the conversion listener treats position 0 as lots
     * and any other position as units.
     */
    public static final int TYPE_LOTS = 0;
    public static final int TYPE_UNITS = 1;

    private Spinner currencyPair;
    private Spinner accountCurrency;
    private Spinner tradeSizeType;
    private EditText tradeSize;
    private EditText marginEditText;
    private Button calculateButton;
    private LinearLayout clearButton;
    private TextView leverageResult;
    private TextView currentPriceValue;
    private ScrollView scrollView;
    private ProgressBar progressBarSpinner;
    /**
     * Label for the current price row, passed to calculateCurrentPrice and InitRates and reused as
     * the label in the shared text.
     */
    private String currentPriceText;

    @Override
    public void share()
    {
        // hasResult is set by a successful calculateLeverage and cleared by the clear button, so
        // the shared text never describes an empty result.
        if (hasResult)
        {
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Check Out Leverage Calculator");
            StringBuilder shareText = new StringBuilder();
            shareText.append(getString(R.string.calculator_share_1, "Leverage")).append("\n");
            shareText.append(getString(R.string.account_currency)).append(":").append(accountCurrency.getSelectedItem().toString()).append("\n");
            shareText.append(getString(R.string.currencies)).append(":").append(currencyPair.getSelectedItem().toString()).append("\n");
            shareText.append(getString(R.string.trade_size_type)).append(":").append(tradeSizeType.getSelectedItem().toString()).append("\n");
            shareText.append(getString(R.string.trade_size)).append(":").append(tradeSize.getText().toString()).append("\n");
            shareText.append(getString(R.string.margin)).append(":").append(marginEditText.getText().toString()).append("\n");
            // The price label is the cached currentPriceText, not a fresh getString, so it matches
            // what the screen shows.
            shareText.append(currentPriceText).append(":").append(currentPriceValue.getText().toString()).append("\n");
            shareText.append(getString(R.string.calculator_share_2)).append("\n");
            shareText.append(getString(R.string.leverage)).append(":").append(leverageResult.getText());
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText.toString());
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)));
            ZenrilixApplication.sendAnalyticsShareEvent("Calculators");
        }
        else
        {
            Toast.makeText(ZenrilixApplication.getContext(), ZenrilixApplication.getContext().getString(R.string.please_enter_data), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View myRootView = inflater.inflate(R.layout.fragment_leverage, container, false);
        LinearLayout adLayout = (LinearLayout) myRootView.findViewById(R.id.calculationAdView);
        setAdView(adLayout);

        final DatabaseHandler dbHandler = DatabaseHandler.getInstance();
        // Rebuilt on every onCreateView, so symbols added to the database show up the next time
        // the view is created.
        oidToCalendarSymbol = dbHandler.getAllMarketSymbolsAsSparse();
        currencyPair = (Spinner) myRootView.findViewById(R.id.currencyPair);
        accountCurrency = (Spinner) myRootView.findViewById(R.id.accountCurrency);
        tradeSize = (EditText) myRootView.findViewById(R.id.tradeSize);
        marginEditText = (EditText) myRootView.findViewById(R.id.marginEditText);
        calculateButton = (Button) myRootView.findViewById(R.id.calculate);
        clearButton = (LinearLayout) myRootView.findViewById(R.id.cleanAll);
        leverageResult = (TextView) myRootView.findViewById(R.id.leverageResult);
        currentPriceValue = (TextView) myRootView.findViewById(R.id.currentPriceValue);
        scrollView = (ScrollView) myRootView.findViewById(R.id.scrollView);
        progressBarSpinner = (ProgressBar) myRootView.findViewById(R.id.progressBarSpinner);
        progressBarSpinner.setVisibility(View.GONE);
        currentPriceText = getString(R.string.current_price);

        // A stored value of -1 means no account currency was ever saved, so the default becomes
        // the index of "USD" in the account_currency array.
        Integer prop = Utils.getProperties("ccurrencyAccount", -1);
        if(prop == -1)
        {
            String[] arr = getResources().getStringArray(R.array.account_currency);
            prop = Arrays.asList(arr).indexOf("USD");
        }
        accountCurrency.setSelection(prop);
        accountCurrency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            // A Spinner reports its initial selection once after layout; the flag skips that call
            // so restoring the saved value neither re-saves it nor triggers an extra price lookup.
            boolean firstTime = true;
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
            {
                if(!firstTime)
                {
                    Utils.saveProperties("ccurrencyAccount", accountCurrency.getSelectedItemPosition());
                    calculateCurrentPrice(myRootView, currentPriceText);
                }
                firstTime = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent){}
        });
        List<String> newRes = Utils.getSymbolsArray(dbHandler.getAllCalculatorSymbols());
        // Sorted before the adapter is built, so the spinner order is alphabetical and getPosition
        // below looks up the saved pair in that sorted list.
        Collections.sort(newRes);
        final ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item_custom, newRes);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        currencyPair.setAdapter(spinnerArrayAdapter);
        // Restores the last pair the user chose, falling back to "EURUSD" when none was saved.
        prop = spinnerArrayAdapter.getPosition(Utils.getProperties("ccurrencyPair", "EURUSD"));
        currencyPair.setSelection(prop);
        currencyPair.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            boolean firstTime = true;
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
            {
                if(!firstTime)
                {
                    // The pair is saved by its text rather than its position, so it still resolves
                    // after the sorted symbol list changes.
                    Utils.saveProperties("ccurrencyPair", spinnerArrayAdapter.getItem(pos));
                    calculateCurrentPrice(myRootView, currentPriceText);
                }
                firstTime = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent){}
        });

        tradeSizeType = (Spinner) myRootView.findViewById(R.id.tradeSizeType);
        tradeSizeType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            // Unlike the two listeners above, this flag is cleared only in the else branch; the
            // first callback just clears it and leaves the size unchanged.
            boolean firstTime = true;
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                if(!firstTime)
                {
                    // Convert between lots and units (one lot = 100000 units)
                    String value = tradeSize.getText().toString();
                    // With an empty size field the value stays 1, so switching type writes "1"
                    // into the field.
                    double tmpTradeSize = 1;
                    if(!value.equals(""))
                    {
                        try
                        {
                            // Switching to position 0 (lots) divides by 100000 and any other
                            // position multiplies, e.g. 50000 units becomes 0.5 lots and 0.5 lots
                            // becomes 50000 units.
                            if (position == 0)
                            {
                                tmpTradeSize = Double.parseDouble(value) / 100000.0;
                            }
                            else
                            {
                                tmpTradeSize = Double.parseDouble(value) * 100000.0;
                            }
                        }
                        catch (NumberFormatException e)
                        {
                            // Text that cannot be parsed is left as typed instead of being
                            // overwritten.
                            return;
                        }
                    }
                    // Keeps at most five decimals with no trailing zeros, e.g. 1 unit becomes
                    // "0.00001" lots, while 0.4 units (0.000004 lots) rounds to "0".
                    DecimalFormat prec = new DecimalFormat("0.#####");
                    tradeSize.setText("" + prec.format(tmpTradeSize));
                }
                else
                    firstTime = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });

        calculateButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                try
                {
                    // calculateLeverage parses the text fields with Double.parseDouble, so a
                    // malformed number throws NumberFormatException, which lands in the catch
                    // below as a toast.
                    calculateLeverage(myRootView);
                }
                catch (NumberFormatException e)
                {
                    Toast.makeText(ZenrilixApplication.getContext(), ZenrilixApplication.getContext().getString(R.string.you_must_enter_a_valid_number), Toast.LENGTH_SHORT).show();
                }
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                tradeSize.setText("");
                marginEditText.setText("");
                leverageResult.setText("");
                // Clearing hasResult makes share show its prompt instead of sharing stale inputs;
                // the price field and spinners are left as they are.
                hasResult = false;
            }
        });
        // Fetches the initial price asynchronously; until it fills currentPriceValue,
        // calculateLeverage refuses to compute.
        new InitRates(myRootView, currentPriceText).execute();
        return myRootView;
    }

    public void calculateLeverage(View v)
    {
        // Both inputs must be non-empty; otherwise the user is asked to enter all values.
        if(!tradeSize.getText().toString().isEmpty() && !marginEditText.getText().toString().isEmpty())
        {
            // An empty price field means no rate is available yet, so no result can be computed.
            if(currentPriceValue.getText().toString().isEmpty())
            {
                Toast.makeText(ZenrilixApplication.getContext(), ZenrilixApplication.getContext().getString(R.string.error_position_size), Toast.LENGTH_SHORT).show();
                return;
            }
            else if(Double.parseDouble(tradeSize.getText().toString()) == 0 || Double.parseDouble(marginEditText.getText().toString()) == 0)
            {
                // Reached when trade size or margin parses to zero; a zero margin would divide by
                // zero in the formula below.
                Toast.makeText(ZenrilixApplication.getContext(), ZenrilixApplication.getContext().getString(R.string.you_must_enter_a_valid_number), Toast.LENGTH_SHORT).show();
                return;
            }

            // The displayed price text is passed through unformatNumber before parsing.
            String positionSizeText = CalculatorsFragment.unformatNumber(currentPriceValue.getText().toString());
            double positionSize = Double.parseDouble(positionSizeText);
            // getTradeSize reads the size from the view and can also throw NumberFormatException
            // for the click handler to report.
            double trade = getTradeSize(v);

            double margin = Double.parseDouble(marginEditText.getText().toString());
            String currency = accountCurrency.getSelectedItem().toString();

            // Leverage = price × trade ÷ margin, e.g. price 1.1, trade 100000 and margin 1100 give
            // 1.1 × 100000 ÷ 1100 = 100, prefixed with the account currency symbol and formatted
            // to five places.
            leverageResult.setText(Utils.getCurrency(currency) + CalculatorsFragment.formatNumber(positionSize * trade / margin, 5, true));
            startAds(getActivity());
            Utils.closeKeyboard(getActivity());
            // Set last, so a calculation that throws above leaves hasResult unchanged.
            hasResult = true;
        }
        else
        {
            Toast.makeText(ZenrilixApplication.getContext(), ZenrilixApplication.getContext().getString(R.string.please_enter_all_values), Toast.LENGTH_SHORT).show();
        }

    }

}
