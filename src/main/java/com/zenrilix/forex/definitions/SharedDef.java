/*
 * Key names for shared settings, grouped by the existing comments into calendar, calculator,
 * market and user profile values.
 */
package com.zenrilix.forex.definitions;

public class SharedDef {
    //Calendar
    public final static String PARAM_CALENDAR_SHOW_TIME_LEFT = "calendarShowTimeLeft";
    public final static String PARAM_CHART_THEME = "chartTheme";
    public final static String PARAM_CHART_TYPE = "chartType";
    public final static String PARAM_SHOW_RATE_EVERY_X_DAYS = "showRateEveryXDays";
    public final static String PARAM_SHOW_FULL_SCREEN_POPUP = "showFullScreenPopup";
    public final static String PARAM_SHOW_FULL_SCREEN_POPUP_EVERY_X_PAGES = "showFullScreenPopupEveryXPages";
    //Calculator params
    public final static String PARAM_CALCULATOR_CURRENCY_PAIR = "ccurrencyPair";
    public final static String PARAM_CALCULATOR_CURRENCY_PAIRS = "ccurrencyPairs";
    public final static String PARAM_CALCULATOR_CURRENCY_ACCOUNT = "ccurrencyAccount";
    public final static String PARAM_CALCULATOR_LEVERAGE = "cLeverage";
    /**
     * The sponsor keys sit under the calculator group but do not use its c prefix.
     */
    public final static String PARAM_SPONSOR_URL = "sponsoredUrl";
    public final static String PARAM_SPONSOR_NAME = "sponsoredName";
    //Market
    public final static String PARAM_MARKET_CHART_TIMEFRAME = "marketChartTimeframe";
    public final static String PARAM_MARKET_UPDATE_TIMEFRAME = "marketUpdateTimeframe";
    //User profile
    public final static String PARAM_USER_EMAIL = "userEmail";
}
