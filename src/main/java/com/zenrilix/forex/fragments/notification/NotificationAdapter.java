/*
 * Backs a notification list. It holds the rows as NotificationObjects, binds each one to a
 * recycled row view and routes clicks. Every content change goes through
 * notifyDataSetChangedManually, which refreshes the list and MainActivity's notification badge
 * together. Each row's close button carries a CloseNotification whose position and id are
 * rewritten when the row is recycled. Tapping it deletes the stored notification through
 * MyFirebaseMessagingService and removes the row at that position. Item clicks open a URL for type
 * 9, do nothing for type 7, and otherwise ask MainActivity to switch to the matching screen.
 */
package com.zenrilix.forex.fragments.notification;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zenrilix.forex.R;
import com.zenrilix.forex.activities.MainActivity;
import com.zenrilix.forex.gcm.MyFirebaseMessagingService;
import com.zenrilix.forex.objects.NotificationObject;
import com.zenrilix.forex.objects.news.TimeObject;
import com.zenrilix.forex.sqllite.DatabaseHandler;
import com.zenrilix.forex.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private LayoutInflater li;
    /**
     * add replaces this with the caller's list itself, so later removals also change that caller's
     * list.
     */
    List<NotificationObject> notificationsMessageContent = new ArrayList<>();
    private Context activity;
    private DatabaseHandler databaseHandler;
    private static String TAG = NotificationAdapter.class.getName();

    public NotificationAdapter(FragmentActivity activity, DatabaseHandler databaseHandler) {
        this.activity = activity;
        this.li = LayoutInflater.from(activity);
        this.databaseHandler = databaseHandler;
    }

    public void add(List<NotificationObject> notificationObjects) {
        // Empties the list object held until now, then adopts the given list without copying it.
        notificationsMessageContent.clear();
        this.notificationsMessageContent = notificationObjects;
        notifyDataSetChangedManually();
    }

    @Override
    public int getCount() {
        return notificationsMessageContent.size();
    }

    @Override
    public NotificationObject getItem(int position) {
        return notificationsMessageContent.get(position);
    }

    /**
     * A position outside the list throws; the error is logged and ignored, and the list and badge
     * are still refreshed.
     */
    public void remove(int position) {
        try {
            if (notificationsMessageContent.get(position) != null) {
                notificationsMessageContent.remove(position);
            }
        } catch (Exception e) {
            Log.e(TAG, "error remove notification", e);
        }
        notifyDataSetChangedManually();
    }


    public void notifyDataSetChangedManually() {
        this.notifyDataSetChanged();
        MainActivity.updateBadgeNotification();
    }


    @Override
    public long getItemId(int position) {
        // The id comes from NotificationObject.hashCode, not from the position.
        return notificationsMessageContent.get(position).hashCode();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NotificationObject currentNotification = notificationsMessageContent.get(position);
        NotificationViewHolder notificationViewHolder;
        // For a new row, the inflated views are cached in a holder. A CloseNotification is
        // attached to the exit button as both listener and tag, so a later reuse can retarget it.
        if (convertView == null) {
            convertView = li.inflate(R.layout.notification_row, parent, false);
            notificationViewHolder = new NotificationViewHolder();
            notificationViewHolder.title = (TextView) convertView.findViewById(R.id.title);
            notificationViewHolder.content = (TextView) convertView.findViewById(R.id.contentText);
            notificationViewHolder.date = (TextView) convertView.findViewById(R.id.date);
            notificationViewHolder.exit = convertView.findViewById(R.id.exit);
            notificationViewHolder.exit.setBackgroundResource(R.drawable.selector_list);
            CloseNotification closeNotification = new CloseNotification(position, currentNotification.id);
            notificationViewHolder.exit.setOnClickListener(closeNotification);
            notificationViewHolder.exit.setTag(closeNotification);
            notificationViewHolder.typeImage = (ImageView) convertView.findViewById(R.id.typeImage);

            convertView.setTag(notificationViewHolder);
        } else {
            // For a recycled row, the same CloseNotification instance is pointed at this row's
            // position and notification id.
            notificationViewHolder = (NotificationViewHolder) convertView.getTag();
            CloseNotification closeNotification = (CloseNotification) notificationViewHolder.exit.getTag();
            closeNotification.position = position;
            closeNotification.notificationId = currentNotification.id;
        }
        notificationViewHolder.title.setText(currentNotification.getNotificationTitle());
        // Type 1 with a set colour tints the text between the first ":" and the last space.
        // Example: in "EUR/USD: 1.1050 up", the colon is at 7 and the last space at 15, so indices
        // 8 to 14 are coloured.
        if (currentNotification.type == 1 && currentNotification.color != 0) {
            int start = currentNotification.getNotificationMessage().indexOf(":");
            int end = currentNotification.getNotificationMessage().lastIndexOf(" ");
            SpannableString templateString = new SpannableString(currentNotification.getNotificationMessage());
            // The span is applied only when it is non-empty. With no colon, start is -1 and the
            // span begins at index 0.
            if (end > start + 1) {
                templateString.setSpan(new ForegroundColorSpan(currentNotification.color), start + 1, end, 0);
            }
            notificationViewHolder.content.setText(templateString);
        } else {
            notificationViewHolder.content.setText(currentNotification.getNotificationMessage());
        }
        // Type 7 shows its message as the title and leaves the content blank, overriding what was
        // set above.
        if (currentNotification.type == 7) {
            notificationViewHolder.title.setText(currentNotification.getNotificationMessage());
            notificationViewHolder.content.setText("");
        }
        TimeObject timeObject = Utils.timePast(currentNotification.getTime(), true);
        // timePast returns a number and a unit text, which are joined with a space for the date
        // label.
        notificationViewHolder.date.setText(TextUtils.concat(String.valueOf(timeObject.time), " ", timeObject.text));
        notificationViewHolder.typeImage.setImageResource(currentNotification.getImageResource());
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        NotificationObject notificationObject = notificationsMessageContent.get(position);
        if (notificationObject.type == 9) {
            Utils.openUrl(activity, new String[]{notificationObject.url});
        } else if (notificationObject.type != 7) {
            ((MainActivity) activity).changeFragmentByNotificationId(notificationObject);
        }
    }


    static class NotificationViewHolder {
        public TextView title;
        public TextView content;
        public TextView date;
        public ImageView typeImage;
        public View exit;

    }

    /**
     * The fields are public and mutable so getView can retarget this listener when a row view is
     * recycled.
     */
    public class CloseNotification implements View.OnClickListener {
        public int position;
        public int notificationId;

        public CloseNotification(int position, int notificationId) {
            this.position = position;
            this.notificationId = notificationId;

        }

        @Override
        public void onClick(View v) {
            // Deletes the stored notification first, then removes the row by position, which also
            // updates the badge.
            MyFirebaseMessagingService.removeNotifications(databaseHandler, notificationId);
            remove(position);
        }
    }


}
