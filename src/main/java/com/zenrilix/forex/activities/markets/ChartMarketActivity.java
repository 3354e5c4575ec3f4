/*
 * Shows a candlestick chart for one symbol and keeps it current while the screen is visible.
 * onStart loads candles through LoadDataAsyncTask and then starts a background thread. That thread
 * either subscribes to a streaming feed, whose rows reach updateHandler and become candles, or
 * polls with LoadMoreDataTask every update period. The tasks, the handler and the polling loop all
 * write into the same chart view. They also share lastTimeUpdate, which sets how many candles a
 * poll asks for and throttles streamed rows. onPause records when the screen went to sleep so the
 * next onStart can fetch only the candles missed meanwhile.
 */
package com.zenrilix.forex.activities.markets;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.leadingbyte.stockchart.Area;
import com.leadingbyte.stockchart.AreaList;
import com.leadingbyte.stockchart.Theme;
import com.zenrilix.forex.ZenrilixApplication;
import com.zenrilix.forex.R;
import com.zenrilix.forex.chart.ZenrilixStockChartView;
import com.zenrilix.forex.definitions.Config;
import com.zenrilix.forex.definitions.Definitions;
import com.zenrilix.forex.design.CustomisedHeaderTransformer;
import com.zenrilix.forex.fragments.market.ChartMenuDrawerFragment;
import com.zenrilix.forex.objects.CustomActionBarActivity;
import com.zenrilix.forex.objects.market.QuoteObject;
import com.zenrilix.forex.streaming.StreamingUtils;
import com.zenrilix.forex.utils.AdUtils;
import com.zenrilix.forex.utils.HttpJSONParser;
import com.zenrilix.forex.utils.HttpStatus;
import com.zenrilix.forex.utils.IOUtils;
import com.zenrilix.forex.utils.Utils;

import java.io.File;
import java.util.ArrayList;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.Options;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class ChartMarketActivity extends CustomActionBarActivity implements OnRefreshListener {

	public static final String TAG = ChartMarketActivity.class.getName();
	/**
	 * Candle count for a full load, used on first start and on pull-to-refresh.
	 */
	public static final int DEFAULT_CANDLES = 500;
	/**
	 * Default timeframe in minutes; DEFAULT_TIMEFRAME_STR must name the same period.
	 */
	public static final int DEFAULT_TIMEFRAME = 30;
	public static final String DEFAULT_TIMEFRAME_STR = "30M";

	private StreamingUtils streamingUtils = null;

	/**
	 * Time of the last accepted update, shared by the handler and LoadMoreDataTask. The handler
	 * uses it to throttle rows, and the task uses it to size its request.
	 */
	private long lastTimeUpdate = System.currentTimeMillis();

	/**
	 * Symbol name and OID
	 */
	private String symbolName;
	private int symbolOid;

	/**
	 * Chooses which menu resource onCreateOptionsMenu inflates.
	 */
	private boolean editMode = false;

	// Thread of Background of streaming service
	private Thread backgroundThread;

	/**
	 * Chart area in current fragment/activity
	 */
	private ZenrilixStockChartView fChart;

	/**
	 * Current timeframe in minutes that is set
	 */
	private int timeframe = DEFAULT_TIMEFRAME;
	/**
	 * Label shown as the price area title and in shared images, kept in step with timeframe by
	 * loadData.
	 */
	private String timeframeStr = DEFAULT_TIMEFRAME_STR;

	/**
	 * Date and time when activity is in sleep
	 */
	private long sleepTime = 0;

	/**
	 * Boolean value which tells if activity is created
	 */
	private boolean isCreated = false;

	/**
	 * Loaders for chart data
	 */
	private LoadDataAsyncTask fAsyncTask;
	private LoadMoreDataTask loadMoreDataTask;

	/**
	 * Current theme
	 */
	private int theme = 0;
	/**
	 * Chart type read from preferences and passed to both the chart setup and the drawer.
	 */
	private int chartType = 0;

	/**
	 * Default update refresh rate is realtime
	 */
	private int updatePeriodSeconds = Definitions.PARAM_MARKET_UPDATE_REALTIME;

	// http responses
	private View emptyView;
	private ProgressBar progressBarSpinner;

	private ChartMenuDrawerFragment mNavigationDrawerFragment;

	private DrawerLayout drawerLayout;
	private View mFragmentContainerView;
	private PullToRefreshLayout mPullToRefreshLayout;

	/**
	 * Passes TAG to the base activity constructor.
	 */
	public ChartMarketActivity() {
		super(TAG);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Reads the stored chart theme index. If the theme lookup or load throws, the exception is
		// swallowed and the chart library keeps its current theme.
		super.onCreate(savedInstanceState);

		AdUtils.fullScreenPopup();

		// set theme
		theme = Utils.getProperties("chartTheme", 0);
		chartType = Utils.getProperties("chartType", 0);
		try {
			Theme.setCurrentThemeFromResources(this, Definitions.chartThemes.get(theme));
		} catch (Exception e) {

		}

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// A missing symbolOid extra yields -1, which still goes into the streaming subscription
		// and has no other check.
		symbolName = getIntent().getStringExtra("symbolName");
		symbolOid = getIntent().getIntExtra("symbolOid", -1);

		setTitle(symbolName);

		setViewTool(R.layout.activity_market_chart);

		// Create empty view for listView
		emptyView = findViewById(R.id.empty);
		TextView textViewNoMarkets = (TextView) emptyView.findViewById(R.id.emptyText);
		textViewNoMarkets.setText(getString(R.string.response_error));

		mPullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.ptr_layout);

		// Now setup the PullToRefreshLayout
		ActionBarPullToRefresh.SetupWizard setupWizard = ActionBarPullToRefresh.from(this);
		// We need to insert the PullToRefreshLayout into the Views heirarchy
		Options.Builder options = Options.create();
		options.headerLayout(R.layout.customised_header);
		options.headerTransformer(new CustomisedHeaderTransformer());
		setupWizard.options(options.build());
		// Here I use the emptyView we could use any child view instead
		setupWizard.theseChildrenArePullable(new View[] { emptyView });
		// Here we specify the listener that will be called when a refresh is
		// triggered
		setupWizard.listener(this);
		// Finally commit the setup to our PullToRefreshLayout
		setupWizard.setup(mPullToRefreshLayout);

		progressBarSpinner = (ProgressBar) findViewById(R.id.progressBarSpinner);
		progressBarSpinner.setVisibility(View.VISIBLE);

		fChart = (ZenrilixStockChartView) findViewById(R.id.stockChartView);
		fChart.setTheme(theme);
		fChart.setToolTipView(findViewById(R.id.tooltip));
		ImageView scrollButton = (ImageView) findViewById(R.id.scrollbutton);
		fChart.setScrollButton(scrollButton);

		// Any non-default theme gets the light scroll-button image.
		if (theme != 0) {
			scrollButton.setImageResource(R.drawable.next_light);
		}

		fChart.setDrawingCacheEnabled(false);

		// indicators and navigation drawer
		mNavigationDrawerFragment = (ChartMenuDrawerFragment) getSupportFragmentManager().findFragmentById(
				R.id.navigation_drawer);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mFragmentContainerView = findViewById(R.id.navigation_drawer);

		// updateHandler is a field initializer, so it already exists when the streaming client is
		// built here.
		streamingUtils = new StreamingUtils(Config.URL_ATMOSPHERE, Config.URL_ATMOSPHERE_SUBSCRIBE, updateHandler);

		// get default timeframe
		timeframe = Utils.getProperties("marketChartTimeframe", DEFAULT_TIMEFRAME);
		// Maps the stored minute value to its label; a value absent from the map gives a null
		// label.
		timeframeStr = Definitions.timeframesMinutesToStr.get(timeframe);

		// Chart setup must run before the drawer is initialised, because the drawer receives the
		// chart's indicator list.
		fChart.init(this);
		fChart.newChart();
		fChart.setupChart(chartType);

		// set up for timeframe
		updatePeriodSeconds = Definitions.marketUpdateTimeframe.get(Utils.getProperties(
				"marketUpdateTimeframe", Definitions.PARAM_MARKET_UPDATE_REALTIME));
		mNavigationDrawerFragment.init(drawerLayout, mFragmentContainerView, fChart, symbolName,
				fChart.getIndicatorManager().getIndicators(), theme, chartType);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// The first start does a full load of DEFAULT_CANDLES. Later starts refill only the gap
		// since onPause, and only if the chart is showing, so an error screen stays as it is.
		if (!isCreated) {
			isCreated = true;

			loadData(timeframe, DEFAULT_CANDLES, timeframeStr, false, false);
			startStreaming();

		} else {
			if (fChart.getVisibility() == View.VISIBLE) {

				/**
				 * Fix for app resuming scenario - load missing points
				 */
				int points = (int) ((System.currentTimeMillis() - sleepTime) / (timeframe * 60L * 1000L) + 2L);
				loadData(timeframe, points, timeframeStr, true, false);
				startStreaming();
			}
		}
	}

	/**
	 * Creates background thread which is used for streaming service, and
	 * reloading chart data
	 */
	public void initBackgroundThread() {

		// Each call builds a new, unstarted thread; startStreaming must start it.
		backgroundThread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {

					/**
					 * Start streaming service if enabled
					 */
					if (!TextUtils.isEmpty(symbolName) && streamingUtils.isStopped()
							&& updatePeriodSeconds == Definitions.PARAM_MARKET_UPDATE_REALTIME) {

						// The subscription key is oid, underscore, minutes and a trailing comma,
						// for example "12_30," for oid 12 on 30 minutes.
						streamingUtils.startStreaming(symbolOid + "_" + timeframe + ",");

					} else {
						// Check for update and load new data
						int time = (int) (updatePeriodSeconds * 1000L);
						// The loop ends only through an exception, and an interrupt during sleep
						// leaves quietly.
						while (true) {

							if (time > (updatePeriodSeconds * 1000L)) {
								loadMoreDataTask = new LoadMoreDataTask(timeframe);
								loadMoreDataTask.execute();
								time = 0;
							}

							Thread.sleep(1 * 1000);
							time += 1000;
						}
					}

				} catch (InterruptedException e) {

				} catch (Exception e) {
					Log.d(TAG, "backgroundThread", e);
				} finally {
					Log.d(TAG, "stop backgroundThread");
				}
			}
		});
	}

	/**
	 * isNewCandle is accepted here, but the candle is added from oid and prices alone. The close
	 * also moves the trend line, and the view is redrawn.
	 */
	public void addNewCandle(long oid, double open, double close, double high, double low, boolean isNewCandle) {

		fChart.addCandle(oid, open, close, high, low);
		fChart.setTrendLinePrice(close);
		fChart.invalidate();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.

		MenuInflater inflater = getMenuInflater();

		// editMode selects the global menu in place of the chart menu.
		if (!editMode) {
			inflater.inflate(R.menu.chart_menu, menu);
		} else {
			inflater.inflate(R.menu.global, menu);
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		/**
		 * Set chart menu drawer fragment
		 */

		if (item.getItemId() == R.id.menu) {
			mNavigationDrawerFragment.action();
			return true;
		}

		else if (item.getItemId() == R.id.crosshair) {
			// Toggles the crosshair, then sets the icon from the resulting state rather than the
			// pre-toggle state.
			fChart.setActiveCrosshair(!fChart.isShowingCrosshair());

			if (!fChart.isShowingCrosshair()) {
				item.setIcon(R.drawable.location_off);
			} else {
				item.setIcon(R.drawable.location_on);
			}

		} else if (item.getItemId() == R.id.share) {
			try {

				Utils.verifyStoragePermissions(this);

				/**
				 * Create chart png and share intent
				 */
				Area priceArea = fChart.getfPriceArea();
				// The title and font are changed only for the exported image and restored after
				// the chooser is started.
				priceArea.setTitle(symbolName + ", " + timeframeStr + " © Example Android App");

				AreaList areaList = fChart.getAreas();
				Area pArea = areaList.get(0);

				pArea.getPlot().getAppearance().getFont().setSizeInDips(10);
				fChart.invalidate();

				// Installs an empty VM policy so the file Uri built below can go into the share
				// intent without the platform's file-URI exposure check.
				StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
				StrictMode.setVmPolicy(builder.build());

				Bitmap bitmap = fChart.toBitmap();
				String path = fChart.saveBitmap(bitmap);

				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("image/*");
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_chart_subject));
				sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_chart_text));

				Uri screenshotUri = Uri.fromFile(new File(path));

				sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
				startActivity(Intent.createChooser(sharingIntent, "Share Chart"));

				// Restores the on-screen title and 14-dip font set aside for the export.
				priceArea.setTitle(timeframeStr);
				pArea.getPlot().getAppearance().getFont().setSizeInDips(14);
				fChart.invalidate();

				// Send analytics event
				ZenrilixApplication.sendAnalyticsShareEvent("Chart");

			} catch (Exception e) {
				Log.e(TAG, "error to create and share chart", e);
			}
		} else {
			// Any other item, including the home/up arrow, closes the activity.
			finishActivity();
		}
		// Only the menu item reports handled; crosshair, share and the close path return false.
		return false;
	}

	/**
	 * Load main chart data for symbolName
	 * 
	 * @param timePeriod
	 *            - timeframe in minutes in what timePeriod to load data
	 * @param points
	 *            - candles that should be loaded
	 * @param timeframeStr
	 *            - timeframe str for title setting
	 * @param loadUpdatedPointsForState
	 *            - if set from resume state, needed to load missing points
	 */
	public void loadData(int timePeriod, int points, String timeframeStr, boolean loadUpdatedPointsForState,
			boolean isPullToRefresh) {
		// Updates the activity's timeframe fields before the task runs, so the polling thread and
		// later reloads use the new period.
		timeframe = timePeriod;
		this.timeframeStr = timeframeStr;
		fAsyncTask = new LoadDataAsyncTask(timePeriod, points, timeframeStr, loadUpdatedPointsForState, isPullToRefresh);
		fAsyncTask.execute();
	}

	@Override
	public void onPause() {
		// Recorded so the next onStart can work out how many candles were missed.
		sleepTime = System.currentTimeMillis();
		super.onPause();
	}

	@Override
	protected void onStop() {
		stopStreaming();
		super.onStop();
	}

	/**
	 * Stop streaming service
	 */
	public void stopStreaming() {
		// Stops the streaming client and then passes the background thread to Utils.close;
		// startStreaming later builds a fresh thread.
		streamingUtils.stop();
		Utils.close(backgroundThread);
	}

	/**
	 * Start streaming service if enabled
	 */
	public void startStreaming() {
		initBackgroundThread();
		backgroundThread.start();
	}

	@Override
	public void onRefreshStarted(View view) {
		// Restarts the background thread before reloading the full history with the
		// pull-to-refresh indicator shown.
		stopStreaming();
		startStreaming();
		loadData(timeframe, DEFAULT_CANDLES, timeframeStr, false, true);
	}

	@Override
	public void onDestroy() {

		// Hands both tasks to IOUtils.close before the activity is torn down.
		IOUtils.close(fAsyncTask);
		IOUtils.close(loadMoreDataTask);
		super.onDestroy();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The hardware menu key opens the same drawer as the menu item.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			mNavigationDrawerFragment.action();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Change chart type
	 * 
	 * @param boxId
	 */
	public void changeChartType(int boxId) {
		// Passes the chosen box id straight to the chart view.
		fChart.changeChartType(boxId);
	}

	/**
	 * Getters
	 */
	public String getSymbolName() {
		return symbolName;
	}

	public int getSymbolOid() {
		return symbolOid;
	}

	public int getTimeframe() {
		return timeframe;
	}

	/**
	 * Setters
	 */
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	/**
	 * Class for loading main chart data
	 * 
	 */
	public class LoadDataAsyncTask extends AsyncTask<Void, Void, Boolean> {

		/**
		 * Per-task copies of the request, so a later loadData call does not change a task already
		 * running.
		 */
		private int timeframe;
		private String timeframeStr;
		private int points;
		private HttpStatus httpStatus = new HttpStatus();
		private boolean loadMissingPoints;
		/**
		 * True only for pull-to-refresh, where the pull header shows progress instead of the
		 * spinner.
		 */
		private boolean showLoader;
		private LongSparseArray<QuoteObject> loadedQuotes;

		public LoadDataAsyncTask(int timeframe, int points, String timeframeStr, boolean loadMissingPoints,
				boolean showLoader) {
			super();
			this.timeframe = timeframe;
			this.points = points;
			this.loadMissingPoints = loadMissingPoints;
			this.timeframeStr = timeframeStr;
			this.showLoader = showLoader;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			emptyView.setVisibility(View.GONE);

			if (showLoader) {
				mPullToRefreshLayout.setRefreshing(true);
			}

			// A gap refill keeps the current chart on screen without the spinner.
			if (!loadMissingPoints) {
				progressBarSpinner.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected Boolean doInBackground(Void... params) {

			// Runs off the UI thread and returns quotes keyed by candle time; HttpJSONParser fills
			// httpStatus.
			LongSparseArray<QuoteObject> quotes = HttpJSONParser.getQuotes(httpStatus, getSymbolName(), timeframe,
					points);

			if (quotes.size() > 0) {
				// A full load succeeds only with data and an OK status. A gap refill keeps any
				// non-empty data but returns false, so onPostExecute merges it instead of
				// replacing the chart.
				if (!loadMissingPoints) {

					/**
					 * Check if server call was ok - update chart
					 */
					if (httpStatus.isOk()) {
						loadedQuotes = quotes;
						return true;
					}
				} else {
					loadedQuotes = quotes;
				}
			}

			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);

			try {

				// The pull header is cleared on every outcome, even when it was never shown.
				mPullToRefreshLayout.setRefreshing(false);

				if (result) {
					if (fChart != null) {
						fChart.setQuotes(loadedQuotes);
						// valueAt(size - 1) is the entry with the largest time key, so the trend
						// line takes the latest close.
						fChart.setTrendLinePrice(loadedQuotes.valueAt(loadedQuotes.size() - 1).close);
						Area priceArea = fChart.getAreas().get(0);
						priceArea.setTitle(timeframeStr);
						fChart.recalc();
						fChart.processData();

						// Recalculation and data processing come before scrolling so the scroller
						// end matches the new data.
						fChart.setScrollerToTheEnd();
					}
				} else if (loadMissingPoints && loadedQuotes != null) {
					QuoteObject quoteObject;
					final int totalQuotes = loadedQuotes.size();
					for (int i = 0; i < totalQuotes; i++) {
						quoteObject = loadedQuotes.valueAt(i);
						// Removing first and then appending replaces any candle with the same
						// time. LongSparseArray.append falls back to a sorted insert when the key
						// is not the largest, so order is kept.
						fChart.quotes.remove(quoteObject.time);
						fChart.quotes.append(quoteObject.time, quoteObject);
					}
				}

				if (!loadMissingPoints) {

					// A failed full load also stops streaming, so an error screen gets no live
					// updates.
					if (!httpStatus.isOk()) {
						stopStreaming();
					}

					/**
					 * Show loaded data to user
					 */
					if (result) {
						progressBarSpinner.setVisibility(View.GONE);
						emptyView.setVisibility(View.GONE);
						fChart.setVisibility(View.VISIBLE);
					} else {
						progressBarSpinner.setVisibility(View.GONE);
						emptyView.setVisibility(View.VISIBLE);
						fChart.setVisibility(View.GONE);
					}
				}

			} catch (Exception e) {
				Log.e(TAG, "error load chart", e);
			}
		}
	}

	/**
	 * Class for loading candles missed since the last update
	 */
	public class LoadMoreDataTask extends AsyncTask<Void, Void, Boolean> {

		/**
		 * Only the timeframe is fixed at creation; the candle count is computed when the task
		 * runs.
		 */
		private int timeframe;
		private HttpStatus httpStatus = new HttpStatus();
		private LongSparseArray<QuoteObject> loadedQuotes;

		public LoadMoreDataTask(int timeframe) {
			super();
			this.timeframe = timeframe;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {

				// Asks for whole timeframes since the last accepted update plus two. For example,
				// 70 minutes on a 30-minute chart gives 2 + 2 = 4 candles.
				int points = ((int) ((System.currentTimeMillis() - lastTimeUpdate) / (timeframe * 60L * 1000L)) + 2);

				LongSparseArray<QuoteObject> quotes = HttpJSONParser.getQuotes(httpStatus, getSymbolName(), timeframe,
						points);

				// lastTimeUpdate advances only when data arrives, so an empty reply makes the next
				// poll cover a longer span.
				if (quotes.size() > 0) {

					loadedQuotes = quotes;
					lastTimeUpdate = System.currentTimeMillis();
				}

			} catch (Exception e) {
				Log.e(TAG, "error", e);
			}
			// Always returns false; onPostExecute decides based on whether loadedQuotes was set.
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			try {
				if (loadedQuotes != null) {
					QuoteObject quoteObject;
					final int totalQuotes = loadedQuotes.size();
					for (int i = 0; i < totalQuotes; i++) {
						quoteObject = loadedQuotes.valueAt(i);
						// Merges by time key as in LoadDataAsyncTask, overwriting candles that are
						// still forming.
						fChart.quotes.remove(quoteObject.time);
						fChart.quotes.append(quoteObject.time, quoteObject);
					}

					// Safe to index because loadedQuotes is set only from a non-empty result.
					QuoteObject last = loadedQuotes.valueAt(totalQuotes - 1);
					fChart.setTrendLinePrice(last.close);
				}
				// Redraws even when nothing arrived.
				fChart.invalidate();
			} catch (Exception e) {
				Log.e(TAG, "error load chart", e);
			}
		}
	}

	/**
	 * Handler for activity
	 */
	public final Handler updateHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			try {

				// Rows that arrive before the chart is ready are dropped, not queued.
				if (fChart != null && fChart.isReady()) {

					String[] items;
					@SuppressWarnings("unchecked")
					ArrayList<String> data = (ArrayList<String>) msg.obj;
					boolean newCandle = false;

					String strRow = null;
					// Each streamed row is a comma-separated string. Index 3 is blank for a row
					// that opens a new candle, and 4 to 8 hold timestamp, open, high, low and
					// close.
					for (int i = 0, t = data.size(); i < t; i++) {
						strRow = data.get(i);
						// columns: 3 - column, 4 - timestamp, 5 - open, 6 - high, 7 - low, 8 - close
						items = strRow.split(",");

						// Rows with data are accepted at most once every 2 seconds, but a blank
						// column 3 bypasses the throttle so new candles are never skipped. A row
						// with fewer than 9 fields throws and ends this message's loop in the
						// catch below.
						if (items.length > 0
								&& ((!TextUtils.isEmpty(strRow) && System.currentTimeMillis() - 2 * 1000 > lastTimeUpdate) || TextUtils
										.isEmpty(items[3].trim()))) {

							lastTimeUpdate = System.currentTimeMillis();
							long oid = Utils.dateToGMT(Long.parseLong(items[4]));

							if (TextUtils.isEmpty(items[3].trim())) {
								// Once set, newCandle stays true for the rest of this message's
								// rows.
								newCandle = true;
							}

							double open = Double.parseDouble(items[5]);
							double high = Double.parseDouble(items[6]);
							double low = Double.parseDouble(items[7]);
							double close = Double.parseDouble(items[8]);

							// The argument order is open, close, high, low, which differs from the
							// row's column order.
							addNewCandle(oid, open, close, high, low, newCandle);
						}
					}
				}
			} catch (Exception e) {
				Log.d(TAG, "public void handleMessage(Message msg)", e);
			}
		}
	};
}
