/*
 * Builds a drawdown table for a run of consecutive losing trades, each losing a fixed percentage
 * of the balance it starts from. The calculate button validates the starting balance, loss count
 * and loss per trade, then rebuilds the table with one row per loss. Each row shows the trade
 * number, the balance before and after that loss, the cumulative loss and the cumulative loss
 * percentage. The header scroll view follows the horizontally scrolling body through a listener
 * attached only while the body is in a window. The inherited hasResult flag, set by calculate and
 * cleared by clear, decides whether share() sends the table as text or shows a toast.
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

public class DrawdownFragment extends CalculatorFragment {
	
	private ProgressBar progressBarSpinner;
	public static final String TAG = "com.zenrilix.forex.fragments.calculators.DrawdownFragment";
	private TableLayout scrollablePart;
	private HorizontalScrollView headScrollView;
	private HorizontalScrollView bodyScrollView;
	private EditText startingBalance;
	private EditText periods;
	private EditText lossPerTrade;
	private LinearLayout clear;
	private Button calculateButton;
	private TextView periodsErrorLabel;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_drawdown, container,false);
		setAdView((LinearLayout) v.findViewById(R.id.calculationAdView));
		initView(v);
		
		progressBarSpinner.setVisibility(View.GONE);
		
		// Mirrors the body's scroll position onto the header. Registering it on attach and
		// removing it on detach keeps it off the observer of a detached view.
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
		
		calculateButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Empty fields stop here with a toast; non-numeric text gets past this
						// check and is reported by the NumberFormatException handler below.
						if(startingBalance.getText().toString().isEmpty() ||
								periods.getText().toString().isEmpty() ||
								lossPerTrade.getText().toString().isEmpty() ){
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
						// Negative counts show the inline label and keep the previous table. A
						// count of 0 is accepted and yields an empty table with hasResult still
						// set to true.
						if(Double.parseDouble(periods.getText().toString()) < 0){
							periodsErrorLabel.setVisibility(View.VISIBLE);
							periodsErrorLabel.setText(getString(R.string.please_enter_a_number_above, "0"));
							return;
						} else {
							periodsErrorLabel.setVisibility(View.GONE);
						}
						// The count stays a double, so 3.5 produces four rows, and none of them is
						// bold.
						calculate(Double.parseDouble(startingBalance.getText().toString()),
								Double.parseDouble(periods.getText().toString()),
								Double.parseDouble(lossPerTrade.getText().toString()));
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
		// Clearing hasResult makes share() fall back to the enter-data toast.
		clear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startingBalance.setText("");
				periods.setText("");
				lossPerTrade.setText("");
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
		lossPerTrade = (EditText)v.findViewById(R.id.lossPerTrade);
		scrollablePart = (TableLayout) v.findViewById(R.id.scrollablePart);
		headScrollView = (HorizontalScrollView) v
				.findViewById(R.id.headScrollView);
		bodyScrollView = (HorizontalScrollView) v
				.findViewById(R.id.bodyScrollView);
		clear = (LinearLayout)v.findViewById(R.id.cleanAll);
	}
	
	/**
	 * Each loss is taken from the running balance, not from the original one, so losses shrink in
	 * absolute size. For 1000, 2 losses and 10%, row 1 goes from 1000 to 900 with a loss of 100
	 * (10%), and row 2 goes from 900 to 810 with a loss of 190 (19%), not 20%.
	 */
	private void calculate(double startingBalance, double periods, double lossPercent) {
		progressBarSpinner.setVisibility(View.VISIBLE);
		// remove table rows
		scrollablePart.removeAllViews();
		final TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,TableRow.LayoutParams.WRAP_CONTENT);

		double runningBalance = startingBalance;
		// The loop compares the int counter with the double count, so a fractional count rounds up
		// to whole rows.
		for(int i = 0;i < periods;i++){
			final TableRow row = new TableRow(getActivity());
			row.setLayoutParams(params);
			row.setGravity(Gravity.CENTER);
			
			boolean lastRow = false;
			// Bold marking needs an exact match, so it happens only for whole-number counts.
			if(i+1 == periods) {
				lastRow = true;
			}
			
			row.addView(createTableCell(""+(i+1), 70, lastRow));	//período
			// The opening balance is rendered before calcEndingBalance advances runningBalance;
			// swapping these lines would duplicate the ending balance.
			row.addView(createTableCell(CalculatorsFragment.formatNumber(runningBalance,2, false), 150, lastRow)); // balance inicial
			runningBalance = calcEndingBalance(lossPercent, runningBalance);
			row.addView(createTableCell(CalculatorsFragment.formatNumber(runningBalance,2, false), 150, lastRow)); // balance final
			row.addView(createTableCell(CalculatorsFragment.formatNumber(calcTotalLoss(startingBalance, runningBalance),2,false), 150, lastRow)); //perda
			// The percentage is relative to the original balance; a starting balance of 0 gives
			// 0/0 here.
			row.addView(createTableCell(CalculatorsFragment.formatNumber(calcTotalLossPercent(startingBalance, runningBalance),2,false) + "%", 150, lastRow)); // perda percentual

			// add table row
			scrollablePart.addView(row);
		}
		// hasResult is set after the table is complete, so share() always reads a full set of
		// rows.
		Utils.closeKeyboard(getActivity());
		startAds(getActivity());
		hasResult = true;
		progressBarSpinner.setVisibility(View.GONE);
	}
	
	/**
	 * Converts density-independent width and height to pixels, rounding to the nearest pixel: 150
	 * at density 1.5 gives 225 + 0.5, truncated to 225.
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
	 * Rows are read cell by cell at indexes 0 to 4 in the order calculate adds them. The input
	 * lines come from the live fields, so they can differ from the values used to build the rows.
	 */
	@Override
	public void share() {
		if(hasResult){
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Check Out Drawdown Calculator");
			StringBuilder sb = new StringBuilder();
			sb.append(getString(R.string.calculator_share_1,"Drawdown")).append("\n");
			sb.append(getString(R.string.starting_balance)).append(":").append(startingBalance.getText()).append("\n");
			sb.append(getString(R.string.consecutive_losses)).append(":").append(periods.getText()).append("\n");
			sb.append(getString(R.string.loss_per_trade)).append(":").append(lossPerTrade.getText()).append("\n");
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
				sb.append(getString(R.string.total_loss)).append(":").append(textView3.getText()).append(",");	//total loss
				TextView textView4 = (TextView)row.getChildAt(4);
				sb.append(getString(R.string.total_loss_percentage)).append(":").append(textView4.getText()).append("\n");	//total loss percentage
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
	 * One trade's loss: 10 percent on 900 gives 900 × 0.9 = 810. A loss of 100 percent gives 0,
	 * and anything above 100 gives a negative balance.
	 */
	private double calcEndingBalance(double lossPercent, double startingBalance) {
		return startingBalance * (1 - ((lossPercent)/100));
	}
	
	/**
	 * Positive when the balance has fallen, measured from the original balance.
	 */
	private double calcTotalLoss(double startingBalance, double endingBalance) {
		return startingBalance - endingBalance;
	}
	
	/**
	 * Cumulative loss as a percentage of the original balance: from 1000 to 810 gives (1 − 0.81) ×
	 * 100 = 19.
	 */
	private double calcTotalLossPercent(double startingBalance, double endingBalance) {
		return (1 - (endingBalance/startingBalance)) * 100;
	}
}
