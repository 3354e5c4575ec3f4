/*
 * Shows an account's orders of one type in a pull-to-refresh expandable list backed by
 * OrderAdapter. onCreateView reads the account and type from the arguments and shows a spinner.
 * The first onStart wires pull-to-refresh and starts HistoryAsyncTask, which creates the adapter
 * and reveals the list. For type 0, scrolling to the end runs LoadMoreHistoryAsyncTask to append
 * the next page, and a pull runs a page 1 request whose result is merged, or for other types
 * replaces the list. The fields isLoading, pageNumber and hasMoreToLoad are shared by these tasks
 * to gate paging.
 */
package com.zenrilix.forex.fragments.portfolio;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenrilix.forex.R;
import com.zenrilix.forex.activities.portfolio.PortfolioAccountActivity;
import com.zenrilix.forex.design.CustomisedHeaderTransformer;
import com.zenrilix.forex.objects.CustomFragment;
import com.zenrilix.forex.objects.portfolio.AccountObject;
import com.zenrilix.forex.objects.portfolio.OrderObject;
import com.zenrilix.forex.pi.PtrExpandableListView;
import com.zenrilix.forex.utils.HttpJSONParser;
import com.zenrilix.forex.utils.HttpStatus;
import com.zenrilix.forex.utils.IOUtils;
import com.zenrilix.forex.utils.Utils;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.Options;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * Also acts as its own list's scroll listener, which drives paging.
 */
public class OrdersFragment extends CustomFragment implements OnRefreshListener, AbsListView.OnScrollListener {
    public static String TAG = OrdersFragment.class.getCanonicalName();
    private PtrExpandableListView historyListView;
    private OrderAdapter historyAdapter;
    private int type;
    private AccountObject accountObject;
    /**
     * Page size: a page with fewer orders than this is taken as the last one.
     */
    private final int MAX_ORDERS_RESULT = 20;
    /**
     * Starts true so onScroll requests nothing before the first load ends; HistoryAsyncTask clears
     * it. Because onScroll checks it before historyAdapter.getGroupCount(), the adapter, still
     * null at that point, is never touched.
     */
    private boolean isLoading = true;
    private PullToRefreshLayout mPullToRefreshLayout;
    private HistoryAsyncTask historyAsyncTask;
    /**
     * Makes onStart set up pull-to-refresh and the first load only once per fragment instance, not
     * on every restart.
     */
    private boolean isCreated = false;
    private LoadMoreHistoryAsyncTask loadMoreHistoryAsyncTask;
    /**
     * Next page to request. Starts at 1 and advances only when a page returns at least one order.
     */
    private int pageNumber = 1;
    private boolean hasMoreToLoad = true;
    private ProgressBar progressBar;
    /**
     * Paging on scroll is enabled only for type 0.
     */
    private boolean useLoadMore = false;

    public OrdersFragment() {
        super(TAG);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_account_orders, container, false);
        // Needs arguments with an AccountObject under "obj"; "type" defaults to -1.
        accountObject = (AccountObject) getArguments().getSerializable("obj");
        type = (int) getArguments().getInt("type", -1);
        historyListView = (PtrExpandableListView) v.findViewById(R.id.ordersListView);
        historyListView.setOnScrollListener(this);
        mPullToRefreshLayout = (PullToRefreshLayout) v.findViewById(R.id.ptr_layout);
        historyListView.setEmptyView(v.findViewById(R.id.empty));
        // The list and its empty view stay hidden until HistoryAsyncTask decides which to show,
        // and the spinner covers the wait.
        historyListView.getEmptyView().setVisibility(View.GONE);
        historyListView.setVisibility(View.GONE);
        progressBar = (ProgressBar)v.findViewById(R.id.progressBarSpinner);
        progressBar.setVisibility(View.VISIBLE);
        if(type == 0)
            useLoadMore = true;
        return v;
    }

    @Override
    public void onStart(){
        super.onStart();
        if(!isCreated) {
            isCreated = true;
            ActionBarPullToRefresh.SetupWizard setupWizard = ActionBarPullToRefresh.from(getActivity());
            setupWizard.options(Options.create().headerLayout(R.layout.customised_header).headerTransformer(new CustomisedHeaderTransformer()).build());
            // Mark the list and its empty view as pullable
            setupWizard.theseChildrenArePullable(historyListView, historyListView.getEmptyView());
            // Set the OnRefreshListener
            setupWizard.listener(this);
            // Use a view delegate for the PtrExpandableListView
            setupWizard.useViewDelegate(PtrExpandableListView.class, historyListView);
            // Finally commit the setup to our PullToRefreshLayout
            setupWizard.setup(mPullToRefreshLayout);
            historyAsyncTask = new HistoryAsyncTask(this);
            historyAsyncTask.execute();
        }
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, final int firstVisibleItem,
            final int visibleItemCount, final int totalItemCount) {
        // Example: with items 10 to 19 visible out of 20, lastInScreen is 20, so the end is
        // reached and the next page is fetched if no load is running.
        int lastInScreen = firstVisibleItem + visibleItemCount;
        if ((lastInScreen >= totalItemCount) && useLoadMore && hasMoreToLoad && !isLoading
                && (historyAdapter.getGroupCount() != 0) && Utils.isOnline()) {
            // Set before the task starts so that scroll events in the meantime can't start a
            // second load.
            isLoading = true;
            loadMoreHistoryAsyncTask = new LoadMoreHistoryAsyncTask();
            loadMoreHistoryAsyncTask.execute();
        }
    }


    /**
     * Example: 20 orders raise pageNumber and more may follow. 7 orders raise pageNumber but stop
     * paging. 0 orders leave pageNumber and stop paging.
     */
    public void setHasMoreToLoad(SparseArray<OrderObject> result){
        if(result.size()>0)
            pageNumber++;
        if(result.size()<MAX_ORDERS_RESULT)
            hasMoreToLoad = false;
    }

    /**
     * True only when the response has exactly one order, at key 0, with oid 999, on a non-premium
     * account not opened from a notification. The host activity must be a
     * PortfolioAccountActivity; with no activity attached, the notification flag counts as false.
     */
    public boolean isPrivate(SparseArray<OrderObject> res){
        PortfolioAccountActivity activity = ((PortfolioAccountActivity)getActivity());
        boolean isOpenedFromNotification = false;
        if(activity!=null){
            isOpenedFromNotification = activity.isOpenedFromNotification;
        }
        if(res.size()==1 && res.get(0).oid==999 && !accountObject.accountPremium && !isOpenedFromNotification){
            return true;
        }
        return false;
    }

    public void setEmptyStatus(HttpStatus httpStatus, boolean isPrivate){
        TextView emptyText = (TextView)getList().getEmptyView().findViewById(R.id.emptyText);
        ImageView image = (ImageView) getList().getEmptyView().findViewById(R.id.image);
        ((LinearLayout)image.getParent()).setVisibility(View.GONE);
        // A failed request shows the error text even when isPrivate is true. The lock and private
        // text appear only when the request succeeded.
        if (httpStatus.isOk() && !isPrivate)
            emptyText.setText(getString(R.string.no_data));
        else if (!httpStatus.isOk())
            emptyText.setText(getString(R.string.response_error));
        else if(isPrivate) {
            image.setImageResource(R.drawable.lock);
            ((LinearLayout)image.getParent()).setVisibility(View.VISIBLE);
            emptyText.setText(getString(R.string.data_is_private));
        }
    }

    @Override
    public void onRefreshStarted(final View view) {
        new AsyncTask<Void, Void, SparseArray<OrderObject>>() {

            private HttpStatus httpStatus = new HttpStatus();

            @Override
            protected SparseArray<OrderObject> doInBackground(final Void... params) {
                // Requests page 1 and passes the adapter's current group count, so it needs the
                // adapter that HistoryAsyncTask created. Failures are logged and yield null.
                try{
                    return HttpJSONParser.getAccountOrders(httpStatus,
                            getResources(), type,
                            accountObject.platformType,
                            accountObject.oid, 1,
                            historyAdapter.getGroupCount(),
                            accountObject.invitation);
                }
                catch(Exception ex){
                    Log.d(TAG,"error",ex);
                }
                return null;
            }

            @Override
            protected void onPostExecute(final SparseArray<OrderObject> res) {
                super.onPostExecute(res);
                try{
                    boolean isPrivate = isPrivate(res);
                    setEmptyStatus(httpStatus,isPrivate);
                    if(!isPrivate) {
                        // For type 0 the fresh page is merged ahead of the loaded pages; for other
                        // types it replaces the list. A private result leaves the list unchanged.
                        historyAdapter.updateOrders(res, type != 0);
                    }
                }
                catch(Exception ex){
                    Log.d(TAG,"error",ex);
                }
                // Sits outside the try so the refresh indicator stops even when handling the
                // result fails.
                mPullToRefreshLayout.setRefreshing(false);
            }
        }.execute();
    }

    public ExpandableListView getList() {
        return this.historyListView;
    }

    public class LoadMoreHistoryAsyncTask extends
            AsyncTask<String, String, SparseArray<OrderObject>> {

        private HttpStatus httpStatus = new HttpStatus();

        @Override
        protected void onPreExecute() {
            // Reuses the pull-to-refresh indicator to show that a page is loading.
            mPullToRefreshLayout.setRefreshing(true);
            super.onPreExecute();
        }

        @Override
        protected SparseArray<OrderObject> doInBackground(final String... params) {
            return HttpJSONParser.getAccountOrders(httpStatus,
                    getResources(), type,
                    accountObject.platformType,
                    accountObject.oid, pageNumber,
                    historyAdapter.getGroupCount(),
                    accountObject.invitation);
        }

        @Override
        protected void onPostExecute(final SparseArray<OrderObject> res) {
            try {
                // pageNumber and hasMoreToLoad change only on a successful response. addNewOrders
                // then skips any order whose oid is already listed.
                if (httpStatus.isOk())
                    setHasMoreToLoad(res);
                historyAdapter.addNewOrders(res);
                mPullToRefreshLayout.setRefreshing(false);
                // Cleared after the rows are added, which lets the next onScroll fetch another
                // page.
                isLoading = false;
                super.onPostExecute(res);
            }
            catch (Exception ex){
                Log.e(TAG,"LoadMoreHistoryAsyncTask",ex);
            }
        }
    }


    public class HistoryAsyncTask extends
            AsyncTask<String, String, SparseArray<OrderObject>> {

        private HttpStatus httpStatus = new HttpStatus();
        /**
         * The fragment that is handed to the adapter and to Utils.postShowContentWhenReady.
         */
        private OrdersFragment historyFragment;

        public HistoryAsyncTask(OrdersFragment historyFragment) {
            this.historyFragment = historyFragment;
        }

        @Override
        protected SparseArray<OrderObject> doInBackground(final String... params) {
            // Fetches the first page, since pageNumber is still 1 here, with 0 as the count
            // because nothing is loaded yet.
            return HttpJSONParser.getAccountOrders(httpStatus,
                    getResources(), type,
                    accountObject.platformType,
                    accountObject.oid, pageNumber, 0,
                    accountObject.invitation);
        }

        @Override
        protected void onPostExecute(final SparseArray<OrderObject> res) {
            try {
                boolean isPrivate = isPrivate(res);
                if(isPrivate)
                    res.clear();
                // The adapter exists only from here on, and onScroll, refresh and load-more all
                // depend on it.
                historyAdapter = new OrderAdapter(getActivity(), type, historyFragment, res, accountObject.currencyStr);
                setHasMoreToLoad(res);
                historyListView.setOnItemClickListener(historyAdapter);
                historyListView.setAdapter(historyAdapter);
                if ((res.size() == 0) || (!httpStatus.isOk()) || (isPrivate)) {
                    historyListView.getEmptyView().setVisibility(View.VISIBLE);
                }
                setEmptyStatus(httpStatus,isPrivate);
                // The list is revealed and the spinner hidden only when
                // Utils.postShowContentWhenReady runs this runnable.
                Utils.postShowContentWhenReady(historyFragment, historyListView, new Runnable() {
                    @Override
                    public void run() {
                        historyListView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }
                });
                super.onPostExecute(res);
                // Cleared last, so onScroll starts paging only after the first page is in place.
                isLoading = false;
            }
            catch (Exception ex){
                Log.e(TAG,HistoryAsyncTask.class.getSimpleName(),ex);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Closes both background tasks through IOUtils.close. loadMoreHistoryAsyncTask is still
        // null if no page was ever loaded on scroll.
        IOUtils.close(historyAsyncTask);
        IOUtils.close(loadMoreHistoryAsyncTask);
        super.onDestroy();
    }

}
