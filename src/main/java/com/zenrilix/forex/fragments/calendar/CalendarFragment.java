/*
 * Hosts the economic calendar screen: five CalendarPeriodFragment pages in a swipeable pager, kept
 * in step with a scrollable row of tabs, plus a reminder bar for choosing which events raise
 * alarms. Tab clicks move the pager and pager swipes move the tabs, and currentPage tracks the
 * visible page for every other method. A background thread keeps posting refresh messages to the
 * visible page's adapter; it is paused in onPause, resumed in onResume and cancelled in
 * onDestroyView through a shared ThreadControl. Reminder saves, clearing and settings results go
 * through CalendarReminderUtil and then refresh every loaded page through updateActualCalendar. If
 * the local database holds no calendar symbols, they are downloaded and stored.
 */
package com.zenrilix.forex.fragments.calendar;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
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
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.zenrilix.forex.ZenrilixApplication;
import com.zenrilix.forex.R;
import com.zenrilix.forex.activities.calendar.SettingsCalendarReminderActivity;
import com.zenrilix.forex.design.CustomViewPager;
import com.zenrilix.forex.design.PagerAdapter;
import com.zenrilix.forex.objects.CustomFragment;
import com.zenrilix.forex.objects.ThreadControl;
import com.zenrilix.forex.objects.calendar.CalendarObject;
import com.zenrilix.forex.objects.calendar.CalendarSymbolObject;
import com.zenrilix.forex.sqllite.DatabaseHandler;
import com.zenrilix.forex.utils.CalendarReminderUtil;
import com.zenrilix.forex.utils.HttpJSONParser;
import com.zenrilix.forex.utils.HttpStatus;
import com.zenrilix.forex.utils.Utils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class CalendarFragment extends CustomFragment implements TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {

    public static final String TAG = CalendarFragment.class.getCanonicalName();;
    public static final int REFRESH_VIEW = 10000;

    /**
     * Index of the Today tab and page, which is shown first. DEFAULT_NOW has the same value and
     * marks the page that scrolls to the current time when its tab is chosen.
     */
    private static final int DEFAULT_TAB = 1;
    private static final int DEFAULT_NOW = 1;
    private View myRootView = null;
    private TabHost mTabHost;
    private CustomViewPager mViewPager;
    private PagerAdapter mPagerAdapter;
    private HorizontalScrollView horizontalScrollView;
    private Context context;
    private Bundle yesterdayBundle = new Bundle();
    private Bundle todayBundle = new Bundle();
    private Bundle tomorrowBundle = new Bundle();
    private Bundle thisWeekBundle = new Bundle();
    private Bundle nextWeekBundle = new Bundle();
    /**
     * Maps page index 0 to 4 to its CalendarPeriodFragment in tab order. The UI thread and the
     * background refresh thread both read it, and Hashtable synchronizes each call.
     */
    private Map<Integer, Fragment> fragments = new Hashtable<Integer, Fragment>();
    private Thread backgroundThread = null;
    private ThreadControl tControl = new ThreadControl();
    /**
     * Index of the visible page. It is written only in intialiseViewPager and onPageSelected, and
     * read by the click handlers and the background thread.
     */
    private int currentPage = 0;
    private CalendarReminderUtil calendarReminderUtil;
    private View alarmReminder;
    /**
     * Starts at construction time, so the first onResume never counts as stale. It is updated in
     * onPause and at the end of onResume.
     */
    private long lastUpdateTime = System.currentTimeMillis();
    private View tabs;
    /**
     * Static, so the static initCalendarSymbols task can store rows through it; it is assigned in
     * onCreateView before that task can start.
     */
    private static DatabaseHandler databaseHandler;

    public CalendarFragment() {
        super(TAG);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        calendarReminderUtil = CalendarReminderUtil.getInstance();
        myRootView = inflater.inflate(R.layout.tabswipe_main, container, false);
        horizontalScrollView = myRootView.findViewById(R.id.horizontalScrollTabswipe);
        tabs = myRootView.findViewById(android.R.id.tabs);
        // The period selector menu is inserted as the first child of the appender layout, above
        // the tabs and pager.
        View summary = inflater.inflate(R.layout.calendar_selector_menu, null, true);
        LinearLayout appender = myRootView.findViewById(R.id.appender);
        appender.addView(summary, 0);
        // Needs myRootView to be inflated already, since the reminder bar is looked up inside it.
        initReminders();

        // Removes CalendarPeriodFragment instances left in the activity's fragment manager, so
        // they do not sit beside the five new pages built below. Each removal has its own try, so
        // one failure does not stop the rest.
        FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
        List<Fragment> cf = supportFragmentManager.getFragments();
        if (cf != null) {
            for (Fragment fragment : cf) {
                if (fragment != null) try {
                    if (fragment instanceof CalendarPeriodFragment) {
                        supportFragmentManager.beginTransaction().remove(fragment).commit();
                    }
                } catch (Exception e) {
                }
            }
        }

        // Each page gets its period code as a fragment argument. The bundles must be filled before
        // intialiseViewPager passes them to Fragment.instantiate.
        yesterdayBundle.putInt("period", 0);
        todayBundle.putInt("period", 1);
        tomorrowBundle.putInt("period", 8);

        thisWeekBundle.putInt("period", 3);
        nextWeekBundle.putInt("period", 9);

        // context must be set before the next two calls: AddTab builds TabFactory with it, and
        // intialiseViewPager instantiates the fragments with it.
        context = getActivity();
        initialiseTabHost();
        intialiseViewPager();
        databaseHandler = DatabaseHandler.getInstance();
        // Symbols are fetched only when the local table is empty, so once a download has stored
        // rows, later visits skip the network call.
        List<CalendarSymbolObject> calendarList = databaseHandler.getAllCalendarSymbols(true);
        if (calendarList.size() == 0)
            new initCalendarSymbols().execute();


        return myRootView;
    }

    /**
     * Wires the reminder bar: save, open reminder settings, toggle select all, and clear all. The
     * bar starts hidden; setReminderEditMode shows and hides it.
     */
    public void initReminders() {
        alarmReminder = myRootView.findViewById(R.id.alarmReminder);
        alarmReminder.setVisibility(View.GONE);
        alarmReminder.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    new AsyncTask<Void, Void, Void>() {

                        // These field initialisers run when the task is built, on the UI thread at
                        // click time, so the page and dialog are captured before any background
                        // work starts.
                        CalendarPeriodFragment calendarPeriodFragment = (CalendarPeriodFragment) fragments.get(currentPage);
                        ProgressDialog progressDialog = Utils.showProgress(context, R.string.wait_for_saving);

                        @Override
                        protected void onPreExecute() {
                            super.onPreExecute();
                            progressDialog.show();
                        }

                        @Override
                        protected Void doInBackground(Void... params) {

                            // Stores reminders for the events selected in this page's adapter,
                            // then pushes a refresh message to every loaded page.
                            CalendarAdapter adapter = calendarPeriodFragment.getCalendarAdapter();
                            calendarReminderUtil.updateCalendarReminders(adapter);
                            updateActualCalendar(null, false);
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void result) {
                            super.onPostExecute(result);
                            getActivity().invalidateOptionsMenu();
                            // The save button is visible only in reminder mode, so this toggle
                            // always leaves edit mode and brings the tabs back.
                            setReminderEditMode();
                            progressDialog.cancel();
                        }

                    }.execute();

                } catch (Exception e) {
                    Log.e(TAG, "error save alarm", e);
                }


            }
        });
        TextView selectAll = alarmReminder.findViewById(R.id.selectAll);
        selectAll.setText(getString(R.string.all));
        alarmReminder.findViewById(R.id.reminiderTimeUnits).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 8 is matched in onActivityResult, which revalidates the selection
                // when settings come back with RESULT_OK.
                Intent intent = new Intent(getActivity(), SettingsCalendarReminderActivity.class);
                startActivityForResult(intent, 8);
            }
        });
        // The label shows the next action. When it reads "all", tapping selects every event and
        // switches the label to "none"; otherwise tapping deselects them and switches it back to
        // "all".
        alarmReminder.findViewById(R.id.selectAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    TextView tv = (TextView) v;
                    boolean isSelectAll = false;

                    if (tv.getText().equals(getString(R.string.all))) {
                        //select all
                        tv.setText(getString(R.string.none));
                        isSelectAll = true;
                    } else {
                        //unselect all
                        tv.setText(getString(R.string.all));
                    }

                    // Selection is applied only to the visible page's adapter; other pages keep
                    // their own selection.
                    CalendarPeriodFragment fr = (CalendarPeriodFragment) fragments.get(currentPage);
                    StickyListHeadersListView listView = fr.stickyList;
                    ((CalendarAdapter) listView.getAdapter()).setSelectedAll(isSelectAll);
                    if (isSelectAll)
                        Toast.makeText(ZenrilixApplication.getContext(), getString(R.string.set_alarm_2), Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(ZenrilixApplication.getContext(), getString(R.string.set_alarm_3), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Log.e(TAG, "error", e);
                }


            }
        });


        // Asks for confirmation first. Only the positive button cancels every reminder, in a
        // background task.
        alarmReminder.findViewById(R.id.clearAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    AlertDialog.Builder alert = Utils.addYesNoDialog(getActivity(), getResources().getString(R.string.confirmation),
                            getResources().getString(R.string.confirmation_clear_alarms));
                    alert.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int whichButton) {


                            new AsyncTask<Void, Void, Void>() {

                                ProgressDialog progressDialog = Utils.showProgress(context, R.string.wait_for_saving);
                                CalendarPeriodFragment calendarPeriodFragment = (CalendarPeriodFragment) fragments.get(currentPage);

                                @Override
                                protected void onPreExecute() {
                                    super.onPreExecute();
                                    progressDialog.show();
                                }

                                @Override
                                protected Void doInBackground(Void... params) {
                                    // cancelAll is not limited to the current page. Every loaded
                                    // page is then refreshed so no alarm marks stay on screen.
                                    calendarReminderUtil.cancelAll();
                                    updateActualCalendar(null, false);
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void result) {
                                    super.onPostExecute(result);
                                    getActivity().invalidateOptionsMenu();
                                    ((CalendarAdapter) calendarPeriodFragment.stickyList.getAdapter()).setSelectedAll(false);
                                    // The label is reset to "all" so it matches the cleared
                                    // selection made just above.
                                    TextView selectAll = alarmReminder.findViewById(R.id.selectAll);
                                    selectAll.setText(getString(R.string.all));
                                    progressDialog.cancel();
                                    Toast.makeText(ZenrilixApplication.getContext(), getString(R.string.set_alarm_1), Toast.LENGTH_SHORT).show();
                                    dialog.dismiss();

                                }

                            }.execute();
                        }
                    });
                    alert.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });
                    alert.show();
                } catch (Exception e) {
                    Log.e(TAG, "error clear alarmReminder", e);
                }
            }
        });

    }

    /**
     * Toggles reminder editing for the visible page. Visibility of the reminder bar is the only
     * record of the mode. The call returns early when the page has no adapter yet, so a tap before
     * the list loads does nothing.
     */
    public void setReminderEditMode() {
        try {
            CalendarPeriodFragment fr = (CalendarPeriodFragment) fragments.get(currentPage);
            CalendarAdapter calendarAdapter = fr.getCalendarAdapter();
            if (calendarAdapter == null)
                return;

            if (!isReminderMode()) {
                //start editing
                tabs.setVisibility(View.GONE);
                alarmReminder.setVisibility(View.VISIBLE);
                // Swiping is turned off while editing so the page being edited stays current; the
                // tabs are hidden for the same reason.
                mViewPager.setSwipe(false);
                fr.setEdited(true);
                TextView selectAll = (TextView) alarmReminder.findViewById(R.id.selectAll);
                selectAll.setText(getString(R.string.all));
                Toast.makeText(ZenrilixApplication.getContext(), getString(R.string.set_alarm_4), Toast.LENGTH_SHORT).show();
            } else {
                tabs.setVisibility(View.VISIBLE);
                alarmReminder.setVisibility(View.GONE);
                mViewPager.setSwipe(true);
                fr.setEdited(false);

            }
            // Either way the adapter is told to redraw, with arg1 0. updateActualCalendar sends
            // the same message with arg1 1.
            calendarAdapter.updateHandler.obtainMessage(0, 0, 0).sendToTarget();

        } catch (Exception e) {
            Log.e(TAG, "error setReminderEditMode", e);
        }
    }

    /**
     * True while the reminder bar is visible, which means edit mode is on.
     */
    public boolean isReminderMode() {
        return alarmReminder.getVisibility() == View.VISIBLE;
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // Pager fragments are removed only when the activity is not finishing, for example when
        // this fragment alone is torn down. A finishing activity skips this step.
        if (!getActivity().isFinishing() && mPagerAdapter != null) {
            mPagerAdapter.removeAllfragments();
        }
        super.onDestroy();
    }

    /**
     * Builds the five pages and the refresh thread. The fragments map must hold all five keys
     * before the thread starts, because the thread looks up fragments.get(currentPage) right away.
     */
    private void intialiseViewPager() {

        fragments.put(0, Fragment.instantiate(context, CalendarPeriodFragment.class.getName(), yesterdayBundle));
        fragments.put(1, Fragment.instantiate(context, CalendarPeriodFragment.class.getName(), todayBundle));
        fragments.put(2, Fragment.instantiate(context, CalendarPeriodFragment.class.getName(), tomorrowBundle));
        fragments.put(3, Fragment.instantiate(context, CalendarPeriodFragment.class.getName(), thisWeekBundle));
        fragments.put(4, Fragment.instantiate(context, CalendarPeriodFragment.class.getName(), nextWeekBundle));

        mPagerAdapter = new PagerAdapter(getActivity().getSupportFragmentManager(), fragments);
        mViewPager = (CustomViewPager) myRootView.findViewById(R.id.viewpager);

        mViewPager.setAdapter(mPagerAdapter);
        // setCurrentItem runs before the page listener is registered, so onPageSelected is not
        // called for the first page and currentPage is set by hand below.
        mViewPager.setCurrentItem(DEFAULT_TAB);
        mViewPager.setOnPageChangeListener(this);
        // A limit of 4 keeps every one of the five pages alive from any position. This lets the
        // refresh thread and updateActualCalendar reach every page's list.
        mViewPager.setOffscreenPageLimit(4);
        currentPage = DEFAULT_TAB;


        // The thread captures this ThreadControl as a final local, so it always checks the control
        // that was current when it started.
        tControl = new ThreadControl();
        final ThreadControl control = tControl;
        backgroundThread = new Thread(new Runnable() {

            public void run() {
                try {
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DISPLAY);
                    long times = 1000;
                    long currentTimeInMillis = 10000;//check at least every 10 sec
                    CalendarAdapter adapter = null;

                    // Each pass blocks while paused and returns if cancelled, then asks the
                    // visible page's adapter to refresh. adapter keeps the last one found, even
                    // when the current page's list is not ready yet.
                    while (true) {
                        control.waitIfPaused();
                        if (control.isCancelled())
                            return;
                        CalendarPeriodFragment fr = (CalendarPeriodFragment) fragments.get(currentPage);
                        StickyListHeadersListView listView = fr.stickyList;
                        if (listView != null && listView.getAdapter() != null) {
                            adapter = (CalendarAdapter) listView.getAdapter();
                            Message msg = new Message();
                            adapter.updateHandler.sendMessage(msg);

                        }

                        //check tab change
                        long waitTime = 0;

                        // Sleeps in 1000 ms steps and stops early if the adapter is null, has
                        // events less than a minute away, or belongs to a period other than the
                        // current page's (a tab change). Otherwise it waits the full 10000 ms: ten
                        // one-second sleeps when idle, one sleep when an event is near.
                        do {
                            Thread.sleep(times);
                            waitTime += times;
                        } while (adapter != null && !adapter.haveEventsLessThanMinute &&
                                ((CalendarPeriodFragment) fragments.get(currentPage)).period == adapter.period &&
                                waitTime < currentTimeInMillis);
                    }
                } catch (InterruptedException e) {
                } catch (Exception e) {
                    Log.d(TAG, "backgroundThread", e);
                }

            }
        });

        backgroundThread.start();


    }

    /**
     * setup is required before addTab on a TabHost found by id. The tabs are added in the same
     * order as the fragments map, so tab index equals page index.
     */
    private void initialiseTabHost() {
        mTabHost = (TabHost) myRootView.findViewById(android.R.id.tabhost);
        mTabHost.setup();

        AddTab(this, mTabHost,
                mTabHost.newTabSpec("Yesterday").setIndicator(getString(R.string.yesterday)), context);
        AddTab(this, mTabHost,
                mTabHost.newTabSpec("Today").setIndicator(getString(R.string.today)), context);
        AddTab(this, mTabHost,
                mTabHost.newTabSpec("Tomorrow").setIndicator(getString(R.string.tomorrow)), context);

        AddTab(this, mTabHost,
                mTabHost.newTabSpec("ThisWeek").setIndicator(getString(R.string.this_week)), context);
        AddTab(this, mTabHost,
                mTabHost.newTabSpec("NextWeek").setIndicator(getString(R.string.next_week)), context);

        mTabHost.setCurrentTab(DEFAULT_TAB);
        setTabWidgetTextColor(mTabHost.getCurrentTab());
        // The listener is attached after the default tab is set, so the startup selection does not
        // run onTabChanged.
        mTabHost.setOnTabChangedListener(this);
    }

    /**
     * TabFactory is an inner class, so this static helper needs the fragment instance to create it
     * through activity.new.
     */
    private static void AddTab(CalendarFragment activity, TabHost tabHost, TabHost.TabSpec tabSpec, Context context) {
        tabSpec.setContent(activity.new TabFactory(context));
        tabHost.addTab(tabSpec);
    }

    /**
     * A tab click moves the pager, and the pager's onPageSelected sets the same tab back, so
     * swipes and clicks stay in sync. Choosing Today also scrolls its list to the current time,
     * once its adapter exists.
     */
    @Override
    public void onTabChanged(String tabId) {
        try {
            int currentTab = mTabHost.getCurrentTab();
            setTabWidgetTextColor(currentTab);
            centerTabItem(currentTab);
            mViewPager.setCurrentItem(currentTab);

            if (currentTab == DEFAULT_NOW) {
                CalendarAdapter adapter = (CalendarAdapter) ((CalendarPeriodFragment) fragments.get(currentTab)).stickyList.getAdapter();
                if (adapter != null)
                    adapter.scrollToNow();
            }
            ZenrilixApplication.sendAnalyticsScreenView(getActivity(), TAG);

        } catch (Exception e) {
            Log.e(TAG, "onTabChanged", e);
        }

    }

    /**
     * Scrolls the tab strip so the chosen tab is centred when possible. For example, a 1080 px
     * screen with a tab at left 900 and width 300 gives 900 + 150 - 540 = 510.
     */
    public void centerTabItem(int currentTab) {

        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        TabWidget ts = mTabHost.getTabWidget();

        // offset that puts the middle of the tab in the middle of the screen
        int additional = ts.getChildAt(currentTab).getLeft() + ts.getChildAt(currentTab).getWidth() / 2 - screenWidth / 2;
        // Tabs near the start give a negative offset, such as 0 + 150 - 540 = -390, which is
        // clamped to 0.
        if (additional < 0)
            additional = 0;

        horizontalScrollView.scrollTo(additional, 0);
    }

    /**
     * The parameter is a tab index, not a colour. The tab at that index gets white text and all
     * others get the unselected colour, and every tab's padding, size, caps and background are
     * reset on each call.
     */
    public void setTabWidgetTextColor(int color) {
        TabWidget widget = mTabHost.getTabWidget();

        int count = widget.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = widget.getChildAt(i);
            TextView tv = (TextView) v.findViewById(android.R.id.title);
            tv.setPadding(8, tv.getPaddingTop(), 8, tv.getPaddingBottom());

            if (tv == null) {
                continue;
            }

            if (color == i) {
                tv.setTextColor(getResources().getColor(R.color.white));

            } else {
                tv.setTextColor(getResources().getColor(R.color.tabUnselectedText));
            }
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.calendar_period_tab_size));
            tv.setAllCaps(true);
            v.setBackgroundResource(R.drawable.selector_tab_widget);
            //magic :) for scroll
            if (!ZenrilixApplication.LTR && i == 1) {
                // In right-to-left layouts, the tab at index 1 gets a 1 px end margin and weight
                // 1.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(v.getLayoutParams());
                lp.setMargins(0, 0, 1, 0);
                lp.weight = (float) 1.0;
                v.setLayoutParams(lp);
            }
        }
    }

    /**
     * Each tab gets an empty zero-size view, because the page content is shown by the ViewPager
     * and the tabs serve only as indicators.
     */
    public class TabFactory implements TabHost.TabContentFactory {

        private final Context mContext;

        public TabFactory(Context context) {
            mContext = context;
        }

        public View createTabContent(String tag) {
            View v = new View(mContext);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        }

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * Swipes reach the tab host here. currentPage is updated only when the previous page's
     * fragment exists in the map.
     */
    @Override
    public void onPageSelected(int index) {
        try {
            // currentPage still holds the previous page here, so its pull-to-refresh is finished
            // before the switch. In right-to-left layouts only the tab placement is mirrored: tab
            // indices still match page positions, as the tabs and the pages follow one period order.
            if (fragments != null && fragments.get(currentPage) != null) {
                CalendarPeriodFragment fr = (CalendarPeriodFragment) fragments.get(currentPage);
                fr.mPullToRefreshLayout.setRefreshComplete();
                mTabHost.setCurrentTab(index);
                currentPage = index;
            }
        } catch (Exception e) {
            Log.e(TAG, "error", e);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    /**
     * Refreshes every page whose list has an adapter. When setConfirmed is true and co is not
     * null, the object is replaced only in adapters that already hold an entry for co.oid; other
     * adapters get only the refresh message.
     */
    public void updateActualCalendar(CalendarObject co, boolean setConfirmed) {
        if (fragments == null)
            return;
        int size = fragments.size();
        for (int i = 0; i < size; i++) {
            CalendarPeriodFragment fr = (CalendarPeriodFragment) fragments.get(i);
            StickyListHeadersListView listView = fr.stickyList;
            if (listView != null && listView.getAdapter() != null) {
                CalendarAdapter adapter = (CalendarAdapter) listView.getAdapter();

                if (co != null && adapter.calendarObjectMap.get(co.oid) != null && setConfirmed) {
                    if (setConfirmed)
                        adapter.updateCalendarObject(co);
                }
                // arg1 1 marks this as a data refresh, unlike the arg1 0 sent when the edit mode
                // changes.
                adapter.updateHandler.obtainMessage(0, 1, 0).sendToTarget();
            }
        }
    }

    /**
     * Handles the return from the reminder settings screen started with request code 8. Only the
     * visible page's selection is revalidated, and only when the page has an adapter.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 8 && resultCode == Activity.RESULT_OK) {
            CalendarAdapter calendarAdapter = ((CalendarPeriodFragment) fragments.get(currentPage)).getCalendarAdapter();
            if (calendarAdapter != null)
                calendarAdapter.revalidateSelected();
        }
    }

    /**
     * Cancelling first makes the refresh loop return at its next check, before the thread is
     * closed.
     */
    @Override
    public void onDestroyView() {
        tControl.cancel();
        Utils.close(backgroundThread);
        super.onDestroyView();

    }

    /**
     * Records when the screen was left and pauses the refresh thread, which then blocks at the top
     * of its next pass.
     */
    @Override
    public void onPause() {
        lastUpdateTime = System.currentTimeMillis();
        tControl.pause();
        super.onPause();
    }

    /**
     * Refreshes the lists and restarts the thread. If the screen was away for more than 15 minutes
     * (15 * 60 * 1000 = 900000 ms), every page also starts a full reload through onRefreshStarted.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateActualCalendar(null, false);
        tControl.resume();
        Map<Integer, Fragment> fragments = this.fragments;
        int size = fragments.size();

        if (lastUpdateTime < System.currentTimeMillis() - 15 * 60 * 1000)
            for (int i = 0; i < size; i++) {
                CalendarPeriodFragment fr = (CalendarPeriodFragment) fragments.get(i);
                fr.onRefreshStarted(null);
            }

        lastUpdateTime = System.currentTimeMillis();
    }

    /**
     * Downloads the calendar symbol list in the background and writes each one through the shared
     * databaseHandler on the UI thread. An empty result writes nothing.
     */
    public static class initCalendarSymbols extends AsyncTask<String, Void, HttpStatus> {

        private HttpStatus httpStatus = new HttpStatus();
        List<CalendarSymbolObject> symbolsCalendar = new ArrayList<>();

        @Override
        protected HttpStatus doInBackground(String... urls) {
            symbolsCalendar = HttpJSONParser.getSymbolCalendar();
            return httpStatus;
        }

        @Override
        protected void onPostExecute(HttpStatus status) {

            // symbolsCalendar starts as an empty list, so len is 0 and nothing is added unless
            // doInBackground assigned a non-empty list.
            int len = symbolsCalendar.size();
            if (len > 0) {
                for (int i = 0; i < len; i++) {
                    databaseHandler.addCalendarSymbol(symbolsCalendar.get(i));

                }
            }
        }
    }


}
