/*
 * Shows one market symbol, passed in as a LastTickObject under the "obj" extra, on three tabs
 * (overview, technicals, news) that drive a pager which cannot be swiped. Each resume starts a new
 * background thread. It either polls the overview fragment on a timer or opens a realtime stream.
 * Stream rows reach updateHandler on the main thread, which parses them and pushes price and
 * candle updates to the overview fragment at page 0. The bell menu opens the notification editor,
 * and its result is handed back to this screen's caller when the screen finishes.
 */
package com.zenrilix.forex.activities.markets;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.leadingbyte.stockchart.Theme;
import com.zenrilix.forex.R;
import com.zenrilix.forex.activities.portfolio.PortfolioEventNotificationActivity;
import com.zenrilix.forex.definitions.Config;
import com.zenrilix.forex.definitions.Definitions;
import com.zenrilix.forex.definitions.UserProperties;
import com.zenrilix.forex.design.CustomViewPager;
import com.zenrilix.forex.design.PagerAdapter;
import com.zenrilix.forex.fragments.market.SymbolOverviewFragment;
import com.zenrilix.forex.fragments.market.SymbolTechnicalsFragment;
import com.zenrilix.forex.fragments.news.NewsFragment;
import com.zenrilix.forex.objects.CustomActionBarActivity;
import com.zenrilix.forex.objects.CustomFragment;
import com.zenrilix.forex.objects.market.LastTickObject;
import com.zenrilix.forex.streaming.StreamingUtils;
import com.zenrilix.forex.utils.Utils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class MarketSymbolActivity extends CustomActionBarActivity implements TabHost.OnTabChangeListener,
		ViewPager.OnPageChangeListener {
	public static final String TAG = MarketSymbolActivity.class.getName();
	private static final int DEFAULT_TAB = 0;
	/**
	 * Request code for the notification editor; onActivityResult only handles results that carry
	 * it.
	 */
	public static final int REQUESTED_CODE = 1;
	/**
	 * RESULT_NOTIFICATION_ADDED and RESULT_CHANGE_FRAGMENT are the result codes finishActivity
	 * reports to the caller, each with its own set of extras.
	 */
	public static final int RESULT_NOTIFICATION_ADDED = 2;
	public static final int RESULT_CHANGE_FRAGMENT = 1;
	private Context context;
	private HorizontalScrollView horizontalScrollView;
	private PagerAdapter mPagerAdapter;
	private CustomViewPager mViewPager;
	private TabHost mTabHost;
	private LastTickObject lastTickObject;
	/**
	 * hasNotifications picks the bell icon, and notificationChanged records whether the editor
	 * reported a change; both are returned on finish.
	 */
	private boolean hasNotifications = false;
	private boolean notificationChanged = false;
	private StreamingUtils streamingUtils = null;
	/**
	 * Written by both the polling thread and updateHandler; it starts at activity creation, so the
	 * first poll asks for data since then.
	 */
	private long lastTimeUpdate = System.currentTimeMillis();
	/**
	 * Keyed by page index 0 to 2, in the same order as the tabs; key 0 must hold the
	 * SymbolOverviewFragment that the poller and handler cast to.
	 */
	private Map<Integer, Fragment> fragments = new Hashtable<Integer, Fragment>();
	private int currentPage = 0;
	/**
	 * Seconds between polls; the value PARAM_MARKET_UPDATE_REALTIME selects streaming instead.
	 */
	public int updatePeriodSeconds = Definitions.PARAM_MARKET_UPDATE_REALTIME;
	private int chartTimeframe;
	private Thread backgroundThread;

	public MarketSymbolActivity() {
		super(TAG);
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// If the chart theme fails to load, the error is ignored and the chart keeps its
			// current theme.
			Theme.setCurrentThemeFromResources(this, R.raw.chart_theme_light);
		} catch (Exception e) {
		}
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		setViewTool(R.layout.activity_symbol, true);
		horizontalScrollView = (HorizontalScrollView) this
				.findViewById(R.id.horizontalScrollTabswipe);
		// The "obj" extra is required, because the next line reads symbolName from it.
		lastTickObject = (LastTickObject) getIntent().getSerializableExtra(
				"obj");
		setTitle(lastTickObject.symbolName);
		// A notification count above zero for this symbol turns the bell icon yellow.
		hasNotifications = UserProperties.marketNotificationMap
				.get(lastTickObject.symbolOid) > 0;
		// Fragments restored by the system after recreation are removed first, so only the fresh
		// instances built in intialiseViewPager are shown; a failed removal is skipped.
		FragmentManager fragmentManager = this.getSupportFragmentManager();
		List<Fragment> fragmentList = fragmentManager.getFragments();
		if (fragmentList != null) {
			for (Fragment fragment : fragmentList) {
				if (fragment != null) {
					try {
						fragmentManager.beginTransaction().remove(fragment)
								.commit();
					} catch (Exception e) {
					}
				}
			}
		}
		// context must be set before the two init calls, which use it for tab content and fragment
		// creation.
		context = this;
		// The tab host is built before the pager, but its change listener is registered only after
		// its first setCurrentTab, so onTabChanged never runs while mViewPager is still null.
		initialiseTabHost();
		intialiseViewPager();
		// The stored preference key is mapped to a period in seconds through
		// Definitions.marketUpdateTimeframe.
		updatePeriodSeconds = Definitions.marketUpdateTimeframe.get(Utils
				.getProperties("marketUpdateTimeframe",
						Definitions.PARAM_MARKET_UPDATE_REALTIME));
		// The overview reads the same preference when its chart is built, so the stream matches it.
		chartTimeframe = Utils.getProperties("marketChartTimeframe", 30);
		// Created here so it exists before onResume calls startStreaming.
		streamingUtils = new StreamingUtils(Config.URL_ATMOSPHERE,
				Config.URL_ATMOSPHERE_SUBSCRIBE, updateHandler);
	}

	/**
	 * Only builds the thread; startStreaming starts it. A fresh Thread is needed on every resume
	 * because a finished Thread cannot be started again.
	 */
	public void initBackgroundThread() {
		backgroundThread = new Thread(new Runnable() {
			public void run() {
				try {
					// poll periodically unless realtime streaming can be used
					if (lastTickObject == null
							|| !streamingUtils.isStopped()
							|| updatePeriodSeconds != Definitions.PARAM_MARKET_UPDATE_REALTIME) {
						SymbolOverviewFragment fragment = (SymbolOverviewFragment) fragments
								.get(0);
						// count starts at the full period but must exceed it. With a period of 60
						// s, the first load comes after about 1 s and later loads come every 61 s.
						int count = (int) (updatePeriodSeconds * 1000L);
						// The loop has no exit condition; it ends only when an exception escapes,
						// such as an InterruptedException thrown from sleep.
						while (true) {
							if (count > updatePeriodSeconds * 1000L) {
								fragment.loadMoreData(lastTickObject,
										lastTimeUpdate);
								lastTimeUpdate = System.currentTimeMillis();
								count = 0;
							}
							Thread.sleep(1000);
							count += 1000;
						}
					} else {
						// The subscription key is the symbol oid, an underscore, the chart
						// timeframe and a trailing comma; for example, oid 42 and timeframe 30
						// give "42_30,".
						streamingUtils.startStreaming(lastTickObject.symbolOid
								+ "_" + chartTimeframe + ",");
					}
				} catch (InterruptedException e) {
					Log.e(TAG, "thread interrupted");
				} catch (Exception e) {
					Log.d(TAG, "backgroundThread", e);
				} finally {
					Log.d(TAG, "stop backgroundThread");
				}
			}
		});
	}

	/**
	 * Built with no Looper, so it runs on the thread that creates the activity. msg.obj must be an
	 * ArrayList of comma-separated rows.
	 */
	public final Handler updateHandler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				ArrayList<String> results = ((ArrayList<String>) msg.obj);
				for (int i = 0, length = results.size(); i < length; i++) {
					String result = results.get(i);
					// Because && binds tighter than ||, a row is handled when more than 2 s have
					// passed since lastTimeUpdate or when field 3 is blank. For example, after an
					// update at t, a priced row at t+1500 ms is dropped but a blank-field-3 candle
					// row is kept. A row too short to parse throws, and the rows after it in that
					// message are skipped.
					String[] dataArray = result.split(",");
					if (dataArray.length > 0
							&& (!TextUtils.isEmpty(result)
									&& System.currentTimeMillis()
											- 2000L > lastTimeUpdate || TextUtils
									.isEmpty(dataArray[3].trim()))) {
						lastTimeUpdate = System.currentTimeMillis();
						// Fields 4 to 8 are the candle's open time, open, low, high and close;
						// fields 9 and 10 (price and volume) are read only when field 3 is not
						// blank.
						long openDate = Long.parseLong(dataArray[4]);
						openDate = Utils.dateToGMT(openDate);
						double openPrice = Double.parseDouble(dataArray[5]);
						double lowPrice = Double.parseDouble(dataArray[6]);
						double highPrice = Double.parseDouble(dataArray[7]);
						double closePrice = Double.parseDouble(dataArray[8]);
						boolean hasUpdate = !TextUtils.isEmpty(dataArray[3]
								.trim());
						SymbolOverviewFragment fragment = (SymbolOverviewFragment) fragments
								.get(0);
						if (hasUpdate) {
							double currentPrice = Double
									.parseDouble(dataArray[9]);
							double volume = Double.parseDouble(dataArray[10]);
							// The previous close moves into lastPrice before close is overwritten,
							// so the fragment gets both values.
							lastTickObject.lastPrice = lastTickObject.close;
							lastTickObject.close = closePrice;
							fragment.updateSymbolValues(lastTickObject, currentPrice,
									volume);
						}
						// Every accepted row adds a candle, with or without a price update.
						fragment.addNewCandle(openDate, openPrice, closePrice,
								lowPrice, highPrice);
						fragment.updatePriceVisibility(lastTickObject);
					}
				}
			} catch (Exception e) {
				Log.d(TAG, "public void handleMessage(Message msg)", e);
			}
		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_notification, menu);
		// Runs again after supportInvalidateOptionsMenu, so the icon follows hasNotifications.
		if (hasNotifications) {
			menu.findItem(R.id.notification).setIcon(R.drawable.bell_yelow);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.notification) {
			Intent intent = new Intent(this,
					AddMarketNotificationActivity.class);
			intent.putExtra("obj", lastTickObject);
			startActivityForResult(intent, REQUESTED_CODE);
		} else {
			finishActivity(RESULT_NOTIFICATION_ADDED, 0);
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		// Replaces the default back action, so the caller always receives the notification extras.
		finishActivity(RESULT_NOTIFICATION_ADDED, 0);
	}

	/**
	 * A two-argument overload, separate from Activity.finishActivity(int). The intent only carries
	 * the result extras and is not launched. Status 2 sends newAdded, changed and symbolOid,
	 * status 1 sends fragmentId, and any other status sends no extras.
	 */
	public void finishActivity(int status, int fragmentId) {
		Intent intent = new Intent(this, AddMarketNotificationActivity.class);
		if (status == RESULT_NOTIFICATION_ADDED) {
			intent.putExtra("newAdded", hasNotifications);
			intent.putExtra("changed", notificationChanged);
			intent.putExtra("symbolOid", lastTickObject.symbolOid);
		} else if (status == RESULT_CHANGE_FRAGMENT) {
			intent.putExtra("fragmentId", fragmentId);
		}
		setResult(status, intent);
		finish();
		overridePendingTransition(0, 0);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("tab", mTabHost.getCurrentTabTag()); // save the tab selected
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the adapter's fragments only when the activity is being recreated rather than
		// finished.
		if (!isFinishing()) {
			if (mPagerAdapter != null) {
				mPagerAdapter.removeAllfragments();
			}
		}
	}

	/**
	 * All three pages get the same tick object. The offscreen limit equals the page count, so the
	 * overview fragment stays alive for the poller and handler while other tabs are shown.
	 */
	private void intialiseViewPager() {
		fragments.put(
				0,
				Fragment.instantiate(context,
						SymbolOverviewFragment.class.getName(), getBundle()));
		fragments.put(
				1,
				Fragment.instantiate(context,
						SymbolTechnicalsFragment.class.getName(), getBundle()));

		fragments.put(2, Fragment.instantiate(context,
				NewsFragment.class.getName(), getBundle()));
		this.mPagerAdapter = new PagerAdapter(
				getSupportFragmentManager(), fragments);
		mViewPager = (CustomViewPager) findViewById(R.id.viewpager);
		mViewPager.setAdapter(mPagerAdapter);
		// The listener is set after this call, so no onPageSelected fires for the first page; that
		// is why analytics are sent for page 0 below.
		mViewPager.setCurrentItem(DEFAULT_TAB);
		mViewPager.setOnPageChangeListener(this);
		mViewPager.setOffscreenPageLimit(fragments.size());
		mViewPager.setSwipe(false);
		currentPage = 0;
		((CustomFragment) fragments.get(0)).sendAnalytics();
	}

	public Bundle getBundle() {
		Bundle bundle = new Bundle();
		bundle.putSerializable("obj", lastTickObject);
		return bundle;
	}

	/**
	 * Tabs are added in index order 0, 1, 2 to match the fragment keys, because tab and page
	 * positions are used interchangeably.
	 */
	private void initialiseTabHost() {
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup();
		AddTab(this, this.mTabHost, this.mTabHost.newTabSpec("AccountStats")
				.setIndicator(
						getResources().getString(R.string.overview)
								.toUpperCase()), context);
		AddTab(this, this.mTabHost,
				this.mTabHost.newTabSpec("technical").setIndicator(
						getResources().getString(R.string.technical)
								.toUpperCase()), context);
		AddTab(this, this.mTabHost,
				this.mTabHost.newTabSpec("news").setIndicator(
						getResources().getString(R.string.title_news)
								.toUpperCase()), context);
		mTabHost.setCurrentTab(DEFAULT_TAB);
		setTabWidgetTextColor(mTabHost.getCurrentTab());
		mTabHost.setOnTabChangedListener(this);
	}

	private static void AddTab(MarketSymbolActivity activity,
			TabHost tabHost, TabHost.TabSpec tabSpec, Context context) {
		// Needs the activity instance because TabFactory is an inner class.
		tabSpec.setContent(activity.new TabFactory(context));
		tabHost.addTab(tabSpec);
	}

	@Override
	public void onTabChanged(String tabId) {
		try {
			int position = mTabHost.getCurrentTab();
			setTabWidgetTextColor(position);
			centerTabItem(position);
			mViewPager.setCurrentItem(position);
		} catch (Exception e) {
			Log.e(TAG, "onTabChanged", e);
		}
	}

	public void centerTabItem(int position) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		TabWidget tabWidget = mTabHost.getTabWidget();
		// Scroll offset that centres the tab on the screen: a tab at left 400 px, 200 px wide, on
		// a 720 px screen gives 400+100-360 = 140. Tabs near the start give negative values, which
		// are clamped to 0.
		int center = tabWidget.getChildAt(position).getLeft()
				+ (tabWidget.getChildAt(position).getWidth() / 2)
				- (metrics.widthPixels / 2);
		if (center < 0) {
			center = 0;
		}
		horizontalScrollView.scrollTo(center, 0);
	}

	public void setTabWidgetTextColor(int position) {
		TabWidget widget = mTabHost.getTabWidget();
		// Restyles every tab on each change: 8 px horizontal padding with vertical padding kept,
		// white text for the selected tab and tabUnselectedText for the rest.
		int count = widget.getChildCount();
		for (int i = 0; i < count; i++) {
			View view = widget.getChildAt(i);
			TextView textView = (TextView) view.findViewById(android.R.id.title);
			int textViewPadding = (int) textView.getPaddingTop();
			textView.setPadding(8, textViewPadding, 8, textView.getPaddingBottom());
			if (textView != null) {
				if (position == i) {
					textView.setTextColor(getResources().getColor(R.color.white));
				} else {
					textView.setTextColor(getResources().getColor(
							R.color.tabUnselectedText));
				}
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						getResources().getDimension(R.dimen.calendar_period_tab_size));
				view.setBackgroundResource(R.drawable.selector_tab_widget);
			}
		}
	}

	/**
	 * Tab bodies are empty zero-size views; page content comes from the pager.
	 */
	public class TabFactory implements TabHost.TabContentFactory {
		private final Context mContext;

		public TabFactory(Context context) {
			mContext = context;
		}

		public View createTabContent(String tag) {
			View view = new View(mContext);
			view.setMinimumWidth(0);
			view.setMinimumHeight(0);
			return view;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		try {
			// The guard tests the previously selected page; errors while syncing the tab or
			// sending analytics are ignored.
			if (fragments != null && fragments.get(currentPage) != null) {
				// In right-to-left layouts only the tab placement is mirrored. Tab indices
				// still match page positions, so position 0 maps to tab 0.
				mTabHost.setCurrentTab(position);
				currentPage = position;
				((CustomFragment) fragments.get(position)).sendAnalytics();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only HAS_NOTIFICATION or NO_NOTIFICATION from the editor is recorded; any other result
		// goes to the superclass. The menu is refreshed in every case.
		if (requestCode == REQUESTED_CODE
				&& resultCode != PortfolioEventNotificationActivity.CANCEL
				&& (resultCode == PortfolioEventNotificationActivity.HAS_NOTIFICATION
						|| resultCode == PortfolioEventNotificationActivity.NO_NOTIFICATION)) {
			notificationChanged = true;
			hasNotifications = resultCode == PortfolioEventNotificationActivity.HAS_NOTIFICATION;
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
		supportInvalidateOptionsMenu();
	}

	@Override
	public void onPause() {
		// Streaming stops before the superclass pause, and each onResume builds a new thread.
		stopStreaming();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		startStreaming();
	}

	public void stopStreaming() {
		streamingUtils.stop();
		// Closes the current thread; the next resume replaces this reference.
		Utils.close(backgroundThread);
	}

	public void startStreaming() {
		initBackgroundThread();
		backgroundThread.start();
	}

	public CustomViewPager getmViewPager() {
		return mViewPager;
	}

}
