/*
 * Computes the margin a forex trade requires as the current price times the trade size, divided by
 * the ratio taken from the chosen leverage entry. onCreateView follows the same setup steps as the
 * leverage calculator: symbols loaded from DatabaseHandler, saved account and pair restored, lots
 * and units conversion on the size type spinner, and InitRates started for the current price.
 * Pressing calculate reads the trade size and launches CalculateMarginAsyncTask with the price
 * text shown at that moment. The task shows the progress spinner, fetches tick data in the
 * background, then computes and displays the margin on the UI thread and sets hasResult, which
 * share and cleanAll depend on.
 */
package com.zenrilix.forex.fragments.calculators;

import android.content.Context;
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
import com.zenrilix.forex.objects.market.LastTickObject;
import com.zenrilix.forex.objects.market.MarketSymbolObject;
import com.zenrilix.forex.sqllite.DatabaseHandler;
import com.zenrilix.forex.utils.HttpJSONParser;
import com.zenrilix.forex.utils.HttpStatus;
import com.zenrilix.forex.utils.Utils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MarginFragment extends  CalculatorFragment
{
  public static final String TAG = "com.zenrilix.forex.fragments.calculators.MarginFragment";
  /**
   * Rebuilt from the database in onCreateView and passed to HttpJSONParser by the background task.
   */
  public SparseArray<MarketSymbolObject> oidToCalendarSymbol;
  public final static int TYPE_LOTS = 0;
  public final static int TYPE_UNITS = 1;

  private Spinner currencyPair;
  private Spinner accountCurrency;
  private Spinner tradeSizeType;
  private EditText tradeSize;
  private Spinner accountLeverage;
  private TextView marginResult;
  private TextView currentPriceValue;
  private ScrollView scrollView;
  private ProgressBar progressBarSpinner;
  private String currentPriceText;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    final View containerView = inflater.inflate(R.layout.fragment_margin, container, false);
    LinearLayout adLayout = (LinearLayout) containerView.findViewById(R.id.calculationAdView);
    setAdView(adLayout);

    final DatabaseHandler dbHandler = DatabaseHandler.getInstance();
    oidToCalendarSymbol = dbHandler.getAllMarketSymbolsAsSparse();

    currentPriceText = getString(R.string.current_price);
    scrollView = (ScrollView) containerView.findViewById(R.id.scrollView);
    progressBarSpinner = (ProgressBar) containerView.findViewById(R.id.progressBarSpinner);
    progressBarSpinner.setVisibility(View.GONE);
    currencyPair = (Spinner) containerView.findViewById(R.id.currencyPair);
    accountCurrency = (Spinner) containerView.findViewById(R.id.accountCurrency);
    currentPriceValue = (TextView) containerView.findViewById(R.id.currentPriceValue);

    // -1 means no account currency was saved yet, in which case the index of "USD" in
    // account_currency is used.
    Integer prop = Utils.getProperties("ccurrencyAccount", -1);
    if(prop == -1)
    {
      String[] arr = getResources().getStringArray(R.array.account_currency);
      prop = Arrays.asList(arr).indexOf("USD");
    }
    accountCurrency.setSelection(prop);
    accountCurrency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
    {
      boolean firstTime = true;
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
      {
        // Only saving is skipped on the spinner's initial callback; calculateCurrentPrice runs on
        // every callback, including the first.
        if(!firstTime)
        {
          Utils.saveProperties("ccurrencyAccount", accountCurrency.getSelectedItemPosition());
        }
        firstTime = false;
        calculateCurrentPrice(containerView, currentPriceText);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent)
      {
      }
    });
    accountLeverage = (Spinner) containerView.findViewById(R.id.leverage);
    // Preselects the tenth leverage entry; its text is later split on ':' to get the ratio.
    accountLeverage.setSelection(9);
    marginResult = (TextView) containerView.findViewById(R.id.marginResult);
    tradeSize = (EditText) containerView.findViewById(R.id.tradeSize);

    List<String> newRes = Utils.getSymbolsArray(dbHandler.getAllCalculatorSymbols());

    // Alphabetical order so getPosition finds the saved pair in the same sorted list the spinner
    // shows.
    Collections.sort(newRes);
    final ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item_custom, newRes);
    spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    currencyPair.setAdapter(spinnerArrayAdapter);

    // The saved pair text, or "EURUSD" when nothing was saved, is mapped back to its position in
    // the sorted adapter.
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
          Utils.saveProperties("ccurrencyPair", spinnerArrayAdapter.getItem(pos));
        }
        firstTime = false;
        // As with the account spinner, this refreshes the price even on the initial callback.
        calculateCurrentPrice(containerView, currentPriceText);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent)
      {
      }
    });

    tradeSizeType = (Spinner) containerView.findViewById(R.id.tradeSizeType);
    // Same lots/units conversion as in the leverage calculator: position 0 divides the entry by
    // 100000 and any other position multiplies it.
    tradeSizeType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
    {
      boolean firstTime = true;
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
      {
        if(!firstTime)
        {
          // Convert between lots and units (one lot = 100000 units)
          String value = tradeSize.getText().toString();
          // An empty size field is replaced by "1" after a type switch.
          double tmpTradeSize = 1;
          if(!value.equals(""))
          {
            try
            {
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
              // An unparsable entry is left untouched.
              return;
            }
          }
          // Up to five decimals without trailing zeros, e.g. 25000 units become "0.25" lots.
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
    Button calculate = (Button) containerView.findViewById(R.id.calculate);
    calculate.setOnClickListener(new View.OnClickListener()
    {

      @Override
      public void onClick(View v)
      {
        // Empty input is rejected before getTradeSize, so only malformed text reaches the
        // NumberFormatException branch.
        if(TextUtils.isEmpty(tradeSize.getText().toString()))
        {
          Toast.makeText(ZenrilixApplication.getContext(), ZenrilixApplication.getContext().getString(R.string.please_enter_all_values), Toast.LENGTH_SHORT).show();
          return;
        }
        double size;
        try
        {
          size = getTradeSize(containerView);
        }
        catch (NumberFormatException e)
        {
          Toast.makeText(ZenrilixApplication.getContext(), ZenrilixApplication.getContext().getString(R.string.please_enter_all_values), Toast.LENGTH_SHORT).show();
          return;
        }
        // The price is captured as text at click time; a refresh that arrives while the task runs
        // does not change this result.
        new CalculateMarginAsyncTask(getActivity(), size, currentPriceValue.getText().toString()).execute();
      }
    });
    View cleanAll = containerView.findViewById(R.id.cleanAll);
    cleanAll.setOnClickListener(new View.OnClickListener()
    {

      @Override
      public void onClick(View v)
      {
        cleanAll();
      }
    });
    new InitRates(containerView, currentPriceText).execute();
    return containerView;
  }

  /**
   * Resets only the size and result; clearing hasResult makes share prompt for data again.
   */
  private void cleanAll()
  {
    tradeSize.setText("");
    marginResult.setText("");
    hasResult = false;
  }

  @Override
  public void share()
  {
    // hasResult is true only after onPostExecute has filled marginResult without an exception.
    if (hasResult)
    {
      Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
      shareIntent.setType("text/plain");
      shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Check Out Margin Calculator");
      StringBuilder shareText = new StringBuilder();
      shareText.append(getString(R.string.calculator_share_1, "Margin")).append("\n");
      shareText.append(getString(R.string.account_currency)).append(":").append(accountCurrency.getSelectedItem().toString()).append("\n");
      shareText.append(getString(R.string.currencies)).append(":").append(currencyPair.getSelectedItem().toString()).append("\n");
      shareText.append(getString(R.string.trade_size_type)).append(":").append(tradeSizeType.getSelectedItem().toString()).append("\n");
      shareText.append(getString(R.string.trade_size)).append(":").append(tradeSize.getText().toString()).append("\n");
      // The leverage entry is shared as shown, e.g. "100:1", not as the parsed ratio.
      shareText.append(getString(R.string.leverage)).append(":").append(accountLeverage.getSelectedItem().toString()).append("\n");
      shareText.append(getString(R.string.calculator_share_2)).append("\n");
      shareText.append(getString(R.string.required_margin)).append(":").append(marginResult.getText());
      shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText.toString());
      startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)));
      ZenrilixApplication.sendAnalyticsShareEvent("Calculators");
    }
    else
    {
      Toast.makeText(ZenrilixApplication.getContext(), ZenrilixApplication.getContext().getString(R.string.please_enter_data), Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Inner class, so it reads and writes the fragment's views and hasResult directly; its callbacks
   * other than doInBackground run on the UI thread.
   */
  public class CalculateMarginAsyncTask extends AsyncTask<String, Void, Void>
  {
    private HttpStatus httpStatus = new HttpStatus();
    /**
     * Filled in doInBackground; the margin formula in onPostExecute takes its price from
     * currentPrice instead.
     */
    Map<String, LastTickObject> lastTickObjects;
    private double tradeSize;
    /**
     * Price text from the screen at click time, still formatted, and parsed in onPostExecute.
     */
    private String currentPrice;

    public CalculateMarginAsyncTask(Context context, double tradeSize, String currentPrice)
    {
      this.currentPrice = currentPrice;
      this.tradeSize = tradeSize;
    }

    @Override
    protected void onPreExecute()
    {
      // Shown before the network call and hidden inside the try in onPostExecute; if an exception
      // is thrown before that line, the spinner stays visible.
      progressBarSpinner.setVisibility(View.VISIBLE);
      super.onPreExecute();
    }

    @Override
    protected Void doInBackground(String... params)
    {
      // Requests prices for the symbols in oidToCalendarSymbol, with httpStatus passed in as the
      // status holder.
      lastTickObjects = HttpJSONParser.getSymbolPriceAsMap(httpStatus, oidToCalendarSymbol, 1, true);
      return null;
    }

    @Override
    protected void onPostExecute(Void result)
    {
      super.onPostExecute(result);
      // Any parse failure, such as an empty price, is logged, the result is cleared and the user
      // is asked to enter all values.
      try
      {
        // A missing price falls back to 1, so the result is then size ÷ ratio.
        if (currentPrice == null)
        {
          currentPrice = "1";
        }
        progressBarSpinner.setVisibility(View.GONE);
        // The local variable shadows the field; this.currentPrice still refers to the captured
        // text.
        double currentPrice = Double.parseDouble(CalculatorsFragment.unformatNumber(this.currentPrice));
        // Leverage entries look like "100:1"; the part before ':' is the ratio
        double margin = (currentPrice * tradeSize) / Double.parseDouble(accountLeverage.getSelectedItem().toString().split(":")[0]);
        // The value is rounded to five places, then printed with US grouping after the symbol
        // looked up for the account currency, e.g. 1200 becomes "1,200".
        marginResult.setText(String.format("%s%s", Definitions.currencySymbols.get(accountCurrency.getSelectedItem().toString()), NumberFormat.getNumberInstance(Locale.US).format(Utils.round(margin, 5))));
        Utils.closeKeyboard(getActivity());
        hasResult = true;
        startAds(getActivity());
        // Posting the scroll runs it after the new result text is laid out, so the view scrolls
        // far enough to show the result.
        scrollView.post(new Runnable()
        {
          @Override
          public void run()
          {
            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
          }
        });
      }
      catch (Exception e)
      {
        // Any failure above, including a number-format error on an empty price, clears the result
        // and asks for all values.
        Log.d(TAG, "error", e);
        marginResult.setText("");
        hasResult = false;
        Toast.makeText(ZenrilixApplication.getContext(), ZenrilixApplication.getContext().getString(R.string.please_enter_all_values), Toast.LENGTH_SHORT).show();
      }
    }

  }
}
