/*
 * Integer codes for push notification categories; the values skip 6, so they do not form a
 * continuous range.
 */
package com.zenrilix.forex.definitions;

public interface PushNotificationDef {
    int NOTIFICATION_CALENDAR = 1;
    int NOTIFICATION_MARKET = 2;
    int NOTIFICATION_NEWS = 3;
    int NOTIFICATION_OUTLOOK_DETAILS = 4;
    int NOTIFICATION_PORTFOLIO_EVENTS = 5;
    int NOTIFICATION_SIGNALS_EVENTS = 7;
    int NOTIFICATION_UPDATES = 8;
    int NOTIFICATION_PROMOTIONS = 9;
}
