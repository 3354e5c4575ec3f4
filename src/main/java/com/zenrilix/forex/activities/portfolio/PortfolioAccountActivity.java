/*
 * Shows one portfolio account as four swipeable pages (stats, open trades, open orders, history)
 * under a scrolling tab strip, built from the AccountObject passed in the launching Intent. Tab
 * index and page index are kept equal, so onTabChanged moves the ViewPager and onPageSelected
 * moves the TabHost, each keeping the other in step. A bell menu item opens
 * PortfolioEventNotificationActivity, and its result updates the icon and the result code.
 * finishWithResult returns that code with the account oid and list position to the caller.
 */
package com.zenrilix.forex.activities.portfolio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.zenrilix.forex.ZenrilixApplication;
import com.zenrilix.forex.R;
import com.zenrilix.forex.activities.markets.AddMarketNotificationActivity;
import com.zenrilix.forex.design.PagerAdapter;
import com.zenrilix.forex.fragments.portfolio.OrdersFragment;
import com.zenrilix.forex.fragments.portfolio.StatsFragment;
import com.zenrilix.forex.objects.CustomActionBarActivity;
import com.zenrilix.forex.objects.CustomFragment;
import com.zenrilix.forex.objects.portfolio.AccountObject;
import com.zenrilix.forex.utils.Utils;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class PortfolioAccountActivity extends CustomActionBarActivity implements
		TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {

	private TabHost mTabHost;
	private ViewPager mViewPager;
	private Context context;
	private AccountObject accountObject;
	private HorizontalScrollView horizontalScrollView;
	private PagerAdapter mPagerAdapter;
	public static final String TAG = PortfolioAccountActivity.class.getName();
	public static final int REQUESTED_CODE = 20;

	private boolean hasNotifications = false;
	/**
	 * Result code handed back to the caller; it starts as NO_NOTIFICATION, becomes
	 * HAS_NOTIFICATION in onCreate when the account has notifications, and is overwritten by any
	 * non-cancel result from the notification screen.
	 */
	private int result = PortfolioEventNotificationActivity.NO_NOTIFICATION;

	/**
	 * Page index to fragment; keys 0 to 3 match the tab order added in initialiseTabHost.
	 */
	private Map<Integer, Fragment> fragments = new Hashtable<Integer, Fragment>();
	private int currentPage = 0;
	/**
	 * Caller's list position echoed back in finishWithResult; stays -1 when the Intent has no
	 * "position" extra.
	 */
	private int position = -1;
	public boolean isOpenedFromNotification = false;
	public static final int TYPE_HISTORY = 0;
	public static final int TYPE_OPEN_TRADES = 1;
	public static final int TYPE_OPEN_ORDERS = 2;
	private static final int DEFAULT_TAB = 0;

	public PortfolioAccountActivity() {
		super(TAG, true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		accountObject = (AccountObject) getIntent().getSerializableExtra("obj");
		position = getIntent().getIntExtra("position", -1);

		// The bell state starts from the account's own notification count, so the first menu
		// inflation already shows the right icon.
		if (accountObject.notificationNumber > 0) {
			hasNotifications = true;
			result = PortfolioEventNotificationActivity.HAS_NOTIFICATION;
		}

		setTitle(accountObject.name);
		setViewTool(R.layout.activity_portfolio_account, true);
		this.horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollTabswipe);
		isOpenedFromNotification = getIntent().getBooleanExtra(
				"openedFromNotifications", false);
		FragmentManager fragmentManager = getSupportFragmentManager();
		// Fragments the FragmentManager restored from a previous instance are removed, because
		// intialiseViewPager always instantiates a fresh set; failures of single removals are
		// swallowed.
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
		context = this;
		// The tab host must exist before the pager, because the pager's page-change callback calls
		// mTabHost.setCurrentTab.
		initialiseTabHost();
		intialiseViewPager();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_portfolio, menu);
		// Yellow bell when notifications are set, white otherwise; supportInvalidateOptionsMenu in
		// onActivityResult re-runs this after the notification screen returns.
		if (hasNotifications)
			menu.findItem(R.id.settings).setIcon(R.drawable.bell_yelow);
		else
			menu.findItem(R.id.settings).setIcon(R.drawable.bell_white);
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.share) {

			// Sharing is only offered for public or watched accounts; for others an info dialog is
			// shown instead.
			if (!accountObject.accountPublic && !accountObject.accountWatched) {
				Utils.alertInfo(context, R.string.information_account_public);
			} else {
				Intent sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				String link = getResources().getString(R.string.share_system_link,
						accountObject.systemLink,
						"https://play.google.com/store/apps/details?id=com.zenrilix.forex");
				// A watched account gets a subject about someone else's performance, the user's
				// own account a subject about "my" performance.
				if (accountObject.accountWatched)
					sendIntent.putExtra(Intent.EXTRA_SUBJECT,
							getString(R.string.check_out_these_performance));
				else
					sendIntent.putExtra(Intent.EXTRA_SUBJECT,
							getString(R.string.check_out_my_performance));
				sendIntent.putExtra(Intent.EXTRA_TEXT, link);
				startActivity(Intent.createChooser(sendIntent,
						getString(R.string.share_via)));
				ZenrilixApplication.sendAnalyticsShareEvent("System");
			}
		} else if (item.getItemId() == R.id.settings) {
			Intent intent = new Intent(this,
					PortfolioEventNotificationActivity.class);
			intent.putExtra("currency", accountObject.currencyStr);
			intent.putExtra("accountName", accountObject.oid);
			intent.putExtra("balancePublic", accountObject.balancePublic);
			startActivityForResult(intent, 30);
		} else {
			finishWithResult();
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		finishWithResult();
	}

	/**
	 * Packs oid and position so the caller can find which list row to refresh; errors while
	 * building the result are logged and the activity still finishes.
	 */
	private void finishWithResult() {
		try {
			Intent i = new Intent(this, AddMarketNotificationActivity.class);
			i.putExtra("oid", accountObject.oid);
			i.putExtra("position", position);
			setResult(result, i);
		} catch (Exception e) {
			Log.e(TAG, "error set result", e);
		}
		finishActivity();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("tab", mTabHost.getCurrentTabTag());
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// When the activity is destroyed without finishing, for example on a configuration change,
		// the adapter drops its fragments so the recreated activity starts from the new set built
		// in onCreate.
		if (!isFinishing() && mPagerAdapter != null)
			mPagerAdapter.removeAllfragments();
	}

	private void intialiseViewPager() {

		// Page 3 (history) reuses type 0, the same value as TYPE_HISTORY, while pages 1 and 2 pass
		// TYPE_OPEN_TRADES and TYPE_OPEN_ORDERS.
		fragments.put(0,
				Fragment.instantiate(context, StatsFragment.class.getName(), getBundle(0)));
		fragments.put(1, Fragment.instantiate(context,
				OrdersFragment.class.getName(), getBundle(1)));
		fragments.put(2, Fragment.instantiate(context,
				OrdersFragment.class.getName(), getBundle(2)));
		fragments.put(3, Fragment.instantiate(context,
				OrdersFragment.class.getName(), getBundle(0)));

		mPagerAdapter = new PagerAdapter(
				getSupportFragmentManager(), fragments);

		this.mViewPager = (ViewPager) findViewById(R.id.viewpager);
		this.mViewPager.setAdapter(mPagerAdapter);
		this.mViewPager.setCurrentItem(0);
		this.mViewPager.setOnPageChangeListener(this);
		// With four pages, a limit of 4 keeps every page alive, so switching tabs never recreates
		// an OrdersFragment.
		this.mViewPager.setOffscreenPageLimit(4);
		currentPage = DEFAULT_TAB;

		((CustomFragment) fragments.get(DEFAULT_TAB)).sendAnalytics();
	}

	public Bundle getBundle(int type) {
		Bundle b = new Bundle();
		b.putSerializable("obj", accountObject);
		b.putInt("type", type);
		return b;
	}

	private void initialiseTabHost() {
		this.mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup();
		AddTab(this,
				this.mTabHost,
				this.mTabHost.newTabSpec("AccountStats").setIndicator(getResources()
						.getString(R.string.stats)), context);

		AddTab(this, this.mTabHost, this.mTabHost.newTabSpec("OpenTrades")
				.setIndicator(getResources().getString(R.string.open_trades)),
				context);
		AddTab(this,
				this.mTabHost,
				this.mTabHost.newTabSpec("OpenOrders").setIndicator(getResources()
						.getString(R.string.open_orders)), context);
		AddTab(this,
				this.mTabHost,
				this.mTabHost.newTabSpec("History").setIndicator(getResources().getString(
						R.string.history)), context);

		mTabHost.setCurrentTab(DEFAULT_TAB);
		setTabWidgetTextColor(mTabHost.getCurrentTab());
		// The listener is registered after the initial selection, so that selection never reaches
		// onTabChanged.
		mTabHost.setOnTabChangedListener(this);
	}

	private static void AddTab(PortfolioAccountActivity activity, TabHost tabHost,
			TabHost.TabSpec tabSpec, Context context) {
		// Each tab gets an empty placeholder view; the real content lives in the ViewPager, not
		// the TabHost.
		tabSpec.setContent(activity.new TabFactory(context));
		tabHost.addTab(tabSpec);
	}

	@Override
	public void onTabChanged(String arg0) {
		try{
		// Tab index equals page index, so the pager is moved to the same number; errors are logged
		// rather than thrown.
		int index = mTabHost.getCurrentTab();
		setTabWidgetTextColor(index);
		centerTabItem(index);
		mViewPager.setCurrentItem(index);
		
		
		}catch(Exception e){
		Log.e(TAG, "onTabChanged", e);
		}
	}

	public void centerTabItem(int tabItemIndex) {
		int screen_width = context.getResources().getDisplayMetrics().widthPixels;
		TabWidget tabWidget = this.mTabHost.getTabWidget();
		int l = tabWidget.getChildAt(tabItemIndex).getLeft();
		int w = tabWidget.getChildAt(tabItemIndex).getWidth();
		// Scrolls so the tab's centre sits at the screen centre: a tab at left 900, width 300 on a
		// 1080 px screen gives 900 + 150 - 540 = 510; a tab near the start gives a negative value,
		// clamped to 0.
		int scroll_amount = l + (w / 2) - (screen_width / 2);
		if (scroll_amount < 0)
			scroll_amount = 0;
		horizontalScrollView.scrollTo(scroll_amount, 0);
	}

	/**
	 * Despite the parameter name, the tab whose index matches is painted white as the selected one
	 * and all others get the unselected colour.
	 */
	public void setTabWidgetTextColor(int unselectedTabIndex) {

		TabWidget tabWidget = mTabHost.getTabWidget();

		int count = tabWidget.getChildCount();
		for (int i = 0; i < count; i++) {

			View v = tabWidget.getChildAt(i);

			TextView tV = ((TextView) v.findViewById(android.R.id.title));

			// Update Description Text Style
			tV.setPadding(8, tV.getPaddingTop(), 8, tV.getPaddingBottom());

			if (tV == null) {
				continue;
			}

			if (unselectedTabIndex == i) {
				tV.setTextColor(getResources().getColor(R.color.white));
			} else {
				tV.setTextColor(getResources().getColor(
						R.color.tabUnselectedText));
			}

			// getDimension returns pixels, hence the pixel unit rather than sp.
			tV.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					getResources().getDimension(R.dimen.calendar_period_tab_size));
			tV.setAllCaps(true);
			v.setBackgroundResource(R.drawable.selector_tab_widget);

			// In right-to-left mode, the second tab gets a 1 px right margin and weight 1.
			if (!ZenrilixApplication.LTR && i == 1) {
				LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
						v.getLayoutParams());
				p.setMargins(0, 0, 1, 0);
				p.weight = 1.0f;
				v.setLayoutParams(p);
			}
		}

	}

	/**
	 * Inner class so that AddTab can create it through an activity instance.
	 */
	public class TabFactory implements TabHost.TabContentFactory {

		private final Context mContext;

		public TabFactory(Context context) {
			this.mContext = context;
		}

		@Override
		public View createTabContent(String tag) {
			View v = new View(this.mContext);
			v.setMinimumWidth(0);
			v.setMinimumHeight(0);
			return v;
		}

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// empty
	}

	@Override
	public void onPageSelected(int position) {

		try {
			// The guard checks the fragment of the previously current page, not the new position,
			// before syncing the tab and sending the new page's analytics.
			if (fragments != null && fragments.get(currentPage) != null) {
				// In right-to-left layouts only the tab placement is mirrored: tab indices still
				// match page positions. Any exception here is ignored.
				mTabHost.setCurrentTab(position);
				currentPage = position;
				((CustomFragment) fragments.get(position)).sendAnalytics();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// empty
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only request code 30, the notification screen started from the bell item, is handled;
		// CANCEL leaves both the bell state and the result code untouched.
		if (requestCode == 30
				&& resultCode != PortfolioEventNotificationActivity.CANCEL) {
			if (resultCode == PortfolioEventNotificationActivity.HAS_NOTIFICATION) {
				hasNotifications = true;
			} else if (resultCode == PortfolioEventNotificationActivity.NO_NOTIFICATION) {
				hasNotifications = false;
			}
			// Any other non-cancel code is also stored and passed back to this activity's caller
			// in finishWithResult.
			result = resultCode;
		}
		supportInvalidateOptionsMenu();
	}
}
