/*
 * Builds a compounding table from a starting balance, a number of periods and a percentage gain
 * per period. The calculate button validates the three fields, then rebuilds the table with one
 * row per period. Each row shows the period number, the balance before and after that period's
 * gain, the cumulative profit and the cumulative percentage gain. The header scroll view follows
 * the horizontally scrolling body through a listener that is registered only while the body is
 * attached to a window. The inherited hasResult flag is set after a calculation and cleared by the
 * clear button; it gates share(), which reads the inputs and the rendered cells back into plain
 * text.
 */
package com.zenrilix.forex.fragments.calculators;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrilix.forex.ZenrilixApplication;
import com.zenrilix.forex.R;
import com.zenrilix.forex.utils.Utils;

public class CompoundingFragment extends CalculatorFragment{
	
	private ProgressBar progressBarSpinner;
	public static final String TAG = "com.zenrilix.forex.fragments.calculators.CompoundingFragment";
	private TableLayout scrollablePart;
	private HorizontalScrollView headScrollView;
	private HorizontalScrollView bodyScrollView;
	private EditText startingBalance;
	private EditText periods;
	private EditText gainPerPeriod;
	private LinearLayout clear;
	private Button calculateButton;
	private TextView periodsErrorLabel;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_compounding, container,
				false);
		setAdView((LinearLayout) v.findViewById(R.id.calculationAdView));
		initView(v);
		
		progressBarSpinner.setVisibility(View.GONE);
		
		// Copies the body's scroll offsets onto the header so the column headings stay aligned
		// with the cells; it is added on attach and removed on detach so it is not left on the
		// observer of a detached view.
		final ViewTreeObserver.OnScrollChangedListener scrollListener =
				new ViewTreeObserver.OnScrollChangedListener() {
					@Override
					public void onScrollChanged() {
						headScrollView.scrollTo(bodyScrollView.getScrollX(),
								bodyScrollView.getScrollY());
					}
				};
		bodyScrollView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View view) {
				view.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
			}

			@Override
			public void onViewDetachedFromWindow(View view) {
				view.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
			}
		});
		
		calculateButton
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Only empty fields are caught here; text such as "." or "-" passes this
						// check, then makes parseDouble throw, and the catch below shows the same
						// toast.
						if(startingBalance.getText().toString().isEmpty() ||
								periods.getText().toString().isEmpty() ||
								gainPerPeriod.getText().toString().isEmpty()){
							Toast.makeText(
									ZenrilixApplication.getContext(),
									ZenrilixApplication
											.getContext()
											.getString(
													R.string.please_enter_all_values),
									Toast.LENGTH_SHORT).show();
							return;
						}
						try {
						// A negative period count shows an inline error, not a toast, and leaves
						// any earlier table in place. Zero passes, so calculate builds no rows but
						// still sets hasResult.
						if(Double.parseDouble(periods.getText().toString()) < 0){
							periodsErrorLabel.setVisibility(View.VISIBLE);
							periodsErrorLabel.setText(getString(R.string.please_enter_a_number_above, "0"));
							return;
						} else {
							periodsErrorLabel.setVisibility(View.GONE);
						}
						
						// Periods is parsed as a double, so fractions are accepted. For 2.5 the
						// loop runs for i = 0, 1 and 2, giving three rows, and no row is bold
						// because i+1 never equals 2.5.
						calculate(Double.parseDouble(startingBalance.getText().toString()),
								Double.parseDouble(periods.getText().toString()),
								Double.parseDouble(gainPerPeriod.getText().toString()));
						} catch (NumberFormatException e) {
							Toast.makeText(
									ZenrilixApplication.getContext(),
									ZenrilixApplication
											.getContext()
											.getString(
													R.string.please_enter_all_values),
									Toast.LENGTH_SHORT).show();
						}
					}
				});
		// Resetting hasResult makes share() show the enter-data toast instead of sending an empty
		// table.
		clear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startingBalance.setText("");
				periods.setText("");
				gainPerPeriod.setText("");
				scrollablePart.removeAllViews();
				hasResult = false;
			}
		});
		return v;
	}

	private void initView(View v) {
		progressBarSpinner = (ProgressBar)v.findViewById(R.id.progressBarSpinner);
		calculateButton = (Button)v.findViewById(R.id.calculate);
		startingBalance = (EditText)v.findViewById(R.id.startingBalance);
		periods = (EditText)v.findViewById(R.id.periods);
		periodsErrorLabel = (TextView)v.findViewById(R.id.periodsErrorLabel);
		gainPerPeriod = (EditText)v.findViewById(R.id.gainPerPeriod);
		scrollablePart = (TableLayout) v.findViewById(R.id.scrollablePart);
		headScrollView = (HorizontalScrollView) v
				.findViewById(R.id.headScrollView);
		bodyScrollView = (HorizontalScrollView) v
				.findViewById(R.id.bodyScrollView);
		clear = (LinearLayout)v.findViewById(R.id.cleanAll);
	}

	/**
	 * runningBalance carries each period's ending balance into the next row, while profit and gain
	 * are always measured against the original startingBalance. For 1000, 2 periods and 10%, row 1
	 * goes from 1000 to 1100 with profit 100 and gain 10, and row 2 goes from 1100 to 1210 with
	 * profit 210 and gain 21.
	 */
	private void calculate(double startingBalance, double periods, double gainPercent) {
		progressBarSpinner.setVisibility(View.VISIBLE);
		scrollablePart.removeAllViews();
		final TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,TableRow.LayoutParams.WRAP_CONTENT);

		double runningBalance = startingBalance;
		// The int counter is compared with a double, so any fractional count is rounded up to the
		// next whole number of rows.
		for(int i = 0;i < periods;i++){
			final TableRow row = new TableRow(getActivity());
			row.setLayoutParams(params);
			row.setGravity(Gravity.CENTER);
			boolean lastRow = false;
			// Exact double equality marks the final row bold only when periods is a whole number.
			if(i+1 == periods) {
				lastRow = true;
			}
			
			row.addView(createTableCell(""+(i+1), 70, lastRow));	//período
			// The starting cell must be formatted before runningBalance is advanced on the next
			// line; reordering would show the ending balance twice.
			row.addView(createTableCell(CalculatorsFragment.formatNumber(runningBalance,2, false), 150, lastRow)); // balance inicial
			runningBalance = calcEndingBalance(gainPercent, runningBalance);
			row.addView(createTableCell(CalculatorsFragment.formatNumber(runningBalance,2, false), 150, lastRow)); // balance final
			row.addView(createTableCell(CalculatorsFragment.formatNumber(calcTotalProfit(startingBalance, runningBalance),2, false), 150, lastRow)); // profit total
			
			// calcTotalGain divides by startingBalance, so a starting balance of 0 turns this cell
			// into 0/0.
			row.addView(createTableCell(CalculatorsFragment.formatNumber(calcTotalGain(startingBalance, runningBalance),2, false)+"%", 100, lastRow));	//ganho Total

			// add table row
			scrollablePart.addView(row);
		}
		// hasResult is set only after every row has been added, so share() sees a complete table.
		Utils.closeKeyboard(getActivity());
		startAds(getActivity());
		hasResult = true;
		progressBarSpinner.setVisibility(View.GONE);
	}

	/**
	 * Widths and the 50 height are density-independent units converted to pixels, and the +0.5f
	 * rounds to the nearest pixel: 70 at density 2.625 gives 183.75 + 0.5 = 184.25, truncated to
	 * 184.
	 */
	private TextView createTableCell(String text, int width, boolean lastRow) {
		final float scale = getContext().getResources().getDisplayMetrics().density;
		TextView textView = new TextView(getActivity());
		textView.setText(text);
		textView.setWidth((int)(width * scale + 0.5f));
		textView.setHeight((int)(50 * scale + 0.5f));
		textView.setTextSize(15);
		textView.setGravity(Gravity.CENTER);
		textView.setBackgroundResource(R.drawable.table_border);
		if (lastRow) {
			textView.setTypeface(null, Typeface.BOLD);
		}
		return textView;
	}
	
	/**
	 * Cells are read by position 0 to 4, matching the order calculate adds them, so a column
	 * change there must be mirrored here. The inputs are read from the fields at share time, so
	 * edits made after calculating appear in the header lines while the rows still reflect the
	 * earlier run.
	 */
	@Override
	public void share() {
		if(hasResult){
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Check Out Compounding Calculator");
			StringBuilder sb = new StringBuilder();
			sb.append(getString(R.string.calculator_share_1,"Compounding")).append("\n");
			sb.append(getString(R.string.starting_balance)).append(":").append(startingBalance.getText()).append("\n");
			sb.append(getString(R.string.periods)).append(":").append(periods.getText()).append("\n");
			sb.append(getString(R.string.gain_per_period)).append(":").append(gainPerPeriod.getText()).append("\n");
			sb.append(getString(R.string.calculator_share_2)).append("\n");
			for(int i = 0;i < scrollablePart.getChildCount(); i++){
				TableRow row = (TableRow) scrollablePart.getChildAt(i);
				TextView textView0 = (TextView)row.getChildAt(0);
				sb.append(getString(R.string.periods)).append(":").append(textView0.getText()).append(",");	//period
				TextView textView1 = (TextView)row.getChildAt(1);
				sb.append(getString(R.string.starting_balance)).append(":").append(textView1.getText()).append(",");	//starting balance
				TextView textView2 = (TextView)row.getChildAt(2);
				sb.append(getString(R.string.ending_balance)).append(":").append(textView2.getText()).append(",");	//ending balance
				TextView textView3 = (TextView)row.getChildAt(3);
				sb.append(getString(R.string.total_profit)).append(":").append(textView3.getText()).append(",");	//total profit
				TextView textView4 = (TextView)row.getChildAt(4);
				sb.append(getString(R.string.total_gain)).append(":").append(textView4.getText()).append("\n");	//total Gain
			}
			sendIntent.putExtra(Intent.EXTRA_TEXT, sb.toString());
			startActivity(Intent.createChooser(sendIntent,
					getString(R.string.share_via)));
			ZenrilixApplication.sendAnalyticsShareEvent("Calculators");
		} else {
			Toast.makeText(ZenrilixApplication.getContext(), ZenrilixApplication.getContext().getString(
					R.string.please_enter_data), Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Applies one period's gain to the current balance: 5 percent on 200 gives 200 × 1.05 = 210,
	 * and a negative percentage shrinks the balance.
	 */
	private double calcEndingBalance(double gainPercent, double startingBalance) {
		return startingBalance * (1 + (gainPercent/100));
	}
	
	/**
	 * Percentage change from the original balance: from 1000 to 1210 gives (1.21 − 1) × 100 = 21.
	 */
	private double calcTotalGain(double startingBalance, double endingBalance) {
		return ((endingBalance/startingBalance) - 1 ) * 100;
	}
	
	/**
	 * Absolute change from the original balance, negative when the balance has fallen.
	 */
	private double calcTotalProfit(double startingBalance, double endingBalance) {
		return endingBalance-startingBalance;
	}
	
}
