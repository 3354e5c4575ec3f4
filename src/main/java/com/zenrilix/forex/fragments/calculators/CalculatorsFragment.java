/*
 * Hosts the calculator pages in a swipeable pager kept in step with a horizontally scrolling tab
 * strip. onCreateView first removes any CalculatorFragment still held by the activity's fragment
 * manager. It then builds eleven tabs and eleven pages in the same order, so each tab index equals
 * its page position. A tab change moves the pager, recolours and centres the tab strip and sends
 * an analytics screen view. A swipe sets the current tab, which leads back into the same
 * tab-change path. share forwards to the page recorded as current, and the static number helpers
 * are used by CalculatorFragment for price display.
 */
package com.zenrilix.forex.fragments.calculators;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zenrilix.forex.design.CustomViewPager;
import com.zenrilix.forex.design.PagerAdapter;
import com.zenrilix.forex.objects.CustomFragment;

import java.text.DecimalFormat;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class CalculatorsFragment extends CustomFragment implements TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {

	public static final String TAG = "com.zenrilix.forex.fragments.calculators.CalculatorsFragment";

	/**
	 * These constants are keys into fragments and pager positions; their values must follow the
	 * order of the AddTab calls in initialiseTabHost, or tabs and pages would point at different
	 * calculators.
	 */
	private static final int DEFAULT_TAB = 0;
	private static final int POSITION_SIZE = 0;
	private static final int PIP_VALUE = 1;
	private static final int MARGIN_FRAGMENT = 2;
	private static final int FIBONACCI = 3;
	private static final int PIVOT = 4;
	private static final int RISK_OF_RUIN = 5;
	private static final int COMPOUNDING = 6;
	private static final int DRAWDOWN = 7;
	private static final int LEVERAGE = 8;
	private static final int PROFIT = 9;
	private static final int REBATE = 10;

	private TabHost mTabHost;
	private CustomViewPager mViewPager;
	private PagerAdapter mPagerAdapter;
	private Context context;
	private View myRootView = null;
	/**
	 * Maps each page constant to its fragment instance and is handed to the PagerAdapter as its
	 * page source.
	 */
	private Map<Integer, Fragment> fragments = new Hashtable<Integer, Fragment>();
	/**
	 * Updated in onPageSelected and read by share to pick the page that receives the share
	 * request.
	 */
	private int currentPage = 0;
	private HorizontalScrollView horizontalScrollView;
	private View tabs;

	public CalculatorsFragment() {
		super(TAG);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		myRootView = inflater.inflate(R.layout.tabswipe_main, container, false);
		horizontalScrollView = (HorizontalScrollView) myRootView.findViewById(R.id.horizontalScrollTabswipe);
		tabs = (View) myRootView.findViewById(android.R.id.tabs);
		// Any calculator page already held by the activity's fragment manager is removed before
		// new instances are created below; a failure to remove one is ignored and the loop
		// continues.
		List<Fragment> fragments = getActivity().getSupportFragmentManager().getFragments();
		FragmentManager fm = getActivity().getSupportFragmentManager();

		if(fragments != null) {
			for (Fragment fragment : fragments) {
				if (fragment != null) {
					try {
						if (fragment instanceof CalculatorFragment) {
							fm.beginTransaction().remove(fragment).commit();
						}
					} catch (Exception e) {
					}
				}
			}
		}

		// context must be set before the two initialisers run, since both use it to build tab
		// content and fragments.
		context = getActivity();
		initialiseTabHost();
		intialiseViewPager();
		return myRootView;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroy() {
		// The adapter's fragments are cleared only while the activity keeps running, for example
		// when this fragment alone is being destroyed.
		if (!getActivity().isFinishing() && mPagerAdapter != null) {
			mPagerAdapter.removeAllfragments();
		}

		super.onDestroy();
	}

	private void intialiseViewPager() {
		// Each calculator is created fresh with no arguments and stored under its page constant.
		fragments.put(POSITION_SIZE, Fragment.instantiate(context, PositionSizeFragment.class.getName(), null));
		fragments.put(PIP_VALUE, Fragment.instantiate(context, PipValueFragment.class.getName(), null));
		fragments.put(MARGIN_FRAGMENT, Fragment.instantiate(context, MarginFragment.class.getName(), null));
		fragments.put(FIBONACCI, Fragment.instantiate(context, FibonacciFragment.class.getName(), null));
		fragments.put(PIVOT, Fragment.instantiate(context, PivotPointFragment.class.getName(), null));
		fragments.put(RISK_OF_RUIN, Fragment.instantiate(context, RiskOfRuinFragment.class.getName(), null));
		fragments.put(COMPOUNDING, Fragment.instantiate(context, CompoundingFragment.class.getName(), null));
		fragments.put(DRAWDOWN, Fragment.instantiate(context, DrawdownFragment.class.getName(), null));
		fragments.put(LEVERAGE, Fragment.instantiate(context, LeverageFragment.class.getName(), null));
		fragments.put(PROFIT, Fragment.instantiate(context, ProfitFragment.class.getName(), null));
		fragments.put(REBATE, Fragment.instantiate(context, RebateFragment.class.getName(), null));

		mPagerAdapter = new PagerAdapter(getActivity().getSupportFragmentManager(), fragments);
		mViewPager = (CustomViewPager) myRootView.findViewById(R.id.viewpager);
		// This keeps one page on each side of the visible one alive.
		mViewPager.setOffscreenPageLimit(1);
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.setCurrentItem(DEFAULT_TAB);
		mViewPager.setOnPageChangeListener(this);
		// currentPage is set directly to match the default item rather than relying on a listener
		// callback.
		currentPage = DEFAULT_TAB;

	}

	private void initialiseTabHost() {
		mTabHost = (TabHost) myRootView.findViewById(android.R.id.tabhost);
		mTabHost.setup();
		AddTab(this, mTabHost, mTabHost.newTabSpec(getString(R.string.position_size)).setIndicator(getString(R.string.position_size)), context);
		AddTab(this, mTabHost, mTabHost.newTabSpec(getString(R.string.pip_value)).setIndicator(getString(R.string.pip_value)), context);
		AddTab(this, mTabHost, mTabHost.newTabSpec(getString(R.string.margin)).setIndicator(getString(R.string.margin)), context);
		AddTab(this, mTabHost, mTabHost.newTabSpec(getString(R.string.fibonacci)).setIndicator(getString(R.string.fibonacci)), context);
		AddTab(this, mTabHost, mTabHost.newTabSpec(getString(R.string.pivot_point)).setIndicator(getString(R.string.pivot_point)), context);
		AddTab(this, mTabHost, mTabHost.newTabSpec(getString(R.string.risk_of_ruin)).setIndicator(getString(R.string.risk_of_ruin)), context);
		AddTab(this, mTabHost, mTabHost.newTabSpec(getString(R.string.compounding)).setIndicator(getString(R.string.compounding)), context);
		AddTab(this, mTabHost, mTabHost.newTabSpec(getString(R.string.drawdown)).setIndicator(getString(R.string.drawdown)), context);
		AddTab(this, mTabHost, mTabHost.newTabSpec(getString(R.string.leverage)).setIndicator(getString(R.string.leverage)), context);
		AddTab(this, mTabHost, mTabHost.newTabSpec(getString(R.string.profit)).setIndicator(getString(R.string.profit)), context);
		AddTab(this, mTabHost, mTabHost.newTabSpec(getString(R.string.rebate)).setIndicator(getString(R.string.rebate)), context);

		mTabHost.setCurrentTab(DEFAULT_TAB);
		setTabWidgetTextColor(mTabHost.getCurrentTab());
		mTabHost.setOnTabChangedListener(this);
	}

	/**
	 * Every tab gets an empty placeholder from TabFactory, because the visible content comes from
	 * the pager and not from the TabHost.
	 */
	private static void AddTab(CalculatorsFragment activity, TabHost tabHost, TabHost.TabSpec tabSpec, Context context) {
		tabSpec.setContent(activity.new TabFactory(context));
		tabHost.addTab(tabSpec);
	}

	public class TabFactory implements TabHost.TabContentFactory {
		private final Context mContext;

		public TabFactory(Context context) {
			mContext = context;
		}

		/**
		 * Returns a zero-size blank view; TabHost requires content for each tab, but nothing is
		 * shown in it.
		 */
		public View createTabContent(String tag) {
			View v = new View(mContext);
			v.setMinimumWidth(0);
			v.setMinimumHeight(0);
			return v;
		}

	}

	@Override
	public void onTabChanged(String tabId) {
		try {
			// The tab index, not tabId, drives the pager, since indices match page positions.
			int pos = mTabHost.getCurrentTab();
			setTabWidgetTextColor(pos);
			centerTabItem(pos);
			mViewPager.setCurrentItem(pos);
			ZenrilixApplication.sendAnalyticsScreenView(getActivity(), TAG);
		} catch (Exception ex) {
			Log.e(TAG, "onTabChanged", ex);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * Scrolls the strip so the tab's centre sits at the screen's centre, clamped at 0. For
	 * example, a tab with left 900 and width 200 has its centre at 1000; on a 720-pixel screen it
	 * scrolls to 640, while a tab centred at 200 scrolls to 0.
	 */
	public void centerTabItem(int tabIndex) {
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		TabWidget tabWidget = mTabHost.getTabWidget();
		int centerOfCurrentTabView = tabWidget.getChildAt(tabIndex).getLeft() + (tabWidget.getChildAt(tabIndex).getWidth() / 2);
		int left = centerOfCurrentTabView - (screenWidth / 2);
		if(left < 0) {
			left = 0;
			}
		horizontalScrollView.scrollTo(left, 0);	}

	/**
	 * Restyles every tab on each call: the selected one is white, the others use the unselected
	 * colour, and all get 8-pixel side padding, the tab text size, caps and the selector
	 * background.
	 */
	public void setTabWidgetTextColor(int pos) {
		TabWidget tabWidget = mTabHost.getTabWidget();
		for (int i = 0; i < tabWidget.getChildCount(); i++) {
			View view = tabWidget.getChildAt(i);
			TextView item = (TextView) view.findViewById(android.R.id.title);
			item.setPadding(8, item.getPaddingTop(), 8, item.getPaddingBottom());
			if (item != null) {
				if (pos == i) {
					item.setTextColor(getResources().getColor(R.color.white));
				} else {
					item.setTextColor(getResources().getColor(R.color.tabUnselectedText));
				}
				item.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.calendar_period_tab_size));
				item.setAllCaps(true);
				view.setBackgroundResource(R.drawable.selector_tab_widget);
				// In right-to-left mode the tab at index 1 gets weight 1 and a 1-pixel right
				// margin.
				if (ZenrilixApplication.LTR == false && i == 1) {
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(view.getLayoutParams());
					params.setMargins(0, 0, 1, 0);
					params.weight = 1;
					view.setLayoutParams(params);
				}
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * Setting the current tab fires onTabChanged, which moves the pager and restyles the strip, so
	 * a swipe and a tab tap end in the same state.
	 */
	@Override
	public void onPageSelected(int position) {
		try {
			if (fragments != null && fragments.get(currentPage) != null) {
				// In right-to-left layouts only the tab placement is mirrored: tab indices still
				// match page positions.
				mTabHost.setCurrentTab(position);

				currentPage = position;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The page at currentPage must be a CalculatorFragment, or the cast throws ClassCastException.
	 */
	public void share() {
		((CalculatorFragment) fragments.get(currentPage)).share();
	}

	/**
	 * Builds a DecimalFormat pattern with grouping and the given number of decimals. For example,
	 * decimals 2 with addZeros true gives "###,###,###,##0.00" and formats 1234.5 as "1,234.50",
	 * while addZeros false gives "1,234.5". With decimals 0 there is no decimal point and the
	 * value is rounded to an integer. Separators follow the default locale.
	 */
	public static String formatNumber(Number value, int decimals, boolean addZeros) {
		String pattern = "###,###,###,##0";
		if (decimals != 0) {
			pattern += ".";
		}
		if (addZeros) {
			for (int i = 0; i < decimals; ++i) {
				pattern += "0";
			}
		} else {
			for (int i = 0; i < decimals; ++i) {
				pattern += "#";
			}
		}
		DecimalFormat formatter = new DecimalFormat(pattern);
		return formatter.format(value);
	}

	/**
	 * Only commas are stripped, so this reverses formatNumber only where the locale's grouping
	 * separator is a comma.
	 */
	public static String unformatNumber(String value) {
		return value.replace(",", "");
	}
}
