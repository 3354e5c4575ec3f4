/*
 * Backs a broker list in which TopBrokerObject entries held in a SparseArray are shown as rows
 * with a logo, name, type and regulation. Tapping a row opens BrokerDetailsActivity with the whole
 * list and the tapped position. Two LongSparseArray indexes keyed by oid, one to the object and
 * one to the position, are kept beside the list. addNewOrders and updateOrders use them to skip
 * duplicates. Rows are recycled through OrderGroupViewHolder, and each row's apply button gets an
 * ApplyNowListener that reports the click and opens the broker's link.
 */
package com.zenrilix.forex.fragments.topbrokers;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrilix.forex.ZenrilixApplication;
import com.zenrilix.forex.R;
import com.zenrilix.forex.activities.MainActivity;
import com.zenrilix.forex.activities.topBrokers.BrokerDetailsActivity;
import com.zenrilix.forex.objects.topBrokers.TopBrokerObject;
import com.zenrilix.forex.utils.HttpJSONParser;
import com.zenrilix.forex.utils.HttpStatus;
import com.zenrilix.forex.utils.Utils;
import com.squareup.picasso.Picasso;

public class TopBrokersAdapter extends BaseAdapter implements AdapterView.OnItemClickListener{

    static String TAG = TopBrokersAdapter.class.getName();

    private LayoutInflater li;
    /**
     * Static so the static holder class can read it; each constructor call assigns it again.
     */
    public static ZenrilixApplication zenrilixApplication;
    private SparseArray<TopBrokerObject> brokers;
    private Context con;
    /**
     * Index from oid to object; updateOrders checks its temporary copy to tell whether an oid is
     * already in the merged list.
     */
    private LongSparseArray<TopBrokerObject> oidToHistoryObjects = new LongSparseArray<TopBrokerObject>();
    /**
     * Index from oid to row position; addNewOrders checks it to skip oids that are already
     * present.
     */
    private LongSparseArray<Integer> oidToPosition = new LongSparseArray<Integer>();

    public TopBrokersAdapter(Context con, TopBrokersFragment fragment, SparseArray<TopBrokerObject> brokers) {

        zenrilixApplication = ZenrilixApplication.getInstance();

        this.con=con;
        this.brokers = brokers;

        TopBrokerObject orderObject;
        int size = this.brokers.size();

        // Positions follow valueAt order, which is ascending key order in a SparseArray, not the
        // keys themselves.
        for (int i = 0; i < size; i++) {
            orderObject = this.brokers.valueAt(i);
            oidToHistoryObjects.append(orderObject.oid, orderObject);
            oidToPosition.put(orderObject.oid, i);
        }

        li = LayoutInflater.from(con);
    }

    /**
     * Appends only objects whose oid is not indexed yet, keeping their keys from vals. A new
     * entry's position is the current index size; for example, with 3 known brokers the first new
     * one gets position 3.
     */
    public void addNewOrders(SparseArray<TopBrokerObject> vals) {
        TopBrokerObject orderObject;

        int size = vals.size();
        for (int i = 0; i < size; i++) {
            orderObject = vals.valueAt(i);

            if (oidToPosition.get(orderObject.oid) == null) {
                brokers.append(vals.keyAt(i), orderObject);
                oidToHistoryObjects.append(orderObject.oid, orderObject);
                oidToPosition.put(orderObject.oid, oidToPosition.size());
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Rebuilds the list with vals first, re-keyed 0, 1, 2 and so on, followed by the old entries
     * whose oid is not in vals. For example, old oids [5, 7] merged with vals oids [7, 9] give [7,
     * 9, 5]. With needReset the old data is cleared first, so the result is just vals.
     */
    public void updateOrders(SparseArray<TopBrokerObject> vals, boolean needReset) {
        if (needReset) {
            brokers.clear();
            oidToHistoryObjects.clear();
            oidToPosition.clear();
        }

        TopBrokerObject orderObject;
        SparseArray<TopBrokerObject> brokersTmp = new SparseArray<TopBrokerObject>();
        LongSparseArray<TopBrokerObject> oidToHistoryObjectsTmp = new LongSparseArray<TopBrokerObject>();
        LongSparseArray<Integer> oidToPositionTmp = new LongSparseArray<Integer>();

        int tmpIndex = 0;

        int size = vals.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                orderObject = vals.valueAt(i);

                brokersTmp.append(tmpIndex, orderObject);
                oidToHistoryObjectsTmp.append(orderObject.oid, orderObject);
                oidToPositionTmp.put(orderObject.oid, tmpIndex);
                tmpIndex++;
            }
        }

        size = this.brokers.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                orderObject = this.brokers.valueAt(i);

                if (oidToHistoryObjectsTmp.get(orderObject.oid) == null) {
                    brokersTmp.append(tmpIndex, orderObject);
                    oidToHistoryObjectsTmp.append(orderObject.oid, orderObject);
                    oidToPositionTmp.put(orderObject.oid, oidToPositionTmp.size());
                    tmpIndex++;
                }
            }
        }

        // The new collections replace the fields together once the merge is complete.
        this.brokers = brokersTmp;
        this.oidToHistoryObjects = oidToHistoryObjectsTmp;
        this.oidToPosition = oidToPositionTmp;

        notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(con, BrokerDetailsActivity.class);
        // Sends the row index together with the whole list produced by Utils.asList from brokers.
        intent.putExtra("position", position);
        intent.putExtra("queries", Utils.asList(brokers));
        con.startActivity(intent);
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getCount() {
        return brokers.size();
    }

    @Override
    public Object getItem(int location) {
        // Positions index valueAt, so rows follow the ascending key order of brokers.
        return brokers.valueAt(location);
    }

    @Override
    public long getItemId(int position) {
        return brokers.valueAt(position).oid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TopBrokerObject brokerObject = brokers.valueAt(position);

        View view;
        OrderGroupViewHolder viewHolder;
        // Child views are inflated and looked up only for a fresh row; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            viewHolder = new OrderGroupViewHolder(con, con.getResources());
            view = li.inflate(R.layout.broker_row, parent, false);
            viewHolder.view = view;
            viewHolder.brokerImage = (ImageView) view.findViewById(R.id.brokerImage);
            viewHolder.brokerName = (TextView) view.findViewById(R.id.brokerName);
            viewHolder.brokerType = (TextView) view.findViewById(R.id.brokerType);
            viewHolder.brokerRegulation = (TextView) view.findViewById(R.id.regulationBy);
            viewHolder.applyNow = view.findViewById(R.id.applyNow);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (OrderGroupViewHolder) view.getTag();
        }

        // The listener is replaced on every bind because recycled rows move between brokers. The
        // mobile URL is used unless it is null or empty, in which case url is used; the listener
        // gets brokerOid, not oid.
        viewHolder.applyNow.setOnClickListener(new ApplyNowListener(!TextUtils.isEmpty(brokerObject.mobileUrl)? brokerObject.mobileUrl : brokerObject.url, brokerObject.brokerName, brokerObject.brokerOid));
        viewHolder.update(brokerObject);

        return view;
    }

    /**
     * Holds one row's views. update redraws all of them, including the background, because a
     * recycled row may still carry another broker's highlight.
     */
    static class OrderGroupViewHolder {
        public Context con;
        public View view;
        public ImageView brokerImage;
        public TextView brokerName;
        public TextView brokerType;
        public TextView brokerRegulation;
        public View applyNow;

        public OrderGroupViewHolder(Context con, Resources r) {
            this.con = con;
        }

        public void update(TopBrokerObject brokerObject) {
            // Spaces in imageUrl are replaced with %20 before Picasso loads the image into the
            // logo view.
            Picasso.with(con).
                    load(brokerObject.imageUrl.replaceAll(" ", "%20")).
                    into(brokerImage);
            brokerName.setText(brokerObject.brokerName);
            brokerType.setText(brokerObject.brokerType);
            brokerRegulation.setText(con.getString(R.string.broker_regulation, brokerObject.regulationType));
            view.setBackgroundResource(R.drawable.selector_list);

            if (MainActivity.showAds()) {

                // Only the broker whose oid equals the application's sponsored oid is highlighted,
                // and only while MainActivity.showAds() is true.
                if (zenrilixApplication.getSponsoredBrokerOid() == brokerObject.oid) {
                    view.setBackgroundResource(R.drawable.top_broker_highlited);
                }

            }
        }
    }

    public static class ApplyNowListener implements View.OnClickListener {
        private HttpStatus httpStatus = new HttpStatus();
        String url;
        String name;
        int oid;

        public ApplyNowListener(String url, String name, int oid) {
            this.url = url;
            this.name = name;
            this.oid = oid;
        }

        @Override
        public void onClick(View v) {
            // The stats update, analytics event and web view run in that order. An exception from
            // any step skips the remaining steps and is only logged.
            try {
                HttpJSONParser.updateBrokerStats(httpStatus, url, oid);
                ZenrilixApplication.sendAnalyticsBrokerEvent("Broker Apply Clicked " + name);
                Utils.openWebView(url);
            } catch (Exception e) {
                Log.e(TAG, "error apply broker", e);
            }
        }
    }
}
