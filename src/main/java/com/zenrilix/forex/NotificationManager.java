/*
 * Shows in-app banners inside the vertical LinearLayout handed to the constructor, and cancels
 * system status-bar notifications by id. A single no-internet banner is guarded by
 * isInternetNotificationExist, so repeated calls add it only once until removeInternetNotification
 * clears the flag. Message banners fade in, and each posts a HideNotification to mHandler that
 * removes it four seconds later. Pressing the banner's refresh button casts the context to
 * MainActivity, so the context must be that activity.
 */
package com.zenrilix.forex;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilix.forex.activities.MainActivity;
import com.zenrilix.forex.definitions.ColorsDef;
import com.zenrilix.forex.objects.NotificationObject;
import com.zenrilix.forex.sqllite.DatabaseHandler;
import com.zenrilix.forex.utils.Utils;

public class NotificationManager {
    static String TAG = NotificationManager.class.getCanonicalName();
    private Context context;
    private LinearLayout linearLayout;
    private LayoutInflater layoutInflater = null;
    private LinearLayout internetNotification;
    boolean isInternetNotificationExist = false;
    private Handler mHandler = new Handler();
    private DatabaseHandler databaseHandler;
    /**
     * Fully qualified because this class shares the simple name NotificationManager with the
     * platform service.
     */
    private android.app.NotificationManager mNotificationManager;


    public NotificationManager(Context context, View linearLayout) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(this.context);
        this.databaseHandler = DatabaseHandler.getInstance();
        mNotificationManager = (android.app.NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.linearLayout = (LinearLayout) linearLayout;
        this.linearLayout.setOrientation(LinearLayout.VERTICAL);
    }

    public void addInternetNotification() {
        // Stops a second no-internet banner from stacking while one is already shown.
        if (isInternetNotificationExist == false) {


            isInternetNotificationExist = true;
            internetNotification = (LinearLayout) layoutInflater.inflate(R.layout.notification_no_internet, null);
            View refreshButton = internetNotification.findViewById(R.id.refresh);
            refreshButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    {
                        ((MainActivity) context).refreshFragmentAfterInternetNotification();
                        // The banner goes away only if Utils.isOnline() now reports a connection;
                        // otherwise it stays and the flag stays set.
                        removeInternetNotification();
                    }
                }
            });
            linearLayout.addView(internetNotification);
        }
    }

    public void addMessageNotification(NotificationObject notificationObject) {
        try {

                View view = (View) layoutInflater.inflate(R.layout.notification, null, true);
                ((TextView) view.findViewById(R.id.title)).setText(notificationObject.notificationTitle);
                // Type 1 messages get a coloured, bold value; every other type is shown as plain
                // text.
                if (notificationObject.type != 1) {
                    ((TextView) view.findViewById(R.id.contentText)).setText(notificationObject.notificationMessage);
                } else {
                    // highlight the value between the colon and the last space
                    int valueStart = notificationObject.getNotificationMessage().indexOf(":");
                    // For "EUR/USD: 1.0850 up", the colon is at 7 and the last space at 15, so
                    // characters 8 to 15 (" 1.0850") are styled. With no colon, valueStart is -1
                    // and styling starts at 0.
                    int valueEnd = notificationObject.getNotificationMessage().lastIndexOf(" ");
                    SpannableString out = new SpannableString(notificationObject.getNotificationMessage());
                    try {
                        // Black means no highlight, so the message keeps its default colour and
                        // weight.
                        if (notificationObject.color != ColorsDef.COLOR_BLACK) {
                              out.setSpan(new ForegroundColorSpan(notificationObject.color), valueStart + 1, valueEnd, 0);
                            out.setSpan(new StyleSpan(Typeface.BOLD), valueStart + 1, valueEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        }
                    } catch (Exception e) {
                        // Bad bounds, such as a last space before the colon, make setSpan throw;
                        // the message still shows, unstyled.
                        Log.e(TAG, "Error", e);
                    }
                    ((TextView) view.findViewById(R.id.contentText)).setText(out);


                }


                Animation a = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
                a.setDuration(500);
                view.startAnimation(a);
                linearLayout.addView(view);
                // The 4000 ms delay counts from the start of the 500 ms fade-in.
                mHandler.postDelayed(new HideNotification(view), 4000);


        } catch (Exception e) {
            Log.d(TAG, "addMessageNotification ", e);
        }
    }


    public class HideNotification implements Runnable {
        private View view;

        public HideNotification(View view) {
            this.view = view;
        }


        @Override
        public void run() {
            // Animation
            Animation a = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
            a.setDuration(500);
            view.startAnimation(a);
            // The view is detached in the same run that starts the fade-out.
            linearLayout.removeView(view);
        }
    }


    public void removeInternetNotification() {
        if (Utils.isOnline()) {
            if (internetNotification != null)
                linearLayout.removeView(internetNotification);
            isInternetNotificationExist = false;
        }
    }


    /**
     * Cancels a status-bar notification this app posted under the same id.
     */
    public void removeNotification(int id) {
        mNotificationManager.cancel(id);
    }


}
