/*
 * Supplies the navigation drawer rows from three parallel arrays built in insertElements: string
 * resource ids used as item ids, translated titles and icons. The logout entry is added only for a
 * logged-in user, so titles and icons have 14 or 15 entries while the id array always has 15.
 * getView inflates or reuses a row and fills it by position. For the notifications row, it keeps a
 * static handle to the badge so updateBadgeNotification can refresh the pending count and
 * background later. changeData rebuilds the arrays but does not call notifyDataSetChanged.
 */
package com.zenrilix.forex.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrilix.forex.R;
import com.zenrilix.forex.definitions.UserProperties;
import com.zenrilix.forex.gcm.MyFirebaseMessagingService;

public class NavigationDrawerAdapter extends BaseAdapter {

    /**
     * Static, so it is shared by every adapter instance; it picks the filled or the empty badge
     * background in updateBadgeNotification.
     */
    public static boolean hasNewNotification = false;
    /**
     * Static, so it outlives this adapter. It points at the badge of whichever notifications row
     * getView bound last, and stays null until that row has been shown.
     */
    private static TextView badgeNotification;
    public Integer[] images;
    public String[] array;
    /**
     * Always 15 ids, in the same order as the titles, so any index below getCount is valid here
     * too.
     */
    public Integer[] itemsId;
    private Context con;
    private LayoutInflater li;

    public NavigationDrawerAdapter(Context con) {
        this.con = con;
        li = LayoutInflater.from(con);
        insertElements();
    }

    /**
     * Called from the constructor and from changeData, so the login check is re-run on each
     * rebuild. Titles are resolved now, in the context's current locale.
     */
    public void insertElements() {
        itemsId = new Integer[]{R.string.portfolio, R.string.signals, R.string.title_forex_rebates,
                R.string.title_calendar, R.string.title_market, R.string.title_news, R.string.title_outlook,
                R.string.title_calculators, R.string.title_notifications, R.string.title_top_brokers,
                R.string.title_prop_firms,
                R.string.title_subscription, R.string.settings, R.string.support, R.string.logout};
        // Logged-in branch: the same 14 entries as the guest branch, with logout as the 15th at
        // index 14.
        if (UserProperties.isLogin()) {
            array = new String[]{con.getResources().getString(R.string.portfolio), con.getResources().getString(R.string.signals), con.getResources().getString(R.string.title_forex_rebates),
                    con.getResources().getString(R.string.title_calendar), con.getResources().getString(R.string.title_market),
                    con.getResources().getString(R.string.title_news), con.getResources().getString(R.string.title_outlook), con.getResources().getString(R.string.title_calculators),
                    con.getResources().getString(R.string.title_notifications), con.getResources().getString(R.string.title_top_brokers),
                    con.getResources().getString(R.string.title_prop_firms), con.getResources().getString(R.string.title_subscription),
                    con.getResources().getString(R.string.settings), con.getResources().getString(R.string.support),
                    con.getResources().getString(R.string.logout)
            };
            images = new Integer[]{R.drawable.portfolio, R.drawable.ic_signal_start_icon, R.drawable.icon_paybackfx,
                    R.drawable.calendar, R.drawable.markets, R.drawable.news, R.drawable.outlook,
                    R.drawable.calculators, R.drawable.notifications, R.drawable.brokers,
                    R.drawable.ic_prop_firms,
                    R.drawable.subscription, R.drawable.settings, R.drawable.email,
                    R.drawable.logout};
        } else {
            array = new String[]{con.getResources().getString(R.string.portfolio), con.getResources().getString(R.string.signals), con.getResources().getString(R.string.title_forex_rebates),
                    con.getResources().getString(R.string.title_calendar), con.getResources().getString(R.string.title_market),
                    con.getResources().getString(R.string.title_news), con.getResources().getString(R.string.title_outlook), con.getResources().getString(R.string.title_calculators),
                    con.getResources().getString(R.string.title_notifications), con.getResources().getString(R.string.title_top_brokers),
                    con.getResources().getString(R.string.title_prop_firms), con.getResources().getString(R.string.title_subscription),
                    con.getResources().getString(R.string.settings), con.getResources().getString(R.string.support)};
            images = new Integer[]{R.drawable.portfolio, R.drawable.ic_signal_start_icon, R.drawable.icon_paybackfx,
                    R.drawable.calendar, R.drawable.markets, R.drawable.news, R.drawable.outlook,
                    R.drawable.calculators, R.drawable.notifications, R.drawable.brokers,
                    R.drawable.ic_prop_firms, R.drawable.subscription, R.drawable.settings, R.drawable.email};
        }
    }
    public void changeData() {
        insertElements();
    }

    @Override
    public int getCount() {
        // The title array sets the row count, so index 14 (logout) is never requested for a guest
        // user.
        return array.length;
    }

    @Override
    public Object getItem(int position) {
        return array[position];
    }

    @Override
    public long getItemId(int position) {
        // Returns the title's string resource id, so an entry is identified by what it is rather
        // than by its position.
        return itemsId[position];
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        if (row == null) {
            row = li.inflate(R.layout.navigation_drawer_row, parent, false);
        }
        ImageView img = (ImageView) row.findViewById(R.id.image);
        img.setImageResource(images[position]);
        img.setLayoutParams(img.getLayoutParams());
        TextView txt = (TextView) row.findViewById(R.id.navigationItem);
        txt.setText(array[position]);
        // setTextSize(float) takes scaled pixels (sp) by default.
        txt.setTextSize(17);
        ((TextView) row.findViewById(R.id.badgeNotification)).setVisibility(View.GONE);
        // The badge is hidden first because rows are recycled, and a reused view may have shown
        // the notifications entry before. That entry is found by comparing its displayed text with
        // the current locale's notifications title.
        if (array[position].equals(con.getResources().getString(R.string.title_notifications))) {
            badgeNotification = (TextView) row.findViewById(R.id.badgeNotification);
            badgeNotification.setVisibility(View.VISIBLE);
            updateBadgeNotification();
        }

        return row;

    }

    public void updateBadgeNotification() {
        if (badgeNotification != null) {
            // The badge shows the size of MyFirebaseMessagingService.pendingIntents, so a count of
            // 0 is still displayed, only on the empty background.
            badgeNotification.setText(String.valueOf(MyFirebaseMessagingService.pendingIntents.size()));
            // Changing the background resets padding, so keep the current values
            int pb = badgeNotification.getPaddingBottom();
            int pt = badgeNotification.getPaddingTop();
            int pr = badgeNotification.getPaddingRight();
            int pl = badgeNotification.getPaddingLeft();
            if (hasNewNotification) {
                badgeNotification.setBackgroundResource(R.drawable.background_drawer_notification);
            } else {
                badgeNotification.setBackgroundResource(R.drawable.background_drawer_notification_empty);
            }
            badgeNotification.setPadding(pl, pt, pr, pb);
        }
    }
}
