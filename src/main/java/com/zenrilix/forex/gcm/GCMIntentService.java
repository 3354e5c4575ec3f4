/*
 * Handles incoming push messages on the service's worker thread. It sets up shared state, decodes
 * the payload according to its numeric notificationType, and builds a title and text from the
 * database or from JSON. It then either broadcasts the result or posts one inbox-style system
 * notification. Two static queues carry state between calls. pendingIntents holds the entries for
 * the in-app notification screen and is persisted as JSON in the "notifications" config value.
 * pendingIntentsAppOn feeds the lines of the system notification. loadNotifications must run
 * before new entries are added, because it replaces the whole queue.
 */
package com.zenrilix.forex.gcm;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zenrilix.forex.ZenrilixApplication;
import com.zenrilix.forex.R;
import com.zenrilix.forex.broadcastReciever.NotificationBroadcastReceiver;
import com.zenrilix.forex.broadcastReciever.NotificationDeleteBroadcastReceiver;
import com.zenrilix.forex.cache.CacheManagerLocal;
import com.zenrilix.forex.definitions.Definitions;
import com.zenrilix.forex.definitions.UserProperties;
import com.zenrilix.forex.objects.ConfigObject;
import com.zenrilix.forex.objects.NotificationObject;
import com.zenrilix.forex.objects.calendar.CalendarObject;
import com.zenrilix.forex.objects.market.MarketNotificationObject;
import com.zenrilix.forex.objects.market.MarketSymbolObject;
import com.zenrilix.forex.objects.outlook.OutlookNotificationObject;
import com.zenrilix.forex.objects.outlook.OutlookSymbolObject;
import com.zenrilix.forex.objects.portfolio.AccountNotificationObject;
import com.zenrilix.forex.objects.portfolio.PortfolioEventInfoObject;
import com.zenrilix.forex.sqllite.DatabaseHandler;
import com.zenrilix.forex.utils.Utils;

import java.io.Serializable;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * IntentService runs onHandleIntent on a single worker thread, one intent at a time, so the steps
 * below for one message never interleave with another message's steps.
 */
public class GCMIntentService extends IntentService {

	/**
	 * Captures the generic queue type so Gson writes and reads a ConcurrentLinkedQueue of
	 * NotificationObject rather than a raw collection of maps.
	 */
	private static final Type gsonType = new TypeToken<ConcurrentLinkedQueue<NotificationObject>>() {
	}.getType();

	/**
	 * Every post uses this one id, so each new system notification replaces the previous one
	 * instead of stacking.
	 */
	public static final int NOTIFICATION_ID = 1;
	public DatabaseHandler databaseHandler;
	private NotificationManager mNotificationManager;
	/**
	 * Static so the remove and save methods can work on it without a service instance; a
	 * ConcurrentLinkedQueue allows iteration alongside concurrent add and remove without external
	 * locking.
	 */
	public static Queue<NotificationObject> pendingIntents = new ConcurrentLinkedQueue<NotificationObject>();

	/**
	 * Collects every notification posted through sendNotification; its size decides whether the
	 * system notification shows one message or a summary of several.
	 */
	public static Queue<NotificationObject> pendingIntentsAppOn = new ConcurrentLinkedQueue<NotificationObject>();
	public static final String MESSAGE_KEY = "message";
	/**
	 * Same key that onHandleIntent reads literally to get the numeric message type.
	 */
	public static final String MESSAGE_TYPE = "notificationType";

	public static final String TAG = GCMIntentService.class.getName();

	public GCMIntentService() {
		super("GcmIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		try {
			Bundle extras = intent.getExtras();
			GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);

			// The handler is fetched lazily because UserProperties.init and Definitions.init below
			// both need it.
			if (databaseHandler == null) {
				databaseHandler = DatabaseHandler.getInstance();
			}

			if (!UserProperties.initial) {
				UserProperties.init(databaseHandler, this);
			}

			// Definitions must be ready before the switch, since type 1 reads countryIsoToSymbol
			// and type 5 reads portfolioEventsArray.
			if (!Definitions.initial) {
				Definitions.init(databaseHandler.getAllCalendarSymbols());
				Definitions.initPortfolioEvents(getResources());
			}

			CacheManagerLocal.init(this);

			// An empty queue means nothing is in memory yet, so the persisted list is restored
			// before the new message is appended; loading afterwards would overwrite the new
			// entry.
			if (pendingIntents.size() == 0) {
				loadNotifications(databaseHandler);
			}
			// The getMessageType() intent parameter must be the intent you received
			// in your BroadcastReceiver.
			String messageType = gcm.getMessageType(intent);

			// Only data messages with extras are processed. A missing or non-numeric
			// notificationType makes parseInt throw, which the outer catch logs, and the wake lock
			// is still released.
			if ("gcm".equals(messageType) && !extras.isEmpty()) { // has
																	// effect
																	// of
																	// unparcelling
																	// Bundle
				int type = Integer.parseInt(extras.getString("notificationType"));
				String message = extras.getString(MESSAGE_KEY);
				// The id is the hash of the still-encoded message, or 0 when the message is null;
				// it later serves as the PendingIntent request code.
				int hashcode = message != null ? message.hashCode() : 0;
				NotificationObject notificationObject = new NotificationObject(hashcode, type, message != null ? URLDecoder.decode(message, "UTF-8") : null);
				CalendarObject calendarObject;
				String notificationMessage, notificationTitle;
				AccountNotificationObject accountNotificationObject;
				boolean isNotification = true;
				boolean isShowNotificationScreen = false;
				// Type 1 parses calendar JSON, 2 and 4 look up a stored alert by the oid sent as
				// the message, 3 only broadcasts, and 5 parses account JSON.
				switch (type) {
				// The calendar event is broadcast to listeners before the notification text is
				// built, so open screens update even if the later formatting throws.
				case 1:
					isShowNotificationScreen = databaseHandler.getConfig("calendar_notification").getConfigValueAsBool();
					calendarObject = new ObjectMapper().readValue(notificationObject.getMessage(), CalendarObject.class);
					calendarObject.initView();
					calendarObject.initActualColor();
					Intent intentA = new Intent("updateCalendar");
					intentA.putExtra("obj", (Serializable) calendarObject);
					sendBroadcast(intentA);
					String appender = Definitions.countryIsoToSymbol.get(calendarObject.internationalCode);
					notificationTitle = TextUtils.concat(appender, " - ", calendarObject.name).toString();
					notificationObject.setNotificationMessage(TextUtils.concat(getResources().getString(R.string.actual), ": ", Utils.keepEnglish(calendarObject.actualView.toString())).toString() + " "
							+ Utils.getCalendarImpact(calendarObject.volatility, getResources()));
					notificationObject.setNotificationForBigMessage(notificationTitle);
					notificationObject.setColor(calendarObject.actualColor);
					notificationObject.setNotificationTitle(notificationTitle);
					notificationObject.setObject(calendarObject);
					break;
				// The message body is only the oid of a market alert stored locally; the alert row
				// supplies symbol, relation type and price.
				case 2:
					isShowNotificationScreen = databaseHandler.getConfig("market_notification").getConfigValueAsBool();
					int marketNotificationOid = Integer.parseInt(notificationObject.getMessage());
					MarketNotificationObject marketNotificationObject = databaseHandler.getMarketNotification(marketNotificationOid);
					// An unknown oid ends handling here, so the wake lock has to be released
					// before returning because the final release line is skipped.
					if (marketNotificationObject != null) {
						MarketSymbolObject marketSymbolObject = databaseHandler.getMarketSymbol(marketNotificationObject.symbolOid);
						notificationObject.setNotificationTitle(getResources().getString(R.string.title_market_notification, marketSymbolObject.symbol));
						notificationMessage = TextUtils.concat(marketSymbolObject.symbol, " ", Utils.getNotificationRelationType(marketNotificationObject.type, getResources()), " ", String.valueOf(marketNotificationObject.price)).toString();
						notificationObject.setNotificationMessage(notificationMessage);
						notificationObject.setNotificationForBigMessage(notificationMessage);
						notificationObject.setAppender(marketSymbolObject.oid);
						databaseHandler.deleteMarketNotificationByOid(marketNotificationOid);
						// A fired alert is deleted, and the per-symbol count of pending market
						// alerts drops by one to match.
						UserProperties.marketNotificationMap.put(marketNotificationObject.symbolOid, UserProperties.marketNotificationMap.get(marketNotificationObject.symbolOid) - 1);
					} else {
						GcmBroadcastReceiver.completeWakefulIntent(intent);
						return;
					}
					break;
				// Type 3 is a silent update: updateBroadcast gets false, so only
				// "update_notification" is sent and nothing is queued or shown.
				case 3:
					isNotification = false;
					updateBroadcast(notificationObject, isNotification);
					break;

				// Mirrors type 2 for outlook alerts; objectOid is set as well, so receivers can
				// find the outlook symbol.
				case 4:
					isShowNotificationScreen = databaseHandler.getConfig("outlook_notification").getConfigValueAsBool();
					int outlookNotificationOid = Integer.parseInt(notificationObject.getMessage());
					OutlookNotificationObject outlookNotification = databaseHandler.getOutlookNotification(outlookNotificationOid);
					if (outlookNotification != null) {
						OutlookSymbolObject outlookSymbol = databaseHandler.getOutlookSymbol(outlookNotification.symbolOid);
						notificationObject.objectOid = outlookNotification.symbolOid;
						notificationMessage = TextUtils.concat(outlookSymbol.symbol, " ", Utils.getOutlookNotificationAction(outlookNotification.action, getResources()), " ",
								Utils.getOutlookNotificationType(outlookNotification.type, getResources()), " ", Utils.getOutlookNotificationRelation(outlookNotification.relation, getResources()), " ",
								Utils.getOutlookNotificationValue(outlookNotification.type, outlookNotification.price, getResources())).toString();
						notificationObject.setNotificationTitle(getResources().getString(R.string.title_outlook_notification, outlookSymbol.symbol));
						notificationObject.setNotificationForBigMessage(notificationMessage);
						notificationObject.setNotificationMessage(notificationMessage);
						notificationObject.setAppender(outlookSymbol.oid);
						databaseHandler.deleteOutlookNotificationByOid(outlookNotificationOid);
						UserProperties.outlookNotificationMap.put(outlookNotification.symbolOid, UserProperties.outlookNotificationMap.get(outlookNotification.symbolOid) - 1);
					} else {
						GcmBroadcastReceiver.completeWakefulIntent(intent);
						return;
					}
					break;
				// The account event type indexes portfolioEventsArray, and a currency-specific
				// copy of that entry formats both the title and the target value.
				case 5:
					isShowNotificationScreen = databaseHandler.getConfig("portfolio_notification").getConfigValueAsBool();
					accountNotificationObject = new ObjectMapper().readValue(notificationObject.getMessage(), AccountNotificationObject.class);
					accountNotificationObject.init();
					PortfolioEventInfoObject portfolioEventInfoObject = Definitions.portfolioEventsArray.get(accountNotificationObject.type);
					PortfolioEventInfoObject portfolioEventInfoObject1 = new PortfolioEventInfoObject(portfolioEventInfoObject, getResources(), accountNotificationObject.currency);
					notificationObject.setNotificationTitle(TextUtils.concat(accountNotificationObject.accountName, " ", portfolioEventInfoObject1.getValue(), " ", getResources().getString(R.string.alert)).toString());
					notificationMessage = TextUtils.concat(Utils.getNotificationRelationType(accountNotificationObject.relation, getResources()), " ",
							portfolioEventInfoObject1.changeValueToAppender(accountNotificationObject.target, accountNotificationObject.type, getResources())).toString();
					notificationObject.setNotificationForBigMessage(notificationObject.getNotificationTitle());
					notificationObject.setNotificationMessage(notificationMessage);
					notificationObject.setObject(accountNotificationObject);
					break;
				// Unknown types keep isNotification true and isShowNotificationScreen false, so
				// they still reach sendNotification with no stored entry.
				default:
					break;
				}

				if (isNotification) {
					if (isShowNotificationScreen) {
						pendingIntents.add(notificationObject);
					}
					// When the flag is set, the notification is only broadcast. Otherwise, it is
					// queued and posted as a system notification, and "update_actual" is sent.
					if (UserProperties.APP_RUN_ON_BACKGROUND) {
						updateBroadcast(notificationObject, true);
					} else {
						// The object must be queued before sendNotification, because that method
						// builds its lines from the queue, including this entry.
						pendingIntentsAppOn.add(notificationObject);
						sendNotification(notificationObject);
						final Intent updateActualIntent = new Intent("update_actual");
						updateActualIntent.putExtra("notificationObject", notificationObject);
						sendBroadcast(updateActualIntent);
					}
					// Persists only when an entry was appended above, keeping the stored JSON in
					// step with pendingIntents.
					if (isShowNotificationScreen) {
						saveNotifications(databaseHandler);
					}
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "onHandleIntent", e);
		}
		// Release the wake lock provided by the WakefulBroadcastReceiver.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}

	/**
	 * Always sends "update_notification". "update_notification_message" follows only for real
	 * notifications, so type 3 updates reach just the first listeners.
	 */
	public void updateBroadcast(NotificationObject notificationObject, boolean isNotification) {
		final Intent updateIntent = new Intent("update_notification");
		updateIntent.putExtra("notificationObject", notificationObject);
		sendBroadcast(updateIntent);

		if (isNotification) {
			final Intent updateMessageIntent = new Intent("update_notification_message");
			updateMessageIntent.putExtra("notificationObject", notificationObject);
			sendBroadcast(updateMessageIntent);
		}
	}

	/**
	 * Reads the per-type show, vibration and sound settings from config. If showing is enabled, it
	 * posts one system notification built from at most five queued entries.
	 */
	private void sendNotification(NotificationObject notificationObject) {
		try {
			int countLines;
			boolean isShowNotification = false;
			boolean isVibrate = false;
			boolean isSound = false;
			switch (notificationObject.getType()) {
			case 1:
				isShowNotification = databaseHandler.getConfig("calendar_notification").getConfigValueAsBool();
				if (isShowNotification) {
					isVibrate = databaseHandler.getConfig("calendar_vibration").getConfigValueAsBool();
					isSound = databaseHandler.getConfig("calendar_sound").getConfigValueAsBool();
				}
				break;
			case 2:
				isShowNotification = databaseHandler.getConfig("market_notification").getConfigValueAsBool();
				if (isShowNotification) {
					isVibrate = databaseHandler.getConfig("market_vibration").getConfigValueAsBool();
					isSound = databaseHandler.getConfig("market_sound").getConfigValueAsBool();
				}
				break;
			case 4:
				isShowNotification = databaseHandler.getConfig("outlook_notification").getConfigValueAsBool();
				if (isShowNotification) {
					isVibrate = databaseHandler.getConfig("outlook_vibration").getConfigValueAsBool();
					isSound = databaseHandler.getConfig("outlook_sound").getConfigValueAsBool();
				}
				break;
			case 5:
				isShowNotification = databaseHandler.getConfig("portfolio_notification").getConfigValueAsBool();
				if (isShowNotification) {
					isVibrate = databaseHandler.getConfig("portfolio_vibration").getConfigValueAsBool();
					isSound = databaseHandler.getConfig("portfolio_sound").getConfigValueAsBool();
				}
				break;
			default:
				break;
			}
			if (isShowNotification) {
				mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
				Intent intent = new Intent(this, NotificationBroadcastReceiver.class);
				intent.setAction("notification_cancelled");
				intent.putExtra("type", notificationObject.type);
				// The content intent's request code is the notification id, so different messages
				// get distinct PendingIntents.
				PendingIntent pendingIntent = PendingIntent.getBroadcast(this, notificationObject.getId(), intent, 0);
				Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
				NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
				countLines = 0;
				String notificationMessage, notificationTitle;
				// With several queued entries, each line uses the big-message text (often the
				// title); with a single entry, its message text is used.
				int queueSize = pendingIntentsAppOn.size();
				for (NotificationObject tempNotificationObject : pendingIntentsAppOn) {
					if (countLines == 5) {
						break;
					}
					if (queueSize > 1) {
						inboxStyle.addLine(tempNotificationObject.getNotificationForBigMessage());
					} else {
						inboxStyle.addLine(tempNotificationObject.getNotificationMessage());
					}
					countLines++;
				}

				// Several entries switch to a generic title and a count. For example, seven queued
				// entries give five lines and a summary counting 7 - 5 = 2 more.
				if (pendingIntentsAppOn.size() > 1) {

					notificationTitle = getResources().getString(R.string.zenrilix_notification);
					notificationMessage = getResources().getString(R.string.notifications, pendingIntentsAppOn.size());
					if (pendingIntentsAppOn.size() > 5) {
						inboxStyle.setSummaryText(getResources().getString(R.string.zenrilix_notificaitions, pendingIntentsAppOn.size() - countLines));
					}
				} else {
					notificationMessage = notificationObject.getNotificationMessage();
					notificationTitle = notificationObject.getNotificationTitle();
				}
				inboxStyle.setBigContentTitle(notificationTitle);
				Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.zenrilix_notification);

				NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this).setSmallIcon(R.drawable.zenrilix_notification).setLargeIcon(bmp).setStyle(inboxStyle)
						.setContentText(notificationMessage).setContentTitle(notificationTitle).setAutoCancel(true).setTicker(notificationTitle);

				if (isSound) {
					mBuilder.setSound(alarmSound);
				} else {
					mBuilder.setSound(null);
				}
				if (isVibrate) {
					// Android reads this as a 1000 ms delay, then alternating 1000 ms on and off.
					mBuilder.setVibrate(new long[] { 1000, 1000, 1000, 1000, 1000 });
				}
				mBuilder.setContentIntent(pendingIntent);
				// Dismissing the notification fires NotificationDeleteBroadcastReceiver instead of
				// the content receiver.
				mBuilder.setDeleteIntent(getNotificationCancelReceiver());
				mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
			}

			Log.d(TAG, "notification");
		} catch (Exception e) {
			Log.e(TAG, "sendCalendarNotification", e);
		}
	}

	/**
	 * Serializes pendingIntents with Gson, leaving out fields marked transient, and stores the
	 * JSON under the "notifications" config key.
	 */
	public static void saveNotifications(DatabaseHandler databaseHandler) {
		try {
			Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.TRANSIENT).create();
			databaseHandler.updateConfig(new ConfigObject("notifications", gson.toJson(pendingIntents, gsonType)));
		} catch (Exception e) {
			Log.e(TAG, "error save notifications size" + pendingIntents.size(), e);
			ZenrilixApplication.sendAnalyticsException(e, "error save notifications size" + pendingIntents.size());
		} catch (Error e) {
			Log.e(TAG, "outOfMemoryError notification size=" + pendingIntents.size(), e);
			ZenrilixApplication.sendAnalyticsError(e, "error save notifications size" + pendingIntents.size());
		}
	}

	/**
	 * An empty or missing config value leaves the current queue untouched.
	 */
	public static void loadNotifications(DatabaseHandler databaseHandler) {
		String jsonNotifications = databaseHandler.getConfigAsString("notifications", "");

		if (!TextUtils.isEmpty(jsonNotifications)) {
			// This replaces the static queue object itself. A null parse result is swapped for a
			// new empty queue, so callers never see null.
			pendingIntents = new Gson().fromJson(jsonNotifications, gsonType);
			if (pendingIntents == null) {
				pendingIntents = new ConcurrentLinkedQueue<NotificationObject>();
			}
		}
	}

	/**
	 * The probe object carries only the id, so an entry is removed only if NotificationObject's
	 * equals matches on that id; the queue is saved either way.
	 */
	public static void removeNotifications(DatabaseHandler databaseHandler, int id) {
		NotificationObject notificationObject = new NotificationObject();
		notificationObject.setId(id);
		pendingIntents.remove(notificationObject);
		saveNotifications(databaseHandler);
	}

	/**
	 * Empties the in-memory queue and then saves it, so the stored JSON becomes an empty list.
	 */
	public static void removeAllNotifications(DatabaseHandler databaseHandler) {
		pendingIntents.clear();
		saveNotifications(databaseHandler);
	}

	/**
	 * Uses request code 0 with FLAG_CANCEL_CURRENT, so each call replaces the previous delete
	 * PendingIntent.
	 */
	private PendingIntent getNotificationCancelReceiver() {
		Intent intent = new Intent(this, NotificationDeleteBroadcastReceiver.class);
		intent.setAction("notification_cancelled");
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		return pendingIntent;
	}

}
