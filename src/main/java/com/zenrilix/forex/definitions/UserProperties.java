package com.zenrilix.forex.definitions;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.zenrilix.forex.objects.market.MarketNotificationObject;
import com.zenrilix.forex.objects.outlook.OutlookNotificationObject;
import com.zenrilix.forex.sqllite.DatabaseHandler;
import com.zenrilix.forex.utils.Utils;

import java.util.Calendar;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory state of the user and device, loaded from the database and preferences by init.
 */
public class UserProperties {

    /** Session id of the logged-in user; empty when logged out. Stored as config "fxSession". */
    public static String FX_SESSION = "";
    /** Id of this install, sent to the server. Stored in the preferences as "userId". */
    public static String USER_ID = "";
    /** Zone plus DST offset of the device, in ms. */
    public static int userOffset;
    /** Device minus server clock, in minutes. Stored as config "server_timeframe". */
    public static int minuteTimeDiff;
    /** True while an activity of the app is in the foreground (between onResume and onPause). */
    public static boolean APP_RUN_ON_BACKGROUND = false;
    /** True once init has run. */
    public static boolean initial = false;
    /** Symbol oid to the number of stored price alerts; a symbol without alerts gives 0. */
    public static Map<Integer, Integer> marketNotificationMap = newCountMap();
    /** Symbol oid to the number of stored outlook alerts; a symbol without alerts gives 0. */
    public static Map<Integer, Integer> outlookNotificationMap = newCountMap();
    /** Oids of the news the user has opened, each stored as key and value. */
    public static SparseIntArray newsReadByUser = new SparseIntArray();

    public static boolean isLogin() {
        return !TextUtils.isEmpty(FX_SESSION);
    }

    /**
     * Loads the session, the install id (created and saved on first use), the alert counts per
     * symbol, the read news and the stored clock offsets.
     */
    public static void init(DatabaseHandler db, Context context) {
        FX_SESSION = db.getConfigAsString(DBConfigDef.PARAM_FX_SESSION, "");

        String userId = Utils.getProperties(DBConfigDef.USER_ID, "");
        if (TextUtils.isEmpty(userId)) {
            userId = Utils.getDeviceUUid(context);
            if (TextUtils.isEmpty(userId)) {
                userId = UUID.randomUUID().toString();
            }
            Utils.saveProperties(DBConfigDef.USER_ID, userId);
        }
        USER_ID = userId;

        Map<Integer, Integer> marketCounts = newCountMap();
        for (MarketNotificationObject notification : db.getAllMarketNotification()) {
            marketCounts.put(notification.symbolOid, marketCounts.get(notification.symbolOid) + 1);
        }
        marketNotificationMap = marketCounts;

        Map<Integer, Integer> outlookCounts = newCountMap();
        for (OutlookNotificationObject notification : db.getAllOutlookNotification()) {
            outlookCounts.put(notification.symbolOid, outlookCounts.get(notification.symbolOid) + 1);
        }
        outlookNotificationMap = outlookCounts;

        newsReadByUser = db.getAllNewsRead();

        Calendar cal = Calendar.getInstance();
        userOffset = cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
        minuteTimeDiff = db.getConfigAsInt(DBConfigDef.PARAM_TIME_DIFF, 0);

        initial = true;
    }

    /**
     * A thread-safe map whose get returns 0 for a missing key, so callers can unbox it directly.
     */
    private static Map<Integer, Integer> newCountMap() {
        return new ConcurrentHashMap<Integer, Integer>() {
            @Override
            public Integer get(Object key) {
                Integer value = super.get(key);
                return value == null ? 0 : value;
            }
        };
    }
}
