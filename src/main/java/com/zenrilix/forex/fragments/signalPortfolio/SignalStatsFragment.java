/*
 * Loads a signal account's statistics and daily history from the server and shows them as text
 * fields, an optional description and three charts (gain, drawdown, profit). onCreateView reads
 * the serialized account from the arguments, hides the stats behind a spinner and starts
 * ChartAsyncTask and StatsAsyncTask. The swipe-refresh listener cancels the running stats and
 * chart tasks before starting new ones. StatsAsyncTask and UpdateStatsAsyncTask both fetch the
 * stats, fill the views through updateStats and then reveal either the content or the empty view;
 * UpdateStatsAsyncTask also stops the refresh indicator and relaunches the chart task.
 * ChartAsyncTask builds entries that share one list of date labels, configures the charts and
 * swaps the chart progress bar for the chart area, while switchCharts picks which chart is
 * visible.
 */
package com.zenrilix.forex.fragments.signalPortfolio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.zenrilix.forex.R;
import com.zenrilix.forex.chart.ChartMoneyFormatter;
import com.zenrilix.forex.objects.CustomFragment;
import com.zenrilix.forex.objects.portfolio.AccountDataDaily;
import com.zenrilix.forex.objects.signalPortfolio.SignalAccountObject;
import com.zenrilix.forex.objects.signalPortfolio.SignalAccountObjectStats;
import com.zenrilix.forex.utils.HttpJSONParser;
import com.zenrilix.forex.utils.HttpStatus;
import com.zenrilix.forex.utils.IOUtils;
import com.zenrilix.forex.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 *
 * class responsible for displaying signal stats
 *
 */
public class SignalStatsFragment extends CustomFragment implements OnRefreshListener {

	/**
	 * Swipe container whose spinning indicator is turned off by UpdateStatsAsyncTask once a
	 * refresh's stats arrive.
	 */
	private SwipeRefreshLayout mSwipeRefresh;
	/**
	 * Passed to the CustomFragment constructor and used as the log tag in every task's catch
	 * block.
	 */
	public static String TAG = "com.zenrilix.forex.fragments.signalPortfolio.SignalStatsFragment";

	/**
	 * Inflated once in onCreateView and searched by updateStats, by the tasks' post-execute steps
	 * and by the marker's draw, so none of these may run before onCreateView.
	 */
	private View rootView;
	private View emptyView;
	private LinearLayout chartView;
	private ProgressBar chartProgressBar;
	/**
	 * Used only by CustomMarkerView: grouped thousands with exactly one decimal, so 12345.67 shows
	 * as "12,345.7".
	 */
	private DecimalFormat mFormat = new DecimalFormat("###,###,##0.0");

	private LineChart gainChart;
	private BarChart drawdownChart;
	private LineChart profitChart;

	/**
	 * Read from the "obj" argument; oid and invitation become request parameters, and demo,
	 * isFifo, lotType, rank and master shape the header texts.
	 */
	private SignalAccountObject signalAccountObject;

	private TextView shortDescriptionTextView;
	private LinearLayout descriptionAreaLinearLayout;
	private LinearLayout descriptionContainerLinearLayout;
	private ExpandableTextView descriptionTextView;

	/**
	 * Task references are kept so a refresh can cancel the earlier run and onDestroyView can close
	 * each of them.
	 */
	private SignalStatsFragment.StatsAsyncTask statsAsyncTask;
	private SignalStatsFragment.UpdateStatsAsyncTask updateStatsAsyncTask;
	private SignalStatsFragment.ChartAsyncTask chartAsyncTask;

	public SignalStatsFragment() {
		super(TAG);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(
				R.layout.fragment_signal_account_stats, container, false);

		// The arguments must carry a SignalAccountObject under "obj"; a missing value fails later,
		// when master is read below.
		signalAccountObject = (SignalAccountObject) getArguments()
				.getSerializable("obj");

		final View accountStats = rootView.findViewById(R.id.accountStats);
		emptyView = rootView.findViewById(R.id.empty);
		((TextView) emptyView.findViewById(R.id.emptyText)).setText(getString(R.string.response_error));
		emptyView.setVisibility(View.GONE);
		mSwipeRefresh = (SwipeRefreshLayout) rootView
				.findViewById(R.id.ptr_layout);
		final View progressBarSpinner = rootView
				.findViewById(R.id.progressBarSpinner);

		chartProgressBar = (ProgressBar) rootView.findViewById(R.id.chartProgressBar);
		chartView = (LinearLayout) rootView.findViewById(R.id.chartView);
		shortDescriptionTextView = (TextView) rootView.findViewById(R.id.shortDescriptionTextView);
		this.descriptionAreaLinearLayout = (LinearLayout) rootView.findViewById(R.id.descriptionAreaLinearLayout);
		this.descriptionContainerLinearLayout = (LinearLayout) rootView.findViewById(R.id.descriptionContainerLinearLayout);

		LinearLayout gainLinearLayout = (LinearLayout) rootView.findViewById(R.id.gainLinearLayout);
		LinearLayout drawdownLinearLayout = (LinearLayout) rootView.findViewById(R.id.drawdownLinearLayout);
		LinearLayout profitLinearLayout = (LinearLayout) rootView.findViewById(R.id.profitLinearLayout);

		// Only master accounts get the description area; whether its inner container shows is
		// decided later in updateStats from the fetched text.
		this.descriptionAreaLinearLayout.setVisibility(signalAccountObject.master ? View.VISIBLE: View.GONE);
		this.descriptionTextView = (ExpandableTextView) rootView.findViewById(R.id.expand_text_view);

		// Stats stay hidden behind the spinner until StatsAsyncTask's post-execute swaps them.
		accountStats.setVisibility(View.GONE);
		progressBarSpinner.setVisibility(View.VISIBLE);

		// A cancelled AsyncTask does not run onPostExecute, so cancelling before starting new
		// tasks keeps an older response from overwriting the refreshed one.
		mSwipeRefresh.setOnRefreshListener(() -> {
				if (statsAsyncTask != null) statsAsyncTask.cancel(true);
				if (chartAsyncTask != null) chartAsyncTask.cancel(true);

				chartAsyncTask = new SignalStatsFragment.ChartAsyncTask();
				chartAsyncTask.execute();

				statsAsyncTask = new SignalStatsFragment.StatsAsyncTask();
				Utils.execute(statsAsyncTask);

				updateStatsAsyncTask = new SignalStatsFragment.UpdateStatsAsyncTask();
				Utils.execute(updateStatsAsyncTask);

				// The chart area goes back behind its progress bar until a chart task calls
				// setChartVisible(true); UpdateStatsAsyncTask starts one more chart task when it
				// finishes.
				setChartVisible(false);
		});

		gainChart = (LineChart) rootView.findViewById(R.id.gainChart);
		drawdownChart = (BarChart) rootView.findViewById(R.id.drawdownChart);
		profitChart = (LineChart) rootView.findViewById(R.id.profitChart);

		// Charts start hidden, and ChartAsyncTask reveals them after it has configured all three.
		setChartVisible(false);
		chartAsyncTask = new SignalStatsFragment.ChartAsyncTask();
		chartAsyncTask.execute();
		statsAsyncTask = new SignalStatsFragment.StatsAsyncTask();
		Utils.execute(statsAsyncTask);

		// All three tab layouts route to switchCharts, which decides the chart from the clicked
		// view's id.
		gainLinearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				switchCharts(view);
			}
		});

		drawdownLinearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				switchCharts(view);
			}
		});

		profitLinearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				switchCharts(view);
			}
		});
		return rootView;
	}



	/**
	 * Keeps exactly one of the chart area and its progress bar visible.
	 */
	public void setChartVisible(boolean isVisible) {
		if(isVisible) {
			chartView.setVisibility(View.VISIBLE);
			chartProgressBar.setVisibility(View.GONE);
		} else {
			chartView.setVisibility(View.GONE);
			chartProgressBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Pull-to-refresh callback: the update task ends the refresh, reloads the stats and, on
	 * completion, reloads the charts.
	 */
	@Override
	public void onRefreshStarted(View view) {
		updateStatsAsyncTask = new SignalStatsFragment.UpdateStatsAsyncTask();
		Utils.execute(updateStatsAsyncTask);
		setChartVisible(false);
		statsAsyncTask = new SignalStatsFragment.StatsAsyncTask();
	}


	/**
	 * color is a color resource id and is resolved here; the line and its circles use it, while
	 * highlights are drawn black.
	 */
	public LineDataSet createLineDataSet(ArrayList<Entry> values, String label, int color) {

		LineDataSet set1 = new LineDataSet(values, label);
		int setColor = getResources().getColor(color);
		set1.setColor(setColor);
		set1.setLineWidth(1.5f);
		set1.setCircleSize(2f);
		set1.setCircleColor(setColor);
		set1.setHighLightColor(Color.BLACK);

		return set1;
	}

	/**
	 * Method responsible to update the stats views
	 * @param data SignalAccountObjectStats instance with data fetched from server
	 */
	public void updateStats(SignalAccountObjectStats data) {

		// Views are looked up on every call, so this works for both the first load and each
		// refresh as long as rootView exists.
		TextView gainTextView = (TextView) rootView
				.findViewById(R.id.gain);
		TextView drowdownTextView = (TextView) rootView
				.findViewById(R.id.drawdown);
		TextView balanceTextView = (TextView) rootView
				.findViewById(R.id.balance);
		TextView equityTextView = (TextView) rootView
				.findViewById(R.id.equity);
		TextView profitTextView = (TextView) rootView
				.findViewById(R.id.profit);
		TextView pipsTextView = (TextView) rootView
				.findViewById(R.id.pips);
		TextView tradesTextView = (TextView) rootView
				.findViewById(R.id.trades);
		TextView lotsTextView = (TextView) rootView
				.findViewById(R.id.lots);
		TextView depositTextView = (TextView) rootView
				.findViewById(R.id.deposit);
		TextView withdrawalsTextView = (TextView) rootView
				.findViewById(R.id.withdrawals);
		TextView updatedTextView = (TextView) rootView
				.findViewById(R.id.updated);
		TextView profitFactorTextView = (TextView) rootView.findViewById(R.id.profitFactorTextView);
		TextView dailyTextView = (TextView) rootView.findViewById(R.id.dailyTextView);
		TextView floatingPlTextView = (TextView) rootView.findViewById(R.id.floatingPlTextView);
		TextView wonTextView = (TextView) rootView.findViewById(R.id.wonTextView);
		TextView monthlyTextView = (TextView) rootView.findViewById(R.id.monthlyTextView);
		TextView averageTradeTimeTextView = (TextView) rootView.findViewById(R.id.avgTradeTimeTextView);
		TextView tradesPerMonthTextView = (TextView) rootView.findViewById(R.id.tradesPerMonthTextView);
		TextView expectancyTextView = (TextView) rootView.findViewById(R.id.expectancyTextView);

		// Percentage fields pass "%" as the suffix and money fields pass the account's currency
		// string; formatting and coloring happen in Utils.setTextAndColor.
		Utils.setTextAndColor(gainTextView, data.gain, "", "", "%", true, false);
		Utils.setTextAndColor(drowdownTextView, data.drawdown, "", "", "%", false, false);
		Utils.setTextAndColor(balanceTextView, data.balance, "", data.currencyStr, "", false, false);
		Utils.setTextAndColor(equityTextView, data.equity, "", data.currencyStr, "", false, false);
		Utils.setTextAndColor(profitTextView, data.profit, "", data.currencyStr, "", false, false);
		Utils.setTextAndColor(pipsTextView, data.pips, "", "", "", false, false);
		Utils.setTextAndColor(tradesTextView, data.trades, "", "", "", false, false);
		Utils.setTextAndColor(lotsTextView, data.lots, "", "", "", false, false);
		Utils.setTextAndColor(depositTextView, data.deposit, "", data.currencyStr, "", false, false);
		Utils.setTextAndColor(	withdrawalsTextView, data.withdrawals, "", data.currencyStr, "", false, true);
		updatedTextView.setText(String.valueOf(Utils.dateToText(
				getResources(), data.updated, false, false, false)));
		Utils.setTextAndColor(profitFactorTextView, data.profitFactor, "", "", "", false, false);
		Utils.setTextAndColor(dailyTextView, data.daily, "", "", "%", false, false);
		Utils.setTextAndColor(floatingPlTextView, data.floatingPl, "", data.currencyStr, "", false, false);
		Utils.setTextAndColor(wonTextView, data.won, "", "", "%", false, false);
		Utils.setTextAndColor(monthlyTextView, data.monthly, "", "", "%", false, false);
		Utils.setTextAndColor(tradesPerMonthTextView, data.tradesPerMonth, "", "", "", false, false);
		// expectancyPips must be non-null; an exception here reaches the calling task's catch,
		// which logs it and skips revealing the content.
		expectancyTextView.setText(Utils.keepEnglish(getString(R.string.expectancy_value, data.expectancyPips.toString())));
		averageTradeTimeTextView.setText(data.avgTradeTime);

		String accountType = signalAccountObject.demo ?
				getResources().getString(R.string.demo) : getResources().getString(R.string.real);

		// The text is replaced only when the new description has text; otherwise the container is
		// hidden and the old text is left as it was.
		boolean masterDescriptionExists = Utils.hasText(data.description);
		if (masterDescriptionExists) {
			this.descriptionTextView.setText(data.description);
		}

		this.descriptionContainerLinearLayout.setVisibility(!masterDescriptionExists ?
				View.GONE : View.VISIBLE);

		// A null currency becomes an empty string so the header format still receives all of its
		// arguments.
		String currencyStringValue = data.currency != null ? data.currency : "";
		String fifoStringValue = signalAccountObject.isFifo ?
				(", " + this.getString(R.string.fifo)) : "";
		String lotTypeStringValue = getLotTypeAsString(signalAccountObject.lotType);


		// The header format takes eight arguments in this order: rank, demo or real, currency,
		// server, leverage, platform, the FIFO suffix and the lot type.
		this.shortDescriptionTextView.setText(getResources().getString(R.string.portfolio_title_description,
				String.valueOf(signalAccountObject.rank)
				, accountType
				, currencyStringValue
				, data.serverName
				, data.leverage
				, data.platformName
				, fifoStringValue
				, lotTypeStringValue)
		);

	}


	/**
	 * Hides the view and appends a lock image to its LinearLayout parent; the tag marks a view as
	 * already locked, so repeat calls add no second image.
	 */
	public void addLock(View view) {

		final View imageLockView = this.getActivity().getLayoutInflater().inflate(R.layout.image_lock, null);

		if(view.getTag() == null) {
			view.setVisibility(View.GONE);
			view.setTag(1);
			LinearLayout parent = (LinearLayout) view.getParent();
			parent.addView(imageLockView);
		}
	}

	/**
	 * Each task is handed to IOUtils.close before the view hierarchy goes away, because their
	 * post-execute steps reach into rootView.
	 */
	@Override
	public void onDestroyView() {
		IOUtils.close(statsAsyncTask);
		IOUtils.close(updateStatsAsyncTask);
		IOUtils.close(chartAsyncTask);
		super.onDestroyView();
	}


	/**
	 *
	 * Method responsible for setting up line charts
	 * @param lineChart chart instance
	 * @param lineDataSets line datasets
	 * @param xVals X axis data
	 * @param formatter Y axis formatter
	 * @param preAppender String to be included pre data from Y axis
	 * @param posAppender String to be included post data from Y axis
	 */
	private void initChart(
			LineChart lineChart, ArrayList<ILineDataSet> lineDataSets, ArrayList<String> xVals,
			YAxisValueFormatter formatter,
			String preAppender, String posAppender) {

		YAxis yAxisLeft = lineChart.getAxisLeft();
		YAxis yAxisRight = lineChart.getAxisRight();
		XAxis xAxis = lineChart.getXAxis();

		lineChart.setDescription("");
		lineChart.setNoDataText(getString(R.string.no_data));

		lineChart.setDrawGridBackground(false);
		lineChart.setTouchEnabled(true);
		lineChart.setPinchZoom(false);
		lineChart.setDoubleTapToZoomEnabled(false);
		lineChart.setLongClickable(true);
		lineChart.getLegend().setEnabled(false);
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

		// The marker gets the same xVals list as the chart, so an entry's x index gives its date
		// label.
		CustomMarkerView customMarkerView = new CustomMarkerView(
				getActivity(), R.layout.portfolio_custom_marker_view, xVals, preAppender, posAppender);

		LineData lineData = new LineData(xVals, lineDataSets);
		lineChart.setData(lineData);
		lineData.setDrawValues(false);
		// The left axis is not pinned to zero, so ranges such as negative profit or narrow gains
		// still fill the chart.
		yAxisLeft.setStartAtZero(false);
		lineChart.setMarkerView(customMarkerView);

		int gridColor = getResources().getColor(R.color.gray1);
		xAxis.setGridColor(gridColor);
		yAxisLeft.setGridColor(gridColor);
		xAxis.setDrawLabels(true);
		// Only the left axis shows values, and it uses the caller's formatter (percent for gain,
		// money for profit).
		yAxisRight.setEnabled(false);
		yAxisLeft.setValueFormatter(formatter);
		lineChart.setPinchZoom(false);
		// Forces a redraw with the newly set data and settings.
		lineChart.invalidate();

	}

	/**
	 * Method responsible for init drawdown chart widget
	 * @param xVals dateString data
	 * @param entries Bar data entries
	 */
	public void initDrawdownChart(ArrayList<String> xVals, ArrayList<BarEntry> entries) {

		drawdownChart.setDrawBarShadow(false);
		drawdownChart.setDrawValueAboveBar(false);
		drawdownChart.setDescription("");

		drawdownChart.setPinchZoom(false);
		drawdownChart.setDrawGridBackground(false);
		drawdownChart.setNoDataText(getString(R.string.no_data));
		drawdownChart.setDrawGridBackground(false);
		drawdownChart.setTouchEnabled(true);
		drawdownChart.setDoubleTapToZoomEnabled(false);
		drawdownChart.setLongClickable(true);
		drawdownChart.getLegend().setEnabled(false);

		int gridColor = getResources().getColor(R.color.gray1);
		XAxis xAxis = drawdownChart.getXAxis();
		xAxis.setGridColor(gridColor);
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setDrawGridLines(true);

		YAxis yAxisLeft = drawdownChart.getAxisLeft();
		yAxisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
		yAxisLeft.setValueFormatter(new PercentFormatter());
		yAxisLeft.setGridColor(gridColor);

		YAxis yAxisRight = drawdownChart.getAxisRight();
		yAxisRight.setEnabled(false);
		yAxisRight.setGridColor(gridColor);

		BarDataSet dataSet = new BarDataSet(entries, getString(R.string.drawdown));
		// The default gap is 35 percent of each bar slot; it is overridden just below when there
		// are few bars.
		dataSet.setBarSpacePercent(35f);
		dataSet.setColor(getResources().getColor(R.color.signal_drawdown_chart_color));

		BarData barData = new BarData(xVals, dataSet);
		barData.setValueTextSize(10f);
		barData.setDrawValues(false);

		// Few bars get wider gaps, so they stay narrow: 8 labels give (10 - 8) * 10 = 20 percent,
		// 5 give 50 percent and 0 give 100 percent.
		if(xVals.size() <= 8) {
			float dif = 10 - xVals.size();
			dataSet.setBarSpacePercent(dif * 10);
		}

		// Drawdown markers show the value with a trailing "%" and no prefix.
		CustomMarkerView customMarkerView = new CustomMarkerView(
				getActivity(), R.layout.portfolio_custom_marker_view, xVals, "", "%");
		drawdownChart.setMarkerView(customMarkerView);
		drawdownChart.setData(barData);
	}

	/**
	 * Any view id other than the drawdown or profit layout falls back to the gain chart.
	 */
	public void switchCharts(View view) {

		//gain Chart is visible by default
		int selectedChartId = R.id.gainChart;
		int viewId = view.getId();
		if (viewId == R.id.drawdownLinearLayout) {
			selectedChartId = R.id.drawdownChart;
		} else if (viewId == R.id.profitLinearLayout) {
			selectedChartId = R.id.profitChart;
		}

		//iterate charts and select the one we want to show
		for (int i = 0, count = chartView.getChildCount(); i < count; i++) {
			View childView = chartView.getChildAt(i);
			childView.setVisibility(childView.getId() == selectedChartId ? View.VISIBLE : View.GONE);

		}

	}

	/**
	 * 1 maps to micro and 2 to mini; any other value yields an empty string, so the header leaves
	 * that part blank.
	 */
	public String getLotTypeAsString(byte lotType) {
		return lotType == 1 ? this.getString(R.string.lot_type_micro) :
				(lotType == 2 ? this.getString(R.string.lot_type_mini) : "");
	}

	/**
	 * Initial stats load: HttpJSONParser records the outcome in httpStatus during the background
	 * fetch, and onPostExecute reads it on the main thread to choose between content and the empty
	 * view.
	 */
	public class StatsAsyncTask extends AsyncTask<Object, String, SignalAccountObjectStats> {
		private HttpStatus httpStatus;

		public StatsAsyncTask() {
			httpStatus = new HttpStatus();
		}

		@Override
		protected SignalAccountObjectStats doInBackground(Object... params) {
			return HttpJSONParser.getSignalAccountStats(
					httpStatus
					, signalAccountObject.oid
					, signalAccountObject.invitation
			);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(final SignalAccountObjectStats result) {
			super.onPostExecute(result);
			try {
				// A null result leaves the fields untouched, but the spinner is still removed and
				// httpStatus alone decides what is shown.
				if (result != null) {
					updateStats(result);
				}
				final View accountStats = rootView
						.findViewById(R.id.accountStats);
				final View progressBarSpinner = rootView
						.findViewById(R.id.progressBarSpinner);
				final boolean ok = httpStatus.isOk();

				// Falls back to rootView as the readiness target when the stats container is
				// missing; in that case the runnable shows the empty view.
				Utils.postShowContentWhenReady(SignalStatsFragment.this,
						accountStats == null ? rootView : accountStats,
						new Runnable() {
							@Override
							public void run() {

								if (progressBarSpinner != null) {
									progressBarSpinner.setVisibility(View.GONE);
								}

								if (ok && (accountStats != null)) {
									accountStats.setVisibility(View.VISIBLE);
								} else {
									emptyView.setVisibility(View.VISIBLE);
								}
							}
						});
			} catch (Exception e) {
				Log.e(TAG, "StatsAsyncTask", e);
			}

		}
	}

	/**
	 * Refresh variant of the stats task: it also ends the swipe indicator, hides the empty view on
	 * success and restarts the chart task, but never touches the spinner.
	 */
	public class UpdateStatsAsyncTask extends AsyncTask<Object, String, SignalAccountObjectStats> {
		private HttpStatus httpStatus;

		public UpdateStatsAsyncTask() {
			httpStatus = new HttpStatus();
		}

		@Override
		protected SignalAccountObjectStats doInBackground(Object... params) {
			return HttpJSONParser.getSignalAccountStats(
					httpStatus
					, signalAccountObject.oid
					, signalAccountObject.invitation
			);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(final SignalAccountObjectStats result) {
			super.onPostExecute(result);
			try {
				if (result != null) {
					updateStats(result);
				}

				if(mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
					mSwipeRefresh.setRefreshing(false);
				}

				final View accountStats = rootView
						.findViewById(R.id.accountStats);
				final boolean ok = httpStatus.isOk();

				Utils.postShowContentWhenReady(SignalStatsFragment.this,
						accountStats == null ? rootView : accountStats,
						new Runnable() {
							@Override
							public void run() {

								// With no stats container nothing is toggled, so the empty view
								// keeps its previous state.
								if (accountStats != null) {
									if (ok) {
										accountStats.setVisibility(View.VISIBLE);
										emptyView.setVisibility(View.GONE);
									} else {
										accountStats.setVisibility(View.GONE);
										emptyView.setVisibility(View.VISIBLE);
									}
								}
							}
						});

				// Charts are reloaded only after fresh stats arrive, and any chart task still
				// running is cancelled first.
				if (chartAsyncTask != null) chartAsyncTask.cancel(true);
				chartAsyncTask = new ChartAsyncTask();
				chartAsyncTask.execute();
			} catch (Exception e) {
				Log.e(TAG, "UpdateStatsAsyncTask", e);
			}
		}
	}

	/**
	 * Fetches daily account data and turns it into the three charts' entries; xVals belongs to
	 * each task instance, so labels never pile up across refreshes.
	 */
	public class ChartAsyncTask extends AsyncTask<Void, String, SparseArray<AccountDataDaily>> {

		ArrayList<String> xVals = new ArrayList<>();

		@Override
		protected SparseArray<AccountDataDaily> doInBackground(Void... params) {
			return HttpJSONParser.getDataDaily(signalAccountObject.oid,
					signalAccountObject.invitation, false);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(SparseArray<AccountDataDaily> result) {
			super.onPostExecute(result);
			try {

				ArrayList<ILineDataSet> gainLineDataSet = new ArrayList<>();
				ArrayList<ILineDataSet> profitLineDataSet = new ArrayList<>();

				ArrayList<BarEntry> drawdownEntries = new ArrayList<>();
				ArrayList<Entry> profitEntries = new ArrayList<>();

				try {

					ArrayList<Entry> growthEntries = new ArrayList<>();
					ArrayList<Entry> equityEntries = new ArrayList<>();

					// A null result throws here and is swallowed by the inner catch, so the charts
					// are still set up, just with empty lists.
					int size = result.size();
					if (size > 0) {
						// The loop index is both the entry's x index and the label's position in
						// xVals, which is what lets the marker find the date; SparseArray.valueAt
						// walks the keys in ascending order.
						for (int i = 0; i < size; i++) {

							final AccountDataDaily dailyData = result.valueAt(i);
							String date = Utils.dateToText(dailyData.date, "MMM dd, ''yy");
							xVals.add(date);

							// The gain chart's "Growth" line plots yield and its "Equity Growth"
							// line plots growth; the string stored as entry data becomes the first
							// line of the marker text.
							growthEntries.add(new Entry((float) dailyData.yield, i, "Growth"));
							equityEntries.add(new Entry((float) dailyData.growth, i, "Equity Growth"));
							drawdownEntries.add(new BarEntry((float) dailyData.drawdown, i, "Drawdown"));
							profitEntries.add(new Entry((float) dailyData.profit, i, "Profit"));
						}

						LineDataSet setGrowth = createLineDataSet(growthEntries, "growth", R.color.signal_line_growth);
						LineDataSet setEquityGrowth = createLineDataSet(equityEntries, "equity", R.color.signal_line_equity_growth);
						// Profit reuses the equity-growth color resource.
						LineDataSet setProfit = createLineDataSet(profitEntries, "profit", R.color.signal_line_equity_growth);

						//ILineDataSet interface is necessary for initChart method
						gainLineDataSet.add(setEquityGrowth);
						gainLineDataSet.add(setGrowth);
						profitLineDataSet.add(setProfit);
					}

				} catch (Exception e) {
					//can not create growth charts so do nothing with the exception
				}

				// All three charts share xVals; profit values get a "$" prefix in the marker and
				// the money formatter on the axis.
				initChart(gainChart, gainLineDataSet, xVals, new PercentFormatter(), "", "%");
				initDrawdownChart(xVals, drawdownEntries);
				initChart(profitChart, profitLineDataSet, xVals, new ChartMoneyFormatter(), "$", "");
				// The chart area is revealed even when the lists are empty, leaving each chart to
				// show its no-data text.
				setChartVisible(true);


			} catch (Exception e) {
				Log.e(TAG, "error", e);
			}
		}
	}


	/**
	 * Highlight popup whose text is the entry's data label, a newline, then the date label and the
	 * value formatted by mFormat between the pre- and post-appenders, for example "Growth",
	 * newline, then the label at index 3 followed by ": 12.3%".
	 */
	public class CustomMarkerView extends MarkerView {

		private TextView tvContent;
		private ArrayList<String> xData;
		String preAppender = "";
		String posAppender = "";


		public CustomMarkerView (Context context, int layoutResource, ArrayList<String> xData, String preAppender, String posAppender) {
			super(context, layoutResource);
			tvContent = (TextView) findViewById(R.id.tvContent);
			this.xData = xData;
			this.preAppender = preAppender;
			this.posAppender = posAppender;
		}

		// keeps the marker inside the chart frame horizontally and moves it below the value when too close to the top
		@Override
		public void draw(Canvas canvas, float posX, float posY) {

			// Shift left by however far the text would run past frameChart: text width 100 at posX
			// 250 in a frame of width 300 gives 100 + 250 - 300 = 50.
			float diffX = (tvContent.getWidth() + posX) > rootView.findViewById(R.id.frameChart).getWidth() ?
					(tvContent.getWidth() + posX - rootView.findViewById(R.id.frameChart).getWidth()) : 0;
			// Place the popup one text-height above the touched point.
			posY = posY - tvContent.getHeight();

			// If fewer than two heights remain above it, flip below instead: height 40 and posY
			// 100 become 60, then 60 - 40 = 20 < 40, so the result is 60 + 80 = 140.
			posY = (posY - tvContent.getHeight()) < tvContent.getHeight()
					? (posY + tvContent.getHeight() * 2) : posY;
			super.draw(canvas, posX - diffX, posY);
		}

		@Override
		public void refreshContent(Entry e, Highlight highlight) {
			// e.getXIndex() must be a valid index into xData, which holds because entries and
			// labels are built from the same loop.
			tvContent.setText(e.getData() + "\n" +
					xData.get(e.getXIndex())
							+ ": " + Utils.keepEnglish(preAppender + mFormat.format(e.getVal()) + posAppender));
		}

		@Override
		public int getXOffset(float xpos) {
			// this will center the marker-view horizontally
			return -(getWidth() / 2);
		}

		@Override
		public int getYOffset(float ypos) {
			// this will cause the marker-view to be above the selected value
			return -getHeight();
		}
	}

}
