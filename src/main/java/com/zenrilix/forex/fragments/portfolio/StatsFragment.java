/*
 * Shows one portfolio account's statistics and a two-line daily growth chart, loading both over
 * HTTP in background tasks. onCreateView inflates the layout, hides the stats block behind a
 * spinner, wires pull-to-refresh, and starts a chart task and a stats task that run independently.
 * Stats results go through updateStats, which fills labelled rows and swaps balance-related rows
 * for lock images when isPrivate holds. A pull-to-refresh runs UpdateStatsAsyncTask, which
 * refreshes the rows and then cancels and restarts the chart task. Every callback reads rootView
 * and the fields set in onCreateView, so they assume the view still exists.
 */
package com.zenrilix.forex.fragments.portfolio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.zenrilix.forex.R;
import com.zenrilix.forex.activities.portfolio.PortfolioAccountActivity;
import com.zenrilix.forex.design.CustomisedHeaderTransformer;
import com.zenrilix.forex.objects.CustomFragment;
import com.zenrilix.forex.objects.portfolio.AccountDataDaily;
import com.zenrilix.forex.objects.portfolio.AccountObject;
import com.zenrilix.forex.objects.portfolio.AccountObjectStats;
import com.zenrilix.forex.utils.AdUtils;
import com.zenrilix.forex.utils.HttpJSONParser;
import com.zenrilix.forex.utils.HttpStatus;
import com.zenrilix.forex.utils.IOUtils;
import com.zenrilix.forex.utils.Utils;

import java.util.ArrayList;
import java.util.Date;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.Options;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class StatsFragment extends CustomFragment implements OnRefreshListener {
	
	/**
	 * Passed to the superclass constructor and used as the log tag in every task.
	 */
	public static String TAG = "com.zenrilix.forex.fragments.portfolio.StatsFragment";
	
	private LineChart lineChart;
	/**
	 * emptyView carries the error text shown when a stats fetch is not OK; chartView and
	 * chartProgressBar are swapped by setChartVisible.
	 */
	private View rootView, emptyView, chartView;
	/**
	 * Task references are kept so onDestroyView can close them and the update task can cancel a
	 * running chart task.
	 */
	private ChartAsyncTask chartAsyncTask;
	private StatsAsyncTask statsAsyncTask;
	private UpdateStatsAsyncTask updateStatsAsyncTask;
	
	/**
	 * Read from the "obj" argument; its oid and invitation identify the account in both HTTP
	 * calls, and accountPremium feeds isPrivate.
	 */
	private AccountObject accountObject;
	
	private PullToRefreshLayout mPullToRefreshLayout;

	private ProgressBar chartProgressBar;
	
	public StatsFragment() {
		super(TAG);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_account_stats, container, false);
		// The fragment must be created with a Bundle holding a serializable AccountObject under
		// "obj"; without arguments getArguments() returns null and this line throws.
		accountObject = (AccountObject)getArguments().getSerializable("obj");

		final View accountStatsView = rootView.findViewById(R.id.accountStats);
		emptyView = rootView.findViewById(R.id.empty);
		final TextView emptyViewTet = ((TextView)emptyView.findViewById(R.id.emptyText));
        // The error text is set once here; emptyView stays hidden until a stats task sees a non-OK
        // HTTP status.
        emptyViewTet.setText(getString(R.string.response_error));
		emptyView.setVisibility(View.GONE);

		mPullToRefreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.ptr_layout);
		final View progressBarSpinner = rootView.findViewById(R.id.progressBarSpinner);
		chartProgressBar = ((ProgressBar)rootView.findViewById(R.id.chartProgressBar));
		chartView = rootView.findViewById(R.id.chartView);
		
		final LinearLayout adView = (LinearLayout)rootView.findViewById(R.id.statsAdView);
		AdUtils.addRectangleAds(getActivity(), adView);
		
		// The stats block stays hidden and the spinner visible until StatsAsyncTask's
		// onPostExecute swaps them.
		accountStatsView.setVisibility(View.GONE);
		progressBarSpinner.setVisibility(View.VISIBLE);
        ActionBarPullToRefresh.SetupWizard wizard = ActionBarPullToRefresh.from(getActivity())
        		.options(Options.create()
        		.headerLayout(R.layout.customised_header)
        		.headerTransformer(new CustomisedHeaderTransformer())
        		.build());
        // Only the scroll view starts a pull; the listener call routes the gesture to
        // onRefreshStarted below.
        wizard.theseChildrenArePullable(new View[]{rootView.findViewById(R.id.scollView)});
        wizard.listener(this);
        wizard.setup(mPullToRefreshLayout);
		
		lineChart = (LineChart) rootView.findViewById(R.id.chart);
        
        // The chart stays behind its progress bar until a ChartAsyncTask finishes and calls
        // setChartVisible(true).
        setChartVisible(false);
		chartAsyncTask = new ChartAsyncTask();
		// The chart task uses AsyncTask's own execute while the stats task goes through
		// Utils.execute; the two finish in either order.
		chartAsyncTask.execute();
		statsAsyncTask = new StatsAsyncTask();
		Utils.execute(statsAsyncTask);
        return rootView;
    }
	
	/**
	 * Exactly one of chartView and chartProgressBar is visible after each call.
	 */
	public void setChartVisible(boolean visible) {
		if (visible) {
			chartView.setVisibility(View.VISIBLE);
			chartProgressBar.setVisibility(View.GONE);
		} else {
			chartView.setVisibility(View.GONE);
			chartProgressBar.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onRefreshStarted(View view) {
		// The field holds only the newest update task, which is the one onDestroyView closes.
		updateStatsAsyncTask = new UpdateStatsAsyncTask();
		Utils.execute(updateStatsAsyncTask);
		
	    // The chart is shown again only after this update finishes and the ChartAsyncTask it
	    // starts completes.
	    setChartVisible(false);
	}
	
	/**
	 * Looks up each row's text view on every call, writes the value through Utils.setTextAndColor
	 * and passes the row's position, 0 to 16, to setZebraBackgroundColorParent; each row keeps the
	 * same position in the private and public branches.
	 */
	public void updateStats(AccountObjectStats stats) {
		
		final TextView gain = (TextView)rootView.findViewById(R.id.gain);
		final TextView absGain = (TextView)rootView.findViewById(R.id.absGain);
		final TextView daily = (TextView)rootView.findViewById(R.id.daily);
		final TextView monthly = (TextView)rootView.findViewById(R.id.monthly);
		final TextView drawdown = (TextView)rootView.findViewById(R.id.drawdown);
		final TextView balance = (TextView)rootView.findViewById(R.id.balance);
		final TextView equity = (TextView)rootView.findViewById(R.id.equity);
		final TextView highest = (TextView)rootView.findViewById(R.id.highest);
		final TextView profit = (TextView)rootView.findViewById(R.id.profit);
		final TextView pips = (TextView)rootView.findViewById(R.id.pips);
		final TextView trades = (TextView)rootView.findViewById(R.id.trades);
		final TextView lots = (TextView)rootView.findViewById(R.id.lots);
		final TextView interest = (TextView)rootView.findViewById(R.id.interest);
		final TextView deposit = (TextView)rootView.findViewById(R.id.deposit);
		final TextView withdrawals = (TextView)rootView.findViewById(R.id.withdrawals);
		final TextView updated = (TextView)rootView.findViewById(R.id.updated);
		final TextView tracking = (TextView)rootView.findViewById(R.id.tracking);
		
		// The five percentage rows are filled whatever the privacy state.
		Utils.setTextAndColor(gain, stats.gain, "", "", "%", true, true);
		Utils.setZebraBackgroundColorParent(gain, 0);
		Utils.setTextAndColor(absGain, stats.absGain, "", "", "%", true, false);
		Utils.setZebraBackgroundColorParent(absGain, 1);
		Utils.setTextAndColor(daily, stats.daily, "", "", "%", false, false);
		Utils.setZebraBackgroundColorParent(daily, 2);
		Utils.setTextAndColor(monthly, stats.monthly, "", "", "%", false, false);
		Utils.setZebraBackgroundColorParent(monthly, 3);
		Utils.setTextAndColor(drawdown, stats.drawdown, "", "", "%", false, false);
		Utils.setZebraBackgroundColorParent(drawdown, 4);
		
		// When the balance is private to this viewer, rows 5 to 14 get a lock instead of a value
		// but keep their zebra positions.
		if (isPrivate(stats)) {
			
			addLock(balance);
			Utils.setZebraBackgroundColorParent(balance, 5);
			addLock(equity);
			Utils.setZebraBackgroundColorParent(equity, 6);
			addLock(highest);
			Utils.setZebraBackgroundColorParent(highest, 7);
			addLock(profit);
			Utils.setZebraBackgroundColorParent(profit, 8);
			addLock(pips);
			Utils.setZebraBackgroundColorParent(pips, 9);
			addLock(trades);
			Utils.setZebraBackgroundColorParent(trades, 10);
			addLock(lots);
			Utils.setZebraBackgroundColorParent(lots, 11);
			addLock(interest);
			Utils.setZebraBackgroundColorParent(interest, 12);
			addLock(deposit);
			Utils.setZebraBackgroundColorParent(deposit, 13);
			addLock(withdrawals);
			Utils.setZebraBackgroundColorParent(withdrawals, 14);

		} else {
			Utils.setTextAndColor(balance, stats.balance, "", stats.currencyStr, "", false, false);
			Utils.setZebraBackgroundColorParent(balance, 5);
			// The prefix carries the equity percentage, so an equityPercent of 12.5 shows "(12.5%)
			// " before the amount.
			Utils.setTextAndColor(equity, stats.equity, TextUtils.concat("(", String.valueOf(stats.equityPercent), "%) ").toString(), stats.currencyStr, "", false, false);
			Utils.setZebraBackgroundColorParent(equity, 6);
			// A highestDate of 0 means no date and gives an empty prefix; otherwise the date is
			// formatted as "MMM dd" inside parentheses.
			Utils.setTextAndColor(highest, stats.highest, stats.highestDate != 0 ? TextUtils.concat("(", Utils.dateToText(new Date(stats.highestDate), "MMM dd"), ") ").toString() : "", stats.currencyStr, "", false, false);
			Utils.setZebraBackgroundColorParent(highest, 7);
			Utils.setTextAndColor(profit, stats.profit, "", stats.currencyStr, "", false, true);
			Utils.setZebraBackgroundColorParent(profit, 8);
			Utils.setTextAndColor(pips, stats.pips, "", "", "", false, false);
			Utils.setZebraBackgroundColorParent(pips, 9);
			Utils.setTextAndColor(trades, stats.trades, "", "", "", false, false);
			Utils.setZebraBackgroundColorParent(trades, 10);
	        // Even with a public balance, the lots row can be private on its own and then gets a
	        // lock.
	        if (!stats.isLotsPrivate()) {
                Utils.setTextAndColor(lots, stats.lots, "", "", "", false, false);
            } else {
                addLock(lots);
            }
			Utils.setZebraBackgroundColorParent(lots, 11);
			Utils.setTextAndColor(interest, stats.interest, "", stats.currencyStr, "", false, true);
			Utils.setZebraBackgroundColorParent(interest, 12);
			Utils.setTextAndColor(deposit, stats.deposit, "", stats.currencyStr, "", false, true);
			Utils.setZebraBackgroundColorParent(deposit, 13);
			Utils.setTextAndColor(withdrawals, stats.withdrawals, "", stats.currencyStr, "", false, true);
			Utils.setZebraBackgroundColorParent(withdrawals, 14);
		}
		
		// Live accounts show a green "Live" instead of the last update time.
		if (stats.isLive) {
			updated.setText("Live");
			updated.setTextColor(Color.parseColor("#008000"));
		} else {
			updated.setText(String.valueOf(Utils.dateToText(getResources(), stats.updated, false, false, false)));
		}
		Utils.setZebraBackgroundColorParent(updated, 15);

		tracking.setText(String.valueOf(stats.tracking));
		Utils.setZebraBackgroundColorParent(tracking, 16);
		
	}
	
	/**
	 * Returns true only when all three hold: the host activity was not opened from a notification,
	 * the account is not premium, and the stats mark the balance private. A null activity counts
	 * as not opened from a notification; a host of another type would fail the cast.
	 */
	private boolean isPrivate(AccountObjectStats stats) {
		final PortfolioAccountActivity portfolioAccountActivity = (PortfolioAccountActivity)getActivity();
		final boolean isOpenedFromNotification = (portfolioAccountActivity != null && portfolioAccountActivity.isOpenedFromNotification);
		return !isOpenedFromNotification && !accountObject.accountPremium && stats.isBalancePrivate();
	}
	
	/**
	 * Marks a row with tag 1 the first time so the lock image is added to its LinearLayout parent
	 * once; on later calls, such as after a refresh, the row already has a tag and nothing
	 * changes, though an image is still inflated.
	 */
	public void addLock(View view) {
		final View imageLock = getActivity().getLayoutInflater().inflate(R.layout.image_lock, null);
		if (view.getTag() == null) {
			view.setVisibility(View.GONE);
			view.setTag(1);
			((LinearLayout)view.getParent()).addView(imageLock);
		}
	}
	
	@Override
	public void onDestroyView() {
		// updateStatsAsyncTask is still null here if no refresh was started.
		IOUtils.close(statsAsyncTask);
		IOUtils.close(updateStatsAsyncTask);
		IOUtils.close(chartAsyncTask);
		
		super.onDestroyView();
	}
	
	/**
	 * First load: fetches the stats, fills the rows when a result arrives, then swaps the spinner
	 * for either the stats block or emptyView depending on the HTTP status.
	 */
	public class StatsAsyncTask extends AsyncTask<AccountObjectStats, String, AccountObjectStats> {
		
		/**
		 * Each task instance owns a new HttpStatus, so isOk reflects only this task's fetch.
		 */
		private HttpStatus httpStatus = new HttpStatus();

		@Override
		protected AccountObjectStats doInBackground(AccountObjectStats... stats) {
			// getAccountStats records the outcome in httpStatus, which onPostExecute reads.
			return HttpJSONParser.getAccountStats(httpStatus, accountObject.oid, accountObject.invitation);
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		protected void onPostExecute(final AccountObjectStats stats) {
			super.onPostExecute(stats);
			try {
				// A null result leaves the rows untouched; which view is shown still depends only
				// on ok and the stats block.
				if (stats != null) {
					updateStats(stats);
				}
				final View accountStatsView = rootView.findViewById(R.id.accountStats);
				final View progressBarSpinner = rootView.findViewById(R.id.progressBarSpinner);
				final boolean ok = httpStatus.isOk();

				// If the stats block is not found, rootView is passed instead and the runnable
				// shows emptyView.
				Utils.postShowContentWhenReady(StatsFragment.this, accountStatsView != null ? accountStatsView : rootView, new Runnable() {
					@Override
					public void run() {
						if (progressBarSpinner != null) {
							progressBarSpinner.setVisibility(View.GONE);
						}
						if (ok && accountStatsView != null) {
							accountStatsView.setVisibility(View.VISIBLE);
						} else emptyView.setVisibility(View.VISIBLE);
					}
				});
			} catch (final Exception e) {
                // Exceptions, such as from a view torn down before the callback, are logged, and
                // the spinner may then stay visible.
                Log.e(TAG, "StatsAsyncTask", e);
			}
		}
	}
	
	/**
	 * Same fetch as StatsAsyncTask, but its callback also ends the pull-to-refresh animation, sets
	 * both the stats block and emptyView so an earlier error can be cleared, and restarts the
	 * chart.
	 */
	public class UpdateStatsAsyncTask extends AsyncTask<AccountObjectStats, String, AccountObjectStats> {
		
		private HttpStatus httpStatus = new HttpStatus();

		@Override
		protected AccountObjectStats doInBackground(AccountObjectStats... stats) {
			return HttpJSONParser.getAccountStats(httpStatus, accountObject.oid, accountObject.invitation);
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		protected void onPostExecute(AccountObjectStats stats) {
			super.onPostExecute(stats);
			
			try {
				if (stats != null) {
					updateStats(stats);
				}
				
	            // Runs whether or not the fetch succeeded, so the refresh header does not stay
	            // open.
	            mPullToRefreshLayout.setRefreshComplete();
				
				final View accountStatsView = rootView.findViewById(R.id.accountStats);
				final boolean ok = httpStatus.isOk();

				Utils.postShowContentWhenReady(StatsFragment.this, accountStatsView != null ? accountStatsView : rootView, new Runnable() {
					@Override
					public void run() {
						// Unlike the first load, nothing changes here when the stats block is
						// missing.
						if (accountStatsView != null) {
							if (ok) {
								accountStatsView.setVisibility(View.VISIBLE);
								emptyView.setVisibility(View.GONE);
							} else {
								accountStatsView.setVisibility(View.GONE);
								emptyView.setVisibility(View.VISIBLE);
							}
						}
					}
				});

				// AsyncTask calls onCancelled instead of onPostExecute for a cancelled task, so an
				// older chart task cannot overwrite the chart; the new task has its own xVals
				// list.
				if (chartAsyncTask != null) chartAsyncTask.cancel(true);
				chartAsyncTask = new ChartAsyncTask();
				chartAsyncTask.execute();
			} catch (final Exception e) {
                Log.e(TAG, "UpdateStatsAsyncTask", e);
			}
		}
	}
	
	/**
	 * Chart & http
	 */
	public class ChartAsyncTask extends AsyncTask<Void, String, ArrayList<LineDataSet>> {

		/**
		 * One label per day, at the same index as the x index of that day's two entries.
		 */
		ArrayList<String> xVals = new ArrayList<String>();

		@Override
		protected ArrayList<LineDataSet> doInBackground(Void... params) {

			ArrayList<LineDataSet> lineDataSets = new ArrayList<LineDataSet>();

			try {
				ArrayList<Entry> valsGrowth = new ArrayList<Entry>();
                ArrayList<Entry> valsEquityGrowth = new ArrayList<Entry>();

				// SparseArray.valueAt walks keys in ascending order, so points are laid out in key
				// order.
				final SparseArray<AccountDataDaily> dailyData = HttpJSONParser.getDataDaily(accountObject.oid, accountObject.invitation);
				final int size = dailyData.size();
                
				// No daily data leaves the list empty, and initChart then receives no data sets.
				if (size > 0) {
					for (int i = 0; i < size; i++) {

						final AccountDataDaily dailyDataObject = dailyData.valueAt(i);
						
						// In the pattern, the doubled quote prints a literal apostrophe before the
						// two-digit year.
						final CharSequence dateInText = Utils.dateToText(Long.valueOf(dailyDataObject.date), "MMM dd, ''yy");
						
						xVals.add(dateInText.toString());
						
						// The "growth" series takes the yield field and the "equity" series the
						// growth field; the string stored in each Entry is what CustomMarkerView
						// matches on.
						valsGrowth.add(new Entry((float)dailyDataObject.yield, i, "growth"));
						valsEquityGrowth.add(new Entry((float)dailyDataObject.growth, i, "equity"));
					}

                    final LineDataSet lineDataSet = new LineDataSet(valsGrowth, "growth");
                    // getResources throws if the fragment is detached; the catch then returns the
                    // list still empty.
                    int color = getResources().getColor(R.color.lineGrowth);
                    lineDataSet.setColor(color);
                    lineDataSet.setLineWidth(1.5f);
                    lineDataSet.setCircleSize(2f);
                    lineDataSet.setCircleColor(color);
                    lineDataSet.setHighLightColor(Color.BLACK);
                    lineDataSet.setDrawValues(false);

                    final LineDataSet lineDataSet2 = new LineDataSet(valsEquityGrowth, "equity");
                    int color2 = getResources().getColor(R.color.lineEquityGrowth);
                    lineDataSet2.setColor(color2);
                    lineDataSet2.setLineWidth(1.5f);
                    lineDataSet2.setCircleSize(2f);
                    lineDataSet2.setCircleColor(color2);
                    lineDataSet2.setHighLightColor(Color.BLACK);
                    lineDataSet2.setDrawValues(false);

					// The equity set is added first and the growth set last, which fixes their
					// index in the chart data.
					lineDataSets.add(lineDataSet2);
					lineDataSets.add(lineDataSet);
				}

			} catch (Exception e) {
                Log.e(TAG, "ChartAsyncTask", e);
			}

			return lineDataSets;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		/**
		 * If initChart throws, the error is logged and the chart stays behind its progress bar.
		 */
		protected void onPostExecute(ArrayList<LineDataSet> lineDataSets) {
			super.onPostExecute(lineDataSets);

			try {
				initChart(lineDataSets, xVals);
				setChartVisible(true);
			} catch (Exception e) {
                Log.e(TAG, "error", e);
			}
		}
	}
	
	/**
	 * Applies the whole axis and chart setup on every call, so each refresh sets the same options
	 * again and attaches a new marker view holding the new labels.
	 */
	private void initChart(ArrayList<LineDataSet> lineDataSets, ArrayList<String> xVals) {

		final YAxis leftAxis = lineChart.getAxisLeft();
		final XAxis xAxis = lineChart.getXAxis();
		final YAxis rightAxis = lineChart.getAxisRight();
		
		rightAxis.setEnabled(false);
		rightAxis.setDrawLabels(false);
		
		lineChart.setDrawBorders(false);
		lineChart.setDescription("");
		lineChart.setNoDataText(getString(R.string.no_data));

		leftAxis.setDrawLabels(true);
		leftAxis.setDrawGridLines(true);
		leftAxis.setGridLineWidth(0.5f);
		leftAxis.setGridColor(getResources().getColor(R.color.gray1));
        leftAxis.setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                // Casting truncates toward zero: 12.7 shows as "12%" and -3.9 as "-3%".
                return (int)value + "%";
            }
        });

        xAxis.setDrawGridLines(true);
		xAxis.setGridLineWidth(0.5f);
		xAxis.setDrawLabels(true);
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setGridColor(getResources().getColor(R.color.gray));
		xAxis.setDrawAxisLine(false);
		// Keeps the first and last x labels inside the chart edges.
		xAxis.setAvoidFirstLastClipping(true);
		
		lineChart.setDrawGridBackground(false);
		lineChart.setTouchEnabled(true);
		lineChart.setPinchZoom(false);
		lineChart.setDoubleTapToZoomEnabled(false);
		lineChart.setLongClickable(true);
        CustomMarkerView markerView = new CustomMarkerView(getActivity(), R.layout.portfolio_custom_marker_view, xVals);
		lineChart.setMarkerView(markerView);
        // The chart gets a copy of the list, while xVals is shared with the marker so its labels
        // match the axis.
        LineData data = new LineData(xVals, new ArrayList<LineDataSet>(lineDataSets));
		lineChart.setData(data);
		lineChart.getLegend().setEnabled(false);
		
		((LineData) lineChart.getData()).setHighlightEnabled(true);

		lineChart.setPinchZoom(false);
		lineChart.invalidate();
	}
	
	/**
	 * Popup for a highlighted point showing the series name, the day label and the value.
	 */
	public class CustomMarkerView extends MarkerView {
		
		private TextView tvContent;
		private ArrayList<String> xData;

		public CustomMarkerView(Context context, int layoutResource, ArrayList<String> xData) {
			super(context, layoutResource);
            tvContent = (TextView) findViewById(R.id.tvContent);
			this.xData = xData;
		}
		
		@Override
		public int getXOffset(float xpos) {
			// Centres the marker horizontally on the point: a marker 200 wide gets an offset of
			// -100.
			return -getMeasuredWidth()/2;
		}
		
		@Override
		public int getYOffset(float ypos) {
			// Centres it vertically as well: a marker 80 high gets -40.
			return -getMeasuredHeight()/2;
		}
		
		@Override
		public void refreshContent(Entry e, Highlight highlight) {
            // An entry tagged with neither string leaves the previous text in place.
            if (e.getData().equals("growth")) {
                tvContent.setText("Growth\n" + xData.get(e.getXIndex()) + ": " + (e.getVal()) + "%");
            } else if (e.getData().equals("equity")) {
                tvContent.setText("Equity Growth\n" + xData.get(e.getXIndex()) + ": "+ (e.getVal() )+ "%");
            }
		}
		
		@Override
		public void draw(Canvas canvas, float offsetX, float offsetY) {
			
			// shift the marker left by the part that would overflow the chart frame
			final View frameLayout = rootView.findViewById(R.id.frameChart);
			// Example: offsetX 300, text width 120 and frame width 380 give an overflow of 40, so
			// the marker is drawn at 260.
			float overflowX = 0;
			if (offsetX + tvContent.getWidth() > frameLayout.getWidth()) {
				overflowX = (offsetX + tvContent.getWidth()) - frameLayout.getWidth();
			}
			offsetX -= overflowX;
			
			// Lifts the marker one text height above the point; if less than one more height would
			// remain above it, it moves down two heights, below the point. With height 50 and
			// offsetY 120, it becomes 70, then 70 - 50 = 20 < 50, so it ends at 170.
			offsetY -= tvContent.getHeight();
			if (offsetY - tvContent.getHeight() < tvContent.getHeight())
				offsetY += 2 * tvContent.getHeight();

			super.draw(canvas, offsetX, offsetY);
		}
	}

}
