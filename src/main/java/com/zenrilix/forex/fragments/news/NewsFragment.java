/*
 * Shows a news list that loads its first page in the background, grows as the user scrolls to the
 * end, and is refreshed by pull-to-refresh or on resume once five minutes have passed. onStart
 * starts the first load once per view. That load's result builds the NewsAdapter, reveals the
 * content and clears isLoading, and isLoading is what lets onScroll start a page load. Every
 * request sends the tag string from getFilter, so a fragment given a LastTickObject argument
 * fetches only news for that symbol's tags. hasMoreNews stops paging once an OK page comes back
 * empty, and lastUpdated records the last successful refresh.
 */
package com.zenrilix.forex.fragments.news;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ProgressBar;

import com.zenrilix.forex.R;
import com.zenrilix.forex.design.CustomisedHeaderTransformer;
import com.zenrilix.forex.objects.CustomFragment;
import com.zenrilix.forex.objects.market.LastTickObject;
import com.zenrilix.forex.objects.news.NewsObject;
import com.zenrilix.forex.objects.news.NewsTagObject;
import com.zenrilix.forex.pi.PtrListView;
import com.zenrilix.forex.sqllite.DatabaseHandler;
import com.zenrilix.forex.utils.HttpJSONParser;
import com.zenrilix.forex.utils.HttpStatus;
import com.zenrilix.forex.utils.IOUtils;
import com.zenrilix.forex.utils.Utils;

import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.Options;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class NewsFragment extends CustomFragment implements OnRefreshListener, AbsListView.OnScrollListener {
    public static String TAG = NewsFragment.class.getName();
    private View content;
    private PtrListView newsListView;
    private LoadMoreNewsAsyncTask loadMoreNewsAsyncTask;
    private NewsAsyncTask newsAsyncTask;
    private NewsAdapter newsAdapter;
    private DatabaseHandler databaseHandler;
    private PullToRefreshLayout mPullToRefreshLayout;
    private ProgressBar progressBar;
    /**
     * Starts true so onScroll cannot page before the first load has created newsAdapter. After
     * that it is true only while a page load is running.
     */
    private boolean isLoading = true;
    /**
     * Cleared when an OK page returns no items. After that, onScroll starts no more page loads.
     */
    private boolean hasMoreNews = true;
    /**
     * Time of the last successful refresh in milliseconds. Because it starts at construction time,
     * onResume does not refresh until five minutes after the fragment is created.
     */
    private long lastUpdated = System.currentTimeMillis();
    private boolean isCreated = false;
    /**
     * Stays empty unless an "obj" argument supplies a symbol. getFilter uses it to narrow the
     * tags.
     */
    private String symbolName = "";

    public NewsFragment() {
        super(TAG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        databaseHandler = DatabaseHandler.getInstance();
        // Reset here so that onStart sets up pull-to-refresh and runs the first load again for
        // this new view.
        isCreated = false;
        View view = inflater.inflate(R.layout.fragment_news, container,
                false);
        content = view.findViewById(R.id.content);
        newsListView = (PtrListView) content.findViewById(R.id.newsListView);
        // The content stays hidden and the spinner visible until NewsAsyncTask's result is shown.
        content.setVisibility(View.GONE);
        newsListView.setOnScrollListener(this);
        Bundle args = getArguments();
        // Arguments mean the fragment is opened for one symbol. The code expects "obj" to hold a
        // LastTickObject.
        if (args != null) {
            LastTickObject lastTickObject = (LastTickObject) getArguments().getSerializable("obj");
            symbolName = lastTickObject.symbolName;
            this.setTag("SymbolNewsFragment");
            this.setSendAnalyticsOnResume(false);
        }
        View emptyView = content.findViewById(R.id.empty);
        newsListView.setEmptyView(emptyView);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBarSpinner);
        progressBar.setVisibility(View.VISIBLE);
        mPullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.ptr_layout);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // isCreated is reset only in onCreateView, so pull-to-refresh setup and the first load run
        // once per view, not on every restart.
        if (!isCreated) {
            isCreated = true;
            ActionBarPullToRefresh.SetupWizard setupWizard = ActionBarPullToRefresh.from(getActivity());
            setupWizard.options(Options.create().headerLayout(R.layout.customised_header).headerTransformer(new CustomisedHeaderTransformer()).build()).theseChildrenArePullable(R.id.newsListView, R.id.empty).listener(this).useViewDelegate(PtrListView.class, newsListView);
            setupWizard.setup(mPullToRefreshLayout);
            newsAsyncTask = new NewsAsyncTask(this);
            newsAsyncTask.execute();
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Starts the next page when the visible rows reach the end of the list, nothing is
        // loading, the adapter already holds items and the device is online. Example: with 10
        // items, first visible 4 and 6 visible, 4 + 6 >= 10 triggers a load.
        if (hasMoreNews && (firstVisibleItem + visibleItemCount >= totalItemCount) && !isLoading && newsAdapter.getCount() != 0 && Utils.isOnline()) {
            // Set before execute so the repeated scroll callbacks that follow cannot start a
            // second task.
            isLoading = true;
            loadMoreNewsAsyncTask = new LoadMoreNewsAsyncTask();
            loadMoreNewsAsyncTask.execute();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }


    /**
     * Fetches the first page, with both offsets 0, off the main thread and builds a fresh adapter
     * from it.
     */
    public class NewsAsyncTask extends AsyncTask<String, String, SparseArray<NewsObject>> {
        private NewsFragment newsFragment;
        private HttpStatus httpStatus = new HttpStatus();

        public NewsAsyncTask(NewsFragment newsFragment) {
            this.newsFragment = newsFragment;
        }

        @Override
        protected SparseArray<NewsObject> doInBackground(String... params) {
            SparseArray<NewsObject> currentNews = HttpJSONParser.getMobileNews(httpStatus, 0, 0, getFilter());
            return currentNews;
        }

        @Override
        protected void onPostExecute(final SparseArray<NewsObject> currentNews) {
            try {
                // The adapter serves as both the data source and the item click listener.
                newsAdapter = new NewsAdapter(getActivity(), newsFragment, currentNews);
                newsListView.setOnItemClickListener(newsAdapter);
                newsListView.setAdapter(newsAdapter);
                Utils.postShowContentWhenReady(newsFragment, content,  new Runnable() {@Override public void run() { content.setVisibility(View.VISIBLE); progressBar.setVisibility(View.GONE);  } });
                super.onPostExecute(currentNews);
                // Only once the adapter exists may onScroll start paging.
                isLoading = false;
            } catch (Exception e) {
                Log.e(TAG, "error", e);
            }
        }
    }


    /**
     * Fetches the page after the items already shown, passing the current item count as both
     * offset arguments of getMobileNews.
     */
    public class LoadMoreNewsAsyncTask extends AsyncTask<String, String, SparseArray<NewsObject>> {
        private HttpStatus httpStatus = new HttpStatus();
        private int count;

        @Override
        protected void onPreExecute() {
            mPullToRefreshLayout.setRefreshing(true);
            // Captured on the main thread before doInBackground runs. Example: with 20 items
            // shown, the request is getMobileNews(status, 20, 20, filter).
            count = newsAdapter.getCount();
            if (newsAdapter.getCount() > 0) {
                long date = newsAdapter.getItem(newsAdapter.getCount() - 1).date;
            }
            super.onPreExecute();
        }

        @Override
        protected SparseArray<NewsObject> doInBackground(String... params) {
            SparseArray<NewsObject> currentNews = HttpJSONParser.getMobileNews(httpStatus, count, count, getFilter());
            return currentNews;
        }

        @Override
        protected void onPostExecute(SparseArray<NewsObject> currentNews) {
            try {
                // The list grows only on an OK response.
                if (httpStatus.isOk()) {
                    if (currentNews.size() != 0) {
                        hasMoreNews = true;
                        newsAdapter.addNewNews(currentNews);
                    } else {
                        hasMoreNews = false;
                    }
                    super.onPostExecute(currentNews);
                }
            } catch (Exception e) {
                Log.d(TAG, "error", e);
            } finally {
                // Runs on every path, including a non-OK status or an exception, so the refresh
                // indicator always stops and paging is enabled again.
                mPullToRefreshLayout.setRefreshing(false);
                isLoading = false;
            }
        }
    }


    /**
     * Reloads the first page and replaces the adapter's contents through updateNews.
     * Pull-to-refresh calls it, and so does onResume with a null view.
     */
    @Override
    public void onRefreshStarted(final View view) {
        new AsyncTask<Void, Void, SparseArray<NewsObject>>() {
            private HttpStatus httpStatus = new HttpStatus();

            @Override
            protected SparseArray<NewsObject> doInBackground(Void... params) {
                try {
                    return HttpJSONParser.getMobileNews(httpStatus, 0, 0, getFilter());
                } catch (Exception e) {
                    Log.d(TAG, "error", e);
                    // A thrown fetch yields null here, and onPostExecute decides what to do from
                    // httpStatus.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(SparseArray<NewsObject> newsObjects) {
                super.onPostExecute(newsObjects);
                try {
                    mPullToRefreshLayout.setRefreshing(false);
                    // Unless the status is OK, the adapter keeps its old items and lastUpdated
                    // stays unchanged, so the next onResume past the five-minute mark tries again.
                    if (httpStatus.isOk()) {
                        newsAdapter.updateNews(newsObjects);
                        lastUpdated = System.currentTimeMillis();
                    }
                } catch (Exception e) {
                    Log.d(TAG, "error", e);
                }
            }
        }.execute();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 3 with RESULT_OK marks the returned "oid" news item as read, or -1 if the
        // extra is missing. Every other result goes to the superclass.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            int newsId = data.getIntExtra("oid", -1);
            newsAdapter.updateReadView(newsId);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns the active tag names joined with commas, each followed by a comma. Tags A active and
     * B inactive give "A,". Without a symbol, if every tag is active, or there are none, the
     * result is "". With a symbol, its active currency tags are named even when all are active.
     */
    private String getFilter() {
        // Called from each task's doInBackground, so these database and network calls run off the
        // main thread.
        SparseArray<NewsTagObject> tagObjectSparseArray = databaseHandler.getAllNewsTag();
        // With no stored tags, the tags are fetched and stored, then read back only if at least
        // one arrived.
        if (tagObjectSparseArray.size() == 0) {
            List<NewsTagObject> newsTagObjects = HttpJSONParser.getNewsTags();
            int size = newsTagObjects.size();
            for (int i = 0; i < size; i++) {
                databaseHandler.addNewsTags(newsTagObjects.get(i));

            }
            if (size > 0) {
                tagObjectSparseArray = databaseHandler.getAllNewsTag();
            }
        }

        int size = tagObjectSparseArray.size();
        // A symbol restricts the tags to those matching symbolName.
        if (!TextUtils.isEmpty(symbolName)) {
            tagObjectSparseArray = databaseHandler.getAllNewsTagByNames(symbolName);
            size = tagObjectSparseArray.size();
        }

        NewsTagObject tagObject;
        StringBuilder stringBuilder = new StringBuilder();
        int counter = 0;
        for (int i = 0; i < size; i++) {
            tagObject = tagObjectSparseArray.valueAt(i);
            if (tagObject.activated) {
                stringBuilder.append(tagObject.name).append(",");
                counter++;
            }

        }
        if (counter == size && TextUtils.isEmpty(symbolName)) {
            stringBuilder.setLength(0);
        }
        String val = stringBuilder.toString();
        return val;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 60000 * 5 is five minutes in milliseconds. Example: if the last refresh was six minutes
        // ago, a new refresh starts on resume.
        if (lastUpdated < (System.currentTimeMillis() - (60000 * 5))) {
            onRefreshStarted(null);
        }
    }

    @Override
    public void onDestroy() {
        // Both tasks are passed to IOUtils.close when the fragment is destroyed.
        IOUtils.close(newsAsyncTask);
        IOUtils.close(loadMoreNewsAsyncTask);
        super.onDestroy();
    }

    /**
     * Exposes the list view to callers outside the fragment.
     */
    public PtrListView getList() {
        return newsListView;
    }
}
