/*
 * Shows the prop firm list. The view starts with a spinner and hidden content, and onStart
 * triggers one background fetch per created view, whose result is bound to a PropFirmsAdapter on
 * the main thread. A single-thread executor created in onCreate runs the fetch, and a main-looper
 * Handler carries the result back. The executor lives until onDestroy, so it spans view
 * recreations.
 */
package com.zenrilix.forex.fragments.propFirms;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.zenrilix.forex.ZenrilixApplication;
import com.zenrilix.forex.R;
import com.zenrilix.forex.objects.CustomFragment;
import com.zenrilix.forex.objects.propFirms.PropFirmsObject;
import com.zenrilix.forex.utils.HttpJSONParser;
import com.zenrilix.forex.utils.HttpStatus;
import com.zenrilix.forex.utils.Utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PropFirmsFragment extends CustomFragment {

	public static String TAG = "com.zenrilix.forex.fragments.propFirms.PropFirmsFragment";
	public ZenrilixApplication zenrilixApplication;
	private PropFirmsAdapter propFirmsAdapter;
	private ListView propFirmsListView;
	private boolean isCreated = false;
	private View content;
	private ProgressBar progressBar;
	private ExecutorService executor;
	private Handler mainHandler;

	public PropFirmsFragment() {
		super(TAG);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// One worker thread, so repeated loads run one after another.
		executor = Executors.newSingleThreadExecutor();
		mainHandler = new Handler(Looper.getMainLooper());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_prop_firms, container, false);

		content = view.findViewById(R.id.propFirmsContent);
		propFirmsListView = content.findViewById(R.id.propFirmsListView);
		// Content stays hidden until data is bound, and the spinner shows meanwhile.
		content.setVisibility(View.GONE);
		View empty = content.findViewById(R.id.empty);
		// The empty view appears when the adapter has no rows.
		propFirmsListView.setEmptyView(empty);

		progressBar = view.findViewById(R.id.progressBarSpinner);
		progressBar.setVisibility(View.VISIBLE);

		zenrilixApplication = ZenrilixApplication.getInstance();
		return view;
	}


	@Override
	public void onStart() {
		super.onStart();

		// Read only while the stored value is 0. A config value that does not parse as an int is
		// logged and the oid stays 0, so the next onStart tries again.
		if (zenrilixApplication.getSponsoredBrokerOid() == 0) {
			try {
				zenrilixApplication.setSponsoredBrokerOid(
						Integer.parseInt(ZenrilixApplication.getFirebaseConfigString("sponsor_manage_broker_oid", "0")));
			} catch (Exception e) {
				Log.e("error", "getFirebaseConfigString", e);
			}
		}

		// Loads once per created view, not on every start.
		if (!isCreated) {
			isCreated = true;
			loadPropFirmsData();

		}
	}

	private void loadPropFirmsData() {
		progressBar.setVisibility(View.VISIBLE);

		executor.execute(() -> {
			HttpStatus status = new HttpStatus();
			// Runs on the worker thread. The parser gets a fresh HttpStatus and the parameters
			// from getUrlParams.
			SparseArray<PropFirmsObject> allPropFirms = HttpJSONParser.getPropFirms(status, getUrlParams(requireContext()));

			mainHandler.post(() -> {
				try {
					// The adapter doubles as the click listener, so a tap goes to its onItemClick.
					propFirmsAdapter = new PropFirmsAdapter(getActivity(), allPropFirms);
					propFirmsListView.setOnItemClickListener(propFirmsAdapter);
					propFirmsListView.setAdapter(propFirmsAdapter);

					// The swap from spinner to content happens in the callback passed here, not
					// immediately.
					Utils.postShowContentWhenReady(this, content, () -> {
						content.setVisibility(View.VISIBLE);
						progressBar.setVisibility(View.GONE);
					});

				} catch (Exception e) {
					Log.e(TAG, "error", e);
				}

			});

		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		content = null;
		// Reset so the next view created for this fragment fetches again in onStart.
		isCreated = false;
	}

    @Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the worker and interrupts a fetch in progress.
		executor.shutdownNow();
	}

	public String getUrlParams(Context ctx) {
		return "";
	}

}
