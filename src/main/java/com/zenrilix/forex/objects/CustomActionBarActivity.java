/*
 * Base activity that adds ads, an in-layout notification banner, language setup and screen-view
 * analytics. Subclasses pass a tag through a constructor and call setViewTool with their layout.
 * setViewTool looks up the optional ad and notification views that onStart's buildAds and the
 * notification methods then use. While the activity is resumed, a local broadcast receiver turns
 * "update_notification_message" intents into message notifications.
 */
package com.zenrilix.forex.objects;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.zenrilix.forex.ZenrilixApplication;
import com.zenrilix.forex.NotificationManager;
import com.zenrilix.forex.R;
import com.zenrilix.forex.activities.MainActivity;
import com.zenrilix.forex.definitions.UserProperties;
import com.zenrilix.forex.fragments.NavigationDrawerAdapter;
import com.zenrilix.forex.utils.AdUtils;
import com.zenrilix.forex.utils.Utils;

public class CustomActionBarActivity extends AppCompatActivity {

    private NotificationManager notificationManager;
    /**
     * Registered in onResume and unregistered in onPause, so messages arrive only while the
     * activity is in the foreground.
     */
    private NotificationReceiver notificationReceiver = new NotificationReceiver();
    public String tag;
    public boolean hasFragments = false;
    private CustomAdLinearLayout adView = null;
    private LinearLayout sponsoredByContainer = null;
    private View adViewContainer = null;
    /**
     * Static, so one switch gates ads for every activity built on this class.
     */
    public static boolean loadAds = false;

    /**
     * The system creates activities through a no-argument constructor, so subclasses must call one
     * of these from their own.
     */
    public CustomActionBarActivity(String tag) {
        this.tag = tag;
    }

    public CustomActionBarActivity(String tag, boolean hasFragments) {
        this.tag = tag;
        this.hasFragments = hasFragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setLanguage(this);
    }

    public void setViewTool(int resource) {
        setViewTool(resource, false);
    }

    /**
     * Each looked-up view may be null when the layout lacks it. Containers start hidden until
     * buildAds decides what to show. Call this before onStart, or the ad fields are still null
     * when buildAds runs.
     */
    public void setViewTool(int resource, boolean showUpButton) {
        setContentView(resource);
        adView = (CustomAdLinearLayout) findViewById(R.id.adView);
        sponsoredByContainer = (LinearLayout) findViewById(R.id.sponsoredByContainer);
        adViewContainer = findViewById(R.id.adViewContainer);

        if (adViewContainer != null)
            adViewContainer.setVisibility(View.GONE);
        if (sponsoredByContainer != null)
            sponsoredByContainer.setVisibility(View.GONE);

        buildNotifications();
    }

    /**
     * Only switches the root content view to right-to-left text when the app is not in
     * left-to-right mode.
     */
    public void addTextDirection(int imageResource) {
        if (!ZenrilixApplication.LTR) {
            findViewById(android.R.id.content).setTextDirection(View.TEXT_DIRECTION_RTL);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Set true while resumed and false in onPause.
        UserProperties.APP_RUN_ON_BACKGROUND = true;

        ContextCompat.registerReceiver(this, notificationReceiver,
                new IntentFilter("update_notification_message"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onPause() {
        super.onPause();

        UserProperties.APP_RUN_ON_BACKGROUND = false;

        Utils.unregisterReceiver(this, notificationReceiver);
    }

    public void buildNotifications() {
        View notificationLayout = findViewById(R.id.notificationLayout);
        if (notificationLayout != null) {
            notificationManager = new NotificationManager(this, notificationLayout);
        }
    }

    /**
     * Adds the no-internet notice only when a notification layout exists and the device is
     * offline.
     */
    public void setOffline() {
        if (hasNotificationManager()) {
            boolean online = Utils.isOnline();
            if (!online) {
                notificationManager.addInternetNotification();
            }
        }
    }

    /**
     * Does not check for a notification manager, so call it only when hasNotificationManager is
     * true.
     */
    public void removeNotification(int priority) {
        notificationManager.removeNotification(priority);
    }

    public void addMessageNotification(NotificationObject notificationObject) {
        // A missing manager or any other failure is logged instead of thrown, and then the badge
        // is not updated.
        try {
            notificationManager.addMessageNotification(notificationObject);
            MainActivity.updateBadgeNotification();
        } catch (Exception e) {
            Log.e(tag, "error addMessageNotification", e);
        }
    }

    public void buildAds(boolean revive) {
        // When loadAds is false, ads are neither added nor removed, so the containers stay as
        // setViewTool left them.
        if (loadAds) {
            if (MainActivity.showAds()) {
                AdUtils.addAdvertise(this, adView, adViewContainer, revive);
                Utils.rate(this, AdUtils::fullScreenPopup);
                AdUtils.addAdvertiseSponsoredBy(this, sponsoredByContainer);
            } else {
                removeAllAds();
            }
        }
    }

    public void removeAllAds() {
        AdUtils.removeAds(this, adView, adViewContainer);
        AdUtils.removeAdvertiseSponsoredBy(sponsoredByContainer);
        TextView bottomLink = (TextView) findViewById(R.id.bottom_link);
        if (bottomLink != null)
            bottomLink.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Activities that host fragments skip this; CustomFragment reports its own screen view in
        // onResume.
        if (!hasFragments)
            ZenrilixApplication.sendAnalyticsScreenView(MainActivity.getmInstance(), tag);

        buildAds(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void finishActivity() {
        finish();
        overridePendingTransition(0, 0);
    }

    public class NotificationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equals("update_notification_message")) {
                    // The flag is set before the extra is read, so it is raised even if adding the
                    // notification then fails.
                    NavigationDrawerAdapter.hasNewNotification = true;
                    NotificationObject notificationObject = (NotificationObject) intent.getSerializableExtra("notificationObject");
                    addMessageNotification(notificationObject);
                }
            } catch (Exception e) {
                Log.e(tag, "NotificationReceiver", e);
            }
        }
    }

    public boolean hasNotificationManager() {
        return notificationManager != null;
    }

}
