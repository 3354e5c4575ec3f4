/*
 * A Fibonacci calculator screen that turns a high and a low price into retracement and extension
 * levels, laid out for an uptrend or a downtrend. onCreateView binds the widgets and wires the
 * trend radio group, the calculate button and the clear button. buildRetracments and
 * buildExtentions recreate one label/value row per level, in an order set by the trend, and record
 * each value TextView in a list. calculate then fills those TextViews by list index, copies the
 * shown texts into the inherited tableResults map, and sets hasResult. share reads both of these
 * to build a plain-text summary.
 */
package com.zenrilix.forex.fragments.calculators;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrilix.forex.ZenrilixApplication;
import com.zenrilix.forex.R;
import com.zenrilix.forex.utils.Utils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class FibonacciFragment extends CalculatorFragment {
    public static final String TAG = MarginFragment.class.getName();
    private RadioGroup trendSide;
    private EditText highValue;
    private EditText lowValue;
    private EditText customValue;
    private Button calculateButton;
    private LinearLayout retracements;
    private LinearLayout extensions;
    private LinearLayout results;
    private ScrollView scrollView;
    public LayoutInflater li;

    /**
     * Level labels for the uptrend order, top row first; a downtrend shows them reversed, so
     * "0%(b)" lands in the last row.
     */
    private List<String> retracementsLabels = Arrays.asList("0%(b)", "23.6%", "38.2%",
            "50%", "61.8%", "76.4%",
            "100%(a)", "138.2%");
    private List<String> extensionsLabels = Arrays.asList("261.8%", "200%",
            "161.8%", "138.2%",
            "100%", "61.8%");
    /**
     * Value TextViews in on-screen row order, refilled on every rebuild; index i maps to label i
     * in an uptrend and to label size-1-i in a downtrend.
     */
    private List<TextView> retracementsLayout = new ArrayList<>();
    private List<TextView> extensionsLayout = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fibonacci, container, false);
        setAdView((LinearLayout) view.findViewById(R.id.calculationAdView));
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        calculateButton = (Button) view.findViewById(R.id.calculate);
        retracements = (LinearLayout) view.findViewById(R.id.retracements);
        extensions = (LinearLayout) view.findViewById(R.id.extensions);
        results = (LinearLayout) view.findViewById(R.id.results);
        // The results block stays hidden until a trend is picked or a calculation succeeds.
        results.setVisibility(View.GONE);
        trendSide = (RadioGroup) view.findViewById(R.id.trendSide);
        highValue = (EditText) view.findViewById(R.id.highValue);
        lowValue = (EditText) view.findViewById(R.id.lowValue);
        customValue = (EditText) view.findViewById(R.id.customValue);
        // Kept for buildUIRetracements and buildUIExtensions, so those must not run before
        // onCreateView has set it.
        li = LayoutInflater.from(getActivity());

        if (ZenrilixApplication.IS_RTL_JELLY_BEAN) {
            RadioButton uprtrend = (RadioButton) view.findViewById(R.id.uptrend);
            RadioButton downtrend = (RadioButton) view.findViewById(R.id.downtrend);
            uprtrend.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            downtrend.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }

        calculateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calculate();
            }
        });

        // Changing the trend rebuilds both lists in the new order, which blanks the old values;
        // results are recalculated only when high and low are both filled, otherwise the empty
        // rows are shown.
        trendSide.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                buildRetracments();
                buildExtentions();
                results.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(highValue.getText().toString()) && (!TextUtils.isEmpty(lowValue.getText().toString()))) {
                    calculate();
                }
            }
        });

        view.findViewById(R.id.cleanAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cleanAll();
            }
        });

        return view;
    }

    /**
     * Clears only the inputs; the result rows, tableResults and hasResult keep their last values.
     */
    private void cleanAll() {
        highValue.setText("");
        lowValue.setText("");
        customValue.setText("");
    }

    /**
     * Clears the list and the container together so that list indices stay equal to row positions;
     * any trend other than uptrend, including no selection, takes the reversed branch.
     */
    private void buildRetracments() {
        retracementsLayout.clear();
        retracements.removeAllViews();
        if (trendSide.getCheckedRadioButtonId() == R.id.uptrend) {
            for (int i = 0; i < retracementsLabels.size(); i++) {
                buildUIRetracements(retracementsLabels.get(i));
            }
        } else {
            for (int i = retracementsLabels.size() - 1; i >= 0; i--) {
                buildUIRetracements(retracementsLabels.get(i));
            }
        }
    }

    private void buildExtentions() {
        extensionsLayout.clear();
        extensions.removeAllViews();
        if (trendSide.getCheckedRadioButtonId() == R.id.uptrend) {
            for (int i = 0; i < extensionsLabels.size(); i++) {
                buildUIExtensions(extensionsLabels.get(i));
            }
        } else {
            for (int i = extensionsLabels.size() - 1; i >= 0; i--) {
                buildUIExtensions(extensionsLabels.get(i));
            }
        }
    }

    /**
     * Inflates one row without a parent, labels it, keeps its value TextView for calculate, and
     * appends it to the container.
     */
    private void buildUIRetracements(String fibName) {
        LinearLayout layoutRow = (LinearLayout) li.inflate(R.layout.fibonacci_result, null);

        TextView fibTitle = (TextView) layoutRow.findViewById(R.id.label);
        fibTitle.setText(fibName);
        TextView fibValue = (TextView) layoutRow.findViewById(R.id.result);
        fibTitle.setText(fibName);
        retracementsLayout.add(fibValue);
        retracements.addView(layoutRow);
    }

    /**
     * Same as buildUIRetracements, but the row goes into the extensions container and list.
     */
    private void buildUIExtensions(String fibName) {
        LinearLayout layoutRow = (LinearLayout) li.inflate(R.layout.fibonacci_result, null);

        TextView darvasTitle = (TextView) layoutRow.findViewById(R.id.label);
        darvasTitle.setText(fibName);
        TextView darvasValue = (TextView) layoutRow.findViewById(R.id.result);
        darvasTitle.setText(fibName);
        extensionsLayout.add(darvasValue);
        extensions.addView(layoutRow);
    }

    /**
     * Validates the inputs, rebuilds the rows, writes each level's value into the row at its fixed
     * index for the current trend, and records the texts for share. Any exception, such as a
     * NumberFormatException from high, low or custom text that is not a number, is caught here: it
     * clears hasResult and shows the "enter all values" toast.
     */
    private void calculate() {
        try {
            if (TextUtils.isEmpty(highValue.getText().toString())) {
                Toast.makeText(ZenrilixApplication.getContext(), ZenrilixApplication.getContext().getString(R.string.please_enter_all_values), Toast.LENGTH_SHORT).show();
                return;
            } else {
                if (TextUtils.isEmpty(lowValue.getText().toString())) {
                    Toast.makeText(ZenrilixApplication.getContext(), ZenrilixApplication.getContext().getString(R.string.please_enter_all_values), Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            double lowV = Double.parseDouble(lowValue.getText().toString());
            double highV = Double.parseDouble(highValue.getText().toString());

            // Equal values are rejected too, because the range high-low would be zero and every
            // level would collapse onto one price.
            if (lowV >= highV) {
                Toast.makeText(ZenrilixApplication.getContext(), ZenrilixApplication.getContext().getString(R.string.fibonacci_message_1), Toast.LENGTH_SHORT).show();
                return;
            }

            // The rows are rebuilt before writing, so the fixed indices below always match the
            // current trend's label order.
            buildRetracments();
            buildExtentions();

            double doubleLow = lowV * 1.0;
            double doubleHigh = highV * 1.0;

            // Calcule Retracements
            if (trendSide.getCheckedRadioButtonId() == R.id.uptrend) {
                // Uptrend levels are measured down from the high: high - ratio*(high-low). Example
                // with high 1.2 and low 1.1 (range 0.1): 23.6% gives 1.2-0.0236 = 1.1764, 61.8%
                // gives 1.1382, and 138.2% falls below the low at 1.0618. Each value goes through
                // Utils.round with 5, then a US-locale number format.
                retracementsLayout.get(0).setText(String.format("%s", NumberFormat.getNumberInstance(Locale.US).format(Utils.round(doubleHigh, 5))));
                retracementsLayout.get(1).setText(String.format("%s", NumberFormat.getNumberInstance(Locale.US).format(Utils.round(doubleHigh - doubleHigh * .236 + doubleLow * .236, 5))));
                retracementsLayout.get(2).setText(String.format("%s", NumberFormat.getNumberInstance(Locale.US).format(Utils.round(doubleHigh - doubleHigh * .382 + doubleLow * .382, 5))));
                retracementsLayout.get(3).setText(String.format("%s", NumberFormat.getNumberInstance(Locale.US).format(Utils.round((doubleHigh - doubleHigh * .5) + (doubleLow * .5), 5))));
                retracementsLayout.get(4).setText(String.format("%s", NumberFormat.getNumberInstance(Locale.US).format(Utils.round(doubleHigh - doubleHigh * .618 + doubleLow * .618, 5))));
                retracementsLayout.get(5).setText(String.format("%s", NumberFormat.getNumberInstance(Locale.US).format(Utils.round((doubleHigh - doubleHigh * .764) + (doubleLow * .764), 5))));
                retracementsLayout.get(6).setText(String.format("%s", NumberFormat.getNumberInstance(Locale.US).format(Utils.round(doubleLow, 5))));
                retracementsLayout.get(7).setText(String.format("%s", NumberFormat.getNumberInstance(Locale.US).format(Utils.round((doubleHigh - doubleHigh * 1.382) + (doubleLow * 1.382), 5))));

                // Calculate Extensions
                double valueToCompute = doubleHigh;
                // A non-empty custom value replaces the high as the base for extensions; the
                // retracements above always use high and low.
                if (!TextUtils.isEmpty(customValue.getText().toString())) {
                    valueToCompute = Double.parseDouble(customValue.getText().toString());
                }

                // Uptrend extensions add ratio*range to the base. Example with high 1.2, low 1.1
                // and no custom value: 261.8% is 1.2+0.2618 = 1.4618 and 61.8% is 1.2618.
                double range = doubleHigh - doubleLow;
                extensionsLayout.get(0).setText(String.format("%s", NumberFormat.getNumberInstance(Locale.US).format(Utils.round(valueToCompute + range * (2.618), 5))));
                extensionsLayout.get(1).setText(String.format("%s", NumberFormat.getNumberInstance(Locale.US).format(Utils.round(valueToCompute + range * (2.0), 5))));
                extensionsLayout.get(2).setText(String.format("%s", NumberFormat.getNumberInstance(Locale.US).format(Utils.round(valueToCompute + range * (1.618), 5))));
                extensionsLayout.get(3).setText(String.format("%s", NumberFormat.getNumberInstance(Locale.US).format(Utils.round(valueToCompute + range * (1.382), 5))));
                extensionsLayout.get(4).setText(String.format("%s", NumberFormat.getNumberInstance(Locale.US).format(Utils.round(valueToCompute + range * (1.0), 5))));
                extensionsLayout.get(5).setText(String.format("%s", NumberFormat.getNumberInstance(Locale.US).format(Utils.round(valueToCompute + range * (.618), 5))));
            } else {
                // Downtrend levels are measured up from the low and written from the last index
                // back, because the rows were built in reversed label order; index 7 holds
                // "0%(b)". Example with high 1.2 and low 1.1: 23.6% is 1.1236, "100%(a)" is the
                // high, and 138.2% is 1.2382.
                retracementsLayout.get(7).setText(String.format("%s", NumberFormat.getNumberInstance(Locale.US).format(Utils.round(doubleLow, 5))));
                retracementsLayout.get(6).setText(String.format("%s", NumberFormat.getNumberInstance(Locale.US).format(Utils.round(doubleLow + (doubleHigh - doubleLow) * .236, 5))));
                retracementsLayout.get(5).setText(String.format("%s", NumberFormat.getNumberInstance(Locale.US).format(Utils.round(doubleLow + (doubleHigh - doubleLow) * .382, 5))));
                retracementsLayout.get(4).setText(String.format("%s", NumberFormat.getNumberInstance(Locale.US).format(Utils.round(doubleLow + (doubleHigh - doubleLow) * .5, 5))));
                retracementsLayout.get(3).setText(String.format("%s", NumberFormat.getNumberInstance(Locale.US).format(Utils.round(doubleLow + (doubleHigh - doubleLow) * .618, 5))));
                retracementsLayout.get(2).setText(String.format("%s", NumberFormat.getNumberInstance(Locale.US).format(Utils.round(doubleLow + (doubleHigh - doubleLow) * .764, 5))));
                retracementsLayout.get(1).setText(String.format("%s", NumberFormat.getNumberInstance(Locale.US).format(Utils.round(doubleHigh, 5))));
                retracementsLayout.get(0).setText(String.format("%s", NumberFormat.getNumberInstance(Locale.US).format(Utils.round(doubleLow + (doubleHigh - doubleLow) * 1.382, 5))));

                // Calculate Extensions
                double valueToCompute = doubleLow;
                // In a downtrend the extension base defaults to the low, and a custom value
                // replaces it.
                if (!TextUtils.isEmpty(customValue.getText().toString())) {
                    valueToCompute = Double.parseDouble(customValue.getText().toString());
                }

                double range = doubleHigh - doubleLow;
                // Downtrend extensions subtract ratio*range from the base. Row 5 carries the
                // "261.8%" label, so with low 1.1 and range 0.1 it shows 1.1-0.2618 = 0.8382, and
                // row 0 ("61.8%") shows 1.0382.
                extensionsLayout.get(5).setText(String.format("%s", NumberFormat.getNumberInstance(Locale.US).format(Utils.round(valueToCompute - range * 2.618, 5))));
                extensionsLayout.get(4).setText(String.format("%s", NumberFormat.getNumberInstance(Locale.US).format(Utils.round(valueToCompute - range * 2.0, 5))));
                extensionsLayout.get(3).setText(String.format("%s", NumberFormat.getNumberInstance(Locale.US).format(Utils.round(valueToCompute - range * 1.618, 5))));
                extensionsLayout.get(2).setText(String.format("%s", NumberFormat.getNumberInstance(Locale.US).format(Utils.round(valueToCompute - range * 1.382, 5))));
                extensionsLayout.get(1).setText(String.format("%s", NumberFormat.getNumberInstance(Locale.US).format(Utils.round(valueToCompute - range * 1.0, 5))));
                extensionsLayout.get(0).setText(String.format("%s", NumberFormat.getNumberInstance(Locale.US).format(Utils.round(valueToCompute - range * .618, 5))));
            }

            results.setVisibility(View.VISIBLE);
            // An empty-valued key acts as a section header, which share prints without a value;
            // the level keys are prefixed so that "138.2%" in each section gets its own entry.
            tableResults.put("extensions", "");
            for (int i = 0; i < extensionsLayout.size(); i++) {
                // Undoes the reversed row order so that each stored key carries the label actually
                // shown beside that value.
                int labelIndex = trendSide.getCheckedRadioButtonId() == R.id.uptrend ? i : extensionsLabels.size() - 1 - i;
                tableResults.put("extensions " + extensionsLabels.get(labelIndex), extensionsLayout.get(i).getText().toString());
            }

            tableResults.put("retracements", "");
            for (int i = 0; i < retracementsLayout.size(); i++) {
                int labelIndex = trendSide.getCheckedRadioButtonId() == R.id.uptrend ? i : retracementsLabels.size() - 1 - i;
                tableResults.put("retracements " + retracementsLabels.get(labelIndex), retracementsLayout.get(i).getText().toString());
            }

            // Set only after every row and map entry is written, so share sees a result only from
            // a calculation that got this far.
            hasResult = true;
            Utils.closeKeyboard(getActivity());

            // Posting the scroll lets the newly added rows be laid out first, so FOCUS_DOWN
            // reaches the real bottom of the content.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });

            startAds(getActivity());

        } catch (Exception e) {
            // hasResult is cleared here, so a failed attempt makes share show the "please enter
            // data" toast until a later calculation succeeds.
            Log.e(TAG, "error", e);
            hasResult = false;
            Toast.makeText(ZenrilixApplication.getContext(), ZenrilixApplication.getContext().getString(R.string.please_enter_all_values), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shares only after a successful calculation; the text echoes the current input fields, then
     * every entry of tableResults in its map's key order.
     */
    @Override
    public void share() {
        if (hasResult) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Check Out Fibonacci Calculator");
            StringBuilder text = new StringBuilder();
            text.append(getString(R.string.calculator_share_1, "Fibonacci")).append("\n");
            text.append(getString(R.string.high_value)).append(":").append(highValue.getText().toString()).append("\n");
            text.append(getString(R.string.low_value)).append(":").append(lowValue.getText().toString()).append("\n");
            text.append(getString(R.string.custom_value)).append(":").append(customValue.getText().toString()).append("\n");
            text.append(getString(R.string.calculator_share_2)).append("\n");
            for (String key : tableResults.keySet()) {
                String value = tableResults.get(key);
                // The section keys are stored with empty values and are written as bare heading
                // lines; level keys are written with their value after two spaces.
                if (key.equals("retracements") || key.equals("extensions")) {
                    text.append(key).append("\n");
                } else {
                    text.append(key).append("  ").append(value).append("\n");
                }
            }
            intent.putExtra(Intent.EXTRA_TEXT, text.toString());
            startActivity(Intent.createChooser(intent, getString(R.string.share_via)));
            ZenrilixApplication.sendAnalyticsShareEvent("Calculators");
        } else {
            // Reached when no calculation has succeeded or the last one failed; nothing is sent.
            Toast.makeText(ZenrilixApplication.getContext(), ZenrilixApplication.getContext().getString(R.string.please_enter_data), Toast.LENGTH_SHORT).show();
        }
    }
}
