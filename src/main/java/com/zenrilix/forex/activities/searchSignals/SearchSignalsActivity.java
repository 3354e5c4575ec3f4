/*
 * Lets the user edit signal-search filters and returns them to the caller as a SearchSignalObject
 * in the result Intent. On first creation the form is filled from the "searchSignalObject" extra;
 * after recreation only the numeric text fields are refilled from the saved Bundle written by
 * onSaveInstanceState. Search checks the drawdown field, then searchSignals reads every spinner
 * position, the text values and the FIFO box, builds the object and finishes with RESULT_OK. The
 * age spinner is the exception among spinners: it is stored as a number of days, translated to and
 * from its label by two helper methods.
 */
package com.zenrilix.forex.activities.searchSignals;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.core.content.ContextCompat;

import com.andreabaccega.widget.FormEditText;
import com.zenrilix.forex.R;
import com.zenrilix.forex.filters.DecimalDigitsInputFilter;
import com.zenrilix.forex.objects.CustomActionBarActivity;
import com.zenrilix.forex.objects.signals.SearchSignalObject;
import com.zenrilix.forex.utils.Utils;
import com.zenrilix.forex.validation.MinMaxValidator;

public class SearchSignalsActivity extends CustomActionBarActivity {

    private Spinner gainSpinner;
    private Spinner drawdownSpinner;
    private Spinner pipsSpinner;
    private Spinner accountTypeSpinner;
    private Spinner ageOverSpinner;
    private Spinner tradesSpinner;
    private Spinner priceSpinner;
    private EditText gainEditText;
    private FormEditText drawdownEditText;
    private EditText pipsEditText;
    private EditText tradesEditText;
    private EditText priceEditText;
    private Button searchButton;
    private Button cancelButton;
    private Button clearButton;
    public  static final String TAG = SearchSignalsActivity.class.getName();
    private CheckBox fifo;

    public SearchSignalsActivity() {
        super(TAG);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_signals);

        // Drops the translucent status bar and paints the bar with the gray3 colour instead.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.gray3));

        gainSpinner = findViewById(R.id.gainSpinner);
        gainEditText = findViewById(R.id.gainEditText);
        drawdownSpinner = findViewById(R.id.drawdownSpinner);
        drawdownEditText = findViewById(R.id.drawdownEditText);
        pipsSpinner = findViewById(R.id.pipsSpinner);
        pipsEditText = findViewById(R.id.pipsEditText);
        accountTypeSpinner = findViewById(R.id.accountTypeSpinner);
        ageOverSpinner = findViewById(R.id.ageOverSpinner);
        tradesSpinner = findViewById(R.id.tradesSpinner);
        tradesEditText = findViewById(R.id.tradesEditText);
        priceSpinner = findViewById(R.id.priceSpinner);
        priceEditText = findViewById(R.id.priceEditText);
        searchButton = findViewById(R.id.searchButton);
        cancelButton = findViewById(R.id.cancelButton);
        clearButton = findViewById(R.id.clearButton);
        fifo = findViewById(R.id.fifo);

        gainEditText.setFilters(new InputFilter[]{ new DecimalDigitsInputFilter(10, 2) });
        drawdownEditText.setFilters(new InputFilter[]{ new DecimalDigitsInputFilter(10, 2) });

        cancelButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
        );

        // Drawdown must lie between 0 and 100 when entered.
        drawdownEditText.addValidator(new MinMaxValidator(0.0, 100.0, this, ""));

        searchButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty drawdown skips validation, so search proceeds with no drawdown
                        // value; a filled one must pass the 0–100 validator or nothing happens.
                        if (!Utils.hasText(drawdownEditText.getText().toString()) || drawdownEditText.testValidity())
                            searchSignals();
                    }
                }
        );

        Bundle extras = getIntent().getExtras();

        // Values from the Intent are only applied on first creation, so a recreated screen keeps
        // the user's edits instead of the original filter.
        if(savedInstanceState == null)
        {
            SearchSignalObject searchSignalObject
                    = (SearchSignalObject) extras.getSerializable("searchSignalObject");
            initSearchSignalObject(searchSignalObject);
        } else {
            // Each key exists only if onSaveInstanceState could parse that field, and numbers come
            // back via toString, so a saved 12.0 reappears as "12.0".
            if (savedInstanceState.containsKey("gain")) {
                Double gain = savedInstanceState.getDouble("gain");
                gainEditText.setText(gain.toString());
            }
            if (savedInstanceState.containsKey("drawdown"))
            {
                Double drawdown = savedInstanceState.getDouble("drawdown");
                drawdownEditText.setText(drawdown.toString());
            }
            if (savedInstanceState.containsKey("pips"))
            {
                Double pips = savedInstanceState.getDouble("pips");
                pipsEditText.setText(pips.toString());
            }
            if (savedInstanceState.containsKey("trades"))
            {
                // Trades is the only field saved as an int, so it is restored without a decimal
                // part.
                Integer trades = savedInstanceState.getInt("trades");
                tradesEditText.setText(trades.toString());
            }
            if (savedInstanceState.containsKey("price"))
            {
                Double price = savedInstanceState.getDouble("price");
                priceEditText.setText(price.toString());
            }
        }

        // Resets the form by applying a freshly constructed SearchSignalObject through the same
        // path used for the incoming filter.
        clearButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SearchSignalObject object = new SearchSignalObject();
                        initSearchSignalObject(object);
                    }
                });
    }

    /**
     * A null object leaves the form untouched; otherwise spinner selections and text fields are
     * set from the object's fields.
     */
    public void initSearchSignalObject(SearchSignalObject searchSignalObject) {

        if(searchSignalObject != null)
        {
            Utils.setSpinnerSelection(gainSpinner, searchSignalObject.yieldType, 0);
            // Gain is set directly and falls back to an empty field when the stored string is
            // null.
            gainEditText.setText(searchSignalObject.yieldValAsString != null ? searchSignalObject.yieldValAsString : "");
            Utils.setSpinnerSelection(drawdownSpinner, searchSignalObject.drawType, 0);
            Utils.setEditTextValue(drawdownEditText, searchSignalObject.drawValAsString);
            Utils.setSpinnerSelection(pipsSpinner, searchSignalObject.pipsType, 0);
            Utils.setEditTextValue(pipsEditText, searchSignalObject.pipsVal);
            Utils.setSpinnerSelection(accountTypeSpinner, searchSignalObject.type, 0);
            // Age is kept as a number of days, so it is mapped to the matching spinner row rather
            // than used as a position.
            ageOverSpinner.setSelection(getAgeOverPositionByValue(searchSignalObject.ageType));
            Utils.setSpinnerSelection(tradesSpinner, searchSignalObject.tradesType, 0);
            Utils.setEditTextValue(tradesEditText, searchSignalObject.tradesVal);
            Utils.setSpinnerSelection(priceSpinner, searchSignalObject.priceType, 0);
            Utils.setEditTextValue(priceEditText, searchSignalObject.priceVal);
            fifo.setChecked(searchSignalObject.fifoVal);
        }
    }


    /**
     * Spinner values are sent as item positions, except age, which is sent as days taken from the
     * selected label.
     */
    public void searchSignals()
    {
        Integer yieldType = gainSpinner.getSelectedItemPosition();
        String yieldVal = gainEditText.getText().toString();
        Integer drawType = drawdownSpinner.getSelectedItemPosition();
        String drawVal = drawdownEditText.getText().toString();
        Integer pipsType = pipsSpinner.getSelectedItemPosition();
        Integer pipsVal = Utils.getIntegerValueFromEditText(pipsEditText);
        Integer type = accountTypeSpinner.getSelectedItemPosition();
        Integer ageType = getAgeOverValueByString(ageOverSpinner.getSelectedItem().toString());
        Integer tradesType = tradesSpinner.getSelectedItemPosition();
        Integer tradesVal = Utils.getIntegerValueFromEditText(tradesEditText);
        Integer priceType = priceSpinner.getSelectedItemPosition();
        String priceVal = priceEditText.getText().toString();
        Boolean fifoVal = fifo.isChecked();

        SearchSignalObject searchSignalObject = new SearchSignalObject(yieldType, yieldVal, drawType, drawVal, pipsType, pipsVal, type, ageType, tradesType, tradesVal, priceType, priceVal, fifoVal);

        // The filter goes back to the caller under the "result" key; the caller receives it only
        // through the activity result.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("result", searchSignalObject);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Compares the label against the string resources: one week gives 7, one month 30, six months
     * 180, one year 365, and any other label gives 0.
     */
    public int getAgeOverValueByString(String ageOverString) {

        int val = 0;

        if(ageOverString.equals(getResources().getString(R.string.one_week)))
            val = 7;
        else if(ageOverString.equals(getResources().getString(R.string.one_month)))
            val = 30;
        else if(ageOverString.equals(getResources().getString(R.string.six_month)))
            val = 180;
        else if(ageOverString.equals(getResources().getString(R.string.one_year)))
            val = 365;

        return val;
    }

    /**
     * Reverse of getAgeOverValueByString: 30 becomes the one-month label, and that label's index
     * in the spinner is returned; null, an unmapped value such as 14, or a label absent from the
     * spinner all yield position 0.
     */
    public int getAgeOverPositionByValue(Integer ageOverInt) {

        if(ageOverInt == null)
            return 0;

        String ageOverString = "";

        if(ageOverInt == 7)
            ageOverString = getResources().getString(R.string.one_week);
        else if(ageOverInt == 30)
            ageOverString = getResources().getString(R.string.one_month);
        else if(ageOverInt == 180)
            ageOverString = getResources().getString(R.string.six_month);
        else if(ageOverInt == 365)
            ageOverString = getResources().getString(R.string.one_year);

        if(!Utils.hasText(ageOverString))
            return 0;

        int pos = 0;

        for(int i = 0; i < ageOverSpinner.getCount(); i++) {
            // Matching ignores case, and the first matching row wins.
            if(ageOverSpinner.getItemAtPosition(i).toString().equalsIgnoreCase(ageOverString)){
                pos = i;
                break;
            }
        }

        return pos;
    }

    /**
     * Adds no items; returning true still lets the options menu be displayed.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    /**
     * Only the five numeric text fields are saved, each only when its text parses to a number;
     * empty or unparseable fields leave no key, so they are not restored.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        Double gain = Utils.getDoubleValueFromEditText(gainEditText);

        if (gain != null) {
            outState.putDouble("gain", gain);
        }
        Double drawDown = Utils.getDoubleValueFromEditText(drawdownEditText);
        if (drawDown != null) {
            outState.putDouble("drawdown", drawDown);
        }
        Double pips = Utils.getDoubleValueFromEditText(pipsEditText);
        if (pips != null) {
            outState.putDouble("pips", pips);
        }

        // Trades is read as an Integer to match the getInt used when restoring.
        Integer trades = Utils.getIntegerValueFromEditText(tradesEditText);
        if (trades != null) {
            outState.putInt("trades", trades);
        }
        Double price = Utils.getDoubleValueFromEditText(priceEditText);
        if (price != null) {
            outState.putDouble("price", price);
        }
    }
}
