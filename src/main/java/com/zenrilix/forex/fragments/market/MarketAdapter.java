/*
 * Backs a market list of symbol ticks, with one row per symbol and, when ads are on, a last row
 * that holds a rectangle ad. The list is paired with two sparse maps keyed by symbol oid, one to
 * the tick object and one to its row index, plus a third map to the view last bound for each
 * symbol; revalidate rebuilds all three after the list changes. Live prices arrive through
 * updateData, which mutates the shared tick object, and then updateListView repaints only a
 * visible row in place through its SymbolViewHolder. Clicking a row opens the symbol screen
 * through the owning fragment.
 */
package com.zenrilix.forex.fragments.market;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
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
import com.zenrilix.forex.activities.markets.MarketSymbolActivity;
import com.zenrilix.forex.definitions.ColorsDef;
import com.zenrilix.forex.definitions.UserProperties;
import com.zenrilix.forex.design.RangeSeekBar;
import com.zenrilix.forex.objects.market.LastTickObject;
import com.zenrilix.forex.utils.AdUtils;
import com.zenrilix.forex.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MarketAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    static String TAG = ChartMenuDrawerFragment.class.getName();

    public static final String DATE_FORMAT = "EEEE, MMM dd, yyyy";

    /**
     * Full scale of every row's range bar: the seek bar runs from 0 to this value, and open and
     * close are mapped onto it.
     */
    private static double BAR_WIDTH = 150.0d;

    /**
     * Lookup from symbol oid to the same tick objects held in lastTickObjectList, so an update
     * through one is seen by the other.
     */
    public SparseArray<LastTickObject> tickBySymbolOid = new SparseArray<LastTickObject>();

    /**
     * Row index per symbol oid; as a SparseIntArray, a missing oid reads as 0, so an unknown
     * symbol is checked against the first row.
     */
    public SparseIntArray symbolToPosition = new SparseIntArray();

    /**
     * View last bound for each symbol, used to repaint a visible row without rebinding the whole
     * list; cleared whenever positions shift.
     */
    private SparseArray<View> convertViews = new SparseArray<View>();

    private final Context con;

    public List<LastTickObject> lastTickObjectList;

    private final LayoutInflater li;

    private Fragment fragment;

    private ListView listView;

    /**
     * Single ad view, created only when ads are on, which is moved into whichever ad row is
     * inflated.
     */
    private AdView adView;

    /**
     * Keeps the caller's list by reference and appends to it, so the list must be mutable. The
     * maps are filled before the duplicate is added, so the last symbol maps to its real row, not
     * the ad row.
     */
    public MarketAdapter(Context activity, MarketFragment ua, List<LastTickObject> objects) {
        this.con = activity;
        this.fragment = ua;
        this.listView = ua.getListView();

        int size = objects.size();

        for (int i = 0; i < size; i++) {
            LastTickObject o = objects.get(i);
            tickBySymbolOid.put(o.symbolOid, o);
            symbolToPosition.put(o.symbolOid, i);
        }
        // the last row is replaced by an ad, so the last element is duplicated
        if (size > 0 && ZenrilixApplication.showAds()) {
            LastTickObject lastElement = objects.get(size - 1);
            objects.add(lastElement);
        }

        this.lastTickObjectList = objects;

        this.li = LayoutInflater.from(con);
        if (ZenrilixApplication.showAds()) {
            adView = AdUtils.createRectangleAdsToList(activity);
        }
    }

    /**
     * Notifies while the list is empty so the list view drops its rows before the reference is
     * released.
     */
    public void clearAdapter() {
        lastTickObjectList.clear();
        notifyDataSetChanged();
        lastTickObjectList = null;
    }

    /**
     * Rebuilds both maps from the current list order. When a symbol appears twice, as the ad
     * duplicate does, the later index wins.
     */
    private void revalidate() {
        int size = lastTickObjectList.size();
        convertViews.clear();
        tickBySymbolOid.clear();
        symbolToPosition.clear();
        for (int i = 0; i < size; i++) {
            LastTickObject o = lastTickObjectList.get(i);
            tickBySymbolOid.put(o.symbolOid, o);
            symbolToPosition.put(o.symbolOid, i);
        }
    }

    /**
     * Only the data and maps change here; nothing is notified, so the caller must refresh the list
     * view.
     */
    public void remove(int position) {
        lastTickObjectList.remove(position);
        revalidate();
    }

    /**
     * Rebuilds the list from a copy, putting the new object just before the old element at
     * position. If position is past the end, it is appended; with ads, e.g. [A,B,B] plus C at 3
     * becomes [A,B,B] after the loop, then [A,B,C] after set, then [A,B,C,C], so C is both the
     * last real row and the ad duplicate.
     */
    public void insert(LastTickObject object, int position) {

        List<LastTickObject> objects = new ArrayList<LastTickObject>(lastTickObjectList);

        lastTickObjectList.clear();

        boolean wasInserted = false;

        int size = objects.size();
        for (int i = 0; i < size; i++) {

            if (i == position) {
                lastTickObjectList.add(object);
                wasInserted = true;
            }
            LastTickObject listObject = objects.get(i);
            lastTickObjectList.add(listObject);
        }

        if (!wasInserted) {
            // with ads the last row is the ad duplicate, so it is replaced by the new last symbol
            if (size > 0 && ZenrilixApplication.showAds()) {
                lastTickObjectList.set(size - 1, object);
            }
            lastTickObjectList.add(object);
        }

        revalidate();

        notifyDataSetInvalidated();
    }

    /**
     * Mutates the shared tick object in place and returns it, or null for an unknown oid. The
     * previous close becomes lastPrice, which update uses to colour the price as rising or
     * falling.
     */
    public LastTickObject updateData(int symbolOid, double open, double close, double high, double low,
            double chgPips, double chgPercent) {
        LastTickObject item = tickBySymbolOid.get(symbolOid);
        if (item != null) {
            item.open = open;
            item.lastPrice = item.close;
            item.close = close;
            item.highPrice = high;
            item.lowPrice = low;
            item.changePips = chgPips;
            item.changePercent = chgPercent;
        }
        return item;
    }

    @Override
    public int getCount() {
        return lastTickObjectList.size();
    }

    @Override
    public LastTickObject getItem(int position) {
        return lastTickObjectList.get(position);
    }

    public LastTickObject getItemBySymbolOid(int symbolOid) {
        return tickBySymbolOid.get(symbolOid);
    }

    @Override
    public long getItemId(int position) {
        // Rows use the symbol oid as id, so the ad row shares the id of the symbol it duplicates.
        return (lastTickObjectList.get(position)).symbolOid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // check if an ad is shown at this position
        if (position == lastTickObjectList.size() - 1 && ZenrilixApplication.showAds()) {
            // inflate Ads
            convertView = li.inflate(R.layout.rectangle_ads_row, parent, false);
            // The ad row is inflated fresh on every call and never recycled through the holder
            // path below.
            RelativeLayout mainLayout = (RelativeLayout) convertView.findViewById(R.id.front);

            try {

                if (adView != null) {
                    // A view can have only one parent, so the shared ad view is detached from an
                    // earlier row before it is added here.
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }

                    mainLayout.addView(adView);
                }

            } catch (NullPointerException e) {
                Log.e(TAG, "error adView.getParent()", e);
            }
            return convertView;
        }

        // A recycled view with exactly one child is discarded, so a new market row is inflated
        // rather than reusing it.
        if (convertView != null && ((RelativeLayout) convertView).getChildCount() == 1) {
            convertView = null;
        }
        SymbolViewHolder holder;
        if (convertView == null) {

            holder = new SymbolViewHolder(con);

            convertView = li.inflate(R.layout.market_row, parent, false);

            holder.symbolName = (TextView) convertView.findViewById(R.id.symbolName);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.changeView = (TextView) convertView.findViewById(R.id.changeView);

            if (ZenrilixApplication.IS_RTL_JELLY_BEAN) {
                holder.changeView.setGravity(Gravity.START);
            }

            holder.rangeBar = (LinearLayout) convertView.findViewById(R.id.layout);
            holder.notificationSign = (ImageView) convertView.findViewById(R.id.notificationSign);

            convertView.setTag(holder);

            // Each new row gets its own seek bar ranging from 0 to BAR_WIDTH; later binds only
            // move its selected values.
            RangeSeekBar<Double> rangeSeekBar = new RangeSeekBar<Double>(0.0d, BAR_WIDTH, con, con.getResources()
                    .getColor(R.color.progress_bar_3), R.drawable.triangle, con.getResources().getDimension(
                    R.dimen.seek_bar_line_height), false, con.getResources().getDimension(R.dimen.view_padding));
            holder.rangeBar.addView(rangeSeekBar);
            holder.seekBar = rangeSeekBar;
        } else {
            holder = (SymbolViewHolder) convertView.getTag();
        }

        LastTickObject item = lastTickObjectList.get(position);

        if (holder != null) {
            holder.update(item);
        }

        // Records this view as the symbol's current row, so later in-place updates reach the view
        // that is actually on screen.
        convertViews.put(item.symbolOid, convertView);
        return convertView;
    }

    static class SymbolViewHolder {

        public TextView changeView;
        public TextView price;
        public RangeSeekBar<Double> seekBar;
        public LinearLayout rangeBar;
        public Context con;
        public ImageView notificationSign;
        public TextView symbolName;

        public SymbolViewHolder(Context context) {
            con = context;
        }

        /**
         * The price turns green when close rose above the previous close and red otherwise, and
         * stays black while no previous price exists (lastPrice 0). Pips and percent are coloured
         * separately by sign, and zero counts as a rise.
         */
        public void update(LastTickObject item) {
            int lastPriceColor = item.lastPrice == 0.0d ? Color.BLACK : item.close > item.lastPrice ? ColorsDef.COLOR_MARKET_CHANGE_APPENDER_GREEN
                    : ColorsDef.COLOR_MARKET_CHANGE_APPENDER_RED;
            price.setTextColor(lastPriceColor);

            String pipsPrefix;
            int pipsColor;
            if (item.changePips >= 0.0d) {
                pipsPrefix = "+";
                pipsColor = ColorsDef.COLOR_MARKET_CHANGE_APPENDER_GREEN;
            } else {
                pipsPrefix = "";
                pipsColor = ColorsDef.COLOR_MARKET_CHANGE_APPENDER_RED;
            }

            String percentPrefix;
            int percentColor;
            if (item.changePercent >= 0.0d) {
                percentPrefix = "+";
                percentColor = ColorsDef.COLOR_MARKET_CHANGE_APPENDER_GREEN;
            } else {
                percentPrefix = "";
                percentColor = ColorsDef.COLOR_MARKET_CHANGE_APPENDER_RED;
            }

            // set symbol name
            this.symbolName.setText(item.symbolName);

            // set price
            price.setText(String.valueOf(item.close));

            // set chart value
            double result = item.close - item.open;

            // The bar spans the day's range from low to high. For example, with low 1.0, high 1.2,
            // open 1.05 and close 1.15, size is 0.1/0.2*150 = 75 and open is 0.05/0.2*150 = 37.5,
            // so the bar runs from 37.5 to 112.5. A zero range leaves both at 0.
            double open = 0.0, size = 0.0;

            if ((item.highPrice - item.lowPrice) != 0.0) {
                size = (result / (item.highPrice - item.lowPrice)) * BAR_WIDTH;
            }

            if (result >= 0) {
                seekBar.singleColor = ColorsDef.COLOR_PROGRESS_GREEN;
                seekBar.drawThumb = RangeSeekBar.DRAW_RIGHT;
            } else {
                seekBar.singleColor = ColorsDef.COLOR_PROGRESS_RED;
                seekBar.drawThumb = RangeSeekBar.DRAW_LEFT;
            }

            if ((item.highPrice - item.lowPrice) != 0.0) {
                open = ((item.open - item.lowPrice) / (item.highPrice - item.lowPrice)) * BAR_WIDTH;
            }

            // Only the magnitude of the move is used here; its direction is already held in result
            // and picks the colour and thumb side.
            if (size < 0) {
                size = size * -1.0d;
            }

            if (open < 0) {
                open = 0.0d;
            }

            if (open > BAR_WIDTH) {
                open = BAR_WIDTH;
            }

            // A rise spans from open to open plus the move, a fall from open minus the move to
            // open, kept within 0..BAR_WIDTH.
            double left, right;
            if (result >= 0) {
                left = open;
                right = open + size;
            } else {
                left = open - size;
                right = open;
            }
            if (right > BAR_WIDTH) {
                right = BAR_WIDTH;
            }
            if (left < 0) {
                left = 0.0d;
            }

            // set symbol notification
            if (UserProperties.marketNotificationMap.get(item.symbolOid) > 0) {
                // A count above zero for this symbol in the notification map shows the sign.
                notificationSign.setVisibility(View.VISIBLE);
            } else {
                notificationSign.setVisibility(View.GONE);
            }

            seekBar.setSelectedMaxValue(right);
            seekBar.setSelectedMinValue(left);
            seekBar.invalidate();

            // The "%" suffix is added only when the layout is not left-to-right.
            String pipsStr = pipsPrefix + item.changePips;
            String percentStr = percentPrefix + item.changePercent;
            if (!ZenrilixApplication.LTR) {
                percentStr += "%";
            }

            String changeViewText = con.getString(R.string.symbol_change_appender, "", Utils.keepEnglish(pipsStr), "",
                    Utils.keepEnglish(percentStr));

            // The text is split at its first comma: the part before it takes the pips colour and
            // the part after it takes the percent colour, so the formatted string must contain a
            // comma.
            String[] token = changeViewText.split(",");
            SpannableString spannableString = new SpannableString(changeViewText);
            spannableString.setSpan(new ForegroundColorSpan(pipsColor), 0, token[0].length(), 0);
            spannableString.setSpan(new ForegroundColorSpan(percentColor), token[0].length() + 1, changeViewText.length(),
                    1);
            changeView.setText(spannableString);
        }

        /**
         * The sign blinks by fading from transparent to opaque over 100 ms and reversing, six
         * passes in all with a repeat count of 5.
         */
        public void showNotificationSign() {
            Animation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(100); // You can manage the blinking time with this parameter
            anim.setStartOffset(20);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(5);
            notificationSign.setVisibility(View.VISIBLE);
            notificationSign.startAnimation(anim);
        }

        public void hideNotificationSign() {
            notificationSign.setVisibility(View.GONE);
        }
    }

    /**
     * Repaints a visible row at most once per second per symbol and returns false when throttled,
     * when the item is null, or when the row is off screen. It returns true for a visible row even
     * when no bound view is cached.
     */
    public boolean updateListView(LastTickObject item) {
        long currentTime = System.currentTimeMillis();
        if (item != null) {

            if (currentTime - item.lastUpdateTime < 1000) {
                return false;
            }

            int symbolOid = item.symbolOid;
            int position = symbolToPosition.get(symbolOid);
            int first = listView.getFirstVisiblePosition();
            int last = listView.getLastVisiblePosition();

            if (position >= first && position <= last) {
                View convertView = convertViews.get(symbolOid);
                if (convertView != null) {
                    SymbolViewHolder holder = (SymbolViewHolder) convertView.getTag();
                    // The timestamp is set only when a repaint happens, so a throttled or
                    // off-screen update does not delay the next one.
                    item.lastUpdateTime = currentTime;
                    holder.update(item);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Shows or hides the blinking sign only for a visible row. It returns whether that row was
     * visible, and does not change the notification map itself.
     */
    public boolean setNotification(int symbolOid, boolean isNotification) {
        int position = symbolToPosition.get(symbolOid);
        int first = listView.getFirstVisiblePosition();
        int last = listView.getLastVisiblePosition();

        if (position >= first && position <= last) {
            View convertView = convertViews.get(symbolOid);
            if (convertView != null) {
                SymbolViewHolder holder = (SymbolViewHolder) convertView.getTag();
                if (isNotification) {
                    holder.showNotificationSign();
                } else {
                    holder.hideNotificationSign();
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Repaints the visible row from the tick stored for this oid, with no throttling, and returns
     * whether the row was visible.
     */
    public boolean updateListView(int symbolOid) {
        int position = symbolToPosition.get(symbolOid);
        int first = listView.getFirstVisiblePosition();
        int last = listView.getLastVisiblePosition();

        if (position >= first && position <= last) {
            View convertView = convertViews.get(symbolOid);
            if (convertView != null) {
                SymbolViewHolder holder = (SymbolViewHolder) convertView.getTag();
                holder.update(tickBySymbolOid.get(symbolOid));
            }
            return true;
        }

        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The clicked tick is passed as the "obj" extra, and request code 1 routes the result back
        // to the owning fragment.
        Intent intent = new Intent(con, MarketSymbolActivity.class);
        intent.putExtra("obj", getItem(position));

        fragment.startActivityForResult(intent, 1);
    }
}
