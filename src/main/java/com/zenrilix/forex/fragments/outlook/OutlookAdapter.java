/*
 * Feeds outlook rows to a list view and keeps two lookups keyed by symbolOid: one to the row's
 * object and one to its list position. When ads are on, the constructor appends a copy of the last
 * object so that getView can draw an ad in the final slot, and revalidate leaves that slot out of
 * the lookups. Drag reordering calls remove and then insert, which rebuilds the list and the
 * lookups. Live price and notification changes go through updateListView and setNotification,
 * which only reach rows inside the visible range whose views getView has cached in convertViews.
 */
package com.zenrilix.forex.fragments.outlook;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;
import com.zenrilix.forex.ZenrilixApplication;
import com.zenrilix.forex.R;
import com.zenrilix.forex.activities.outlook.OutlookDetailsActivity;
import com.zenrilix.forex.definitions.ColorsDef;
import com.zenrilix.forex.design.RangeSeekBar;
import com.zenrilix.forex.objects.outlook.LastOutlookObject;
import com.zenrilix.forex.utils.AdUtils;

import java.util.ArrayList;
import java.util.List;

public class OutlookAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	private final LayoutInflater li;
	private final Context con;
	private Fragment fragment;
	public List<LastOutlookObject> lastOutlookObjectList;

	/**
	 * Maps symbolOid to the object shown in that row. updateListView copies fresh values into
	 * these objects, and onItemClick passes them to the details screen.
	 */
	public SparseArray<LastOutlookObject> outlookBySymbolOid = new SparseArray<LastOutlookObject>();
	/**
	 * Maps symbolOid to its list index. SparseIntArray.get returns 0 for a missing key, so an
	 * unknown symbol is treated as position 0.
	 */
	public SparseIntArray symbolToPosition = new SparseIntArray();
	/**
	 * Upper bound of every row's seek bar. The view holder scales the short percentage against it,
	 * so 40% gives 60.
	 */
	public static double BAR_WIDTH = 150d;
	private ListView listView;
	private AdView adView;
	/**
	 * Holds the last row view that getView returned for each symbolOid, so that live updates can
	 * redraw a row in place. It is emptied on every revalidate.
	 */
	private SparseArray<View> convertViews = new SparseArray<View>();

	public OutlookAdapter(Context context, OutlookFragment fragment,
			List<LastOutlookObject> lastOutlookObjects) {
		this.con = context;
		this.fragment = fragment;
		listView = fragment.getListView();

		
		// The size is read before the ad copy is added, so the lookups cover only real rows.
		int size = lastOutlookObjects.size();
		
		for (int i = 0; i < size; i++) {
			LastOutlookObject lastOutlookObject = lastOutlookObjects.get(i);
			this.outlookBySymbolOid.put(lastOutlookObject.symbolOid,
					lastOutlookObject);
			symbolToPosition.put(lastOutlookObject.symbolOid, i);
		}
		
		// duplicate the last object as a placeholder row for the ad
		if (size > 0 && ZenrilixApplication.showAds()) {
			// This changes the caller's list. The copy has the same symbolOid as the last real
			// row.
			lastOutlookObjects.add(lastOutlookObjects.get(size - 1));
		}

		this.lastOutlookObjectList = lastOutlookObjects;

		li = LayoutInflater.from(con);
		// A single ad view is created per adapter and is moved into whichever ad row getView
		// inflates.
		if (ZenrilixApplication.showAds()) {
			adView = AdUtils.createRectangleAdsToList(context);
		}
	}

	
	/**
	 * The adapter notifies while the emptied list still exists, so the view sees a count of zero
	 * before the reference is dropped.
	 */
	public void clearAdapter() {
		this.lastOutlookObjectList.clear();
		this.notifyDataSetChanged();
		this.lastOutlookObjectList = null;
	}
	
	/**
	 * Rebuilds both lookups from the current list order and drops the cached row views, because
	 * positions have shifted. insert calls it after reordering.
	 */
	private void revalidate() {
		convertViews.clear();
		this.outlookBySymbolOid.clear();
		symbolToPosition.clear();
		int size = lastOutlookObjectList.size();

		// the ad placeholder duplicates another row and is kept out of the lookups
		if (size > 0 && ZenrilixApplication.showAds()) {
			// With ads on, [A, B, C, C-copy] has size 4, so the loop maps only A, B and C to
			// positions 0 to 2.
			size--;
		}

		for (int i = 0; i < size; i++) {
			LastOutlookObject lastOutlookObject = lastOutlookObjectList.get(i);
			this.outlookBySymbolOid.put(lastOutlookObject.symbolOid,
					lastOutlookObject);
			symbolToPosition.put(lastOutlookObject.symbolOid, i);
		}

	}

	/**
	 * This neither rebuilds the lookups nor notifies the view. The drop listener always follows it
	 * with insert, which does both.
	 */
	public void remove(int from) {
		this.lastOutlookObjectList.remove(from);
	}

	/**
	 * Rebuilds the list with the object placed before the element at index to. For example,
	 * inserting X at 1 into [A, B, C] gives [A, X, B, C]. A target at or past the end appends it,
	 * before the ad placeholder when ads are on.
	 */
	public void insert(LastOutlookObject lastOutlookObject, int to) {

		// The list is copied and then cleared, so the loop can refill the same list object that
		// the adapter hands out.
		List<LastOutlookObject> tmpList = new ArrayList<LastOutlookObject>(
				this.lastOutlookObjectList);
		this.lastOutlookObjectList.clear();

		boolean added = false;
		int lastOutlookCount = tmpList.size();
		for (int i = 0; i < lastOutlookCount; i++) {
			// if new position, inset new object
			if (i == to) {
				lastOutlookObjectList.add(lastOutlookObject);
				added = true;
			}
			// always take obj from tmp list
			LastOutlookObject listLastOutlookObject = tmpList.get(i);
			lastOutlookObjectList.add(listLastOutlookObject);
		}

		if (!added) {
			if (lastOutlookCount > 0 && ZenrilixApplication.showAds()) {
				// With ads on, inserting X at 5 into [A, B, AD] adds it at index 2, which gives
				// [A, B, X, AD].
				lastOutlookObjectList.add(lastOutlookObjectList.size() - 1, lastOutlookObject);
			} else {
				lastOutlookObjectList.add(lastOutlookObject);
			}
		}
		revalidate();

		// This runs only after revalidate, so the observers are told the data is invalid once the
		// lookups already match the new order.
		this.notifyDataSetInvalidated();

	}

	@Override
	public int getCount() {
		return this.lastOutlookObjectList.size();
	}

	@Override
	public LastOutlookObject getItem(int position) {
		return this.lastOutlookObjectList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the symbolOid, so the ad row reports the same id as the last real row.
		return lastOutlookObjectList.get(position).symbolOid;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup container) {

		// add ads at the end of list
		if (position == lastOutlookObjectList.size() - 1
				&& ZenrilixApplication.showAds()) {
			// The ad row is inflated fresh each time rather than recycled. The shared adView is
			// detached from its previous parent first, because a view can have only one parent.
			View backView = li.inflate(R.layout.rectangle_ads_row, container,
					false);

			final RelativeLayout frontPanel = (RelativeLayout) backView
					.findViewById(R.id.front);
			try {
				if (adView != null) {
					if (adView.getParent() != null) {
						((ViewGroup) adView.getParent()).removeView(adView);
					}
					frontPanel.addView(adView);
				}
			} catch (NullPointerException e) {
				// log a rare failure of getParent()
				Log.e("OutlookAdapter", "error adView.getParent()", e);
			}

			return backView;
		}

		View row;
		OutlookSymbolViewHolder holder;
		
		// A recycled view whose root has exactly one child is not reused, and a new outlook row is
		// inflated instead. Only reused rows take their holder from the tag.
		if (convertView == null || ((RelativeLayout) convertView).getChildCount() == 1) {
			holder = new OutlookSymbolViewHolder(con);
			row = li.inflate(R.layout.outlook_row, container, false);
			holder.symbolName = (TextView) row.findViewById(R.id.symbolName);
			holder.outlookTextView = (TextView) row
					.findViewById(R.id.outlookValueTextView);
			holder.outlookAvgShortValueTextView = (TextView) row
					.findViewById(R.id.outlookAvgShortValueTextView);
			holder.outlookAvgLongValueTextView = (TextView) row
					.findViewById(R.id.outlookAvgLongValueTextView);
			holder.rangeBar = (LinearLayout) row.findViewById(R.id.layout);
			holder.notificationSign = (ImageView)row.findViewById(R.id.notificationSign);

			// The bar runs from 0 to BAR_WIDTH with no thumb drawn: red on the left and in the
			// middle, green on the right.
			RangeSeekBar<Double> seekBar; // Create a new seek bar to match the
											// RangeSeekBar color template with
											// our icons chart

			seekBar = new RangeSeekBar<Double>(0d, BAR_WIDTH, con,
					con.getResources().getColor(R.color.progress_bar_3), R.drawable.triangle,
					con.getResources().getDimension(
							R.dimen.seek_bar_line_height), false, 0f);

			seekBar.IS_MULTI_COLORED = true;
			seekBar.LEFT_COLOR = ColorsDef.COLOR_PROGRESS_RED;
			seekBar.MIDDLE_COLOR = ColorsDef.COLOR_PROGRESS_RED;
			seekBar.RIGHT_COLOR = ColorsDef.COLOR_PROGRESS_GREEN;

			seekBar.drawThumb = RangeSeekBar.DRAW_NONE;

			holder.rangeBar.addView(seekBar);
			holder.seekBar = seekBar;
			row.setTag(holder);
		} else {
			row = convertView;
			holder = (OutlookSymbolViewHolder) row.getTag();
		}

		LastOutlookObject outlookObject = lastOutlookObjectList.get(position);
		if (holder != null) {
			holder.update(outlookObject);
		}

		// The row is cached under its symbol so that updateListView and setNotification can reach
		// it later.
		convertViews.put(outlookObject.symbolOid, row);
		return row;
	}

	public boolean updateListView(LastOutlookObject newObject) {
		if (newObject == null) {
			return false;
		}

		// An unknown symbol yields 0 here, so it passes the visibility check whenever the first
		// row is on screen.
		int position = symbolToPosition.get(newObject.symbolOid);
		int firstVisiblePosition = listView.getFirstVisiblePosition();
		int lastVisiblePosition = listView.getLastVisiblePosition();
		// return if item is not visible
		if (position < firstVisiblePosition
				|| position > lastVisiblePosition) {
			// Returning false means neither the view nor the stored object is updated.
			return false;
		}

		// update item with new value

		View itemView = convertViews.get(newObject.symbolOid);

		// If the row is visible but has no cached view, nothing changes and the method still
		// returns true.
		if(itemView != null) {
			OutlookSymbolViewHolder holder = (OutlookSymbolViewHolder)itemView.getTag();
			holder.update(newObject);
			LastOutlookObject localObject = outlookBySymbolOid.get(newObject.symbolOid);
			// The new values are copied into the stored object, so later getView calls and the
			// details screen see them.
			localObject.update(newObject);
		}

		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The stored object is looked up by symbol. Request code 1 matches onActivityResult in the
		// fragment, which then calls setNotification.
		int symbolOid = lastOutlookObjectList.get(position).symbolOid;
		LastOutlookObject lastOutlookObject = outlookBySymbolOid.get(symbolOid);

		Intent in = new Intent(view.getContext(), OutlookDetailsActivity.class);
		in.putExtra("lastOutlookObject", lastOutlookObject);
		fragment.startActivityForResult(in, 1);
	}

	/**
	 * Shows or hides the sign on a visible, cached row and returns false otherwise. Stored data is
	 * not changed; a later redraw decides visibility from UserProperties.
	 */
	public boolean setNotification(int symbolOid, boolean newAdded) {
		int position = symbolToPosition.get(symbolOid);
		int firstVisiblePosition = listView.getFirstVisiblePosition();
		int lastVisiblePosition = listView.getLastVisiblePosition();
		// return if item is not visible
		if (position < firstVisiblePosition
				|| position > lastVisiblePosition) {
			return false;
		}
		
		// update item with new value

		View itemView = convertViews.get(symbolOid);
		if (itemView == null) {
			return false;
		}
		OutlookSymbolViewHolder holder = (OutlookSymbolViewHolder)itemView.getTag();
		
		if(newAdded) {
			holder.showNotificationSign();
		} else {
			holder.hideNotificationSign();
		}
		
		return true;
	}
	
}
