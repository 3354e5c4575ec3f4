/*
 * Screen that computes pivot-point support and resistance levels from high, low, close and, for
 * DeMark's, open prices typed by the user, and shares them as plain text. onCreateView binds the
 * views and wires three listeners: the calculate button clears old results, runs calculate and
 * hides the keyboard; the spinner shows the open-price row only for DeMark's; the clean-all view
 * resets inputs and results. calculate writes formatted levels into the result TextViews, copies
 * them into the inherited tableResults and sets the inherited hasResult flag. share checks
 * hasResult before it builds its text. clearResults runs before every calculate, so levels a
 * formula does not produce stay blank.
 */
package com.zenrilix.forex.fragments.calculators;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrilix.forex.ZenrilixApplication;
import com.zenrilix.forex.R;
import com.zenrilix.forex.utils.Utils;

import java.text.NumberFormat;
import java.util.Locale;

public class PivotPointFragment extends CalculatorFragment {
	public static final String 			TAG = MarginFragment.class.getName();
	/**
	 * Spinner item positions for each formula. calculate, share and the selection listener compare
	 * getSelectedItemPosition against these values, so they must follow the order of the spinner's
	 * entries.
	 */
	public static final int POSITION_FLOOR = 		0;
	public static final int POSITION_WOODIES = 		1;
	public static final int POSITION_CAMARILLA = 	2;
	public static final int POSITION_DEMARKS = 		3;

	private EditText highPrice;
	private EditText lowPrice;
	private EditText closePrice;
	private EditText openPrice;

	private Button calculateButton;
	private TextView firstResistance;
	private TextView secondResistance;
	private TextView thirdResistance;
	private TextView forthResistance;
	private TextView pivotPoint;
	private TextView firstSupport;
	private TextView secondSupport;
	private TextView thirdSupport;
	private TextView forthSupport;

	public LayoutInflater li;

	private LinearLayout results;
	private View cleanAll;
	private Spinner pivotType;
	/**
	 * Row that holds the open-price input; the selection listener keeps it visible only while
	 * DeMark's is selected.
	 */
	private LinearLayout openPriceSection;
	private ScrollView scrollView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_pivot_point, container, false);
		setAdView((LinearLayout) view.findViewById(R.id.calculationAdView));
		
		scrollView = (ScrollView) view.findViewById(R.id.scrollView);
		calculateButton = (Button) view.findViewById(R.id.calculate);
		results = (LinearLayout) view.findViewById(R.id.results);
		cleanAll = view.findViewById(R.id.cleanAll);

		highPrice = (EditText) view.findViewById(R.id.highValue);
		lowPrice = (EditText) view.findViewById(R.id.lowValue);
		closePrice = (EditText) view.findViewById(R.id.closePrice);
		openPrice = (EditText) view.findViewById(R.id.openPrice);
		pivotType = (Spinner) view.findViewById(R.id.pivotType);

		forthResistance = (TextView) view.findViewById(R.id.forthR);
		thirdResistance = (TextView) view.findViewById(R.id.thirdR);
		secondResistance = (TextView) view.findViewById(R.id.secondR);
		firstResistance = (TextView) view.findViewById(R.id.firstR);
		pivotPoint = (TextView) view.findViewById(R.id.pivotPoint);

		firstSupport = (TextView) view.findViewById(R.id.firstSupport);
		secondSupport = (TextView) view.findViewById(R.id.secondSupport);
		thirdSupport = (TextView) view.findViewById(R.id.thirdSupport);
		forthSupport = (TextView) view.findViewById(R.id.forthSupport);
		openPriceSection = (LinearLayout) view.findViewById(R.id.openPriceSection);

		li = LayoutInflater.from(getActivity());

		calculateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing first means a formula that fills only some fields leaves the others
				// empty instead of showing values from an earlier pivot type. For example,
				// DeMark's fills only the first resistance and the first support.
				clearResults();
				calculate();
				Utils.closeKeyboard(getActivity());
			}
		});

		pivotType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				// Only DeMark's pivot points use the open price
				if (position == POSITION_DEMARKS) {
					openPriceSection.setVisibility(View.VISIBLE);
				} else {
					// INVISIBLE keeps the row's layout space, so the rest of the form does not
					// move when the pivot type changes.
					openPriceSection.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}
		});

		cleanAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearAll();
			}
		});
		return view;
	}

	/**
	 * Resetting the spinner to Floor also hides the open-price row through the selection listener,
	 * when the selection actually changes.
	 */
	private void clearAll() {
		openPrice.setText("");
		closePrice.setText("");
		highPrice.setText("");
		lowPrice.setText("");
		pivotType.setSelection(POSITION_FLOOR);
		clearResults();
	}

	/**
	 * Resetting hasResult makes share refuse until a later calculate succeeds. tableResults is not
	 * emptied here; the next successful calculate overwrites its entries.
	 */
	private void clearResults() {
		forthResistance.setText("");
		thirdResistance.setText("");
		secondResistance.setText("");
		firstResistance.setText("");
		pivotPoint.setText("");
		firstSupport.setText("");
		secondSupport.setText("");
		thirdSupport.setText("");
		forthSupport.setText("");
		hasResult = false;
	}

	/**
	 * Validates the inputs, fills the result fields for the selected pivot type and copies all
	 * nine fields into tableResults. Any exception, such as a NumberFormatException from
	 * non-numeric text, is logged, a toast is shown and hasResult is set to false.
	 */
	private void calculate() {
		// Each empty-field check shows the same toast and returns before any parsing. hasResult
		// then stays false, as clearResults left it.
		try {
			if (TextUtils.isEmpty(highPrice.getText().toString())) {
				Toast.makeText(ZenrilixApplication.getContext(), ZenrilixApplication.getContext().getString(R.string.please_enter_all_values), Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(lowPrice.getText().toString())) {
				Toast.makeText(ZenrilixApplication.getContext(), ZenrilixApplication.getContext().getString(R.string.please_enter_all_values), Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(closePrice.getText().toString())) {
				Toast.makeText(ZenrilixApplication.getContext(), ZenrilixApplication.getContext().getString(R.string.please_enter_all_values), Toast.LENGTH_SHORT).show();
				return;
			}
			double lowerPrice = Double.parseDouble(lowPrice.getText().toString());
			double higherPrice = Double.parseDouble(highPrice.getText().toString());
			double closePriceValue = Double.parseDouble(closePrice.getText().toString());

			// Only high below low is rejected. Equal values pass and give a zero range, so for
			// Camarilla every level equals the close price.
			if (higherPrice < lowerPrice) {
				Toast.makeText(ZenrilixApplication.getContext(), ZenrilixApplication.getContext().getString(R.string.pivot_message_1), Toast.LENGTH_SHORT).show();
				return;
			}

			// Only the DeMark's branch reads openPriceValue; the other formulas never use it.
			double openPriceValue = 999;

			if (pivotType.getSelectedItemPosition() == POSITION_DEMARKS) {
				if (TextUtils.isEmpty(openPrice.getText().toString())) {
					Toast.makeText(ZenrilixApplication.getContext(), ZenrilixApplication.getContext().getString(R.string.please_enter_all_values), Toast.LENGTH_SHORT).show();
					return;
				}
				openPriceValue = Double.parseDouble(openPrice.getText().toString());
				// For DeMark's, both open and close must lie within [low, high]. For example,
				// H=110, L=100, O=99 is rejected because lowerPrice > openPriceValue.
				if (higherPrice < closePriceValue || higherPrice < openPriceValue || lowerPrice > openPriceValue || lowerPrice > closePriceValue) {
					Toast.makeText(ZenrilixApplication.getContext(), ZenrilixApplication.getContext().getString(R.string.pivot_message_2), Toast.LENGTH_SHORT).show();
					return;
				}
			}

			switch (pivotType.getSelectedItemPosition()) {
			case POSITION_CAMARILLA:
				// Camarilla levels are offsets from the close by 1.1 times the range divided by
				// 12, 6, 4 and 2, and no pivot point is set. For H=110, L=100, C=105, the range
				// term is 11, so R1≈105.92, R2≈106.83, R3=107.75, R4=110.5, and S1 through S4
				// mirror them down to 99.5.
				double camarillaDiff = (higherPrice - lowerPrice) * 1.1;
				double firstResistanceRes = closePriceValue * 1.0 + camarillaDiff / 12.0;
				double secondResistanceRes = closePriceValue * 1.0 + camarillaDiff / 6.0;
				double thirdResistanceRes = closePriceValue * 1.0 + camarillaDiff / 4.0;
				double fourthResistanceRes = closePriceValue * 1.0 + camarillaDiff / 2.0;

				double firstSupportRes = closePriceValue * 1.0 - camarillaDiff / 12.0;
				double secondSupportRes = closePriceValue * 1.0 - camarillaDiff / 6.0;
				double thirdSupportRes = closePriceValue * 1.0 - camarillaDiff / 4.0;
				double fourthSupportRes = closePriceValue * 1.0 - camarillaDiff / 2.0;

				firstResistance.setText(String.format("%s", NumberFormat.getNumberInstance(Locale.US).format(Utils.round(firstResistanceRes, 2))));
				secondResistance.setText(String.format("%s", NumberFormat.getNumberInstance(Locale.US).format(Utils.round(secondResistanceRes, 2))));
				thirdResistance.setText(String.format("%s", NumberFormat.getNumberInstance(Locale.US).format(Utils.round(thirdResistanceRes, 2))));
				forthResistance.setText(String.format("%s", NumberFormat.getNumberInstance(Locale.US).format(Utils.round(fourthResistanceRes, 2))));

				firstSupport.setText(String.format("%s", NumberFormat.getNumberInstance(Locale.US).format(Utils.round(firstSupportRes, 2))));
				secondSupport.setText(String.format("%s", NumberFormat.getNumberInstance(Locale.US).format(Utils.round(secondSupportRes, 2))));
				thirdSupport.setText(String.format("%s", NumberFormat.getNumberInstance(Locale.US).format(Utils.round(thirdSupportRes, 2))));
				forthSupport.setText(String.format("%s", NumberFormat.getNumberInstance(Locale.US).format(Utils.round(fourthSupportRes, 2))));
				break;
			case POSITION_FLOOR:
				// Floor levels come from P=(H+L+C)/3 and are not passed through Utils.round.
				// NumberFormat's default of at most three fraction digits therefore applies:
				// H=110, L=100, C=106 gives P=316/3, shown as 105.333. With C=105, P=105, R1=110,
				// S1=100, R2=115, S2=95, R3=120 and S3=90. Fourth levels stay blank.
				double s1 = lowerPrice * 1.0;
				double h1 = higherPrice * 1.0;
				double pivotPointRes = (s1 + h1 + closePriceValue * 1.0) / 3;
				double firstResistanceRes2 = pivotPointRes * 2 - s1;
				double firstSupportRes2 = pivotPointRes * 2 - h1;
				double secondResistanceRes2 = pivotPointRes + h1 - s1;
				double secondSupportRes2 = pivotPointRes - h1 + s1;
				double thirdResistanceRes2 = h1 + (pivotPointRes - s1) * 2;
				double thirdSupportRes2 = s1 - (h1 - pivotPointRes) * 2;

				pivotPoint.setText(String.format("%s", NumberFormat.getNumberInstance(Locale.US).format(pivotPointRes)));
				firstResistance.setText(String.format("%s", NumberFormat.getNumberInstance(Locale.US).format(firstResistanceRes2)));
				secondResistance.setText(String.format("%s", NumberFormat.getNumberInstance(Locale.US).format(secondResistanceRes2)));
				thirdResistance.setText(String.format("%s", NumberFormat.getNumberInstance(Locale.US).format(thirdResistanceRes2)));
				firstSupport.setText(String.format("%s", NumberFormat.getNumberInstance(Locale.US).format(firstSupportRes2)));
				secondSupport.setText(String.format("%s", NumberFormat.getNumberInstance(Locale.US).format(secondSupportRes2)));
				thirdSupport.setText(String.format("%s", NumberFormat.getNumberInstance(Locale.US).format(thirdSupportRes2)));
				break;
			case POSITION_WOODIES:
				double h2 = higherPrice * 1.0;
				double s2 = lowerPrice * 1.0;

				// Woodie's weights the close twice: P=(H+L+2C)/4. For H=110, L=100, C=106,
				// P=105.5, R1=2P−L=111, S1=2P−H=101, R2=P+range=115.5 and S2=95.5. Third and
				// fourth levels stay blank.
				double ph = (h2 + s2 + closePriceValue * 2.0) / 4;
				double ph34 = ph * 2;
				firstResistanceRes2 = ph34 - s2;
				firstSupportRes2 = ph34 - h2;
				secondResistanceRes2 = ph + h2 - s2;
				secondSupportRes2 = ph - h2 + s2;

				pivotPoint.setText(String.format("%s", NumberFormat.getNumberInstance(Locale.US).format(Utils.round(ph, 2))));
				firstResistance.setText(String.format("%s", NumberFormat.getNumberInstance(Locale.US).format(Utils.round(firstResistanceRes2, 2))));
				secondResistance.setText(String.format("%s", NumberFormat.getNumberInstance(Locale.US).format(Utils.round(secondResistanceRes2, 2))));
				firstSupport.setText(String.format("%s", NumberFormat.getNumberInstance(Locale.US).format(Utils.round(firstSupportRes2, 2))));
				secondSupport.setText(String.format("%s", NumberFormat.getNumberInstance(Locale.US).format(Utils.round(secondSupportRes2, 2))));
				break;
			case POSITION_DEMARKS:
				double demarksR1 = 0;
				double demarksR2 = 0;
				double firstResRes = 0;
				double firstSupRes = 0;

				// The base sum depends on how close compares with open. Close above open doubles
				// the high, close below open doubles the low, and equal doubles the close. Half of
				// that sum, minus the low or the high, gives the only two levels set. For H=110,
				// L=100, C=106, O=102, the sum is 426, half is 213, R1=113 and S1=103.
				if (closePriceValue > openPriceValue) {
					demarksR1 = 2 * higherPrice + lowerPrice * 1.0 + closePriceValue * 1.0;
					demarksR2 = demarksR1 / 2;
				} else if (closePriceValue < openPriceValue) {
					demarksR1 = higherPrice * 1.0 + 2 * lowerPrice + closePriceValue * 1.0;
					demarksR2 = demarksR1 / 2;
				} else {
					demarksR1 = higherPrice * 1.0 + 1 * lowerPrice + closePriceValue * 2;
					demarksR2 = demarksR1 / 2;
				}
				firstResRes = demarksR2 - lowerPrice;
				firstSupRes = demarksR2 - higherPrice;

				firstResistance.setText(String.format("%s", NumberFormat.getNumberInstance(Locale.US).format(Utils.round(firstResRes, 2))));
				firstSupport.setText(String.format("%s", NumberFormat.getNumberInstance(Locale.US).format(Utils.round(firstSupRes, 2))));
				break;
			default:
				break;
			}

			// Copies the text of all nine fields, including blanks left by clearResults, keyed by
			// localized labels, so share can list results without reading the TextViews.
			tableResults.put(getString(R.string.first_th_Resistance), firstResistance.getText().toString());
			tableResults.put(getString(R.string.second_th_Resistance), secondResistance.getText().toString());
			tableResults.put(getString(R.string.third_th_Resistance), thirdResistance.getText().toString());
			tableResults.put(getString(R.string.four_th_Resistance), forthResistance.getText().toString());
			tableResults.put(getString(R.string.pivot_point), pivotPoint.getText().toString());
			tableResults.put(getString(R.string.first_support), firstSupport.getText().toString());
			tableResults.put(getString(R.string.second_support), secondSupport.getText().toString());
			tableResults.put(getString(R.string.third_support), thirdSupport.getText().toString());
			tableResults.put(getString(R.string.fourth_support), forthSupport.getText().toString());

			hasResult = true;
			// Posting queues the scroll after the current layout pass, so the newly filled results
			// have been measured before the view scrolls to the bottom.
			scrollView.post(new Runnable() {
				@Override
				public void run() {
					scrollView.fullScroll(ScrollView.FOCUS_DOWN);
				}
			});

			// Reached only after every check has passed and the results are stored.
			startAds(getActivity());
		} catch (Exception e) {
			Log.e(TAG, "error", e);
			hasResult = false;
			Toast.makeText(ZenrilixApplication.getContext(), ZenrilixApplication.getContext().getString(R.string.please_enter_all_values), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void share() {
		if (hasResult) {
			Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Check Out Pivot Pont Calculator");
			StringBuilder sb = new StringBuilder();
			sb.append(getString(R.string.calculator_share_1, "Pivot Point")).append("\n");
			// Inputs are appended as the raw typed text rather than the parsed doubles.
			sb.append(getString(R.string.high_value)).append(":").append(highPrice.getText()).append("\n");
			sb.append(getString(R.string.low_value)).append(":").append(lowPrice.getText()).append("\n");
			sb.append(getString(R.string.close_price)).append(":").append(closePrice.getText()).append("\n");
			if (pivotType.getSelectedItemPosition() == POSITION_DEMARKS) {
				sb.append(getString(R.string.open_price)).append(":").append(openPrice.getText()).append("\n");
			}
			sb.append(getString(R.string.pivot_type)).append(":").append(pivotType.getSelectedItem().toString()).append("\n");
			sb.append(getString(R.string.calculator_share_2));

			for (String key : tableResults.keySet()) {
				sb.append(key).append(":").append(tableResults.get(key)).append("\n");
			}

			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, sb.toString());
			// The chooser lets the user pick any app that handles ACTION_SEND with text/plain. The
			// analytics event is sent after startActivity returns, whether or not the user
			// completes the share.
			startActivity(Intent.createChooser(sharingIntent, "Share via"));
			ZenrilixApplication.sendAnalyticsShareEvent("Calculators");
		} else {
			Toast.makeText(ZenrilixApplication.getContext(), ZenrilixApplication.getContext().getString(R.string.please_enter_data), Toast.LENGTH_SHORT).show();
		}
	}
}
