/*
 * Builds the app's server endpoint addresses from properties read through
 * ZenrilixApplication.getPropertyAsString and keeps them in public static fields. init() first
 * loads the base hosts, ids and support mail, then appends fixed paths to those bases, and finally
 * sets initial to true.
 */
package com.zenrilix.forex.definitions;

import com.zenrilix.forex.ZenrilixApplication;

/**
 * URL fields stay null until init() runs. Only URL_ZENRILIX has a value before that.
 */
public class Config {

    public static String URL_SERVER;
    public static String URL_SERVER_STATIC;
    public static String URL_SIGNAL_START_URL_SERVER;
    public static String PARAM_URL_ZENRILIX;
    public static String PARAM_URL_STATIC;
    /**
     * init() never reassigns this field, so it keeps this value; PARAM_URL_ZENRILIX is loaded
     * separately from the url.zenrilix.https property.
     */
    public static String URL_ZENRILIX = "http://www.tradingsite.example";
    public static String URL_REGISTER_USER;
    public static String URL_UPDATE_USER_REG_ID;
    public static String URL_UPDATE_SETTINGS;
    public static String URL_CALENDAR_SYMBOLS;
    public static String URL_LINK_TRACK_REDIRECT;
    public static String ATMOSPHERE_URL_SERVER;

    public static String URL_ATMOSPHERE;
    public static String URL_ATMOSPHERE_SUBSCRIBE;

    public static String GOOGLE_PROJECT_ID;
    public static String SIGNAL_START_APP_ID;
    public static String PAYBACKFX_APP_ID;
    public static String URL_LOGIN;
    public static String URL_SERVER_CONFIG;

    public static String URL_UPDATE_ACCOUNT_NOTIFICATIONS;
    public static String URL_GET_SIGNAL_START_ACCOUNT_DATA;
    public static String URL_LOGOUT;

    public static String SUPPORT_EMAIL;

    /**
     * Stays false until init() reaches its last assignment.
     */
    public static boolean initial;

    /**
     * Order matters: the base values are read before the derived URLs because those URLs
     * concatenate them, and concatenating a null base yields text that starts with null, such as
     * null/add-reg-id.json.
     */
    public static void init() {
        URL_SERVER 							= ZenrilixApplication.getPropertyAsString("url.server");
        URL_SERVER_STATIC 					= ZenrilixApplication.getPropertyAsString("url.server.static");
        ATMOSPHERE_URL_SERVER				= ZenrilixApplication.getPropertyAsString("url.server.atmosphere");
        URL_SIGNAL_START_URL_SERVER			= ZenrilixApplication.getPropertyAsString("signal.start.url");
        PARAM_URL_ZENRILIX					= ZenrilixApplication.getPropertyAsString("url.zenrilix.https");
        GOOGLE_PROJECT_ID					= ZenrilixApplication.getPropertyAsString("google.project.id");
        SIGNAL_START_APP_ID					= ZenrilixApplication.getPropertyAsString("signalstart.app.id");
        PAYBACKFX_APP_ID					= ZenrilixApplication.getPropertyAsString("paybackfx.app.id");
        SUPPORT_EMAIL						= ZenrilixApplication.getPropertyAsString("support.mail");

        // Each derived URL is its base followed by a fixed path, so a URL_SERVER of X gives
        // X/add-reg-id.json here.
        URL_REGISTER_USER					= URL_SERVER + "/add-reg-id.json";
        URL_UPDATE_USER_REG_ID				= URL_SERVER + "/update-reg-id.json";
        URL_UPDATE_SETTINGS					= URL_SERVER + "/update-user-settings.json";
        URL_CALENDAR_SYMBOLS				= URL_SERVER + "/get-calendar-symbols.json";
        URL_SERVER_CONFIG					= URL_SERVER + "/mobile/get-config.json";

        // Both websocket fields get the same path on ATMOSPHERE_URL_SERVER.
        URL_ATMOSPHERE						= ATMOSPHERE_URL_SERVER + "/atmosphere/websocketmobile";
        URL_ATMOSPHERE_SUBSCRIBE			= ATMOSPHERE_URL_SERVER + "/atmosphere/websocketmobile";

        URL_LOGIN							= URL_SERVER + "/mobile/login-new.json";

        URL_UPDATE_ACCOUNT_NOTIFICATIONS    = URL_SERVER + "/mobile/updateAccountNotification.json";
        URL_LOGOUT                          = URL_SERVER + "/mobile/logout.json";

        // This one is built on the signal start server rather than URL_SERVER, and its trailing ?
        // leaves it ready for a query string to be appended.
        URL_GET_SIGNAL_START_ACCOUNT_DATA = URL_SIGNAL_START_URL_SERVER + "/mobile/get-account.json?";

        initial = true;
    }
}
