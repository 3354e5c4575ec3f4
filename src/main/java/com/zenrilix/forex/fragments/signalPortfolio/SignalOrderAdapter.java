/*
 * Backs an expandable list of signal orders in which each order is one group row (symbol, action,
 * lots, profit) with a single child row of details (times, gain, prices, pips, stop loss and take
 * profit, swap). Orders are held in a SparseArray keyed by display position. Two LongSparseArray
 * indexes by order oid, one to the order and one to its position, are kept in step by the
 * constructor, addNewOrders and updateOrders. SignalOrdersFragment builds the adapter from the
 * first page, appends later pages with addNewOrders and merges pull-to-refresh results with
 * updateOrders. The type value and the subscriber flag decide, when a row is first inflated, which
 * fields are shown, hidden or replaced by a lock image.
 */
package com.zenrilix.forex.fragments.signalPortfolio;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.zenrilix.forex.R;
import com.zenrilix.forex.objects.signalPortfolio.OrdersDataObject;
import com.zenrilix.forex.objects.signalPortfolio.SignalOrderObject;
import com.zenrilix.forex.utils.Utils;

public class SignalOrderAdapter extends BaseExpandableListAdapter implements android.widget.AdapterView.OnItemClickListener {
	static String TAG = "com.zenrilix.forex.fragments.signalPortfolio.SignalOrderAdapter";

	private Context 							con;
	private SparseArray<SignalOrderObject>	 		historyObjects;
	/**
	 * Order index by oid; addNewOrders and updateOrders use it to spot orders already in the list.
	 */
	private LongSparseArray<SignalOrderObject>		oidToHistoryObjects		= new LongSparseArray<SignalOrderObject>();
	/**
	 * Position index by oid; addNewOrders checks it to skip oids that are already present.
	 */
	private LongSparseArray<Integer>				oidToPosition			= new LongSparseArray<Integer>();

	private LayoutInflater						li;	
	private ExpandableListView					listView;
	private String								accountCurrency;
	private int									type;
	private boolean								userSubscribedToMaster	= false;
	private SignalOrdersFragment						ordersFragment;

	/**
	 * Keeps the SparseArray object from ordersDataObject itself, so later appends and clears in
	 * this adapter also change ordersDataObject.orders.
	 */
	public SignalOrderAdapter(Context con, int type, SignalOrdersFragment historyFragment, OrdersDataObject ordersDataObject, String accountCurrency) {
		this.con = con;
		this.type = type;
		this.ordersFragment = historyFragment;
		this.listView = historyFragment.getList();
		this.historyObjects = ordersDataObject.orders;
		this.accountCurrency = accountCurrency;
		this.userSubscribedToMaster = ordersDataObject.userSubscribedToMaster;

		int size = historyObjects.size();
		// Builds both oid indexes in the array's index order, so position i matches valueAt(i).
		for (int i = 0; i < size; i++) {
			SignalOrderObject tObject = historyObjects.valueAt(i);
			oidToHistoryObjects.append(tObject.oid, tObject);
			oidToPosition.put(tObject.oid, i);
		}

		li = LayoutInflater.from(con);	
	}

	/**
	 * Appends one page of orders after the existing ones and skips any oid already indexed. For
	 * example, with 20 orders loaded and a page of 20 that repeats 2 of them, 18 are added at keys
	 * 20 through 37.
	 */
	public void addNewOrders(OrdersDataObject ordersDataObject) {
		SparseArray<SignalOrderObject> newObjects = ordersDataObject.orders;

		int size = newObjects.size();

		for (int i = 0; i < size; i++) {
			SignalOrderObject tObject = newObjects.valueAt(i);
			if (oidToPosition.get(tObject.oid) == null) {

				historyObjects.append(historyObjects.size(), tObject);
				oidToHistoryObjects.append(tObject.oid, tObject);
				// The index size is read before the put, so it equals the new order's position.
				oidToPosition.put(tObject.oid, oidToPosition.size());
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Rebuilds the list with the incoming orders first and the older orders not in the update
	 * after them, each group keeping its relative order. For example, old [A,B,C] and new [D,B]
	 * give [D,B,A,C]. When clearOld is set, the old arrays are emptied first, so only the incoming
	 * orders remain.
	 */
	public void updateOrders(OrdersDataObject ordersDataObject, boolean clearOld) {
		if (clearOld) {
			historyObjects.clear();
			oidToHistoryObjects.clear();
			oidToPosition.clear();
		}
		SparseArray<SignalOrderObject>	newHistoryObjects		= new SparseArray<SignalOrderObject>();
		LongSparseArray<SignalOrderObject>newOidToHistoryObjects= new LongSparseArray<SignalOrderObject>();
		LongSparseArray<Integer>		 newOidToPosition		= new LongSparseArray<Integer>();

		int newPosition = 0;
		// append new first
		int newSize = ordersDataObject.orders.size();
		if (newSize>0) {
			for (int i = 0; i < newSize; i++) {
				SignalOrderObject tObject = ordersDataObject.orders.valueAt(i);
				newHistoryObjects.append(newPosition, tObject);				
				newOidToHistoryObjects.append(tObject.oid, tObject);
				newOidToPosition.put(tObject.oid, newPosition);
				newPosition++;
			}
		}
		// append old positions in the end which are not replaced
		int size = historyObjects.size();
		if (size>0) {
			for (int i = 0; i < size; i++) {
				SignalOrderObject tObject = historyObjects.valueAt(i);
				// Old entries whose oid arrived in the update are dropped, so the fresh copy from
				// the server takes their place at the front.
				if (newOidToHistoryObjects.get(tObject.oid)==null) {
					newHistoryObjects.append(newPosition, tObject);
					newOidToHistoryObjects.append(tObject.oid, tObject);
					newOidToPosition.put(tObject.oid, newOidToPosition.size());
					newPosition++;				
				}

			}
		}
		// All three structures are swapped together before notifyDataSetChanged, so the list never
		// sees positions and indexes that disagree.
		historyObjects				= newHistoryObjects;
		oidToHistoryObjects			= newOidToHistoryObjects;
		oidToPosition				= newOidToPosition;
		notifyDataSetChanged();
	}

	/**
	 * Inner class, so update reads the adapter's current userSubscribedToMaster and type fields.
	 * The constructor keeps only the currency.
	 */
	class OrderGroupViewHolder {
		public View 							view;

		public TextView symbol;
		public TextView action;
		public TextView lots;
		public TextView profit;

		private String 							currency;

		public OrderGroupViewHolder(Context context, Resources resources, String accountCurrency) {
			this.currency	= accountCurrency;
		}

		public void update(SignalOrderObject object) {
			
			symbol.setText(object.symbol);
			action.setText(object.typeStr);
			lots.setText(String.valueOf(object.lots));
			// Profit is filled only for subscribers or type 0. Otherwise the view stays as
			// getGroupView configured it, either locked or hidden.
			if (userSubscribedToMaster || type == 0) {
				Utils.setTextAndColor(profit, object.netProfit, "",currency, "", true, true);
			}
		}
	}

	/**
	 * Holds its own copy of type and the subscriber flag, taken when the child row is inflated.
	 */
	public class OrderRowViewHolder {
		public View 							view;
		public TextView gain;
		public TextView magic;
		public TextView time;
		public TextView openPrice;
		public TextView closePrice;
		public TextView pips;
		public TextView sl;
		public TextView tp;
		public TextView swap;

		public LinearLayout swapParent;
		public LinearLayout closePriceParent;
		private int									type;
		private boolean								userSubscribedToMaster;

		private Resources res;
		private Context con;
		public OrderRowViewHolder(Context context, Resources resources, String accountCurrency, int type, boolean userSubscribedToMaster) {
			this.con = context;
			this.res = resources;
			this.type = type;
			this.userSubscribedToMaster = userSubscribedToMaster;
		}

		public void update(SignalOrderObject object) {
			sl.setText(Utils.paramToString(object.stopLoss));
			tp.setText(Utils.paramToString(object.takeProfit));

			// For type 0 and order types 0, 1, 4 and 5, shows the open-to-close range with the
			// duration. Every other combination shows only the labelled open time.
			if (type == 0 && (object.type == 0 ||
					object.type == 1 ||
					object.type == 4 ||
					object.type == 5)) {
				time.setText(TextUtils.concat(Utils.dateToText(object.openTime, "dd.MM.yy HH:mm", true), "  -  ", Utils.dateToText(object.closeTime, "dd.MM.yy HH:mm", true), "  (", object.duration, ")"));
			} else {
				time.setText(TextUtils.concat(res.getString(R.string.portfolio_openTime), " ", Utils.dateToText(object.openTime, "dd.MM.yy HH:mm", true)));
			}

			Utils.setTextAndColor(gain, object.gain, "", "", "%", true, true);
			// && binds tighter than ||, so this reads as "subscribed, or type 0". In the other
			// cases the field is left alone, matching the lock that getChildView adds for those
			// cases.
			if (userSubscribedToMaster == false && type == 0 || userSubscribedToMaster == true) {
				openPrice.setText(Utils.paramToString(object.openPrice));					
			}
			if (userSubscribedToMaster == false && type == 0 || userSubscribedToMaster == true) {
				pips.setText(Utils.paramToString(object.pips));
			}
			closePrice.setText(Utils.paramToString(object.closePrice));

			// Swaps the close-price cell for the swap cell. swapParent, closePriceParent and swap
			// are looked up only for type 1 in getChildView, so this branch must stay tied to that
			// same condition.
			if (type == 1) {
				swapParent.setVisibility(View.VISIBLE);
				closePriceParent.setVisibility(View.GONE);

				swap.setText(Utils.keepEnglish(String.valueOf(object.swap)));
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
	}

	/**
	 * Each group has one child, so childPosition is ignored and the group's order is returned.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return historyObjects.get(groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Uses the view-holder pattern. Zebra backgrounds, hidden sections and locks are set only when
	 * the view is inflated. Recycled views reuse that setup, which works because type and the
	 * subscriber flag do not change for this adapter.
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
		SignalOrderObject orderObject = historyObjects.valueAt(groupPosition);
		OrderRowViewHolder vh;	
		if (view == null) {
			Context context = con;
			Resources res = context.getResources();
			vh = new OrderRowViewHolder(context, res, accountCurrency, type, userSubscribedToMaster);

			view = li.inflate(R.layout.signal_order_item_row, parent, false);

			vh.view = view;

			vh.gain = (TextView) view.findViewById(R.id.gain);
			vh.openPrice = (TextView) view.findViewById(R.id.openPrice);
			vh.closePrice = (TextView) view.findViewById(R.id.closePrice);
			vh.pips = (TextView) view.findViewById(R.id.pips);
			vh.sl = (TextView) view.findViewById(R.id.sl);
			vh.tp = (TextView) view.findViewById(R.id.tp);
			vh.time = (TextView) view.findViewById(R.id.time);
			if (type == 1) {
				vh.closePriceParent = (LinearLayout) view.findViewById(R.id.closePriceParent);
				vh.swapParent = (LinearLayout) view.findViewById(R.id.swapParent);

				vh.swap = (TextView) view.findViewById(R.id.swapTextView);
			}

			// Each section that is shown gets the next zebra index. Type 2 hides time and
			// gain/pips, so sltp gets 0 and openClose gets 1. Other types get 0 through 3.
			int zebraRow = 0;
			if (type != 2) {
				View timeParent = view.findViewById(R.id.timeParent);
				Utils.setZebraBackgroundColor(timeParent, zebraRow++);
			}else {
				view.findViewById(R.id.timeParent).setVisibility(View.GONE);
				view.findViewById(R.id.gainPips).setVisibility(View.GONE);				
			}
			if (type != 2) {
				View gainPipsParent = view.findViewById(R.id.gainPips);
				Utils.setZebraBackgroundColor(gainPipsParent, zebraRow++);
			}			

			View sltpParent = view.findViewById(R.id.sltp);
			Utils.setZebraBackgroundColor(sltpParent, zebraRow++);
			View openCloseParent = view.findViewById(R.id.openClosePrice);
			Utils.setZebraBackgroundColor(openCloseParent, zebraRow++);

			// For non-subscribers, type 1 locks open price and pips, and type 2 locks only open
			// price. Each lock is inserted at index 2 in the field's parent.
			if (userSubscribedToMaster==false) {
				if (type == 1) {
					addLock(vh.openPrice, 2);
					addLock(vh.pips, 2);
				}else if (type == 2) {
					addLock(vh.openPrice, 2);

				}
			}

			view.setTag(vh);
		} else {
			vh = (OrderRowViewHolder) view.getTag();
		}

		vh.update(orderObject);
		return view;
	}

	/**
	 * Hides the view and appends a lock image at the end of its parent. The parent must be a
	 * LinearLayout, or the cast throws.
	 */
	public void addLock(View lockedView){
		View lock = li.inflate(R.layout.image_lock, null);
		lockedView.setVisibility(View.GONE);
		LinearLayout p = (LinearLayout) lockedView.getParent();
		p.addView(lock);
	}

	public void addLock(View lockedView, int position){
		addLock(lockedView, position, false);
	}
	/**
	 * With largeWeight, the lock gets weight-1 TableLayout.LayoutParams, a
	 * LinearLayout.LayoutParams subclass, so it fills the space the hidden field leaves.
	 */
	public void addLock(View lockedView, int position, boolean largeWeight){
		View lock = li.inflate(R.layout.image_lock, null);
		lockedView.setVisibility(View.GONE);
		if (largeWeight) {
			lock.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		LinearLayout p = (LinearLayout) lockedView.getParent();
		p.addView(lock, position);
	}


	/**
	 * One detail row per order.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return historyObjects.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return historyObjects.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
		SignalOrderObject orderObject = historyObjects.valueAt(groupPosition);
		OrderGroupViewHolder vh;

		if (view == null) {
			vh = new OrderGroupViewHolder(con, con.getResources(), accountCurrency);

			view = li.inflate(R.layout.signal_order_group_row, parent, false);
			vh.view = view;

			vh.symbol = (TextView) view.findViewById(R.id.symbol);
			vh.action = (TextView) view.findViewById(R.id.action);
			vh.lots = (TextView) view.findViewById(R.id.lots);
			vh.profit = (TextView) view.findViewById(R.id.profit);
			// lots and profit are hidden behind a lock for non-subscribers
			if (type != 0 && userSubscribedToMaster==false) {
				addLock(vh.lots, 3, true);
				addLock(vh.profit, 3, true);
			}else if (type == 2) {
				vh.profit.setVisibility(View.GONE);
			}else {
				vh.profit.setVisibility(View.VISIBLE);
			}

			view.setTag(vh);
		} else {
			vh = (OrderGroupViewHolder) view.getTag();
		}

		vh.update(orderObject);
		return view;
	}

	/**
	 * Ids are display positions, which updateOrders reorders, so they are not stable.
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
