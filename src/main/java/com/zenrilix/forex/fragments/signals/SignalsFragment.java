/*
 * Shows a paged list of signal accounts with pull-to-refresh, an empty or error state, and a
 * search screen that sets the filter. GetSignalsAsyncTask fetches one page in the background using
 * currentPage and searchSignalObject. Its onPostExecute either replaces the adapter's list on a
 * refresh or hands the page to the paging list on a load-more. currentPage and hasMoreResults are
 * shared by the paging listener, update and the task. The first fetch runs once from onStart,
 * guarded by isCreated, and the root view is kept when the view is recreated.
 */
package com.zenrilix.forex.fragments.signals;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenrilix.forex.R;
import com.zenrilix.forex.activities.searchSignals.SearchSignalsActivity;
import com.zenrilix.forex.design.CustomisedHeaderTransformer;
import com.zenrilix.forex.objects.CustomFragment;
import com.zenrilix.forex.objects.signals.SearchSignalObject;
import com.zenrilix.forex.utils.HttpJSONParser;
import com.zenrilix.forex.utils.HttpStatus;
import com.zenrilix.forex.utils.IOUtils;
import com.zenrilix.forex.utils.Utils;
import com.paging.listview.PagingListView;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.Options;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class SignalsFragment extends CustomFragment implements OnRefreshListener {

	/**
	 * Passed to the CustomFragment constructor and also used as the log tag.
	 */
	public static String TAG = "com.zenrilix.forex.fragments.signals.SignalsFragment";
	public static final int SEARCH_SIGNALS_REQUEST_CODE = 0;
	private View root;
	private View content;
	private PagingListView signalsListView;
	private View emptyView;
	private LinearLayout emptyData;
	private TextView emptyTextView;
	private SignalsAdapter signalsAdapter;
	private SignalsResultObject signalsResultObject;
	private ProgressBar progressBar;
	/**
	 * Set on the first onStart; after that onCreateView reuses root and onStart does not fetch
	 * again.
	 */
	private boolean isCreated = false;
	private PullToRefreshLayout mPullToRefreshLayout;
	private GetSignalsAsyncTask getSignalsAsyncTask;
	/**
	 * Starts at 1, is reset to 1 by update, and is overwritten with the page number each result
	 * reports.
	 */
	private int currentPage = 1;
	private boolean hasMoreResults = false;
	public SearchSignalObject searchSignalObject = new SearchSignalObject();

	public SignalsFragment() {
		super(TAG);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates only the first time; later calls reuse root and detach it from its old parent
		// further down.
		if(!this.isCreated) {
			root = inflater.inflate(R.layout.fragment_signals, container, false);
		}
		setHasOptionsMenu(true);
		content = root.findViewById(R.id.content);
		emptyView = root.findViewById(R.id.empty);
		emptyTextView = (TextView) emptyView.findViewById(R.id.emptyText);
		emptyData = (LinearLayout) emptyView.findViewById(R.id.emptyData);
		emptyData.setVisibility(View.GONE);

		signalsListView = (PagingListView) root.findViewById(R.id.signalsListView);
		mPullToRefreshLayout = (PullToRefreshLayout) root.findViewById(R.id.ptr_layout);
		signalsListView.setEmptyView(emptyView);
		signalsAdapter = new SignalsAdapter(getActivity(), signalsListView);
		signalsListView.setChoiceMode(ListView.CHOICE_MODE_NONE);
		signalsListView.setAdapter(signalsAdapter);
		// Paging stays off until a refresh result reports more items.
		signalsListView.setHasMoreItems(false);
		signalsListView.setOnItemClickListener(signalsAdapter);
		
		signalsListView.setPagingableListener(new PagingListView.Pagingable() {
            @Override
            public void onLoadMoreItems() {
               // Fetches the next page only if the last result said more exist; otherwise it tells
               // the list loading is done, with no items.
               if (hasMoreResults) {
            	   new GetSignalsAsyncTask(false, false).execute();
               } else {
            	   signalsListView.onFinishLoading(false, null);
               }
            }
        });

		// On first creation the content stays hidden behind the spinner until a result arrives. On
		// later calls root must leave its old parent, because Android throws IllegalStateException
		// when a view that already has a parent is added again.
		if(!this.isCreated) {
			content.setVisibility(View.GONE);
			progressBar = (ProgressBar) root.findViewById(R.id.progressBarSpinner);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			if(root != null) {
			    ViewGroup parent = (ViewGroup) root.getParent();
			    if(parent != null) {
			        parent.removeView(root);
			    }
			}
		}

		final ActionBarPullToRefresh.SetupWizard wiz = ActionBarPullToRefresh.from(getActivity());
		wiz.options(Options.create()
				.headerLayout(R.layout.customised_header)
				.headerTransformer(new CustomisedHeaderTransformer()).build());
		// Both the list and the empty view can be pulled, so a refresh still works when there is
		// no data.
		wiz.theseChildrenArePullable(R.id.signalsListView, R.id.empty);
		wiz.listener(this);
		wiz.setup(mPullToRefreshLayout);
		return root;
	}

	@Override
	public void onStart() {
		super.onStart();
		if(!this.isCreated) {
			this.isCreated = true;
			// The first fetch uses refresh=false, so its page is delivered through onFinishLoading
			// rather than updateSignalsObjects.
			getSignalsAsyncTask = new GetSignalsAsyncTask(false, false);
			getSignalsAsyncTask.execute();
		}
	}

	@Override
	public void onDestroy () {
		IOUtils.close(getSignalsAsyncTask);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void initAfterBack() {
		signalsListView.invalidate();
		root.invalidate();
	}

	/**
	 * The message depends on the HTTP status (error or no data), while visibility depends only on
	 * whether the adapter currently holds rows.
	 */
	public void setEmptyList(HttpStatus httpStatus){
		if (!httpStatus.isOk()) {
			emptyTextView.setText(getResources().getString(R.string.response_error));
		} else {
			emptyTextView.setText(getResources().getString(R.string.no_data));	
		}
		signalsListView.setVisibility(signalsAdapter.isEmpty() ? View.GONE : View.VISIBLE);
		emptyView.setVisibility(signalsAdapter.isEmpty() ? View.VISIBLE : View.GONE);
		emptyData.setVisibility(View.VISIBLE);
	}
	
	/**
	 * refresh chooses between replacing and appending, and showMainProgressBar shows the spinner
	 * in onPreExecute. Each task owns an HttpStatus, which getSignals fills in.
	 */
	public class GetSignalsAsyncTask extends AsyncTask<String, String, SignalsResultObject> {

		private boolean refresh;
		private boolean showMainProgressBar;
		private HttpStatus httpStatus = new HttpStatus();
		
		public GetSignalsAsyncTask(boolean refresh, boolean showMainProgressBar){
			this.refresh = refresh;
			this.showMainProgressBar = showMainProgressBar;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(showMainProgressBar){
				progressBar.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected SignalsResultObject doInBackground(String... params) {
			// Runs off the main thread and reads currentPage and searchSignalObject as they are
			// when it starts.
			return HttpJSONParser.getSignals(httpStatus, currentPage, searchSignalObject);
		}

		@Override
		protected void onPostExecute(SignalsResultObject result) {
			// Any exception here, for example from a null result at signalsResultObject.page, is
			// logged and leaves the list as it was.
			try {
				super.onPostExecute(result);
				signalsResultObject = result;
				// Utils.postShowContentWhenReady is given the runnable that reveals the content
				// and hides the spinner.
				Utils.postShowContentWhenReady(SignalsFragment.this, content, new Runnable() {
					public void run() {
						content.setVisibility(View.VISIBLE);
						progressBar.setVisibility(View.GONE);
					}
				});

				setEmptyList(httpStatus);
				// The next load-more request uses the page number exactly as the server returned
				// it.
				currentPage = signalsResultObject.page;
				hasMoreResults = signalsResultObject.hasMoreResult;
				// A refresh replaces the rows, stops the pull indicator and re-enables paging from
				// the new flag. Otherwise onFinishLoading receives both the flag and the new rows.
				if(refresh) {
					signalsAdapter.updateSignalsObjects(result.signalsObjects);
					mPullToRefreshLayout.setRefreshing(false);
					signalsListView.setHasMoreItems(hasMoreResults);
				} else {
					signalsListView.onFinishLoading(result.hasMoreResult,result.signalsObjects);
				}
			} catch (Exception e) {
				Log.e(TAG, "BillingAsyncTask", e);
			}
		}
	}

	/**
	 * Passing null keeps the current filter, and no main spinner is shown because the pull header
	 * already signals progress.
	 */
	public void onRefreshStarted(View view) {
		update(null, false);
	}
	
	/**
	 * A non-null filter replaces the current one, and paging resets so the refresh starts from
	 * page 1.
	 */
	public void update(SearchSignalObject searchSignalObject, boolean showMainProgressBar){
		if (searchSignalObject != null) {
			this.searchSignalObject = searchSignalObject;
		}
		currentPage = 1;
		hasMoreResults = false;
		getSignalsAsyncTask = new GetSignalsAsyncTask(true, showMainProgressBar);
		getSignalsAsyncTask.execute();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Opens the search screen with the current filter; the chosen filter comes back through
		// onActivityResult.
		if (item.getItemId() == R.id.search) {
			final Intent searchSignalsActivity = new Intent(this.getActivity(), SearchSignalsActivity.class);
			searchSignalsActivity.putExtra("searchSignalObject", searchSignalObject);
			startActivityForResult(searchSignalsActivity, SEARCH_SIGNALS_REQUEST_CODE);
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onActivityResult (int requestCode, int resultCode, Intent data) {
		// Only an OK result for this request code applies; its "result" extra becomes the new
		// filter and triggers a refresh with the main spinner.
		if (requestCode ==SEARCH_SIGNALS_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			update((SearchSignalObject) data.getSerializableExtra("result"), true);
		}
	}
}
