/*
 * Shows the outlook list. onCreateView loads the stored symbols, shows a spinner and starts
 * OutlookAsyncTask, whose onPostExecute builds the OutlookAdapter and reveals the content. While
 * the fragment is resumed, a Handler reruns outlookRepeatingTaskHandler every minute; it fetches
 * prices and passes each one to the adapter's updateListView. A long-press drag reorders rows
 * through onDrop, which saves every symbol's new order to the database off the main thread.
 * Returning from the details screen with request code 1 toggles the notification sign of that
 * symbol's row.
 */
package com.zenrilix.forex.fragments.outlook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;
import com.zenrilix.forex.ZenrilixApplication;
import com.zenrilix.forex.R;
import com.zenrilix.forex.design.CustomisedHeaderTransformer;
import com.zenrilix.forex.design.ui.CustomSortListView;
import com.zenrilix.forex.listener.StartListener;
import com.zenrilix.forex.objects.CustomFragment;
import com.zenrilix.forex.objects.outlook.LastOutlookObject;
import com.zenrilix.forex.objects.outlook.OutlookSymbolObject;
import com.zenrilix.forex.sqllite.DatabaseHandler;
import com.zenrilix.forex.utils.HttpJSONParser;
import com.zenrilix.forex.utils.HttpStatus;
import com.zenrilix.forex.utils.IOUtils;
import com.zenrilix.forex.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.Options;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

public class OutlookFragment extends CustomFragment {

	private Fragment currentFragment;
	public static String TAG = "com.zenrilix.forex.fragments.outlook.OutlookFragment";

	/**
	 * Preference key that records whether the tutorial should still appear. A missing value counts
	 * as true.
	 */
	private String SHOW_TUTORIAL = "show_tutorial_" + TAG;

	private CustomisedHeaderTransformer customHeader = new CustomisedHeaderTransformer();
	private Handler updateHandler = new Handler();
	private Long outlookFragmentStarted = 0l;
	/**
	 * Starts at creation time, so the first onResume waits a full interval before the first
	 * periodic fetch.
	 */
	private Long lastUpdateDate = System.currentTimeMillis();
	private static final int OUTLOOK_UPDATE_INTERVAL = 60 * 1000;

	private View generalContent;
	private ProgressBar progressBar;

	private OutlookAdapter outlookAdapter;
	private CustomSortListView listView;
	private PullToRefreshLayout mPullToRefreshLayout;

	private DatabaseHandler databaseHandler;
	private OutlookAsyncTask outlookAsyncTask;

	/**
	 * Symbol settings keyed by symbolOid. Both price requests and order saving read this map.
	 */
	private SparseArray<OutlookSymbolObject> oidToOutlookSymbol = new SparseArray<OutlookSymbolObject>();

	public OutlookFragment() {
		super(TAG);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_outlook, container,
				false);

		databaseHandler = DatabaseHandler.getInstance();
		// The map must be filled before OutlookAsyncTask runs, because its request reads it.
		oidToOutlookSymbol = databaseHandler.getAllOutlookSymbolsAsSparse();

		currentFragment = this;

		generalContent = view.findViewById(R.id.content);
		progressBar = (ProgressBar) view.findViewById(R.id.progressBarSpinner);

		generalContent.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		getActivity().supportInvalidateOptionsMenu();

		// Now find the PullToRefreshLayout
		mPullToRefreshLayout = (PullToRefreshLayout) view
				.findViewById(R.id.ptr_layout);

		ActionBarPullToRefresh.SetupWizard wizard = ActionBarPullToRefresh.from(getActivity());
		wizard.options(
				Options.create().headerLayout(R.layout.customised_header)
						.headerTransformer(customHeader).build()).setup(mPullToRefreshLayout);

		listView = (CustomSortListView) view.findViewById(R.id.outlookList);
		listView.setEmptyView(view.findViewById(R.id.empty));
		listView.setDropListener(onDrop);
		listView.setDragScrollProfile(ssProfile);

		// Dragging begins only on a long press. The StartListener below shows the drag hint, and
		// onDrop hides it.
		DragSortController controller = new DragSortController(listView);
		controller.setDragInitMode(DragSortController.ON_LONG_PRESS);

		listView.setOnTouchListener(controller);

		listView.setStartListener(new StartListener() {

			String text = OutlookFragment.this.getResources().getString(
					R.string.drag_to_reorder);

			@Override
			public void onStart() {
				customHeader.showHeaderView(text);
			}
		});

		// outlookAdapter stays null until this first load finishes. The repeating task checks for
		// that.
		outlookAsyncTask = new OutlookAsyncTask(getActivity(), listView);
		Utils.execute(outlookAsyncTask);

		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			if (resultCode == Activity.RESULT_OK && data != null) {
				boolean newAdded = data.getBooleanExtra("newAdded", false);
				int symbolOid = data.getIntExtra("symbolOid", -1);

				// -1 is the default when the result carries no symbol extra, and no row is touched
				// in that case.
				if (symbolOid != -1) {
					outlookAdapter.setNotification(symbolOid, newAdded);
				}
			}
		}
	}

	public class OutlookAsyncTask extends
			AsyncTask<String, String, List<LastOutlookObject>> {

		private Context context;
		public ListView listView;

		public OutlookAsyncTask(Context context, ListView listView) {
			this.context = context;
			this.listView = listView;
		}

		@Override
		protected List<LastOutlookObject> doInBackground(String... params) {
			List<LastOutlookObject> lastOutlookObjectList = HttpJSONParser
					.getOutlookPrice(new HttpStatus(), oidToOutlookSymbol, null);
			// The list is sorted with LastOutlookObject's own ordering before the adapter assigns
			// positions from it.
			Collections.sort(lastOutlookObjectList);

			return lastOutlookObjectList;
		}

		@Override
		protected void onPostExecute(List<LastOutlookObject> result) {
			try {

				// The adapter's constructor reads this fragment's list view, which onCreateView
				// has already set.
				outlookAdapter = new OutlookAdapter(context,
						(OutlookFragment) currentFragment, result);

				// The adapter is also the click listener, and it opens the details screen for a
				// row.
				listView.setOnItemClickListener(outlookAdapter);
				listView.setAdapter(outlookAdapter);
	
				super.onPostExecute(result);

				
				Utils.postShowContentWhenReady((OutlookFragment) currentFragment, generalContent, new Runnable() {
					@Override
					public void run() {
						generalContent.setVisibility(View.VISIBLE);
						progressBar.setVisibility(View.GONE);
					}
				});

				// remember when the list was first loaded
				outlookFragmentStarted = System.currentTimeMillis();
				// show tutorial
				SharedPreferences sp = PreferenceManager
						.getDefaultSharedPreferences(getActivity());
				boolean showTutorial = sp.getBoolean(SHOW_TUTORIAL, true);

				if (showTutorial) {
					Utils.showDialogTutorial(
							getActivity(),
							SHOW_TUTORIAL,
							getResources().getString(R.string.tutorial_outlook),
							R.drawable.hold_to_move);
				}

			} catch (Exception e) {
			}

		}
	}

	private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
		@Override
		public void drop(int from, int to) {

			// When ads are on, drops from or onto the last slot are ignored because that slot
			// holds the ad row. The header is still hidden.
			if ((from == (outlookAdapter.getCount() - 1) || to == (outlookAdapter
					.getCount() - 1)) && ZenrilixApplication.showAds()) {

				customHeader.hideHeaderView(true);
				return;

			}

			// Dragging from 0 to 2 in [A, B, C, AD] removes A, giving [B, C, AD], and then inserts
			// it at 2, giving [B, C, A, AD].
			LastOutlookObject tmp = outlookAdapter.getItem(from);
			outlookAdapter.remove(from);
			outlookAdapter.insert(tmp, to);

			customHeader.hideHeaderView(true);

			// The count leaves out the ad row. The rows are copied on the main thread, so the
			// background task does not read the adapter.
			int count = outlookAdapter.getCount();

			if (ZenrilixApplication.showAds()) {
				count--;
			}

			final List<LastOutlookObject> rows = new ArrayList<LastOutlookObject>();
			for (int i = 0; i < count; i++) {
				rows.add(outlookAdapter.getItem(i));
			}

			new AsyncTask<Void, Void, Void>() {

				@Override
				protected Void doInBackground(Void... params) {

					// adjust order for all instruments
					for (int i = 0; i < rows.size(); i++) {
						LastOutlookObject tmp = rows.get(i);
						OutlookSymbolObject os = oidToOutlookSymbol
								.get(tmp.symbolOid);
						// Each symbol's order becomes its new index and is saved one row at a
						// time.
						os.order = i;
						databaseHandler.updateOutlookSymbol(os);
					}

					return null;
				}

			}.execute();

		}
	};

	private DragSortListView.DragScrollProfile ssProfile = new DragSortListView.DragScrollProfile() {
		@Override
		public float getSpeed(float w, long t) {
			// Past 0.8 of the drag zone, the speed scales with the row count: 10 rows give 10000.
			// Below that it is 10 * w, so 0.5 gives 5.
			float threshold = 0.8f;

			if (w > threshold) {
				// speed depends on list size
				return (outlookAdapter.getCount() / 0.001f);
			} else {

				return 10 * w;
			}
		}
	};

	Runnable outlookRepeatingTaskHandler = new Runnable() {
		@Override
		public void run() {

			// Before the first load no fetch is made, but the task still reschedules itself below.
			if (outlookAdapter != null) {
				new AsyncTask<Void, Void, List<LastOutlookObject>>() {

					@Override
					protected List<LastOutlookObject> doInBackground(Void... params) {
						try {
							return HttpJSONParser.getOutlookPrice(new HttpStatus(),
									oidToOutlookSymbol, null);
						} catch (Exception e) {
							// do not show errors to the user
							Log.d(TAG, "outlookRepeatingTaskHandler", e);
							return null;
						}
					}

					@Override
					protected void onPostExecute(List<LastOutlookObject> lastOutlookObjectList) {
						if (lastOutlookObjectList == null || outlookAdapter == null) {
							return;
						}
						try {
							int size = lastOutlookObjectList.size();

							for (int i = 0; i < size; i++) {
								LastOutlookObject lastOutlookObject = lastOutlookObjectList
										.get(i);
								if (lastOutlookObject != null) {
									// The adapter redraws each fetched object only if its row is
									// visible and cached.
									outlookAdapter.updateListView(lastOutlookObject);
								}
							}
						} catch (Exception e) {
							// do not show errors to the user
							Log.d(TAG, "outlookRepeatingTaskHandler", e);
						}
					}
				}.execute();
			}

			lastUpdateDate = System.currentTimeMillis();

			// The runnable reposts itself, so the loop keeps going until onPause removes the
			// pending callback.
			updateHandler.postDelayed(outlookRepeatingTaskHandler,
					OUTLOOK_UPDATE_INTERVAL);
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		IOUtils.close(outlookAsyncTask);
	}

	@Override
	public void onPause() {
		stopOutlookUpdateTask();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		startOutlookUpdateTask();
	}

	/**
	 * If 90 s have passed since the last run, the next one starts after 200 ms. After only 20 s,
	 * it waits a full 60 s, not the remaining 40 s.
	 */
	void startOutlookUpdateTask() {
		int period;
		if (System.currentTimeMillis() - lastUpdateDate >= OUTLOOK_UPDATE_INTERVAL) {
			period = 200;
		} else {
			period = OUTLOOK_UPDATE_INTERVAL;
		}
		updateHandler.postDelayed(outlookRepeatingTaskHandler, period);
	}

	void stopOutlookUpdateTask() {
		updateHandler.removeCallbacks(outlookRepeatingTaskHandler);
	}

	public CustomSortListView getListView() {
		return listView;
	}
}
