/*
 * Shows one signal account in four tabs (stats, open trades, open orders, history) and, for priced
 * master accounts, a copy button. The account arrives serialized in the intent. If it is missing
 * but an id is given, a background task fetches it as JSON and maps it. Only after that does
 * initAccount build the UI. The TabHost and the ViewPager drive each other through their
 * listeners, and both share one index space of pages 0 to 3 held in the fragments map. initAccount
 * needs signalAccountObject already set, and it assigns context before the tabs and pager are
 * built, because both use it.
 */
package com.zenrilix.forex.activities.signalPortfolio;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.zenrilix.forex.ZenrilixApplication;
import com.zenrilix.forex.R;
import com.zenrilix.forex.definitions.Config;
import com.zenrilix.forex.design.PagerAdapter;
import com.zenrilix.forex.fragments.signalPortfolio.SignalOrdersFragment;
import com.zenrilix.forex.fragments.signalPortfolio.SignalStatsFragment;
import com.zenrilix.forex.objects.CustomActionBarActivity;
import com.zenrilix.forex.objects.CustomFragment;
import com.zenrilix.forex.objects.signalPortfolio.SignalAccountObject;
import com.zenrilix.forex.utils.HttpJSONParser;
import com.zenrilix.forex.utils.HttpStatus;
import com.zenrilix.forex.utils.Utils;

import java.util.Hashtable;
import java.util.Map;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

public class SignalPortfolioAccountActivity extends CustomActionBarActivity
		implements TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {

	public static final String TAG = SignalPortfolioAccountActivity.class.getName();
	/**
	 * Values for the "type" bundle entry. Stats and history pages get 0, open trades gets 1 and
	 * open orders gets 2.
	 */
	public static final int TYPE_HISTORY = 0;
	public static final int TYPE_OPEN_TRADES = 1;
	public static final int TYPE_OPEN_ORDERS = 2;
	public static final int REQUESTED_CODE = 20;
	/**
	 * Also saved as the "tab" value while no TabHost has been built yet.
	 */
	private static final int DEFAULT_TAB = 0; // Stat
	private PagerAdapter mPagerAdapter;
	private ViewPager mViewPager;
	private Context context;
	/**
	 * Maps page index to fragment. It is filled by intialiseViewPager, shared with the adapter and
	 * empty until the account is known.
	 */
	private Map<Integer, Fragment> fragments = new Hashtable<>();
	/**
	 * Last page whose analytics were sent, kept in step by onPageSelected.
	 */
	private int currentPage = 0;
	private HorizontalScrollView horizontalScrollView;
	private TabHost mTabHost;
	private SignalAccountObject signalAccountObject;
	/**
	 * Read from the intent, with -1 when the extra is absent.
	 */
	private int position = -1;
	private ProgressBar progressBarSpinner;
	private TextView emptyTextView;
	private View emptyView;
	private LinearLayout copyContainerLinearLayout;
	private TextView masterPriceTextView;
	private Button copyButton;


	public SignalPortfolioAccountActivity() {
		super(TAG, true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setViewTool(R.layout.activity_signal_screen, true);

		signalAccountObject = (SignalAccountObject) getIntent().getSerializableExtra("obj");
		// The "accountName" extra is read as an int id, where 0 means no id was given.
		Integer accountObjectId = getIntent().getIntExtra("accountName", 0);
		position = getIntent().getIntExtra("position", -1);

		progressBarSpinner = (ProgressBar) findViewById(R.id.progressBarSpinner);
		emptyView = findViewById(R.id.empty);
		emptyTextView = (TextView) emptyView.findViewById(R.id.emptyText);
		emptyTextView.setVisibility(View.GONE);

		// fetch data
		if (signalAccountObject == null && accountObjectId != 0) {
			progressBarSpinner.setVisibility(View.VISIBLE);
			GetAccountObjectTask task = new GetAccountObjectTask(progressBarSpinner, accountObjectId);
			task.execute();
		} else {
			initAccount();
			progressBarSpinner.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
		}

		// Removes each fragment the manager holds at this point, such as ones recreated by
		// super.onCreate after a configuration change. A failed single removal is ignored.
		FragmentManager manager = getSupportFragmentManager();
		if (manager.getFragments() != null) {
			for (Fragment fragment : manager.getFragments()) {
				if (fragment != null) {
					try {
						manager.beginTransaction().remove(fragment).commit();
					} catch (Exception e) {
					}
				}
			}
		}
	}

	/**
	 * Runs on the main thread, either from onCreate or from the fetch task's onPostExecute once
	 * the account has been mapped.
	 */
	public void initAccount() {

		this.setTitle(signalAccountObject.name);

		ActionBar bar = getSupportActionBar();
		bar.setDisplayHomeAsUpEnabled(true);
		// In right-to-left layouts the up indicator is replaced with a different drawable.
		if (!ZenrilixApplication.LTR) {
			bar.setHomeAsUpIndicator(R.drawable.abc_ic_ab_next_mtrl_am_alpha);
		}

		horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollTabswipe);

		copyContainerLinearLayout = (LinearLayout) findViewById(R.id.copyContainerLinearLayout);

		copyButton = (Button) findViewById(R.id.copyButton);
		copyButton.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// context is assigned near the end of initAccount, and clicks can only
						// come after that, so it is set by then.
						Utils.copySignal(context, signalAccountObject);
					}
				});

		masterPriceTextView = (TextView) findViewById(R.id.masterPriceTextView);

		// The copy bar is shown only for a master account with a price. The price, as a double,
		// fills the per-month master price string.
		if (!signalAccountObject.master || signalAccountObject.price == null) {
			copyContainerLinearLayout.setVisibility(View.GONE);
		} else {
			masterPriceTextView.setText(getResources().getString(R.string.master_price_per_month,
					Utils.getText(signalAccountObject.price.doubleValue(), "", "$", "", false)));
		}

		// Must precede both builders below: TabFactory, Fragment.instantiate and centerTabItem all
		// read context.
		context = this;
		initialiseTabHost();
		intialiseViewPager();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		final int id = item.getItemId();
		// Home finishes the activity, and the default handling still runs afterwards.
		if (id == android.R.id.home) {
			finishWithResult();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		finishWithResult();
	}

	/**
	 * Only calls finishActivity. No result data is attached here.
	 */
	private void finishWithResult() {
		finishActivity();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		TabHost tabHost = mTabHost;
		// Saves the current tab's tag, or "0" when the fetch has not finished and no TabHost
		// exists.
		outState.putString("tab",
				tabHost != null ? mTabHost.getCurrentTabTag() : String.valueOf(DEFAULT_TAB));
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// On a non-finishing destroy, such as a configuration change, the adapter is told to drop
		// its fragments.
		if (!isFinishing()) {
			if (mPagerAdapter != null) {
				mPagerAdapter.removeAllfragments();
			}
		}
	}

	private void intialiseViewPager() {

		// Page indices must follow the tab order added in initialiseTabHost, because a tab's index
		// is used directly as the page index.
		fragments.put(0, Fragment.instantiate(context, SignalStatsFragment.class.getName(), getBundle(0)));
		fragments.put(1, Fragment.instantiate(context, SignalOrdersFragment.class.getName(), getBundle(1)));
		fragments.put(2, Fragment.instantiate(context, SignalOrdersFragment.class.getName(), getBundle(2)));
		fragments.put(3, Fragment.instantiate(context, SignalOrdersFragment.class.getName(), getBundle(0)));

		mPagerAdapter = new PagerAdapter(getSupportFragmentManager(), fragments);

		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.setCurrentItem(0);
		mViewPager.setOnPageChangeListener(this);
		// The four pages are at most three apart, so a limit of 4 keeps every page alive while
		// swiping.
		mViewPager.setOffscreenPageLimit(4);

		// The listener was attached after setCurrentItem(0), so page 0's analytics are sent by
		// hand here.
		currentPage = 0;
		((CustomFragment) fragments.get(0)).sendAnalytics();
	}

	/**
	 * Every page receives the same account object under "obj", plus its own type code.
	 */
	public Bundle getBundle(int type) {
		// prepare data
		Bundle data = new Bundle();
		data.putSerializable("obj", signalAccountObject);
		data.putInt("type", type);
		return data;

	}

	private void initialiseTabHost() {

		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup();

		// The tag names are labels only. Selection works by index, so the insertion order defines
		// the mapping to pages.
		AddTab(this, mTabHost, mTabHost.newTabSpec("AccountStats")
				.setIndicator(getResources().getString(R.string.stats)), context);
		AddTab(this, mTabHost, mTabHost.newTabSpec("OpenTrades")
				.setIndicator(getResources().getString(R.string.open_trades)), context);
		AddTab(this, mTabHost, mTabHost.newTabSpec("OpenOrders")
				.setIndicator(getResources().getString(R.string.open_orders)), context);
		AddTab(this, mTabHost, mTabHost.newTabSpec("History")
				.setIndicator(getResources().getString(R.string.history)), context);

		// The initial tab is styled before the listener is attached, so setup does not move the
		// pager.
		mTabHost.setCurrentTab(DEFAULT_TAB);
		setTabWidgetTextColor(mTabHost.getCurrentTab());
		mTabHost.setOnTabChangedListener(this);

	}

	private static void AddTab(SignalPortfolioAccountActivity activity, TabHost tabHost, TabHost.TabSpec tabSpec, Context context) {
		// Each tab gets an empty zero-size view, so the TabHost acts only as the tab strip while
		// the ViewPager shows the content.
		tabSpec.setContent(activity.new TabFactory(context));
		tabHost.addTab(tabSpec);
	}

	@Override
	public void onTabChanged(String tabId) {
		try {
			// The tab index doubles as the page index. It restyles the tabs, scrolls the strip and
			// moves the pager, logging any failure instead of throwing.
			int pos = mTabHost.getCurrentTab();
			setTabWidgetTextColor(pos);
			centerTabItem(pos);
			mViewPager.setCurrentItem(pos);
		} catch (Exception e) {
			Log.e(TAG, "onTabChanged", e);
		}
	}

	/**
	 * Scrolls the strip so the tab's centre sits at the screen centre, clamped at 0. For example,
	 * a 1080px screen with a tab at left 600 and width 300 gives 600+150-540=210. A tab at left
	 * 100 and width 200 gives -340, which is clamped to 0.
	 */
	public void centerTabItem(int position) {
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		TabWidget tabWidget = mTabHost.getTabWidget();
		int scrollPos = tabWidget.getChildAt(position).getLeft() + tabWidget.getChildAt(position).getWidth() / 2
				- screenWidth / 2;
		if (scrollPos < 0) {
			scrollPos = 0;
		}
		horizontalScrollView.scrollTo(scrollPos, 0);
	}

	/**
	 * Restyles every tab on each call. The selected one turns white and the rest take the
	 * unselected colour. All get 8px side padding, a pixel size from the dimen resource, caps and
	 * the selector background. In right-to-left layouts, tab 1 also gets a 1px right margin and
	 * weight 1.
	 */
	public void setTabWidgetTextColor(int position) {
		TabWidget tabWidget = mTabHost.getTabWidget();
		int count = tabWidget.getChildCount();

		for (int i = 0; i < count; i++) {
			View view = tabWidget.getChildAt(i);

			TextView tabText = (TextView) view.findViewById(android.R.id.title);

			tabText.setPadding(8, tabText.getPaddingTop(), 8, tabText.getPaddingBottom());
			if (tabText != null) {

				if (position == i) {
					tabText.setTextColor(getResources().getColor(R.color.white));
				} else {
					tabText.setTextColor(getResources().getColor(R.color.tabUnselectedText));
				}

				tabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
						.getDimension(R.dimen.calendar_period_tab_size));
				tabText.setAllCaps(true);
				view.setBackgroundResource(R.drawable.selector_tab_widget);
				if (!ZenrilixApplication.LTR) {
					if (i == 1) {
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(view.getLayoutParams());
						lp.setMargins(0, 0, 1, 0);
						lp.weight = 1;
						view.setLayoutParams(lp);
					}
				}
			}
		}
	}

	@Override
	public void onPageSelected(int position) {
		try {
			// Skips the update until the map holds the current page, which stays empty while the
			// account is still being fetched.
			if (fragments != null && fragments.get(currentPage) != null) {
				// In right-to-left layouts only the tab placement is mirrored: tab indices still
				// match page positions.
				mTabHost.setCurrentTab(position);
				// Updated before sending analytics, so the next selection compares against this
				// page.
				currentPage = position;
				((CustomFragment) fragments.get(position)).sendAnalytics();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * Supplies the empty placeholder views the TabHost needs for each tab.
	 */
	public class TabFactory implements TabHost.TabContentFactory {

		private final Context mContext;

		public TabFactory(Context context) {
			this.mContext = context;
		}

		@Override
		public View createTabContent(String tag) {
			View v = new View(mContext);
			v.setMinimumWidth(0);
			v.setMinimumHeight(0);
			return v;
		}
	}

	/**
	 * Fetches the account by id and, on success, stores it and calls initAccount. Any problem ends
	 * as a message in the empty view.
	 */
	public class GetAccountObjectTask extends AsyncTask<String, String, JsonNode> {

		/**
		 * Filled by submitRequest on the background thread and read in onPostExecute.
		 */
		private HttpStatus httpStatus = new HttpStatus();
		private ProgressBar progressBar;
		private Integer accountOid;

		public GetAccountObjectTask(ProgressBar progressBar, Integer accountOid) {
			this.progressBar = progressBar;
			this.accountOid = accountOid;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (progressBar != null) {
				progressBar.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected JsonNode doInBackground(String... args) {

			String s = "";
			// For example, id 42 gives the parameter string "&accountOid=42".
			s += "&accountOid=" + accountOid;

			return HttpJSONParser.submitRequest(httpStatus, Config.URL_GET_SIGNAL_START_ACCOUNT_DATA, s, false);

		}

		@Override
		protected void onPostExecute(JsonNode root) {
			String message = "";

			try {
				super.onPostExecute(root);

				// A non-OK status shows the no-connection text. An OK status with a non-empty
				// "message" shows that message. Any exception, including a failed mapping of the
				// "account" node, shows the response-error text.
				if (httpStatus.isOk()) {
					message = root.path("message").asText();
					JsonNode accountJsonNode = root.path("account");

					if (!Utils.hasText(message)) {

						SignalAccountObject obj = null;
						ObjectMapper obm = new ObjectMapper();
						obj = obm.readValue(accountJsonNode, SignalAccountObject.class);

						if (obj != null) {
							// init() runs on the mapped object before it replaces the field.
							obj.init();
							signalAccountObject = obj;
						}
						initAccount();
						emptyView.setVisibility(View.GONE);
					}
				} else {
					message = getString(R.string.no_internet_connection);
				}

			} catch (Exception e) {
				Log.e(TAG, "GetAccountObjectTask", e);
				message = (getString(R.string.response_error));
			}

			// The spinner is hidden on every path, whether success, message or error.
			if (progressBar != null) {
				progressBar.setVisibility(View.GONE);
			}
			// An empty message means success, so the empty text stays hidden.
			if (Utils.hasText(message)) {
				emptyTextView.setVisibility(View.VISIBLE);
				emptyTextView.setText(message);
			}
		}
	}

}
