/*
 * Backs an expandable list of orders in which each order is one group row with exactly one detail
 * child row. Orders live in a SparseArray read by index, and two LongSparseArrays keyed by order
 * oid are used to skip orders already shown. The constructor seeds all three from the caller's
 * array, addNewOrders appends unseen orders, and updateOrders rebuilds them with the fresh orders
 * first. Views get lock images in place of private fields when inflated, and the view-type methods
 * split rows by which fields are private, so a recycled row keeps the right locks.
 */
package com.zenrilix.forex.fragments.portfolio;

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
import android.widget.TextView;

import com.zenrilix.forex.R;
import com.zenrilix.forex.objects.portfolio.OrderObject;
import com.zenrilix.forex.utils.Utils;

/**
 * The Class OrderAdapter.
 */
public class OrderAdapter extends BaseExpandableListAdapter implements AdapterView.OnItemClickListener {
    static String TAG = OrderAdapter.class.getCanonicalName();
    private static final String DATE_FORMAT_ORDERS = "MM.dd.yy HH:mm";
    private LayoutInflater li;
    private Context con;
    private ExpandableListView listView;
    /**
     * List mode from the fragment. Mode 2 hides profit, time and gain/pips, and the row holder
     * treats mode 0 specially for the time text.
     */
    private int type = -1;

    /**
     * Displayed orders in display order. The view methods read it by index with valueAt, while
     * getGroup and getChild look it up by key.
     */
    private SparseArray<OrderObject> historyObjects;
    private OrdersFragment ordersFragment;
    /**
     * Keyed by oid. updateOrders uses its rebuilt copy to drop older orders that the refreshed
     * batch already contains.
     */
    private LongSparseArray<OrderObject> oidToHistoryObjects = new LongSparseArray<OrderObject>();
    /**
     * Keyed by oid and holding the position each order was given; addNewOrders uses it only to
     * test whether an oid is already present.
     */
    private LongSparseArray<Integer> oidToPosition = new LongSparseArray<Integer>();
    private String accountCurrency;

    public OrderAdapter(Context con, int type, OrdersFragment ordersFragment,
            SparseArray<OrderObject> historyObjects,
            String accountCurrency) {
        this.con = con;
        this.type = type;
        this.ordersFragment = ordersFragment;
        // The fragment's list must already exist, so the adapter can only be built after the
        // fragment's onCreateView.
        this.listView = this.ordersFragment.getList();
        // The caller's array is kept as is. addNewOrders and a reset in updateOrders change it,
        // until updateOrders swaps in a new array.
        this.historyObjects = historyObjects;
        this.accountCurrency = accountCurrency;
        int n = historyObjects.size();
        for (int i = 0; i < n; i++) {
            OrderObject orderObj = historyObjects.valueAt(i);
            oidToHistoryObjects.append(orderObj.oid, orderObj);
            // The position is the index in historyObjects; a repeated oid keeps only its last
            // index.
            oidToPosition.put(orderObj.oid, i);
        }
        li = LayoutInflater.from(con);
    }

    /**
     * Empty, though the fragment still registers this adapter as the list's item click listener.
     */
    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
    }


    /**
     * Appends only orders whose oid is not yet known, so a page that overlaps the current list
     * adds no duplicates. Each new order keeps its key from the incoming array. Its recorded
     * position is the map size before insertion, so with 20 known orders the next new one gets
     * position 20.
     */
    public void addNewOrders(SparseArray<OrderObject> orders) {
        int n = orders.size();
        for (int i = 0; i < n; i++) {
            OrderObject orderObj = orders.valueAt(i);
            if (oidToPosition.get(orderObj.oid) == null) {
                historyObjects.append(orders.keyAt(i), orderObj);
                oidToHistoryObjects.append(orderObj.oid, orderObj);
                oidToPosition.put(orderObj.oid, oidToPosition.size());
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Rebuilds the list with refreshedOrders first under keys 0..n-1, then every earlier order
     * whose oid is not in that batch, in its old order. Example: current A,B,C and refreshed D,A
     * give D,A,B,C under keys 0..3. With resetAllData the old state is cleared first, so only the
     * refreshed orders remain. The three fields are then replaced by the new arrays rather than
     * edited.
     */
    public void updateOrders(final SparseArray<OrderObject> refreshedOrders, boolean resetAllData) {
        if(resetAllData) {
            historyObjects.clear();
            oidToHistoryObjects.clear();
            oidToPosition.clear();
        }
        SparseArray<OrderObject> tempOrderObjects = new SparseArray<OrderObject>();
        LongSparseArray<OrderObject> tempOidToHistoryObjects =
                new LongSparseArray<OrderObject>();
        LongSparseArray<Integer> tempOidToPosition = new LongSparseArray<Integer>();
        int n = refreshedOrders.size();
        int temp = 0;
        if (n > 0) {
            for (int i = 0; i < n; i++) {
                OrderObject orderObj = refreshedOrders.valueAt(i);
                tempOrderObjects.append(temp, orderObj);
                tempOidToHistoryObjects.append(orderObj.oid, orderObj);
                tempOidToPosition.put(orderObj.oid, tempOidToPosition.size());
                temp++;
            }
        }
        int m = historyObjects.size();
        if (m > 0) {
            for (int i = 0; i < m; i++) {
                OrderObject orderObj = historyObjects.valueAt(i);
                // An old order whose oid is already in the refreshed batch is skipped, so the
                // fresh copy of that order is the one shown.
                if (tempOidToHistoryObjects.get(orderObj.oid) == null) {
                    tempOrderObjects.append(temp,orderObj);
                    tempOidToHistoryObjects.append(orderObj.oid, orderObj);
                    tempOidToPosition.put(orderObj.oid, tempOidToPosition.size());
                    temp++;
                }
            }
        }
        historyObjects = tempOrderObjects;
        oidToHistoryObjects = tempOidToHistoryObjects;
        oidToPosition = tempOidToPosition;
        notifyDataSetChanged();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.ExpandableListAdapter#getChild(int, int)
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the same object as the group: the single child shows its group's order, found
        // here by key.
        return historyObjects.get(groupPosition);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.ExpandableListAdapter#getChildId(int, int)
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // In practice always 0, since each group has one child.
        return (long) childPosition;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.ExpandableListAdapter#getChildView(int, int, boolean, android.view.View, android.view.ViewGroup)
     */

    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild,
            View convertView, final ViewGroup parent) {
        OrderRowViewHolder holder = null;
        // Looked up by index, so groupPosition must be below getGroupCount.
        final OrderObject obj = historyObjects.valueAt(groupPosition);
        // Lock placeholders and hidden sections are set up only when a row is inflated, from the
        // order shown at that moment. A recycled convertView is only reused for an order of the
        // same child type, so its layout still fits.
        if (convertView == null) {
            holder = new OrderRowViewHolder(con, con.getResources(), accountCurrency, type);
            convertView = this.li.inflate(R.layout.order_item_row, parent, false);
            // Stripe counter that only advances for sections that stay visible, so the visible
            // sections get consecutive indexes. In mode 0 the numbering is time 0, ticket 1,
            // gain/pips 2, SL/TP 3, prices 4, commission/swap 5, comment 6. Mode 2 hides time and
            // gain/pips and numbers the rest 0 to 4.
            final int[] index = new int[1];
            index[0] = 0;
            holder.view = convertView;
            holder.ticket = ((TextView) convertView.findViewById(R.id.ticket));
            holder.commission = ((TextView) convertView.findViewById(R.id.commission));
            holder.gain = ((TextView) convertView.findViewById(R.id.gain));
            holder.swap = ((TextView) convertView.findViewById(R.id.swap));
            holder.openPrice = ((TextView) convertView.findViewById(R.id.openPrice));
            holder.closePrice = ((TextView) convertView.findViewById(R.id.closePrice));
            holder.pips = ((TextView) convertView.findViewById(R.id.pips));
            holder.sl = ((TextView) convertView.findViewById(R.id.sl));
            holder.tp = ((TextView) convertView.findViewById(R.id.tp));
            if (obj.isSlTpPrivate()) {
                // The SL lock is inserted at child index 2 of its parent, while the TP lock is
                // appended at the end of its own parent.
                addLock(holder.sl,2);
                addLock(holder.tp);
            }

            holder.time = ((TextView) convertView.findViewById(R.id.time));
            holder.comment = ((TextView) convertView.findViewById(R.id.comment));
            if (obj.isCommentPrivate()) {
                addLock(holder.comment);
            }
            if (type != 2) {
                Utils.setZebraBackgroundColor((convertView.findViewById(R.id.timeParent)), index[0]);
                index[0]++;
            }
            // Mode 2 hides these two sections, and the stripe counter above has already skipped
            // them.
            if (type == 2) {
                convertView.findViewById(R.id.timeParent).setVisibility(View.GONE);
                convertView.findViewById(R.id.gainPips).setVisibility(View.GONE);
            }
            Utils.setZebraBackgroundColor((convertView.findViewById(R.id.ticketParent)), index[0]);
            index[0]++;
            if (type != 2) {
                Utils.setZebraBackgroundColor((convertView.findViewById(R.id.gainPips)), index[0]);
                index[0]++;
            }
            Utils.setZebraBackgroundColor((convertView.findViewById(R.id.sltp)), index[0]);
            index[0]++;
            Utils.setZebraBackgroundColor((convertView.findViewById(R.id.openClosePrice)), index[0]);
            index[0]++;
            Utils.setZebraBackgroundColor((convertView.findViewById(R.id.commissionSwap)), index[0]);
            index[0]++;
            Utils.setZebraBackgroundColor((convertView.findViewById(R.id.commentParent)), index[0]);
            index[0]++;
            convertView.setTag(holder);
        } else {
            holder = (OrderRowViewHolder) convertView.getTag();
        }
        // Runs for new and recycled rows alike, so hidden and locked views still receive their
        // text.
        holder.update(obj);
        return convertView;
    }


    /**
     * Hides the field and appends a lock image at the end of its parent, which must be a
     * LinearLayout or the cast fails. With a null root, the layout's root params are not applied
     * at inflation, so addView gives the lock the parent's default params.
     */
    public void addLock(View viewToReplace){
        View v = li.inflate(R.layout.image_lock, null);
        viewToReplace.setVisibility(View.GONE);
        ((LinearLayout)viewToReplace.getParent()).addView(v);
    }

    /**
     * Like addLock(View), but inserts the lock at the given child index of the parent, which must
     * be in range.
     */
    public void addLock(View viewToReplace, int index){
        View v = li.inflate(R.layout.image_lock, null);
        viewToReplace.setVisibility(View.GONE);
        ((LinearLayout)viewToReplace.getParent()).addView(v,index);
    }
    /*
     * (non-Javadoc)
     * 
     * @see android.widget.ExpandableListAdapter#getChildrenCount(int)
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // Every order has exactly one detail row.
        return 1;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.ExpandableListAdapter#getGroup(int)
     */
    @Override
    public Object getGroup(int groupPosition) {
        return historyObjects.get(groupPosition);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.ExpandableListAdapter#getGroupCount()
     */
    @Override
    public int getGroupCount() {
        return historyObjects.size();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.ExpandableListAdapter#getGroupId(int)
     */
    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so ids follow the rows as orders
        // shift.
        return groupPosition;
    }

    /**
     * Bit 1 is set when SL/TP is private and bit 2 when the comment is private, giving 0 to 3;
     * both private gives 3. Rows of one type carry the same locks, so the list only reuses a child
     * view for an order with matching locks.
     */
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        OrderObject obj = historyObjects.valueAt(groupPosition);
        return (obj.isSlTpPrivate() ? 1 : 0) | (obj.isCommentPrivate() ? 2 : 0);
    }

    @Override
    public int getChildTypeCount() {
        // Must cover every value getChildType can return, 0 to 3.
        return 4;
    }

    @Override
    public int getGroupType(int groupPosition) {
        // Same bit scheme for group rows: 1 for private lots, 2 for private profit.
        OrderObject obj = historyObjects.valueAt(groupPosition);
        return (obj.isLotsPrivate() ? 1 : 0) | (obj.isProfitPrivate() ? 2 : 0);
    }

    @Override
    public int getGroupTypeCount() {
        return 4;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.ExpandableListAdapter#getGroupView(int, boolean, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {
        OrderGroupViewHolder holder = null;
        final OrderObject obj = historyObjects.valueAt(groupPosition);
        if (convertView == null) {
            holder = new OrderGroupViewHolder(con, con.getResources(), accountCurrency);
            convertView = this.li.inflate(R.layout.order_group_row, parent, false);
            holder.view = convertView;
            holder.symbol = ((TextView) convertView.findViewById(R.id.symbol));
            holder.action = ((TextView) convertView.findViewById(R.id.action));
            holder.lots = ((TextView) convertView.findViewById(R.id.lots));
            // The lots lock is inserted at child index 3 of the lots view's parent.
            if (obj.isLotsPrivate())
                addLock(holder.lots, 3);
            holder.profit = ((TextView) convertView.findViewById(R.id.profit));
            // Mode 2 hides profit. A private profit is hidden in every mode and replaced by a
            // lock.
            if (type != 2)
                holder.profit.setVisibility(View.VISIBLE);
            else
                holder.profit.setVisibility(View.GONE);
            if (obj.isProfitPrivate()) {
                holder.profit.setVisibility(View.GONE);
                addLock(holder.profit);
            }

            convertView.setTag(holder);
        } else {
            holder = (OrderGroupViewHolder) convertView.getTag();
        }
        holder.update(obj);
        return convertView;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.ExpandableListAdapter#hasStableIds()
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.ExpandableListAdapter#isChildSelectable(int, int)
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * The Class OrderGroupViewHolder.
     */
    static class OrderGroupViewHolder {
        public TextView symbol;
        public TextView action;
        public TextView lots;
        public TextView profit;
        public View view;
        /**
         * Account currency, passed to Utils.setTextAndColor when showing net profit.
         */
        private String currency;

        /**
         * Instantiates a new order group view holder.
         * 
         * @param con the context
         * @param res the res
         * @param currency the account currency
         */
        public OrderGroupViewHolder(Context con, Resources res, String currency) {
            this.currency = currency;
        }

        /**
         * Update.
         * 
         * @param obj the order object.
         */
        public void update(OrderObject obj) {
            symbol.setText(obj.symbol);
            action.setText(obj.typeStr);
            lots.setText(String.valueOf(obj.lots));
            // Net profit goes through with the account currency and both flags true, unlike
            // commission and swap in the child row.
            Utils.setTextAndColor(profit, obj.netProfit, "",currency, "",true, true);
        }
    }

    /**
     * The Class OrderRowViewHolder.
     */
    static class OrderRowViewHolder {
        public TextView ticket;
        private Context con;
        private Resources res;
        public TextView openPrice, closePrice, pips, sl, tp, comment, magic, time, gain, commission, swap;
        public View view;
        /**
         * Same list mode as the adapter's type; 0 selects the open–close range in update.
         */
        private int type;

        public OrderRowViewHolder(Context con, Resources res, String accountCurrency, int type) {
            this.con = con;
            this.res = res;
            this.type = type;
        }

        /**
         * Update.
         * 
         * @param obj the obj
         */
        public void update(OrderObject obj) {
            ticket.setText(String.valueOf(obj.ticket));
            openPrice.setText(Utils.paramToString(obj.openPrice));
            closePrice.setText(Utils.paramToString(obj.closePrice));
            sl.setText(Utils.paramToString(obj.stopLoss));
            tp.setText(Utils.paramToString(obj.takeProfit));
            // In mode 0, orders whose own type is 0 or 1 show open time, close time and duration,
            // as "MM.dd.yy HH:mm  -  MM.dd.yy HH:mm  (duration)". Every other case shows the
            // open-time label and the open time only.
            if (type == 0 && ((obj.type == 0) || (obj.type == 1))) {
                time.setText(TextUtils.concat(Utils.dateToText(obj.openTime, DATE_FORMAT_ORDERS), "  -  ",
                        Utils.dateToText(obj.closeTime, DATE_FORMAT_ORDERS), "  (", obj.duration, ")"));
            } else {
                time.setText(TextUtils.concat(res.getString(R.string.portfolio_openTime), " ",
                        Utils.dateToText(obj.openTime, DATE_FORMAT_ORDERS)));
            }
            pips.setText(Utils.keepEnglish(obj.pips));
            comment.setText(String.valueOf(obj.comment));
            // Commission and swap get no currency and no suffix, while gain gets a "%" suffix.
            Utils.setTextAndColor(commission, obj.commission, "", "", "", false, true);
            Utils.setTextAndColor(swap, obj.swap, "", "", "", false, true);
            Utils.setTextAndColor(gain, obj.gain, "", "", "%", true, true);
        }
    }

}
