/*
 * Shows the user's market symbols as a drag-to-reorder list of prices for one chosen timeframe and
 * keeps those prices current. The first onStart loads the symbols from the database and wires the
 * list, the pull-to-refresh header and nine timeframe buttons; MarketAsyncTask then fetches prices
 * and builds the adapter. onResume and onPause start and stop a background thread that either
 * opens a stream, whose messages reach updateHandler, or polls with MarketUpdatePricesTask.
 * Picking a timeframe stops updates, refetches with MarketUpdateTask, saves the choice and
 * restarts updates. The fields period, oidToCalendarSymbol and marketAdapter are shared by the UI
 * thread, the tasks and the background thread.
 */
package com.zenrilix.forex.fragments.market;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;

import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;
import com.zenrilix.forex.ZenrilixApplication;
import com.zenrilix.forex.R;
import com.zenrilix.forex.activities.MainActivity;
import com.zenrilix.forex.definitions.Config;
import com.zenrilix.forex.definitions.Definitions;
import com.zenrilix.forex.design.CustomisedHeaderTransformer;
import com.zenrilix.forex.design.ui.CustomSortListView;
import com.zenrilix.forex.listener.StartListener;
import com.zenrilix.forex.objects.ConfigObject;
import com.zenrilix.forex.objects.CustomFragment;
import com.zenrilix.forex.objects.market.LastTickObject;
import com.zenrilix.forex.objects.market.MarketSymbolObject;
import com.zenrilix.forex.sqllite.DatabaseHandler;
import com.zenrilix.forex.streaming.StreamingUtils;
import com.zenrilix.forex.utils.HttpJSONParser;
import com.zenrilix.forex.utils.HttpStatus;
import com.zenrilix.forex.utils.IOUtils;
import com.zenrilix.forex.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.Options;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

public class MarketFragment extends CustomFragment implements View.OnClickListener {

	public static String TAG = MarketFragment.class.getCanonicalName();

	/**
	 * Preference key that records whether the market tutorial dialog should still be shown.
	 */
	private String SHOW_TUTORIAL = "show_tutorial_" + TAG;

	private CustomSortListView listView;

	private View generalContent;
	private ProgressBar progressBar;

	public View timeframes;

	private MarketUpdateTask marketUpdateTask;

	private MarketUpdatePricesTask marketUpdatePricesTask;

	private PullToRefreshLayout mPullToRefreshLayout;

	private DatabaseHandler databaseHandler;

	private MarketAdapter marketAdapter;

	private MarketAsyncTask marketAsyncTask;

	/**
	 * Maps a toggle button's view id to the button, so the previously checked one can be unchecked
	 * by id.
	 */
	private SparseArray<ToggleButton> buttons = new SparseArray<ToggleButton>();

	/**
	 * Maps a timeframe value to its button, used to check the saved timeframe's button at start.
	 */
	private SparseArray<ToggleButton> timeFrameTobutton = new SparseArray<ToggleButton>();

	/**
	 * View id of the timeframe button that is currently checked.
	 */
	private int buttonOn = 0;

	/**
	 * Current timeframe value, one of the keys given to insertButton; read by every price request
	 * and by the streaming subscription string.
	 */
	private int period = 0;

	/**
	 * Maps a button's view id to its timeframe value.
	 */
	private SparseIntArray periodsKeys = new SparseIntArray();

	/**
	 * Maps a timeframe value to its button label, used as the timeframes menu title.
	 */
	private SparseArray<CharSequence> periodToStr = new SparseArray<CharSequence>();

	// real time data
	private StreamingUtils streamingUtils = null;

	private Thread backgroundThread;

	private CustomisedHeaderTransformer customHeader = new CustomisedHeaderTransformer();

	public MenuItem timeframesMenu;

	private boolean isCreated = false;

	/**
	 * Symbols from the database keyed by symbol oid; they are the source of request parameters,
	 * streaming subscriptions and persisted row order.
	 */
	public SparseArray<MarketSymbolObject> oidToCalendarSymbol;

	private Fragment currentFragment;

	public MarketFragment() {
		super(TAG);
	}

	/**
	 * Seconds between polled price updates; equals PARAM_MARKET_UPDATE_REALTIME when streaming is
	 * wanted.
	 */
	private int updatePeriodSeconds = Definitions.PARAM_MARKET_UPDATE_REALTIME;

	/**
	 * Drag and drop stuffs
	 */
	private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
		@Override
		public void drop(int from, int to) {

			// When ads are shown the last row is the ad, so a drag from or onto it is cancelled
			// and only the header is hidden.
			if (((from == marketAdapter.getCount() - 1) || (to == marketAdapter
					.getCount() - 1)) && ZenrilixApplication.showAds()) {
				customHeader.hideHeaderView(true);
				return;
			}

			LastTickObject moveItem = marketAdapter.getItem(from);

			marketAdapter.remove(from);
			marketAdapter.insert(moveItem, to);

			customHeader.hideHeaderView(true);

			// Takes each symbol's row index as its order on the UI thread, skipping the trailing
			// ad row, and persists the new order off the UI thread.
			int count = marketAdapter.getCount();

			if (ZenrilixApplication.showAds()) {
				count -= 1;
			}

			final List<MarketSymbolObject> orderedSymbols = new ArrayList<MarketSymbolObject>();
			// Symbols are looked up by oid, so each adapter row must have a matching entry in
			// oidToCalendarSymbol.
			for (int i = 0; i < count; i++) {
				LastTickObject lastTickObject = marketAdapter.getItem(i);
				MarketSymbolObject symbol = oidToCalendarSymbol
						.get(lastTickObject.symbolOid);
				symbol.order = i;
				orderedSymbols.add(symbol);
			}

			// The database writes run in a background task so the UI thread is not held while
			// every symbol row is updated.
			new AsyncTask<Void, Void, Void>() {
				@Override
				protected Void doInBackground(Void... params) {
					for (MarketSymbolObject symbol : orderedSymbols) {
						databaseHandler.updateMarketSymbol(symbol);
					}

					return null;
				}
			}.execute();
		}
	};

	private DragSortListView.DragScrollProfile ssProfile = new DragSortListView.DragScrollProfile() {
		@Override
		public float getSpeed(float w, long t) {
			// Near the list edge (w above 0.8) the speed is count / 0.001, i.e. count × 1000, so
			// the drag scroll effectively jumps; otherwise it is linear, e.g. w = 0.5 gives 5.
			if (w > 0.8f) {
				// Traverse all views in a millisecond
				return ((float) marketAdapter.getCount()) / 0.001f;
			} else {
				return 10.0f * w;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Installs a thread policy that permits all operations, so StrictMode reports no disk or
		// network access on this thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		databaseHandler = DatabaseHandler.getInstance();
		currentFragment = this;

		View rootView = inflater.inflate(R.layout.fragment_market, container,
				false);

		// Restores the last timeframe saved by onClick, defaulting to 1 when none is stored.
		period = databaseHandler.getConfigAsInt("market_timeframe", 1);

		generalContent = rootView.findViewById(R.id.content);
		// Content stays hidden behind the spinner until MarketAsyncTask has built the adapter.
		generalContent.setVisibility(View.GONE);

		progressBar = (ProgressBar) rootView
				.findViewById(R.id.progressBarSpinner);
		progressBar.setVisibility(View.VISIBLE);

		// The stored property is a key into Definitions.marketUpdateTimeframe, which gives the
		// actual number of seconds.
		updatePeriodSeconds = Utils.getProperties(
				"marketUpdateTimeframe",
				Definitions.PARAM_MARKET_UPDATE_REALTIME);
		updatePeriodSeconds = Definitions.marketUpdateTimeframe
				.get(updatePeriodSeconds);

		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();

		// Initialise the views only once
		if (isCreated) {
			return;
		}
		isCreated = true;

		View rootView = getView();

		getActivity().supportInvalidateOptionsMenu();

		oidToCalendarSymbol = databaseHandler.getAllMarketSymbolsAsSparse();

		mPullToRefreshLayout = (PullToRefreshLayout) rootView
				.findViewById(R.id.ptr_layout);

		// We can now setup the PullToRefreshLayout
		ActionBarPullToRefresh.SetupWizard setupWizard = ActionBarPullToRefresh.from(getActivity());

		Options options = Options.create().headerLayout(R.layout.customised_header)
				.headerTransformer(customHeader).build();

		setupWizard.options(options);

		setupWizard.setup(mPullToRefreshLayout);

		listView = (CustomSortListView) rootView.findViewById(R.id.symbolsList);

		listView.setEmptyView(rootView.findViewById(R.id.empty));

		listView.setDropListener(onDrop);
		listView.setDragScrollProfile(ssProfile);

		DragSortController controller = new DragSortController(listView);
		// Drag init mode 2 is passed to the DragSortController, and the same controller handles
		// the list's touch events.
		controller.setDragInitMode(2);
		
		listView.setOnTouchListener(controller);

		// When a drag starts, the pull-to-refresh header shows the reorder hint; onDrop hides it
		// again.
		listView.setStartListener(new StartListener() {
			String text = getResources().getString(R.string.drag_to_reorder);

			@Override
			public void onStart() {
				customHeader.showHeaderView(text);
			}
		});

		timeframes = rootView.findViewById(R.id.timeframes);

		// Each value equals the button's span in minutes, from one minute (1) up to a month
		// (43200).
		insertButton(1, (ToggleButton) rootView.findViewById(R.id.min));
		insertButton(5, (ToggleButton) rootView.findViewById(R.id.five_min));
		insertButton(15,
				(ToggleButton) rootView.findViewById(R.id.fifteen_min));
		insertButton(30, (ToggleButton) rootView.findViewById(R.id.half_hour));
		insertButton(60, (ToggleButton) rootView.findViewById(R.id.hour));
		insertButton(240, (ToggleButton) rootView.findViewById(R.id.four_hours));
		insertButton(1440, (ToggleButton) rootView.findViewById(R.id.day));
		insertButton(10080, (ToggleButton) rootView.findViewById(R.id.week));
		insertButton(43200, (ToggleButton) rootView.findViewById(R.id.month));

		// The saved period must match one of the values registered above, or no button is found.
		ToggleButton button = timeFrameTobutton.get(period);

		buttonOn = button.getId();
		button.setChecked(true);

		for (int i = 0; i < buttons.size(); i++) {
			buttons.valueAt(i).setOnClickListener(this);
		}

		// The streaming client sends its messages to updateHandler, which updates the adapter on
		// the UI thread.
		streamingUtils = new StreamingUtils(Config.URL_ATMOSPHERE,
				Config.URL_ATMOSPHERE_SUBSCRIBE, updateHandler);

		// The menu item may have been set through setTimeframesMenu before the labels existed, so
		// its title is refreshed here.
		if (timeframesMenu != null) {
			timeframesMenu.setTitle(periodToStr.get(period));
		}

		marketAsyncTask = new MarketAsyncTask(getActivity(), listView);
		Utils.execute(marketAsyncTask);
	}

	/**
	 * Records the button under its view id and its period in the four lookup maps, keeping the id,
	 * period and label associations in step.
	 */
	public void insertButton(int period, ToggleButton button) {
		periodsKeys.put(button.getId(), period);
		buttons.put(button.getId(), button);
		timeFrameTobutton.put(period, button);
		periodToStr.put(period, button.getText());
	}

	/**
	 * Builds a new, unstarted thread each call, because startStreaming starts it right away and a
	 * Thread can be started only once.
	 */
	public void initBackgroundThread() {

		backgroundThread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					int size = oidToCalendarSymbol.size();
					MarketSymbolObject symbol;
					StringBuilder stringBuilder = new StringBuilder();

					// Subscription string lists each activated symbol as oid_period followed by a
					// comma; with oids 3 and 7 at period 15 it is "3_15,7_15,".
					for (int i = 0; i < size; i++) {
						symbol = oidToCalendarSymbol.valueAt(i);

						if (symbol.activated) {
							stringBuilder.append(symbol.oid).append("_")
									.append(period).append(",");
						}
					}

					String symbols = stringBuilder.toString();

					// try with atmosphere first
					if (!TextUtils.isEmpty(symbols) && streamingUtils.isStopped() && isRealtime()) {
						streamingUtils.startStreaming(symbols);
					} else {
						// use update prices periodically
						int count = (int) (updatePeriodSeconds * 1000L);
						int sleep = 1000;

						// The loop has no exit condition; it ends only when an exception, such as
						// InterruptedException from sleep, leaves the try block.
						while (true) {
							if (count > (updatePeriodSeconds * 1000L)) {
								count = 0;
								marketUpdatePricesTask = new MarketUpdatePricesTask(period);
								marketUpdatePricesTask.execute();
							}

							Thread.sleep(sleep);
							count += sleep;
						}
					}
				} catch (InterruptedException e) {

				} catch (Exception e) {
					Log.e(TAG, "backgroundThread", e);
				} finally {
					Log.d(TAG, "stop backgroundThread");
				}
			}
		});

	}

	@Override
	public void onClick(final View v) {
		// onPreExecute runs on the UI thread and updates the buttons and menu; doInBackground
		// restarts price updates away from it.
		Utils.execute(new AsyncTask<Object, Object, Object>() {
			int buttonOnNew;
			boolean running = false;

			@Override
			protected void onPreExecute() {
				buttonOnNew = v.getId();

				// Clicking the already checked button only re-checks it, because a ToggleButton
				// click would otherwise uncheck it, and nothing is refetched.
				if (buttonOn != buttonOnNew) {
					mPullToRefreshLayout.setRefreshing(true);
					((ToggleButton) v).setChecked(true);
					buttons.get(buttonOn).setChecked(false);
					buttonOn = buttonOnNew;
					running = true;
					period = periodsKeys.get(buttonOnNew);

					if (timeframesMenu != null) {
						timeframesMenu.setTitle(periodToStr.get(period));
					}
					ZenrilixApplication.sendAnalyticsScreenView(MainActivity.getmInstance(), TAG);
				} else {
					((ToggleButton) v).setChecked(true);
				}

				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(Object result) {
				super.onPostExecute(result);
				mPullToRefreshLayout.setRefreshing(false);
				timeframes.setVisibility(View.GONE);
			}

			@Override
			protected Object doInBackground(Object[] params) {
				// running stays false when the same timeframe was clicked again, so no refetch
				// happens.
				if (!running) {
					return null;
				}

				stopStreaming();

				// loader is false, so this task leaves the refresh indicator alone; onPostExecute
				// below clears it.
				marketUpdateTask = new MarketUpdateTask(false, period);
				marketUpdateTask.execute();

				// Saved under the same key onCreateView reads, so the choice survives recreation.
				databaseHandler.updateConfig(new ConfigObject(
						"market_timeframe", String.valueOf(period)));

				// streaming
				startStreaming();

				return null;
			}

		});
	}

	/**
	 * Lets other code ask the adapter to redraw the row of one symbol oid.
	 */
	public void updateSymbol(int oid) {
		marketAdapter.updateListView(oid);
	}

	@Override
	public void onDestroy() {
		// Each task is passed to IOUtils.close; a task that was never created is still null here.
		IOUtils.close(marketAsyncTask);

		IOUtils.close(marketUpdateTask);

		IOUtils.close(marketUpdatePricesTask);

		super.onDestroy();
	}

	@Override
	public void onPause() {
		stopStreaming();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume comes after onStart, so streamingUtils already exists when this runs.
		startStreaming();
	}
	
	public void stopStreaming() {
		streamingUtils.stop();
		Utils.close(backgroundThread);
	}

	public void startStreaming() {
		initBackgroundThread();
		backgroundThread.start();
	}

	/**
	 * Realtime means the configured update period equals the realtime constant, which enables the
	 * streaming path.
	 */
	private boolean isRealtime() {
		return updatePeriodSeconds == Definitions.PARAM_MARKET_UPDATE_REALTIME;
	}

	/**
	 * Streaming communication with server <br>
	 * Handle info for update prices
	 */
	// TODO: Add a WeakReference for this updateHandler
	public final Handler updateHandler = new Handler() {
		@Override
		public void handleMessage(final Message message) {
			try {
				// Messages that arrive before MarketAsyncTask has built the adapter are dropped.
				if (marketAdapter == null) {
					return;
				}
				
				ArrayList<String> models = (ArrayList<String>) message.obj;
				
				for (int i = 0, size = models.size(); i < size; i++) {
					String item = models.get(i);

					if (!TextUtils.isEmpty(item)) {
						// Each item is a comma-separated record: field 1 is the symbol oid (0 when
						// blank) and fields 5 to 10 are open, high, low, close, change in pips and
						// change in percent.
						String[] messageRaw = item.split(",");

						int oid = 0;
						if (!TextUtils.isEmpty(messageRaw[1])) {
							oid = Integer.parseInt(messageRaw[1]);
						}

						// A blank field 3 stops processing of this item and all later items in the
						// same message.
						if(TextUtils.isEmpty(messageRaw[3].trim())){
							break;
						}

						double open = 0;
						double high = 0;
						double low = 0;
						double close = 0;
						double changePips = 0;
						double changePercentage = 0;

						open = Double.parseDouble(messageRaw[5]);
						high = Double.parseDouble(messageRaw[6]);
						low = Double.parseDouble(messageRaw[7]);
						close = Double.parseDouble(messageRaw[8]);
						changePips = Double.parseDouble(messageRaw[9]);
						changePercentage = Double.parseDouble(messageRaw[10]);

						
						// updateData takes close before high and low, unlike the order of the
						// parsed fields.
						LastTickObject itemBySymbolOid = marketAdapter.updateData(oid, open, close, high, low, changePips, changePercentage);

						marketAdapter.updateListView(itemBySymbolOid);
					}
				}
			} catch (Exception e) {
				// A malformed record throws here, which abandons the rest of the message and only
				// logs it.
				Log.d(TAG, "public void handleMessage(Message msg)", e);
			}

		}
	};

	/**
	 * 
	 * Background task for loading markets
	 * 
	 */
	public class MarketAsyncTask extends
			AsyncTask<String, String, List<LastTickObject>> {
		private Context context;

		private ListView listView;

		private HttpStatus httpStatus = new HttpStatus();

		public MarketAsyncTask(Context context, ListView listView) {
			super();
			this.context = context;
			this.listView = listView;
		}

		/**
		 * Fetches prices for all known symbols at the current period, sorted by LastTickObject's
		 * natural order when the request returned a list.
		 */
		@Override
		protected List<LastTickObject> doInBackground(String... params) {
			List<LastTickObject> allValues = HttpJSONParser.getSymbolPrice(
					httpStatus, oidToCalendarSymbol, period);

			if (allValues != null) {
				Collections.sort(allValues);
			}

			return allValues;
		}

		@Override
		protected void onPostExecute(List<LastTickObject> allValues) {

			try {
				// The adapter is built only here, and every later update path reads this same
				// adapter instance.
				marketAdapter = new MarketAdapter(
						context, (MarketFragment) currentFragment, allValues);

				listView.setOnItemClickListener(marketAdapter);

				listView.setAdapter(marketAdapter);

				super.onPostExecute(allValues);

				// The runnable swaps the spinner for the content; the catch below does the same so
				// the spinner does not stay up after a failure.
				Utils.postShowContentWhenReady((MarketFragment) currentFragment,
						generalContent, new Runnable() {
							public void run() {
								generalContent.setVisibility(View.VISIBLE);
								progressBar.setVisibility(View.GONE);
							}
						});

				SharedPreferences preferences = PreferenceManager
						.getDefaultSharedPreferences(getActivity());
				// The tutorial is shown while the preference is true; the key is handed to
				// Utils.showDialogTutorial with the message.
				boolean showTutorial = preferences.getBoolean(SHOW_TUTORIAL,
						true);

				if (showTutorial) {
					Utils.showDialogTutorial(getActivity(), SHOW_TUTORIAL,
							getResources()
									.getString(R.string.tutorial_market),
							R.drawable.hold_to_move);
				}
			} catch (Exception e) {
				Log.e(TAG, "MarketAsyncTask onPostExecute", e);
				generalContent.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * 
	 * Background task for updating markets
	 * 
	 */
	public class MarketUpdateTask extends
			AsyncTask<String, String, List<LastTickObject>> {

		public boolean loader;

		public int period;

		private HttpStatus httpStatus = new HttpStatus();

		/**
		 * loader says whether this task should clear the pull-to-refresh indicator when it
		 * finishes.
		 */
		public MarketUpdateTask(boolean loader, int period) {
			super();
			this.loader = loader;
			this.period = period;
		}

		@Override
		protected List<LastTickObject> doInBackground(String... params) {
			List<LastTickObject> allValues = HttpJSONParser.getSymbolPrice(
					httpStatus, oidToCalendarSymbol, period);

			return allValues;
		}

		@Override
		protected void onPostExecute(List<LastTickObject> results) {
			super.onPostExecute(results);

			try {
				// Results are merged only on a successful status; rows are matched by symbol oid,
				// and symbols not already in the adapter are ignored.
				if (httpStatus.isOk()) {
					int size = results.size();
					LastTickObject lastTickObject;
					LastTickObject itemBySymbolOid;
					for (int i = 0; i < size; i++) {
						lastTickObject = results.get(i);
						itemBySymbolOid = marketAdapter
								.getItemBySymbolOid(lastTickObject.symbolOid);
						if (itemBySymbolOid != null) {
							itemBySymbolOid.update(lastTickObject);
						}
					}
					// One notifyDataSetChanged redraws the whole list after all rows have been
					// updated in place.
					marketAdapter.notifyDataSetChanged();

				}
			} catch (Exception e) {
				Log.e(TAG, "error", e);
			}

			if (loader) {
				mPullToRefreshLayout.setRefreshing(false);
			}

		}
	}

	/**
	 * 
	 * Background task for updating prices
	 * 
	 */
	public class MarketUpdatePricesTask extends
			AsyncTask<String, String, List<LastTickObject>> {

		public int period;

		private HttpStatus httpStatus = new HttpStatus();

		public MarketUpdatePricesTask(int period) {
			super();
			this.period = period;
		}

		@Override
		protected List<LastTickObject> doInBackground(String... params) {
			List<LastTickObject> allValues = HttpJSONParser.getSymbolPrice(httpStatus,
					oidToCalendarSymbol, period);

			return allValues;
		}

		@Override
		protected void onPostExecute(List<LastTickObject> results) {
			super.onPostExecute(results);

			try {
				// Unlike MarketUpdateTask, each row is updated through updateData and redrawn on
				// its own, without a full list refresh.
				if (httpStatus.isOk()) {
					int size = results.size();
					LastTickObject lastTickObject;
					for (int i = 0; i < size; i++) {
						lastTickObject = results.get(i);
						if (lastTickObject != null) {
							LastTickObject itemBySymbolOid = marketAdapter
									.updateData(lastTickObject.symbolOid,
											lastTickObject.open,
											lastTickObject.close,
											lastTickObject.highPrice,
											lastTickObject.lowPrice,
											lastTickObject.changePips,
											lastTickObject.changePercent);

							marketAdapter.updateListView(itemBySymbolOid);
						}
					}
				}
			} catch (Exception e) {
				Log.e(TAG, "error", e);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles results for request code 1: result code 2 reports a changed symbol notification,
		// result code 1 asks to switch fragments.
		if (requestCode == 1
				&& (resultCode == 2 || resultCode == 1)) {
			if (data == null) {
				return;
			}
			if (resultCode == 2) {
				// modified symbol
				boolean changed = data.getBooleanExtra("changed", false);
				if (changed) {
					boolean newAdded = data.getBooleanExtra("newAdded", false);
					// -1 means no oid was sent, in which case nothing is updated.
					int symbolOid = data.getIntExtra("symbolOid", -1);
					if (symbolOid != -1) {
						marketAdapter.setNotification(symbolOid, newAdded);
					}
				}
			} else {
				// change Fragment
				int fragmentId = data.getIntExtra("fragmentId", -1);
				((MainActivity) getActivity()).changeFragment(fragmentId, true);
			}
		}

	}

	/**
	 * May be called before onStart has filled periodToStr; the title is then null and the update
	 * is left to onStart.
	 */
	public void setTimeframesMenu(MenuItem timeframes) {
		this.timeframesMenu = timeframes;
		CharSequence title = periodToStr.get(period);
		if (title != null && timeframesMenu != null) {
			timeframesMenu.setTitle(title);
		}
	}

	/**
	 * Returns null until the first onStart has found the list view.
	 */
	public CustomSortListView getListView() {
		return listView;
	}
	
}
