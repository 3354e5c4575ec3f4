/*
 * Shows the economic calendar for one period in a sticky-header list with pull-to-refresh.
 * onCreateView inflates an empty root and, separately, the list layout, and builds a
 * CalendarAsyncTask. On the first onStart after the view is created, the fragment wires up
 * pull-to-refresh and runs that task. The task puts a loader into the root, fetches the calendar
 * in the background, sets a CalendarAdapter and then replaces the loader with the list layout.
 * Each pull runs an UpdateCalendarAsyncTask that refetches and passes the new list to the existing
 * adapter; onDestroyView closes both tasks and clears the flag, so the setup repeats with the next
 * view.
 */
package com.zenrilix.forex.fragments.calendar;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenrilix.forex.R;
import com.zenrilix.forex.design.CustomisedHeaderTransformer;
import com.zenrilix.forex.objects.calendar.CalendarObject;
import com.zenrilix.forex.pi.PtrStickyListHeadersListView;
import com.zenrilix.forex.sqllite.DatabaseHandler;
import com.zenrilix.forex.utils.HttpJSONParser;
import com.zenrilix.forex.utils.HttpStatus;
import com.zenrilix.forex.utils.IOUtils;
import com.zenrilix.forex.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.Options;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class CalendarPeriodFragment extends Fragment implements OnRefreshListener {
    /**
     * Used as the log tag by both inner tasks.
     */
    static String TAG = CalendarPeriodFragment.class.getName();
    public PtrStickyListHeadersListView stickyList;

    public PullToRefreshLayout mPullToRefreshLayout;
    /**
     * Stays -1 until onStart copies the "period" argument; UpdateCalendarAsyncTask skips the fetch
     * while it is still -1.
     */
    public int period = -1;
    private DatabaseHandler databaseHandler;
    private UpdateCalendarAsyncTask updateCalendarAsyncTask;
    private CalendarAsyncTask calendarAsyncTask;
    /**
     * Makes the setup and the first load run once per created view. An AsyncTask instance can be
     * executed only once, so running calendarAsyncTask again on a later onStart would throw;
     * onDestroyView resets the flag.
     */
    private boolean isCreated = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root is what the framework displays at first; likesView is inflated with no parent
        // and is only added to root once loading finishes.
        View root = inflater.inflate(R.layout.temp_linear_layout, container, false);

        View likesView = inflater.inflate(R.layout.fragment_calendar, null);

        databaseHandler = DatabaseHandler.getInstance();
        stickyList = (PtrStickyListHeadersListView) likesView.findViewById(R.id.list);
        stickyList.setDrawingListUnderStickyHeader(true);
        stickyList.setAreHeadersSticky(true);
        // The empty-state text view is looked up inside the empty view, which is then set as the
        // list's empty view below.
        TextView textView = (TextView) likesView.findViewById(R.id.empty).findViewById(R.id.emptyText);
        textView.setText(getResources().getString(R.string.calendar_empty_list));
        stickyList.setEmptyView(likesView.findViewById(R.id.empty));

        mPullToRefreshLayout = (PullToRefreshLayout) likesView.findViewById(R.id.ptr_layout);
        // The task takes the period straight from the arguments, so it does not depend on the
        // field set later in onStart; this needs arguments that contain "period".
        calendarAsyncTask = new CalendarAsyncTask(getActivity(), container, likesView, stickyList, getArguments()
                .getInt("period"), (ViewGroup) root);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!isCreated) {
            isCreated = true;
            ActionBarPullToRefresh.SetupWizard setupWizard = ActionBarPullToRefresh.from(getActivity());
            // pulltorefresh options

            final Options options = Options.create().headerLayout(R.layout.customised_header)
                    .headerTransformer(new CustomisedHeaderTransformer()).build();
            setupWizard.options(options);
            setupWizard.theseChildrenArePullable(new int[]{R.id.list}).listener(this)
                    .useViewDelegate(PtrStickyListHeadersListView.class, stickyList);
            setupWizard.setup(mPullToRefreshLayout);
            // period
            period = getArguments().getInt("period");

            // show content or empty state
            calendarAsyncTask.execute();
        }
    }

    @Override
    public void onRefreshStarted(View view) {
        // A new task is made for every pull because a finished AsyncTask cannot be executed again;
        // the field keeps the latest one so that onDestroyView can close it.
        updateCalendarAsyncTask = new UpdateCalendarAsyncTask();
        updateCalendarAsyncTask.execute();
    }

    @Override
    public void onDestroyView() {
        IOUtils.close(calendarAsyncTask);
        // Stays null when no refresh was pulled during this view's life.
        IOUtils.close(updateCalendarAsyncTask);
        isCreated = false;
        super.onDestroyView();
    }

    public void setEdited(boolean edited) {
        // Does nothing until the first load has set an adapter.
        if (stickyList.getAdapter() != null) {
            ((CalendarAdapter) stickyList.getAdapter()).setEditedReminders(edited);
        }
    }

    public CalendarAdapter getCalendarAdapter() {
        // Returns null before the first load has set an adapter.
        return (CalendarAdapter) stickyList.getAdapter();
    }

    public class CalendarAsyncTask extends AsyncTask<String, String, String> {

        private StickyListHeadersListView historyList;
        private List<CalendarObject> calendar;
        private LayoutInflater inflater;
        private HttpStatus httpStatus = new HttpStatus();
        private int period = -1;
        private ViewGroup container;
        private ViewGroup view;
        private View listView;

        public CalendarAsyncTask(Context context, ViewGroup container, View listView,
                                 StickyListHeadersListView historyList, int period, ViewGroup parent) {
            this.container = container;
            this.inflater = LayoutInflater.from(context);
            this.period = period;
            this.view = parent;
            this.listView = listView;
            this.historyList = historyList;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // The loader is inflated against the fragment container for its layout parameters
                // but is added to the root.
                View loader = inflater.inflate(R.layout.loader, container, false);
                view.addView(loader);
            } catch (Exception ex) {
                Log.e(TAG, "error", ex);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // The list is kept in a field because onPostExecute, which runs on the UI thread after
            // this returns, builds the adapter from it.
            calendar = HttpJSONParser.getCalendar(httpStatus, databaseHandler, period, true, false, "");
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            try {
                // The fragment may have been detached while the fetch ran; in that case nothing is
                // shown.
                if (!isAdded()) {
                    return;
                }

                List<CalendarObject> list = calendar;
                // A null result becomes an empty list, so an adapter is still set and the empty
                // view with the calendar_empty_list text appears.
                if (calendar == null) {
                    list = new ArrayList<CalendarObject>();
                }

                final CalendarAdapter adapter = new CalendarAdapter(inflater.getContext(), list, historyList, period);

                historyList.setAdapter(adapter);

                Utils.postShowContentWhenReady(CalendarPeriodFragment.this, view, new Runnable() {
                    @Override
                    public void run() {
                        // The runnable clears everything in root, including the loader, and shows
                        // the list layout in its place.
                        if (view != null) {
                            view.removeAllViews();
                            view.addView(listView);
                        }
                    }
                });

            } catch (Exception e) {
                Log.d(TAG, "error", e);
            }
        }
    }

    public class UpdateCalendarAsyncTask extends AsyncTask<Void, Void, List<CalendarObject>> {

        private HttpStatus httpStatus = new HttpStatus();

        @Override
        protected List<CalendarObject> doInBackground(Void... values) {
            try {
                // A period of -1 means onStart has not run yet, so the task returns null and the
                // adapter is left as it is.
                if (period != -1) {
                    return HttpJSONParser.getCalendar(httpStatus, databaseHandler, period, true, false,
                            "");
                }
            } catch (Exception e) {
                Log.d(TAG, "error", e);
            }

            return null;
        }

        @Override
        protected void onPostExecute(List<CalendarObject> calendar) {
            try {
                super.onPostExecute(calendar);
                // The adapter changes only when data came back, the status is OK and the first
                // load has set an adapter; the indicator is always completed.
                if (calendar != null && stickyList != null && httpStatus.isOk()
                        && stickyList.getAdapter() != null) {
                    ((CalendarAdapter) stickyList.getAdapter()).updateCalendar(calendar);
                }
                mPullToRefreshLayout.setRefreshComplete();

            } catch (Exception e) {
                Log.d(TAG, "error", e);
            }
        }
    }
}
