/*
 * Shows a list of portfolio accounts fetched over HTTP, either top-level (oid -1) or inside a
 * given portfolio. The first onStart launches PortfolioAsyncTask, whose onPostExecute builds the
 * PortfolioAdapter, wires it to the list and swaps the spinner for content. Later loads come from
 * pull-to-refresh, or from onResume when data is older than five minutes, and reuse the adapter
 * through updateAccounts. isCreated keeps one inflated root across view recreation, so the first
 * fetch runs once, and results of the account screen return through onActivityResult to update a
 * row's notification flag.
 */
package com.zenrilix.forex.fragments.portfolio;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenrilix.forex.R;
import com.zenrilix.forex.activities.portfolio.PortfolioEventNotificationActivity;
import com.zenrilix.forex.design.CustomisedHeaderTransformer;
import com.zenrilix.forex.objects.CustomFragment;
import com.zenrilix.forex.objects.portfolio.AccountObject;
import com.zenrilix.forex.pi.PtrListView;
import com.zenrilix.forex.utils.HttpJSONParser;
import com.zenrilix.forex.utils.HttpStatus;
import com.zenrilix.forex.utils.IOUtils;
import com.zenrilix.forex.utils.Utils;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.Options;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class PortfolioFragment extends CustomFragment implements OnRefreshListener {

	public static String TAG = PortfolioFragment.class.getName();

	private PortfolioAsyncTask portfolioAsyncTask;
	private PortfolioAdapter portfolioAdapter;
	private PullToRefreshLayout mPullToRefreshLayout;

	private PtrListView portfolioListView;
	private View root;
	private TextView emptyTextView;
	private View content;
	private ProgressBar progressBar;
	private View emptyView;

	/**
	 * Set at construction and after each completed pull refresh; onResume compares it against the
	 * five-minute window.
	 */
	private long lastUpdated;
	/**
	 * Flips in onStart when the first fetch begins; onCreateView then reuses root instead of
	 * inflating again.
	 */
	private boolean isCreated;
	private int portfolioOid;
	private String titleName;

	public PortfolioFragment() {
		// -1 marks the top-level portfolio, as isInnerPortfolio checks.
		this(-1, "");
	}

	public PortfolioFragment(int portfolioOid, String titleName) {
		super(TAG);
		this.lastUpdated = System.currentTimeMillis();
		this.isCreated = false;
		this.portfolioOid = portfolioOid;
		this.titleName = titleName;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflating only once keeps the loaded list and adapter across back navigation.
		if (!isCreated) {
			root = inflater.inflate(R.layout.fragment_portfolio, container, false);
		}

		// These lookups run on every call, so the fields point into whichever root is returned,
		// and pull-to-refresh is set up again for it.
		content = root.findViewById(R.id.content);
		emptyView = content.findViewById(R.id.empty);
		emptyTextView = (TextView) emptyView.findViewById(R.id.emptyText);
		portfolioListView = (PtrListView) content.findViewById(R.id.portfolioListView);
		mPullToRefreshLayout = (PullToRefreshLayout) root.findViewById(R.id.ptr_layout);

		ActionBarPullToRefresh.SetupWizard builder = ActionBarPullToRefresh.from(getActivity());
		// Both the empty view and the list are pullable, so a refresh can start whether or not
		// data is shown.
		builder.options(
				Options.create().headerLayout(R.layout.customised_header).headerTransformer(new CustomisedHeaderTransformer()).build())
				.theseChildrenArePullable(new int[] {R.id.empty, R.id.portfolioListView}).listener(this).setup(mPullToRefreshLayout);

		if (!isCreated) {
			content.setVisibility(View.GONE);
			progressBar = (ProgressBar) root.findViewById(R.id.progressBarSpinner);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			if (root != null) {
				// A reused root may still be attached to its old container; it must be detached
				// before the framework adds it again, or adding it would throw.
				ViewGroup parent = (ViewGroup) root.getParent();
				if (parent != null) {
					parent.removeView(root);
				}
			}
		}

		return root;
	}

	@Override
	public void onStart() {
		super.onStart();

		// Guarded so that returning to the fragment does not start a second initial fetch.
		if (!isCreated) {
			isCreated = true;

			portfolioAsyncTask = new PortfolioAsyncTask(this);
			portfolioAsyncTask.execute();
		}
	}

	@Override
	public void initAfterBack() {
		mPullToRefreshLayout.invalidate();
		portfolioListView.invalidate();
		root.invalidate();
	}

	@Override
	public void onRefreshStarted(View view) {

		// Separate from PortfolioAsyncTask: this task keeps the existing adapter and only swaps
		// its data.
		AsyncTask<Void, Void, SparseArray<AccountObject>> task = new AsyncTask<Void, Void, SparseArray<AccountObject>>() {

			private HttpStatus httpStatus = new HttpStatus();

			@Override
			protected SparseArray<AccountObject> doInBackground(Void... params) {
				try {
					// Any exception is logged and turned into a null response.
					return HttpJSONParser.getAccounts(httpStatus, portfolioOid);
				} catch (Exception e) {
					Log.d(TAG, "error", e);
					return null;
				}
			}

			@Override
			protected void onPostExecute(SparseArray<AccountObject> response) {
				try {
					// Any exception thrown in this block is logged, and the steps after it are
					// skipped.
					super.onPostExecute(response);

					portfolioAdapter.updateAccounts(response);
					mPullToRefreshLayout.setRefreshing(false);

					lastUpdated = System.currentTimeMillis();
					
					setEmptyList(httpStatus);
				} catch (Exception e) {
					Log.e(TAG, "onRefreshStarted", e);
				}
			}
		};
		task.execute();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 20 matches the request code used by PortfolioAdapter.onItemClick; the "position" extra
		// is the row sent with the intent, or -1 when absent.
		if (data != null && requestCode==20) {
			try {
				// Any result code other than HAS_NOTIFICATION counts as notification off.
				boolean isNotification = resultCode == PortfolioEventNotificationActivity.HAS_NOTIFICATION;
				int position = data.getIntExtra("position", -1);
				this.portfolioAdapter.updateNotification(position, isNotification);
			} catch (Exception e) {
				Log.e(TAG, "error get onActivityResult", e);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// refresh if not updated for 5 minutes
		if (lastUpdated < System.currentTimeMillis() - 1000 * 60 * 5) {
			// 1000 * 60 * 5 is 300000 ms. Example: lastUpdated 1,000,000 and now 1,400,000 give
			// 1,100,000, which exceeds 1,000,000, so a refresh starts; null is passed as the view
			// since no pull triggered it.
			onRefreshStarted(null);
		}
	}

	public void setEmptyList(HttpStatus httpStatus) {
		// The empty text tells a failed request apart from an empty result; it is only seen when
		// the adapter has no rows.
		if (!httpStatus.isOk()) {
			emptyTextView.setText(getResources().getString(R.string.response_error));
		} else {
			emptyTextView.setText(getResources().getString(R.string.no_data));
		}
		
		// BaseAdapter.isEmpty follows getCount, so any fetched account, plus its ad copy, shows
		// the list instead of the empty view.
		portfolioListView.setVisibility(portfolioAdapter.isEmpty() ? View.GONE : View.VISIBLE);
		emptyView.setVisibility(portfolioAdapter.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onDestroy() {
		// Only the initial task is passed here; refresh tasks are not held in a field.
		IOUtils.close(portfolioAsyncTask);

		super.onDestroy();
	}

	public PtrListView getList() {
		return portfolioListView;
	}

	public String getTitleName() {
		return this.titleName;
	}

	public boolean isInnerPortfolio() {
		return this.portfolioOid != -1;
	}

	public class PortfolioAsyncTask extends AsyncTask<String, String, SparseArray<AccountObject>> {

		private PortfolioFragment portfolioFragment;
		private HttpStatus httpStatus = new HttpStatus();

		public PortfolioAsyncTask(PortfolioFragment activity) {
			this.portfolioFragment = activity;
		}

		@Override
		protected SparseArray<AccountObject> doInBackground(String... params) {

			// Reads portfolioOid from the enclosing fragment; httpStatus records the outcome for
			// setEmptyList.
			return HttpJSONParser.getAccounts(httpStatus, portfolioOid);
		}

		@Override
		 protected void onPostExecute(SparseArray<AccountObject> response) {
			try {
				super.onPostExecute(response);

				// The adapter constructor may add an ad entry to response before the list receives
				// it.
				portfolioAdapter = new PortfolioAdapter(getActivity(), portfolioFragment, response);
				portfolioListView.setOnItemClickListener(portfolioAdapter);
				portfolioListView.setAdapter(portfolioAdapter);
				
				// The spinner is swapped for content through Utils.postShowContentWhenReady rather
				// than right away.
				Utils.postShowContentWhenReady(portfolioFragment, content, new Runnable() {
					@Override
					public void run() {
						content.setVisibility(View.VISIBLE);
						progressBar.setVisibility(View.GONE);
					}
				});
				
				setEmptyList(httpStatus);
			} catch (Exception e) {
				Log.e(TAG, "PortfolioAsyncTask", e);
			}
		 }
	}
}
