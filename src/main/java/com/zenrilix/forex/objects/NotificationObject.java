package com.zenrilix.forex.objects;

import com.zenrilix.forex.R;
import com.zenrilix.forex.definitions.PushNotificationDef;

import java.io.Serializable;

/**
 * One received push message and what is shown for it. Kept in the notification queues, persisted
 * with Gson (so object comes back as a map) and passed in intents. Two notifications are equal
 * when their ids are equal, so a probe carrying only the id finds its entry.
 */
public class NotificationObject implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Hash of the raw payload; also the PendingIntent request code. */
    public int id;
    /** notificationType of the message, see PushNotificationDef. */
    public int type;
    /** Colour of the value in a calendar message; 0 when unset. */
    public int color;
    public String notificationTitle;
    public String notificationMessage;
    public String url;
    /** Symbol oid an outlook notification is about. */
    public int objectOid;

    /** The raw payload as received. */
    private String message;
    /** Creation time in ms. */
    private long time = System.currentTimeMillis();
    /** Category: "calendar", "market", "news", "portfolio", "outlook", "updates", "signals" or "promotions". */
    private String notifcationId;
    private String notificationForBigMessage;
    /** Parsed payload: CalendarObject, AccountNotificationObject or AccountObject. */
    private Object object;
    /** Symbol oid a market or outlook alert belongs to. */
    private int appender;

    public NotificationObject() {
    }

    public NotificationObject(int id, int type, String message) {
        this.id = id;
        this.type = type;
        this.message = message;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public long getTime() {
        return time;
    }

    /**
     * The drawer icon of the section the notification belongs to.
     */
    public int getImageResource() {
        switch (type) {
            case PushNotificationDef.NOTIFICATION_CALENDAR:
                return R.drawable.calendar;
            case PushNotificationDef.NOTIFICATION_MARKET:
                return R.drawable.markets;
            case PushNotificationDef.NOTIFICATION_NEWS:
                return R.drawable.news;
            case PushNotificationDef.NOTIFICATION_OUTLOOK_DETAILS:
                return R.drawable.outlook;
            case PushNotificationDef.NOTIFICATION_PORTFOLIO_EVENTS:
                return R.drawable.portfolio;
            case PushNotificationDef.NOTIFICATION_SIGNALS_EVENTS:
                return R.drawable.ic_signal_start_icon;
            default:
                return R.drawable.notifications;
        }
    }

    public String getNotifcationId() {
        return notifcationId;
    }

    public void setNotifcationId(String notifcationId) {
        this.notifcationId = notifcationId;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    public String getNotificationMessage() {
        return notificationMessage;
    }

    public void setNotificationMessage(String notificationMessage) {
        this.notificationMessage = notificationMessage;
    }

    public String getNotificationForBigMessage() {
        return notificationForBigMessage;
    }

    public void setNotificationForBigMessage(String notificationForBigMessage) {
        this.notificationForBigMessage = notificationForBigMessage;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAppender(int appender) {
        this.appender = appender;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof NotificationObject && ((NotificationObject) o).id == id);
    }

    @Override
    public int hashCode() {
        return id;
    }
}
