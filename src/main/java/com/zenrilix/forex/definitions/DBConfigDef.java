/*
 * Key names for stored settings and session data, covering calendar, market, portfolio, signals,
 * outlook, promotions and update notifications, along with user ids, channels, subscription checks
 * and price text. Because it is an interface, implementing classes can use the keys without
 * qualifying them.
 */
package com.zenrilix.forex.definitions;

public interface DBConfigDef {
    String PARAM_FX_SESSION = "fxSession";

    String PARAM_CALENDAR_NOTIFICATION = "calendar_notification";
    /**
     * The string values spell remainder where the constant names say REMINDER, so the value is
     * what any lookup sees, not the name.
     */
    String PARAM_CALENDAR_NOTIFICATION_REMINDER = "calendar_notification_remainder";
    String PARAM_CALENDAR_NOTIFICATION_REMINDER_TIME = "calendar_notification_remainder_time";
    String PARAM_CALENDAR_NOTIFICATION_NOTIFICATION_SOUND_TYPE = "calendar_notification_notification_sound_type";
    String PARAM_CALENDAR_NOTIFICATION_REMINDER_NOTIFICATION_SOUND_TYPE = "calendar_notification_remainder_notification_sound_type";
    String PARAM_CALENDAR_NOTIFICATION_REMINDER_NOTIFICATION_VIBRATION = "calendar_notification_remainder_notification_vibration";
    String PARAM_CALENDAR_NOTIFICATION_REMINDER_NOTIFICATION_SOUND = "calendar_notification_remainder_notification_sound";
    String PARAM_CALENDAR_FILTER = "calendar_filter";
    String PARAM_CALENDAR_VIBRATION = "calendar_vibration";
    String PARAM_CALENDAR_SOUND = "calendar_sound";

    /**
     * These keys use short camel-case values, unlike the snake_case notification keys above.
     */
    String PARAM_SUBSCRIPTION_CHECK_NEXT_TIME = "sCheckNextDate";
    String PARAM_MONTHLY_PRICE_TEXT = "mpriceText";
    String PARAM_YEARLY_PRICE_TEXT = "ypriceText";

    String TEST_NOTIFICATION_LIST = "testNotificationList";


    String PARAM_ACCEPT_TO_TERMS = "acceptToTerms";
    String PARAM_FIRST_TIME_APPLICATION_UP = "first_time_application_up";

    /**
     * The value is server_timeframe even though the constant is named TIME_DIFF.
     */
    String PARAM_TIME_DIFF = "server_timeframe";

    /**
     * Several keys here, such as ucc, cnm and cnmlct, are short abbreviations. Each constant must
     * keep a distinct value, because two constants with the same string would address the same
     * entry.
     */
    String USER_CALENDAR_CHANNELS = "ucc";
    String USER_CALENDAR_CHANNELS_RANDOM_TOPIC = "uccRandomTopic";
    String RANDOM_TOPIC = "randomTopic";

    String PARAM_CALENDAR_NOTIFICATIONS_MAP = "cnm";
    String PARAM_CALENDAR_NOTIFICATIONS_MAP_LAST_CLEAR_TIME = "cnmlct";

    String USER_ID = "userId";
    String REG_ID = "regId";

    String NEW_CHANNELS_ARRAY = "newChannelsArray";

    /**
     * Per-category keys follow the pattern category_notification, category_vibration and
     * category_sound. Market also has a sound-type key, as calendar does.
     */
    String PARAM_MARKET_NOTIFICATION = "market_notification";
    String PARAM_PORTFOLIO_NOTIFICATION = "portfolio_notification";
    String PARAM_MARKET_TIMEFRAME = "market_timeframe";
    String PARAM_NOTIFICATIONS = "notifications";
    String PARAM_SIGNALS_NOTIFICATION = "signals_notification";
    String PARAM_OUTLOOK_NOTIFICATION = "outlook_notification";
    String PARAM_PROMOTIONS_NOTIFICATION = "promotions_notification";
    String PARAM_UPDATES_NOTIFICATION = "updates_notification";
    String PARAM_MARKET_NOTIFICATION_NOTIFICATION_SOUND_TYPE = "market_notification_notification_sound_type";
    String PARAM_MARKET_VIBRATION = "market_vibration";
    String PARAM_MARKET_SOUND = "market_sound";
    String PARAM_PORTFOLIO_VIBRATION = "portfolio_vibration";
    String PARAM_PORTFOLIO_SOUND = "portfolio_sound";
    String PARAM_SIGNALS_VIBRATION = "signals_vibration";
    String PARAM_SIGNALS_SOUND = "signals_sound";
    String PARAM_OUTLOOK_VIBRATION = "outlook_vibration";
    String PARAM_OUTLOOK_SOUND = "outlook_sound";
}
