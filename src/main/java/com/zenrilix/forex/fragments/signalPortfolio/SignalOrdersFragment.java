/*
 * Shows a signal account's orders in a pull-to-refresh expandable list and loads pages through
 * HttpJSONParser.getSignalAccountOrders on AsyncTasks. onCreateView reads the "obj" and "type"
 * arguments. onStart wires pull-to-refresh once and runs HistoryAsyncTask, which fetches the first
 * page and creates the SignalOrderAdapter. For type 0, reaching the end of the list runs
 * LoadMoreHistoryAsyncTask to append the next page. Pull-to-refresh fetches page 1 again and
 * merges it through updateOrders. The fields isLoading, pageNumber and hasMoreToLoad, shared by
 * these paths, gate further loads, and a result made of one order with oid 999 is treated as a
 * private account.
 */
package com.zenrilix.forex.fragments.signalPortfolio;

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
import com.zenrilix.forex.design.CustomisedHeaderTransformer;
import com.zenrilix.forex.objects.CustomFragment;
import com.zenrilix.forex.objects.signalPortfolio.OrdersDataObject;
import com.zenrilix.forex.objects.signalPortfolio.SignalAccountObject;
import com.zenrilix.forex.objects.signalPortfolio.SignalOrderObject;
import com.zenrilix.forex.pi.PtrExpandableListView;
import com.zenrilix.forex.utils.HttpJSONParser;
import com.zenrilix.forex.utils.HttpStatus;
import com.zenrilix.forex.utils.IOUtils;
import com.zenrilix.forex.utils.Utils;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.Options;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class SignalOrdersFragment extends CustomFragment implements OnRefreshListener, android.widget.AbsListView.OnScrollListener {
	public static String 			TAG				= "com.zenrilix.forex.fragments.signalPortfolio.SignalOrdersFragment";

	/**
	 * Page size, so a page with fewer orders than this ends paging.
	 */
	private final int 								MAX_ORDERS_RESULT			= 20;

	private PtrExpandableListView 					historyListView;
	private PullToRefreshLayout 					mPullToRefreshLayout;

	private HistoryAsyncTask 						historyAsyncTask;
	private LoadMoreHistoryAsyncTask 				loadMoreHistoryAsyncTask;
	private SignalOrderAdapter 					historyAdapter;

	private int										type;

	/**
	 * Starts true so onScroll cannot load more before the first page has arrived and created
	 * historyAdapter.
	 */
	private boolean 								isLoading 					= true;
	/**
	 * onStart can run several times, so pull-to-refresh setup and the first load happen once per
	 * instance.
	 */
	private boolean 								isCreated 					= false;
	/**
	 * Page to request next, advanced by setHasMoreToLoad.
	 */
	private int 									pageNumber 					= 1;
	private boolean 								hasMoreToLoad 				= true;
	private boolean									useLoadMore					= false;
	private ProgressBar 							progressBar;
	private SignalAccountObject 					signalAccountObject;

	public SignalOrdersFragment() {
		super(TAG);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_account_orders, container, false);

		// Requires arguments holding "obj". A missing "type" defaults to -1.
		signalAccountObject = (SignalAccountObject) getArguments().getSerializable("obj");
		type = getArguments().getInt("type", -1);

		historyListView = (PtrExpandableListView) view.findViewById(R.id.ordersListView);
		historyListView.setOnScrollListener(this);
		mPullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.ptr_layout);
		historyListView.setEmptyView(view.findViewById(R.id.empty));
		// The list and empty view stay hidden and the spinner shows until the first page is
		// handled.
		historyListView.getEmptyView().setVisibility(View.GONE);
		historyListView.setVisibility(View.GONE);
		progressBar = (ProgressBar) view.findViewById(R.id.progressBarSpinner);
		progressBar.setVisibility(View.VISIBLE);

		if (type==0) {
			useLoadMore = true;
		}
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (isCreated == false) {
			isCreated = true;
			ActionBarPullToRefresh.SetupWizard	setupWizard = ActionBarPullToRefresh.from(getActivity());

			setupWizard
			.options(Options.create()
					.headerLayout(R.layout.customised_header)
					.headerTransformer(new CustomisedHeaderTransformer()).build())
					.theseChildrenArePullable(historyListView, historyListView.getEmptyView())
					.listener(this)
					.useViewDelegate(PtrExpandableListView.class, historyListView);
			setupWizard.setup(mPullToRefreshLayout);

			historyAsyncTask = new HistoryAsyncTask(this);
			historyAsyncTask.execute();
		}
	}

	public class HistoryAsyncTask extends AsyncTask<String, String, OrdersDataObject> {
		private HttpStatus	httpStatus					= new HttpStatus();
		private SignalOrdersFragment historyFragment;

		public HistoryAsyncTask(SignalOrdersFragment historyFragment) {
			this.historyFragment = historyFragment;
		}

		@Override
		protected OrdersDataObject doInBackground(String... params) {
			// Requests the current page and passes 0 where the later calls pass the adapter's
			// current group count.
			return HttpJSONParser.getSignalAccountOrders(httpStatus, getResources(), type, signalAccountObject.platformType, signalAccountObject.oid, pageNumber, 0, signalAccountObject.invitation);
		}

		@Override
		protected void onPostExecute(OrdersDataObject ordersDataObject) {
			try {				
				// A private result is emptied, so the adapter starts with no rows and the empty
				// view shows the lock message.
				boolean isPrivate = isPrivate(ordersDataObject.orders);

				if(isPrivate){
					ordersDataObject.orders.clear();					
				}
				historyAdapter = new SignalOrderAdapter(getActivity(), type, historyFragment, ordersDataObject, signalAccountObject.currencyStr);

				// On an empty or private result, the page is not advanced and hasMoreToLoad turns
				// false.
				setHasMoreToLoad(ordersDataObject.orders);
				historyListView.setOnItemClickListener(historyAdapter);
				historyListView.setAdapter(historyAdapter);

				if(ordersDataObject.orders.size()==0 || !httpStatus.isOk() || isPrivate) {
					historyListView.getEmptyView().setVisibility(View.VISIBLE);
				}

				setEmptyStatus(httpStatus, isPrivate);

				Utils.postShowContentWhenReady(historyFragment, historyListView, new Runnable() {
					@Override
					public void run() {
						historyListView.setVisibility(View.VISIBLE);
						progressBar.setVisibility(View.GONE);
					}
				});

				super.onPostExecute(ordersDataObject);

				// If any earlier step throws, the exception is logged and isLoading stays true, so
				// onScroll never starts a load-more.
				isLoading = false;

			} catch (Exception e) {
				Log.e(TAG, "HistoryAsyncTask", e);
			}
		}
	}

	public class LoadMoreHistoryAsyncTask extends AsyncTask<String, String, OrdersDataObject> {
		private HttpStatus	httpStatus					= new HttpStatus();

		@Override
		protected void onPreExecute() {
			// Shows the pull-to-refresh indicator while the next page loads.
			mPullToRefreshLayout.setRefreshing(true);
			super.onPreExecute();
		}

		@Override
		protected OrdersDataObject doInBackground(String... params) {
			return HttpJSONParser.getSignalAccountOrders(httpStatus, getResources(), type, signalAccountObject.platformType, signalAccountObject.oid, pageNumber, historyAdapter.getGroupCount(), signalAccountObject.invitation);
		}


		@Override
		protected void onPostExecute(OrdersDataObject object) {
			try {
				// The page counter moves only on an OK status. The orders still go to
				// addNewOrders, which drops oids already listed.
				if (httpStatus.isOk()) {
					setHasMoreToLoad(object.orders);
				}
				historyAdapter.addNewOrders(object);

				mPullToRefreshLayout.setRefreshing(false);

				super.onPostExecute(object);
				isLoading = false;
			} catch (Exception e) {
				Log.e(TAG, "LoadMoreHistoryAsyncTask", e);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The last item is visible when the visible window reaches the total. For example, first
		// 15 plus 6 visible against a total of 21 gives 21 >= 21. The checks short-circuit, so
		// getGroupCount runs only after isLoading is false.
		boolean lastItemVisible = (firstVisibleItem + visibleItemCount >= totalItemCount);
		if (useLoadMore && lastItemVisible && hasMoreToLoad && !isLoading && historyAdapter.getGroupCount() != 0 && Utils.isOnline()) {
			isLoading = true;

			loadMoreHistoryAsyncTask = new LoadMoreHistoryAsyncTask();
			loadMoreHistoryAsyncTask.execute();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onRefreshStarted(View view) {
		// Fetches page 1 again. On an exception it returns null, which makes onPostExecute throw
		// into its catch. The indicator is still stopped because that call comes after the try.
		new AsyncTask<Void, Void, OrdersDataObject>() {
			private HttpStatus	httpStatus					= new HttpStatus();

			@Override
			protected OrdersDataObject doInBackground(Void... params) {
				try {	
					return HttpJSONParser.getSignalAccountOrders(httpStatus, getResources(), type, signalAccountObject.platformType, signalAccountObject.oid, 1, historyAdapter.getGroupCount(), signalAccountObject.invitation);
				} catch (Exception e) {
					Log.d(TAG, "error", e);
				}
				return null;
			}

			@Override
			protected void onPostExecute(OrdersDataObject ordersDataObject) {
				super.onPostExecute(ordersDataObject);
				try {
					boolean isPrivate = isPrivate(ordersDataObject.orders);
					setEmptyStatus(httpStatus, isPrivate);

					if(!isPrivate) {
						// Type 0 merges the fresh page in front of the pages already loaded, and
						// other types replace the list. pageNumber is not reset.
						historyAdapter.updateOrders(ordersDataObject, type != 0);
					}
				} catch (Exception e) {
					Log.d(TAG, "error", e);
				}
				mPullToRefreshLayout.setRefreshing(false);
			}
		}.execute();
	}

	@Override
	public void onDestroy() {
		// Either task field may still be null here if its task never started.
		IOUtils.close(historyAsyncTask);
		IOUtils.close(loadMoreHistoryAsyncTask);
		super.onDestroy();
	}

	/**
	 * Fills the empty view in one of three ways: "no data" for an OK, public result, a response
	 * error for a failed status, or a lock image with the private message.
	 */
	public void setEmptyStatus(HttpStatus httpStatus, boolean isPrivate) {
		TextView text = (TextView) getList().getEmptyView().findViewById(R.id.emptyText);
		ImageView image = (ImageView) getList().getEmptyView().findViewById(R.id.image);
		LinearLayout imageParent = (LinearLayout) image.getParent();
		imageParent.setVisibility(View.GONE);
		if (httpStatus.isOk() && !isPrivate) {
			text.setText(getString(R.string.no_data));
		} else if(!httpStatus.isOk()) {
			text.setText(getString(R.string.response_error));
		} else {
			image.setImageResource(R.drawable.lock);
			imageParent.setVisibility(View.VISIBLE);
			text.setText(getString(R.string.data_is_private));
		}
	}

	/**
	 * A full page of 20 advances the page and keeps paging on. 7 orders advance the page and stop
	 * paging, and 0 orders only stop paging. Nothing sets hasMoreToLoad back to true.
	 */
	public void setHasMoreToLoad(SparseArray<SignalOrderObject> orders) {
		if (orders.size() > 0) {
			pageNumber++;
		}
		if (orders.size() < MAX_ORDERS_RESULT) {
			hasMoreToLoad = false;
		}
	}


	/**
	 * Private only when the result holds exactly one order, stored under key 0, with oid 999.
	 */
	public boolean isPrivate (SparseArray<SignalOrderObject> orders){
		boolean accountisPrivate =false;
		if(orders.size() == 1) {
			SignalOrderObject tempAccountObj = orders.get(0);
			if (tempAccountObj.oid == 999) {
				accountisPrivate = true;
			}
		}
		return accountisPrivate;
	}

	/**
	 * Used by the adapter constructor and by setEmptyStatus to reach the list and its empty view.
	 */
	public ExpandableListView getList() {
		return historyListView;
	}
}
