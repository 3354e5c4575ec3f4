/*
 * Receives Firebase push messages and turns each into a NotificationObject according to its
 * numeric "notificationType". The message then goes either to the app's broadcast receivers or
 * into one system notification. onMessageReceived first sets up the database handle, user
 * properties, definitions and local cache, and reloads the persisted queue. Each category branch
 * then fills the title, text and attached object from the payload or from database rows. Messages
 * whose category setting is on are kept in the static pendingIntents queue and stored as JSON
 * under the "notifications" config key. sendNotification reads per-category settings, picks a
 * channel whose id encodes them, and summarises pendingIntentsAppOn in a single notification with
 * a fixed id.
 */
package com.zenrilix.forex.gcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.preference.PreferenceManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zenrilix.forex.R;
import com.zenrilix.forex.activities.MainActivity;
import com.zenrilix.forex.activities.StartLoaderActivity;
import com.zenrilix.forex.broadcastReciever.NotificationDeleteBroadcastReceiver;
import com.zenrilix.forex.cache.CacheManagerLocal;
import com.zenrilix.forex.definitions.Definitions;
import com.zenrilix.forex.definitions.UserProperties;
import com.zenrilix.forex.fragments.NavigationDrawerFragment;
import com.zenrilix.forex.objects.ConfigObject;
import com.zenrilix.forex.objects.NotificationObject;
import com.zenrilix.forex.objects.calendar.CalendarObject;
import com.zenrilix.forex.objects.market.MarketNotificationObject;
import com.zenrilix.forex.objects.market.MarketSymbolObject;
import com.zenrilix.forex.objects.outlook.OutlookNotificationObject;
import com.zenrilix.forex.objects.outlook.OutlookSymbolObject;
import com.zenrilix.forex.objects.portfolio.AccountNotificationObject;
import com.zenrilix.forex.objects.portfolio.AccountObject;
import com.zenrilix.forex.objects.portfolio.PortfolioEventInfoObject;
import com.zenrilix.forex.sqllite.DatabaseHandler;
import com.zenrilix.forex.utils.HttpJSONParser;
import com.zenrilix.forex.utils.HttpStatus;
import com.zenrilix.forex.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.HashSet;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.codehaus.jackson.map.ObjectMapper;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public static final String TAG = MyFirebaseMessagingService.class.getName();
    public static final String MESSAGE_TYPE = "notificationType";
    public static final String MESSAGE_KEY = "message";
    public static final int NOTIFICATION_ID = 1;
    /**
     * Gson needs this captured generic type so that a stored array is rebuilt as a
     * ConcurrentLinkedQueue of NotificationObject instead of a list of untyped maps.
     */
    private static final Type gsonType = new TypeToken<ConcurrentLinkedQueue<NotificationObject>>() {
    }.getType();
    /**
     * Static, so it is shared by every service instance and any other class that reads it.
     * onMessageReceived adds a message here only when its category's notification setting is on,
     * and every add or removal is followed by saveNotifications.
     */
    public static Queue<NotificationObject> pendingIntents = new ConcurrentLinkedQueue<>();
    /**
     * Collects each message shown while the app is not flagged as running in the background.
     * sendNotification uses its size and first entries to build the summary notification.
     */
    public static Queue<NotificationObject> pendingIntentsAppOn = new ConcurrentLinkedQueue<>();
    /**
     * Maps a calendar event oid to the time it was first seen, so a repeated delivery is dropped.
     * clearCalendarMap evicts entries older than a minute.
     */
    public static Map<Integer, Long> calendarNotifcations = new ConcurrentHashMap<>();

    /**
     * Filled lazily on the first message and reused by later calls on the same instance.
     */
    public DatabaseHandler databaseHandler;

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        try {
            if (databaseHandler == null) {
                databaseHandler = DatabaseHandler.getInstance();
            }
            // The initial flags make these one-time set-ups run once per process rather than once
            // per message. Definitions must be ready before the calendar and portfolio branches
            // read countryIsoToSymbol and portfolioEventsArray.
            if (!UserProperties.initial) {
                UserProperties.init(databaseHandler, this);
            }
            if (!Definitions.initial) {
                Definitions.init(databaseHandler.getAllCalendarSymbols());
                Definitions.initPortfolioEvents(this.getResources());
            }
            CacheManagerLocal.init(this);
            // Reloads the stored queue only when the in-memory one is empty, for example after the
            // process was restarted. A non-empty queue in memory is kept as it is.
            if (pendingIntents.size() == 0) {
                loadNotifications(databaseHandler);
            }

            Map<String, String> data = message.getData();
            // A message with no data payload is ignored entirely.
            if (data.isEmpty()) return;
            // Integer.parseInt throws on a missing or non-numeric type. The outer catch then logs
            // it and the message is dropped.
            int id = Integer.parseInt(data.get(MESSAGE_TYPE));
            String messageContent = data.get(MESSAGE_KEY);
            // The id is the hash of the raw, still-encoded text. It later serves as the
            // PendingIntent request code and as the key used by removeNotifications.
            int hashCode = 0;
            if (messageContent != null)
                hashCode = messageContent.hashCode();
            // Decoding is tried only when a '%' is present, so a plain message keeps any '+'
            // characters as they are.
            if (messageContent != null && messageContent.contains("%")){
                messageContent = tryDecode(messageContent);
            }
            String msg = "";
            NotificationObject notificationObject = new NotificationObject(hashCode, id, messageContent);
            MarketNotificationObject marketNotificationObject = null;
            // news messages only refresh the list and are neither shown nor stored
            boolean showNotification = true;
            // Here this means the category's notification setting is on. It decides whether the
            // message is queued and saved, not whether audio plays.
            boolean sound = false;
            // Stored on the object as its category name; it stays null for any type without a case
            // below.
            String notificationId = null;

            switch (id) {
                case 1: // calendar
                    // When "cnmlct" is unset, the -1 default stays in lastClearTime even though
                    // the current time is saved. The daily-reset test further down then passes,
                    // because now > -1 + 86400000, so the set is emptied on that first run.
                    long lastClearTime = 0L;
                    try {
                        lastClearTime = Utils.getProperties("cnmlct", -1L);
                        if (0 > lastClearTime) {
                            Utils.saveProperties("cnmlct", System.currentTimeMillis());
                        }
                    } catch (Exception ignored) {

                    }

                    try {
                        // Persisted oid strings of calendar events already handled. This catches
                        // repeats that outlive the in-memory map or a process restart.
                        Set<String> set = Utils.getPropertiesSet("cnm", new HashSet<String>());

                        // Unlike the other categories, calendar reads its setting with a default
                        // of true when no row exists.
                        sound = databaseHandler.getConfigAsBoolean("calendar_notification", true);
                        // The message body is Jackson JSON for a CalendarObject. A parse failure
                        // is caught below and the message is dropped.
                        CalendarObject calendarObject = (new ObjectMapper()).readValue(notificationObject.getMessage(), CalendarObject.class);
                        // Shifts the event time by the user's offset before the view fields are
                        // prepared from it.
                        calendarObject.date += UserProperties.userOffset;
                        calendarObject.initView();
                        calendarObject.initActualColor();
                        try {
                            // A repeat returns before anything is broadcast, queued or shown. If
                            // either check throws, the event is treated as new.
                            if (calendarNotifcations.containsKey(calendarObject.oid) || set.contains(String.valueOf(calendarObject.oid))) {
                                return;
                            }
                            calendarNotifcations.put(calendarObject.oid, System.currentTimeMillis());
                            set.add(String.valueOf(calendarObject.oid));
                        } catch (Exception e) {
                            Log.e(TAG,"error",e);
                        }
                        // Saved before the possible daily reset, so on a reset run the oid just
                        // added is cleared along with the others.
                        Utils.saveProperties("cnm", set);
                        Log.e(TAG,"calendarEvent Oid=" + calendarObject.oid);
                        Intent updateCalendar = new Intent("updateCalendar");
                        // The cast throws if CalendarObject is not Serializable. The catch below
                        // then logs it and drops the message.
                        updateCalendar.putExtra("obj", (java.io.Serializable) calendarObject);
                        // the sent-events set is reset once a day
                        if(System.currentTimeMillis() > (lastClearTime + 86400000L)){
                            // Clears the oid set and restarts the day from the current time.
                            Utils.saveProperties("cnm", new HashSet<String>());
                            Utils.saveProperties("cnmlct", System.currentTimeMillis());
                        }
                        sendBroadcast(updateCalendar);
                        // Prefixes the event name with the mapped country symbol when one exists,
                        // giving "SYM - name"; otherwise the title is the name alone.
                        String countryCodeCalendar = Definitions.countryIsoToSymbol.get(calendarObject.internationalCode);
                        String calendarTitle = TextUtils.concat((null != countryCodeCalendar ? countryCodeCalendar + " - " : ""),
                                calendarObject.name).toString();

                        // Builds "<actual label>: <actual value> <impact>". The actual value is
                        // passed through Utils.keepEnglish and the impact comes from the event's
                        // volatility.
                        msg = TextUtils.concat(
                                getResources().getString(R.string.actual),
                                ": ",
                                Utils.keepEnglish(calendarObject.actualView.toString())
                        ).toString() + " " + Utils.getCalendarImpact(calendarObject.volatility, getResources());
                        notificationObject.setNotificationMessage(msg);
                        notificationObject.setNotificationForBigMessage(calendarTitle);
                        notificationObject.setColor(calendarObject.actualColor);
                        notificationObject.setNotificationTitle(calendarTitle);
                        notificationObject.setObject(calendarObject);
                        notificationId = "calendar";
                    } catch (Exception ex) {
                        Log.e(TAG, "onHandleIntent", ex);
                        return;
                    }
                    break;
                case 3: // news
                    notificationId = "news";
                    // Sent without the second, toast-style broadcast.
                    updateBroadcast(notificationObject, false);
                    showNotification = false;
                    break;
                case 2: // market
                    notificationId = "market";
                    sound = databaseHandler.getConfig("market_notification").getConfigValueAsBool();
                    // For market alerts the body is only the oid of a locally stored alert row.
                    int marketNotificationOid = Integer.parseInt(notificationObject.getMessage());
                    marketNotificationObject = databaseHandler.getMarketNotification(marketNotificationOid);
                    // A missing row, for example one already fired and deleted, ends handling
                    // without a notification.
                    if (marketNotificationObject == null) {
                        return;
                    }
                    MarketSymbolObject marketSymbolObject = databaseHandler.getMarketSymbol(marketNotificationObject.symbolOid);
                    notificationObject.setNotificationTitle(getResources().getString(R.string.title_market_notification, marketSymbolObject.symbol));
                    // Gives "<symbol> <relation> <price>", from the symbol row, the alert's
                    // relation type and its target price.
                    msg = TextUtils.concat(marketSymbolObject.symbol, " ", Utils.getNotificationRelationType(marketNotificationObject.type, getResources()), " ", String.valueOf(marketNotificationObject.price)).toString();
                    notificationObject.setNotificationMessage(msg);
                    notificationObject.setNotificationForBigMessage(msg);
                    // Attaches the symbol oid to the notification object.
                    notificationObject.setAppender(marketSymbolObject.oid);
                    // The row is deleted so that the alert is consumed once. The per-symbol count
                    // of pending market alerts is then lowered by one to match.
                    databaseHandler.deleteMarketNotificationByOid(marketNotificationOid);
                    UserProperties.marketNotificationMap.put(marketNotificationObject.symbolOid, UserProperties.marketNotificationMap.get(marketNotificationObject.symbolOid) - 1);
                    break;
                case 5: // portfolio
                    notificationId = "portfolio";
                    try {
                        sound = databaseHandler.getConfig("portfolio_notification").getConfigValueAsBool();
                        // The body is Jackson JSON for an account alert. Parse errors are caught
                        // and the message is dropped.
                        AccountNotificationObject moneyManagerNotificaton = (new ObjectMapper()).readValue(notificationObject.getMessage(), AccountNotificationObject.class);
                        moneyManagerNotificaton.init();
                        // The alert type indexes the event table built by
                        // Definitions.initPortfolioEvents. The copy constructor then renders it
                        // with this account's currency.
                        PortfolioEventInfoObject portfolioEventInfoObject = Definitions.portfolioEventsArray.get(moneyManagerNotificaton.type);
                        portfolioEventInfoObject = new PortfolioEventInfoObject(portfolioEventInfoObject, this.getResources(), moneyManagerNotificaton.currency);
                        // Title is "<account> <event> <alert label>"; the expanded view reuses the
                        // title, while the short text gives the relation and the target value.
                        notificationObject.setNotificationTitle(TextUtils.concat(moneyManagerNotificaton.accountName, " ", portfolioEventInfoObject.getValue(), " ", this.getResources().getString(R.string.alert)).toString());
                        msg = TextUtils.concat(Utils.getNotificationRelationType(moneyManagerNotificaton.relation, getResources()), " ", portfolioEventInfoObject.changeValueToAppender(moneyManagerNotificaton.target, moneyManagerNotificaton.type, getResources())).toString();
                        notificationObject.setNotificationForBigMessage(notificationObject.getNotificationTitle());
                        notificationObject.setNotificationMessage(msg);
                        notificationObject.setObject(moneyManagerNotificaton);
                    } catch (Exception ex) {
                        Log.e(TAG, "onHandleIntent", ex);
                        return;
                    }
                    break;
                case 4: // outlook
                    notificationId = "outlook";
                    sound = databaseHandler.getConfig("outlook_notification").getConfigValueAsBool();
                    // As with market alerts, the body is the oid of a stored outlook alert row,
                    // and a missing row ends handling.
                    int outlookNotificationOid = Integer.parseInt(notificationObject.getMessage());
                    OutlookNotificationObject outlookNotificationObject = databaseHandler.getOutlookNotification(outlookNotificationOid);
                    if (outlookNotificationObject == null) {
                        return;
                    }
                    OutlookSymbolObject outlookSymbolObject = databaseHandler.getOutlookSymbol(outlookNotificationObject.symbolOid);
                    // The symbol oid is stored both as objectOid and as the appender.
                    notificationObject.objectOid = outlookNotificationObject.symbolOid;
                    // Joins symbol, action, type, relation and value with spaces. The value is
                    // formatted according to the alert type.
                    msg = TextUtils.concat(outlookSymbolObject.symbol,
                            " ",
                            Utils.getOutlookNotificationAction(outlookNotificationObject.action, getResources()),
                            " ",
                            Utils.getOutlookNotificationType(outlookNotificationObject.type, getResources()),
                            " ",
                            Utils.getOutlookNotificationRelation(outlookNotificationObject.relation, getResources()),
                            " ",
                            Utils.getOutlookNotificationValue(outlookNotificationObject.type, outlookNotificationObject.price, getResources())).toString();
                    notificationObject.setNotificationTitle(getResources().getString(R.string.title_outlook_notification, outlookSymbolObject.symbol));
                    notificationObject.setNotificationForBigMessage(msg);
                    notificationObject.setNotificationMessage(msg);
                    notificationObject.setAppender(outlookSymbolObject.oid);
                    // Consumes the alert row and lowers the per-symbol pending outlook count by
                    // one.
                    databaseHandler.deleteOutlookNotificationByOid(outlookNotificationOid);
                    UserProperties.outlookNotificationMap.put(outlookNotificationObject.symbolOid, UserProperties.outlookNotificationMap.get(outlookNotificationObject.symbolOid) - 1);

                    break;
                case 8: // updates
                    notificationId = "updates";
                    sound = databaseHandler.getConfig("updates_notification").getConfigValueAsBool();
                    // Text is read straight from the data map, so this is the form before
                    // tryDecode, and the optional "url" becomes the link the notification opens.
                    String text = data.get(MESSAGE_KEY);
                    notificationObject.setNotificationTitle(getResources().getString(R.string.title_updates_notification));
                    notificationObject.setNotificationMessage(text);
                    notificationObject.setNotificationForBigMessage(text);
                    notificationObject.setUrl(data.get("url"));

                    break;
                case 7: // signals
                    sound = databaseHandler.getConfigAsBoolean("signals_notification", true);
                    // Parsed with Gson's JsonParser, unlike the Jackson-based branches. Missing
                    // "masterAccountOid", "title" or "body" fall back to 0 or an empty string.
                    String json = notificationObject.getMessage();
                    JsonParser parser = new JsonParser();
                    JsonObject jsonObject = parser.parse(json).getAsJsonObject();
                    int masterAccountId = 0;
                    if (jsonObject.has("masterAccountOid")) {
                        masterAccountId = jsonObject.get("masterAccountOid").getAsInt();
                    }

                    String title = "";
                    if (jsonObject.has("title")) {
                        title = jsonObject.get("title").getAsString();
                    }
                    msg = "";
                    if (jsonObject.has("body")) {
                        msg = jsonObject.get("body").getAsString();
                    }

                    AccountObject signalAccount;
                    // Fetches the master account over HTTP inside the message handler and attaches
                    // the result to the notification.
                    signalAccount = HttpJSONParser.getAccount(new HttpStatus(), masterAccountId);
                    notificationObject.setNotificationTitle(title);
                    notificationObject.setNotificationForBigMessage(notificationObject.getNotificationTitle());
                    notificationObject.setNotificationMessage(msg);
                    notificationObject.setObject(signalAccount);
                    notificationId = "signals";
                    break;

                case 9: // promotions
                    notificationId = "promotions";
                    sound = databaseHandler.getConfig("promotions_notification").getConfigValueAsBool();
                    // The title is set only when the payload carries one; otherwise the object
                    // keeps whatever its constructor gave it.
                    String header = data.get("title");
                    text = data.get(MESSAGE_KEY);
                    if (null != header) {
                        notificationObject.setNotificationTitle(header);
                    }
                    notificationObject.setNotificationMessage(text);
                    notificationObject.setNotificationForBigMessage(text);
                    notificationObject.setUrl(data.get("url"));
                    break;
            }
            notificationObject.setNotifcationId(notificationId);
            // A message reaches here only if no branch returned early; news has already cleared
            // showNotification.
            if (showNotification) {
                if (sound) {
                    pendingIntents.add(notificationObject);
                }
                // In background mode the message only goes to the app as two broadcasts. Otherwise
                // it joins pendingIntentsAppOn, a system notification is posted, and
                // "update_actual" carries the object to listeners.
                if (UserProperties.APP_RUN_ON_BACKGROUND) {
                    updateBroadcast(notificationObject, true);
                } else {
                    pendingIntentsAppOn.add(notificationObject);
                    sendNotification(notificationObject);
                    Intent update = new Intent("update_actual");
                    update.putExtra("notificationObject", notificationObject);
                    sendBroadcast(update);
                }
                // Saved after the add above, so the stored JSON includes this message.
                if (sound) {
                    saveNotifications(databaseHandler);
                }
            }

        } catch (Exception ex) {
            Log.e(TAG, "onHandleIntent", ex);
        }

    }


    /**
     * Always sends "update_notification" with the object. When updateToast is set it also sends
     * "update_notification_message" carrying the same object.
     */
    public void updateBroadcast(NotificationObject notificationObject, boolean updateToast) {
        Intent updateIntent = new Intent("update_notification");
        updateIntent.putExtra("notificationObject", notificationObject);
        sendBroadcast(updateIntent);
        if (updateToast) {
            updateIntent = new Intent("update_notification_message");
            updateIntent.putExtra("notificationObject", notificationObject);
            sendBroadcast(updateIntent);
        }
    }

    /**
     * Returns without posting anything when the category's setting is off or the type has no case.
     * clearCalendarMap still runs in either case.
     */
    private void sendNotification(NotificationObject notificationObject) {
        try {
            boolean sound = false;
            boolean vibration = false;
            boolean show = false;
            // Vibration and sound are read only for a shown category. Every category reads the
            // config table, and updates and promotions always sound and vibrate.
            switch (notificationObject.getType()) {
                // Calendar alone reads with defaults of true; the other categories dereference
                // getConfig's result directly.
                case 1: { // calendar
                    show = databaseHandler.getConfigAsBoolean("calendar_notification", true);
                    if (show) {
                        vibration = databaseHandler.getConfigAsBoolean("calendar_vibration", true);
                        sound = databaseHandler.getConfigAsBoolean("calendar_sound", true);
                    }
                    break;
                }
                case 2: { // market
                    show = databaseHandler.getConfig("market_notification").getConfigValueAsBool();
                    if (show) {
                        vibration = databaseHandler.getConfig("market_vibration").getConfigValueAsBool();
                        sound = databaseHandler.getConfig("market_sound").getConfigValueAsBool();
                    }
                    break;
                }
                case 4: { // outlook
                    show = databaseHandler.getConfig("outlook_notification").getConfigValueAsBool();
                    if (show) {
                        vibration = databaseHandler.getConfig("outlook_vibration").getConfigValueAsBool();
                        sound = databaseHandler.getConfig("outlook_sound").getConfigValueAsBool();
                    }
                    break;
                }
                case 5: { // portfolio
                    show = databaseHandler.getConfig("portfolio_notification").getConfigValueAsBool();
                    if (show) {
                        vibration = databaseHandler.getConfig("portfolio_vibration").getConfigValueAsBool();
                        sound = databaseHandler.getConfig("portfolio_sound").getConfigValueAsBool();
                    }
                    break;
                }
                case 7: { // signals
                    show = databaseHandler.getConfig("signals_notification").getConfigValueAsBool();
                    if (show) {
                        vibration = databaseHandler.getConfig("signals_vibration").getConfigValueAsBool();
                        sound = databaseHandler.getConfig("signals_sound").getConfigValueAsBool();
                    }
                    break;
                }
                case 8: { // updates
                    show = databaseHandler.getConfig("updates_notification").getConfigValueAsBool();
                    if (show) {
                        vibration = true;
                        sound = true;
                    }
                    break;
                }
                case 9: { // promotions
                    show = databaseHandler.getConfig("promotions_notification").getConfigValueAsBool();
                    if (show) {
                        vibration = true;
                        sound = true;
                    }
                    break;
                }
            }
            if (show) {
                NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                PendingIntent intent;
                Intent newIntent;

                // These static fields tell MainActivity to open section 8 when it next shows.
                MainActivity.section = 8;
                MainActivity.changeToNotificationScreen = true;
                // A live activity that needs no restart is switched to section 8 now and brought
                // forward with SINGLE_TOP. Otherwise it is closed, and the loader is started in a
                // cleared task with startFragment 8.
                if (!MainActivity.restartActivity() && MainActivity.isActivityExist()) {
                    MainActivity.getmInstance().onSectionAttached(8);
                    newIntent = new Intent(MyFirebaseMessagingService.this, MainActivity.class);
                    newIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    MainActivity.closeActivity();
                    NavigationDrawerFragment.mCurrentSelectedPosition = 8;

                    newIntent = new Intent(MyFirebaseMessagingService.this, StartLoaderActivity.class);
                    newIntent.putExtra("startFragment", 8);
                    newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }

                // update and promotion notifications open their link, if any
                boolean isLinkType = notificationObject.getType() == 8 ||
                        notificationObject.getType() == 9;
                String notificationUrl = notificationObject.getUrl();
                if (isLinkType && notificationUrl != null && !notificationUrl.trim().isEmpty()) {
                    Uri uri = Uri.parse(notificationUrl.trim());
                    if (uri.getScheme() == null) {
                        uri = Uri.parse("https://" + notificationUrl.trim());
                    }
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The message's hash id is the request code, so different messages keep
                    // separate PendingIntents. FLAG_UPDATE_CURRENT refreshes one that already uses
                    // the same code.
                    intent = PendingIntent.getActivity(this, notificationObject.getId(), browserIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                } else {
                    intent = PendingIntent.getActivity(this, notificationObject.getId(), newIntent, PendingIntent.FLAG_IMMUTABLE);
                }

                // Only calendar and market can override the default tone with a stored URI. An
                // unset property gives an empty URI, which falls back to the default.
                Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                switch (notificationObject.getType()){
                    case 1: // calendar
                        soundUri = Uri.parse(Utils.getProperties("calendar_notification_notification_sound_type", ""));
                        if (soundUri.equals(Uri.EMPTY))
                            soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                        break;
                    case 2: // market
                        soundUri = Uri.parse(Utils.getProperties("market_notification_notification_sound_type", ""));
                        if (soundUri.equals(Uri.EMPTY))
                            soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                        break;
                }

                String channelID = createNotificationChannel(notificationObject.getType(), vibration, sound, soundUri.toString());
                try {
                    // Creating a channel with an id that already exists changes at most its name
                    // and description, so repeating this for every notification keeps the first
                    // settings.
                    NotificationChannel mChannel = new NotificationChannel(channelID, "Zenrilix Notifications", NotificationManager.IMPORTANCE_DEFAULT);
                    mChannel.setDescription("Zenrilix Notification");
                    mChannel.enableLights(true);
                    mChannel.setLightColor(Color.BLUE);
                    if (sound) {
                        AudioAttributes attributes = new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                .build();
                        mChannel.setSound(soundUri, attributes);
                    } else {
                        mChannel.setSound(null, null);
                    }
                    if (vibration) {
                        // The channel pattern alternates off and on times in milliseconds: no
                        // delay, a 1 s buzz, a 0.5 s pause, then another 1 s buzz.
                        long[] pattern = {0, 1000, 500, 1000};
                        mChannel.setVibrationPattern(pattern);
                        mChannel.enableVibration(true);
                    } else {
                        mChannel.enableVibration(false);
                    }

                    mNotifyMgr.createNotificationChannel(mChannel);
                } catch (Exception e) {
                    Log.d(TAG, "notification", e);
                }
                NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
                NotificationCompat.Style style = inboxStyle;
                // The size is read once before the loop. With more than one pending message each
                // line uses the expanded text; a single message shows its short text.
                int size = pendingIntentsAppOn.size();
                int appendSize = 0;

                for (NotificationObject notificationObj : pendingIntentsAppOn) {
                    // At most five lines are added to the inbox style.
                    if (appendSize == 5) {
                        break;
                    }
                    if (size > 1) {
                        inboxStyle.addLine(notificationObj.getNotificationForBigMessage());
                    } else {
                        inboxStyle.addLine(notificationObj.getNotificationMessage());
                    }

                    appendSize++;
                }
                String message;
                String header;
                // With several pending messages, the header is the generic app title and the text
                // gives the count. Beyond five, the summary counts the lines not shown: 8 pending
                // with 5 listed gives 3.
                if (pendingIntentsAppOn.size() > 1) {
                    header = getResources().getString(R.string.zenrilix_notification);
                    message = getResources().getString(R.string.notifications, String.valueOf(pendingIntentsAppOn.size()));
                    if (pendingIntentsAppOn.size() > 5) {
                        inboxStyle.setSummaryText(getResources()
                                .getString(R.string.zenrilix_notificaitions, String.valueOf(pendingIntentsAppOn.size() - appendSize)));
                    }
                } else {
                    message = notificationObject.getNotificationMessage();
                    header = notificationObject.getNotificationTitle();
                }
                // Update and promotion texts over 60 characters always use big-text style. When
                // several messages are pending, the text measured is the count line, not the
                // message.
                if (isLinkType && message != null && message.length() > 60) {
                    style = new NotificationCompat.BigTextStyle().setBigContentTitle(header).setSummaryText(message);
                } else {
                    if (pendingIntentsAppOn.size() > 1) {
                        inboxStyle.setBigContentTitle(header);
                        style = inboxStyle;
                    } else {
                        style = new NotificationCompat.BigTextStyle().setBigContentTitle(header).setSummaryText(message);
                    }
                }

                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, channelID)
                        .setSmallIcon(R.drawable.zenrilix_avatar2)
                        .setStyle(style)
                        .setContentText(message)
                        .setContentTitle(header)
                        .setAutoCancel(true)
                        .setTicker(header);
                mBuilder.setColor(Color.BLACK);
                if (sound) {
                    mBuilder.setSound(soundUri);
                } else {
                    mBuilder.setSound(null);
                }
                if (vibration) {
                    // On the builder's pattern, used before channels, every entry is 1 s,
                    // alternating off and on.
                    mBuilder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
                }

                mBuilder.setContentIntent(intent);
                // Dismissing the notification fires NotificationDeleteBroadcastReceiver.
                mBuilder.setDeleteIntent(getNotificationCancelReceiver());

                // Builds the notification and issues it.
                mNotifyMgr.notify(NOTIFICATION_ID, mBuilder.build());
            }
            clearCalendarMap();
            Log.d(TAG, "notification");
        } catch (Exception ex) {
            Log.e(TAG, "sendCalendarNotification", ex);
        }
    }


    /**
     * Drops each oid first seen more than 60 000 ms ago. An entry stored at t is kept at t + 59
     * 000 and removed at t + 61 000. Iterating a ConcurrentHashMap's key set while removing from
     * it does not throw.
     */
    public static void clearCalendarMap() {
        try {
            for (int id : calendarNotifcations.keySet()) {
                long time = calendarNotifcations.get(id);
                if (System.currentTimeMillis() - time > 60000L) {
                    calendarNotifcations.remove(id);
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "sendCalendarNotification", ex);
        }
    }

    public static void saveNotifications(DatabaseHandler databaseHandler) {
        try {
            // Transient fields are left out of the stored JSON.
            Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.TRANSIENT).create();

            // The whole queue is written as one JSON array into the "notifications" config row,
            // replacing the previous value.
            ConfigObject notification = new ConfigObject("notifications", gson.toJson(pendingIntents, gsonType));
            databaseHandler.updateConfig(notification);
        } catch (Exception ex) {
            // A failure, including an Error such as running out of memory on a large queue, is
            // only logged, and the stored row keeps its earlier contents.
            Log.e(TAG, "error save notifications size" + String.valueOf(pendingIntents.size()), ex);
        } catch (Error e) {
            Log.e(TAG, "outOfMemoryError notification size=" + String.valueOf(pendingIntents.size()), e);
        }

    }

    /**
     * Replaces the static queue reference with the stored one. An empty or missing row leaves the
     * current queue untouched.
     */
    public static void loadNotifications(DatabaseHandler databaseHandler) {
        String json = databaseHandler.getConfigAsString("notifications", "");
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            pendingIntents = gson.fromJson(json, gsonType);
            // Gson returns null for JSON such as "null", so an empty queue is put back in its
            // place.
            if (null == pendingIntents) {
                pendingIntents = new ConcurrentLinkedQueue<>();
            }
        }
    }

    public static void removeNotifications(DatabaseHandler databaseHandler, int id) {
        // The probe carries only the id. Queue.remove drops the first element equal to it
        // according to NotificationObject.equals, and the queue is then saved again.
        NotificationObject notificationObject = new NotificationObject();
        notificationObject.setId(id);
        pendingIntents.remove(notificationObject);
        saveNotifications(databaseHandler);

    }

    /**
     * Empties the in-memory queue and stores the empty array.
     */
    public static void removeAllNotifications(DatabaseHandler databaseHandler) {
        pendingIntents.clear();
        saveNotifications(databaseHandler);
    }

    private PendingIntent getNotificationCancelReceiver() {
        Intent intentReceiver = new Intent(this, NotificationDeleteBroadcastReceiver.class);
        intentReceiver.setAction("notification_cancelled");
        // Request code 0 with FLAG_CANCEL_CURRENT replaces the previous delete intent on each
        // post. From Android 12 the intent is marked mutable; below that it is immutable.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            return PendingIntent.getBroadcast(this, 0, intentReceiver, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else {
            return PendingIntent.getBroadcast(this, 0, intentReceiver, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }

    }

    /**
     * Only formats the channel id from type, vibration, sound and sound URI joined by underscores,
     * with the fixed suffix; no channel is created here.
     */
    public static String createNotificationChannel(int notificationType, boolean vibration, boolean sound, String soundType) {
        return String.format("%s_%s_%s_%s_1.77", String.valueOf(notificationType), vibration, sound, soundType);
    }

    /**
     * A malformed escape such as a lone '%' at the end makes URLDecoder throw
     * IllegalArgumentException, and the text is then returned unchanged. UTF-8 is a charset every
     * Java platform supports, so the rethrow branch is not expected to run.
     */
    private String tryDecode(String str) {
        try {
            return URLDecoder.decode(str, "UTF-8");
        } catch (IllegalArgumentException e) {
            return str;
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
