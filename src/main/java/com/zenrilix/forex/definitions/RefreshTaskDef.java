/*
 * Names for refresh task actions, each a snake_case string equal to its constant name in
 * lowercase.
 */
package com.zenrilix.forex.definitions;

public interface RefreshTaskDef {
    String UPDATE_ACTUAL = "update_actual";
    String UPDATE_NOTIFICATION = "update_notification";
    String UPDATE_NOTIFICATION_MESSAGE = "update_notification_message";
    String UPDATE_REMINDER_NOTIFICATION = "update_reminder_notification";
}
