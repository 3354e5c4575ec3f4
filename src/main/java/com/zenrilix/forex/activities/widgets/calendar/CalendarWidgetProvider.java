/*
 * Drives the home-screen calendar widget: it builds the widget's RemoteViews, fetches the event
 * list off the main thread and keeps it in static fields shared with the receiver and the list
 * factory. onUpdate rebuilds the layout through reloadWidget and, once the first-run flag in the
 * database is false, starts buildUpdate. buildUpdate fetches through HttpJSONParser, installs the
 * list and its oid-to-position map with updateCalendarIndex, caches the list as JSON and notifies
 * the list view, then restores the header after a delay. A single receiver, registered once per
 * process on the application context, answers screen-on, refresh-click, reload, server-update,
 * configuration and single-event broadcasts by calling these same methods. The list swap and the
 * single-event replacement lock the class monitor, so the list and the oid map change together.
 */
package com.zenrilix.forex.activities.widgets.calendar;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RemoteViews;

import com.google.gson.Gson;
import com.zenrilix.forex.ZenrilixApplication;
import com.zenrilix.forex.R;
import com.zenrilix.forex.activities.StartLoaderActivity;
import com.zenrilix.forex.activities.calendar.CalendarDetailsActivity;
import com.zenrilix.forex.activities.calendar.SettingsCalendarActivity;
import com.zenrilix.forex.cache.CacheManagerLocal;
import com.zenrilix.forex.definitions.Definitions;
import com.zenrilix.forex.objects.calendar.CalendarObject;
import com.zenrilix.forex.sqllite.DatabaseHandler;
import com.zenrilix.forex.utils.HttpJSONParser;
import com.zenrilix.forex.utils.HttpStatus;
import com.zenrilix.forex.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CalendarWidgetProvider extends AppWidgetProvider {

    public static String TAG = CalendarWidgetProvider.class.getName();
    public static final String ACTION_RELOAD = "actionReload";
    public static final String ACTION_UPDATE_CALENDAR = "updateCalendar";
    public static final String ACTION_UPDATE_FROM_SERVER = "updateFromServer";
    /**
     * Created once by buildReceiver; a non-null value means the receiver is already registered in
     * this process.
     */
    private static BroadcastReceiver mReceiver = null;
    private static final String SYNC_CLICKED = "SelfRefreshMarketsWidget";
    /**
     * Keeps buildUpdate from starting overlapping fetches; it is cleared only in the delayed
     * runnable after a fetch ends.
     */
    public static boolean loading = false;
    /**
     * Maps an event oid to its position in calendarObjects; updateCalendarIndex rebuilds it and
     * the single-event broadcast reads it.
     */
    public static SparseIntArray calendarObjectsOids = new SparseIntArray();
    public static List<CalendarObject> calendarObjects = new ArrayList<>();
    /**
     * Position of the first event still in the future, or 0 when that event comes first or none
     * lies in the future.
     */
    public static int upcomingEventsIndex = 0;
    /**
     * Format of the time shown after "Updated:" in the header.
     */
    private static final String DATE_FORMAT = "HH:mm:ss";
    private static Handler handler = new Handler();

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance();
        // An unset first_time_application_up counts as true, so the widget shows the first-run
        // prompt and fetches nothing until the flag is stored as false.
        boolean firstTimeAuth = databaseHandler.getConfigAsBoolean("first_time_application_up", true);
        initialMaps(databaseHandler);
        if (!firstTimeAuth) {
            reloadWidget(context, firstTimeAuth);
            buildUpdate(context);
        } else {
            reloadWidget(context, firstTimeAuth);
        }
        buildReceiver();
    }

    /**
     * Loads the calendar symbols into Definitions only while its map is empty, so normally once
     * per process.
     */
    private void initialMaps(DatabaseHandler databaseHandler) {
        if (Definitions.countryIsoToSymbol.isEmpty()) {
            Definitions.init(databaseHandler.getAllCalendarSymbols());
        }
    }

    public static void buildReceiver() {
        // The static null check keeps the receiver from being registered twice; registering on the
        // application context keeps it working after this provider instance is gone.
        if (mReceiver == null) {
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            IntentFilter intentFilterUpdate = new IntentFilter(ACTION_RELOAD);
            IntentFilter intentUpdateCalendar = new IntentFilter(ACTION_UPDATE_CALENDAR);
            IntentFilter intentUpdateFromServer = new IntentFilter(ACTION_UPDATE_FROM_SERVER);
            IntentFilter intentFilterSync = new IntentFilter(SYNC_CLICKED);
            IntentFilter intentFilterConfiguration = new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED);
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        if (intent != null && intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                            updateList(ZenrilixApplication.getContext().getApplicationContext());
                        }
                        // A refresh tap rereads the first-run flag, so the widget switches from
                        // the prompt to the list once the flag is false.
                        if (intent != null && intent.getAction().equals(SYNC_CLICKED)) {
                            DatabaseHandler databaseHandler = DatabaseHandler.getInstance();
                            boolean firstTimeAuth = databaseHandler.getConfigAsBoolean("first_time_application_up", true);
                            reloadWidget(context, firstTimeAuth);
                            if (!firstTimeAuth) {
                                buildUpdate(context);
                            }
                        }
                        if (intent != null && intent.getAction().equals(ACTION_RELOAD)) {
                            reloadWidget(context, false);
                            buildUpdate(context);
                        }
                        if (intent != null && intent.getAction().equals(ACTION_UPDATE_FROM_SERVER)) {
                            CalendarWidgetViewsFactory.updateShowTimeLeft();
                            calculateUpcomingIndex();
                            buildUpdate(context);
                        }
                        // A configuration change only rebuilds the layout and fetches nothing.
                        if (intent != null && intent.getAction().equals(Intent.ACTION_CONFIGURATION_CHANGED)) {
                            reloadWidget(context, false);
                        }
                        if (intent != null && intent.getAction().equals(ACTION_UPDATE_CALENDAR)) {
                            CalendarObject calendarObject = (CalendarObject) intent.getSerializableExtra("obj");
                            if (calendarObject != null) {
                                // This is the same monitor as the static synchronized
                                // updateCalendarIndex, so a replacement cannot pair a new list
                                // with the old oid map.
                                synchronized (CalendarWidgetProvider.class) {
                                    // Events missing from the current list are ignored; a known
                                    // oid is initialised, put at its mapped position, and the list
                                    // view is told to reload.
                                    if (calendarObjectsOids.indexOfKey(calendarObject.oid) >= 0) {
                                        calendarObject.init(null);
                                        int index = calendarObjectsOids.get(calendarObject.oid);
                                        calendarObjects.set(index, calendarObject);
                                        calculateUpcomingIndex();
                                        updateList(context);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "BroadcastReceiver", e);
                    }
                }
            };
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ZenrilixApplication.getContext().registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
                ZenrilixApplication.getContext().registerReceiver(mReceiver, intentFilterUpdate, Context.RECEIVER_NOT_EXPORTED);
                ZenrilixApplication.getContext().registerReceiver(mReceiver, intentUpdateCalendar, Context.RECEIVER_NOT_EXPORTED);
                ZenrilixApplication.getContext().registerReceiver(mReceiver, intentUpdateFromServer, Context.RECEIVER_NOT_EXPORTED);
                ZenrilixApplication.getContext().registerReceiver(mReceiver, intentFilterSync, Context.RECEIVER_NOT_EXPORTED);
                ZenrilixApplication.getContext().registerReceiver(mReceiver, intentFilterConfiguration, Context.RECEIVER_NOT_EXPORTED);
            } else {
                ZenrilixApplication.getContext().registerReceiver(mReceiver, intentFilter);
                ZenrilixApplication.getContext().registerReceiver(mReceiver, intentFilterUpdate);
                ZenrilixApplication.getContext().registerReceiver(mReceiver, intentUpdateCalendar);
                ZenrilixApplication.getContext().registerReceiver(mReceiver, intentUpdateFromServer);
                ZenrilixApplication.getContext().registerReceiver(mReceiver, intentFilterSync);
                ZenrilixApplication.getContext().registerReceiver(mReceiver, intentFilterConfiguration);
            }
        }
    }

    /**
     * Rebuilds the full layout for every placed instance and does nothing when none is placed. On
     * first run it shows a button to StartLoaderActivity; otherwise list rows open
     * CalendarDetailsActivity through a shared template and the settings icon opens
     * SettingsCalendarActivity.
     */
    public static void reloadWidget(Context context, boolean firstTimeAuth) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(context, CalendarWidgetProvider.class));
        if (ids.length == 0) {
            return;
        }
        Intent serviceIntent = new Intent(context, CalendarWidgetService.class);
        serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, new ComponentName(context, CalendarWidgetProvider.class));
        // Intent matching ignores extras, so the intent is encoded into its own data URI to carry
        // them in its identity.
        serviceIntent.setData(Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME)));
        RemoteViews widgetView = new RemoteViews(context.getPackageName(), R.layout.calendar_widget);
        widgetView.setRemoteAdapter(R.id.calendar, serviceIntent);
        PendingIntent pendingSync = getPendingRefresh(context);
        widgetView.setOnClickPendingIntent(R.id.refresh, pendingSync);
        // setEmpty always hides button1, so the first-run branch below must make it visible again
        // after this call.
        if (calendarObjects.isEmpty() || firstTimeAuth) {
            setEmpty(widgetView, true);
        } else {
            setEmpty(widgetView, false);
        }
        // Default empty text; the first-run branch overwrites it.
        widgetView.setTextViewText(R.id.emptyText, context.getString(R.string.initialize));
        if (firstTimeAuth) {
            widgetView.setViewVisibility(R.id.button1, View.VISIBLE);
            widgetView.setTextViewText(R.id.button1, "Go To App");
            widgetView.setTextViewText(R.id.emptyText,  "Please agree to the terms of the Zenrilix android app");
            Intent intent = new Intent(context, StartLoaderActivity.class);

            PendingIntent pendingIntent;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                pendingIntent = PendingIntent.getActivity(context, 0, intent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            widgetView.setOnClickPendingIntent(R.id.button1, pendingIntent);
            appWidgetManager.updateAppWidget(ids, widgetView);
        } else {
            Intent details = new Intent(context, CalendarDetailsActivity.class);
            details.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            details.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            PendingIntent pendingIntent;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                // From S on this template stays mutable, because each row's fill-in intent has to
                // be merged into it.
                pendingIntent = PendingIntent.getActivity(context, 0, details, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(context, 0, details, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(context, 0, details, PendingIntent.FLAG_CANCEL_CURRENT);
            }
            Intent intentSettings = new Intent(context, SettingsCalendarActivity.class);
            intentSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentSettings.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intentSettings.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            PendingIntent pendingIntentStettings;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                pendingIntentStettings = PendingIntent.getActivity(context, 1, intentSettings, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntentStettings = PendingIntent.getActivity(context, 1, intentSettings, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);
            } else {
                pendingIntentStettings = PendingIntent.getActivity(context, 1, intentSettings, PendingIntent.FLAG_CANCEL_CURRENT);
            }

            widgetView.setOnClickPendingIntent(R.id.settings, pendingIntentStettings);
            widgetView.setPendingIntentTemplate(R.id.calendar, pendingIntent);
            appWidgetManager.updateAppWidget(ids, widgetView);
        }
    }

    /**
     * The refresh button sends a SYNC_CLICKED broadcast, which the receiver handles by rebuilding
     * the layout and, past first run, fetching again.
     */
    private static PendingIntent getPendingRefresh(Context context) {
        Intent intentSync = new Intent(SYNC_CLICKED);
        PendingIntent pendingSync;
        if (Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.TIRAMISU) {
            pendingSync = PendingIntent.getBroadcast(context, 0, intentSync, PendingIntent.FLAG_IMMUTABLE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingSync = PendingIntent.getBroadcast(context, 0, intentSync, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingSync = PendingIntent.getBroadcast(context, 0, intentSync, PendingIntent.FLAG_IMMUTABLE);
        }
        return pendingSync;
    }

    /**
     * Makes the list's factory reload its data; a null context is ignored.
     */
    public static void updateList(Context context) {
        if (context != null) {
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            int[] appWidgetIds = manager.getAppWidgetIds(new ComponentName(context, CalendarWidgetProvider.class));
            manager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.calendar);
        }
    }

    /**
     * Starts a fetch unless one is running. Example: a tap at t=0 sets loading, shows the spinner
     * at 100 ms, and after the task ends waits 2000 ms more before the status returns and loading
     * clears; taps during that whole time are dropped. A failed fetch is caught, so the flag still
     * clears.
     */
    public static void buildUpdate(Context context) {
        if (!loading) {
            loading = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setLoading(context, true, 0);
                }
            }, 100);
            new AsyncTask<Void, Void, Void>() {

                private int scrollTo = 0;
                private HttpStatus httpStatus = new HttpStatus();

                @Override
                protected Void doInBackground(Void... obj) {
                    try {
                        DatabaseHandler databaseHandler = DatabaseHandler.getInstance();
                        // httpStatus is filled here and read again by updateStatus once the task
                        // ends.
                        List<CalendarObject> calendarList = HttpJSONParser.getCalendar(httpStatus, databaseHandler, 11, true, false, "");
                        scrollTo = updateCalendarIndex(calendarList);
                        // Runs on the new list, which updateCalendarIndex has just installed.
                        calculateUpcomingIndex();
                        Gson gson = new Gson();
                        String jsonString = gson.toJson(calendarList);
                        // Stores the fetched list as JSON under this class's TAG in the local
                        // cache.
                        CacheManagerLocal.insert(TAG, jsonString);
                    } catch (Exception e) {
                        Log.e("TAG", "error", e);
                    }
                    // Sits outside the try, so the list view is refreshed even when the fetch
                    // failed.
                    updateList(context);
                    return null;
                }

                @Override
                protected void onPostExecute(Void unused) {
                    super.onPostExecute(unused);
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            updateStatus(httpStatus, context);
                            setLoading(context, false, scrollTo);
                            loading = false;
                        }
                    }, 2000);
                }
            }.execute();
        }
    }

    /**
     * A failed response shows the error text, an empty list shows the empty-list text, and
     * otherwise the list is shown; a partial update leaves the rest of the layout as it is.
     */
    private static void updateStatus(HttpStatus httpStatus, Context context) {
        Intent serviceIntent = new Intent(context, CalendarWidgetService.class);
        RemoteViews widgetView = new RemoteViews(context.getPackageName(), R.layout.calendar_widget);
        widgetView.setRemoteAdapter(R.id.calendar, serviceIntent);
        if (!httpStatus.isOk()) {
            setEmpty(widgetView, true);
            widgetView.setTextViewText(R.id.emptyText, context.getString(R.string.response_error));
        } else {
            if (calendarObjects.size() == 0) {
                setEmpty(widgetView, true);
                widgetView.setTextViewText(R.id.emptyText, context.getString(R.string.calendar_empty_list));
            } else {
                setEmpty(widgetView, false);
            }
        }
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(context, CalendarWidgetProvider.class));
        appWidgetManager.partiallyUpdateAppWidget(ids, widgetView);
    }

    private static void setEmpty(RemoteViews widgetView, boolean isEmpty) {
        if (isEmpty) {
            widgetView.setViewVisibility(R.id.emptyText, View.VISIBLE);
            widgetView.setViewVisibility(R.id.calendar, View.GONE);
        } else {
            widgetView.setViewVisibility(R.id.emptyText, View.GONE);
            widgetView.setViewVisibility(R.id.calendar, View.VISIBLE);
        }
        widgetView.setViewVisibility(R.id.button1, View.GONE);
    }

    /**
     * Swaps the header spinner and the status area; when loading ends it stamps the current time
     * and scrolls the list to scrollTo.
     */
    public static void setLoading(Context context, boolean l, int scrollTo) {
        try {
            Intent serviceIntentHeader = new Intent(context, CalendarWidgetService.class);
            RemoteViews widgetView = new RemoteViews(context.getPackageName(), R.layout.calendar_widget);
            widgetView.setRemoteAdapter(R.id.header, serviceIntentHeader);
            if (l) {
                widgetView.setViewVisibility(R.id.status, View.GONE);
                widgetView.setViewVisibility(R.id.loading, View.VISIBLE);
            } else {
                widgetView.setViewVisibility(R.id.status, View.VISIBLE);
                widgetView.setViewVisibility(R.id.loading, View.GONE);
                widgetView.setTextViewText(R.id.updated, "Updated: " + Utils.dateToText(new Date(), DATE_FORMAT));
            }
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(context, CalendarWidgetProvider.class));

            appWidgetManager.partiallyUpdateAppWidget(ids, widgetView);
            widgetView.setRemoteAdapter(R.id.calendar, serviceIntentHeader);
            appWidgetManager.partiallyUpdateAppWidget(ids, widgetView);
            // 0 means the first future event is the first row or there is none, so the list keeps
            // its current position.
            if (scrollTo > 0) {
                widgetView.setScrollPosition(R.id.calendar, scrollTo);
            }
            appWidgetManager.partiallyUpdateAppWidget(ids, widgetView);
        } catch (Exception e) {
            Log.e(TAG, "error set text", e);
        }
    }

    /**
     * Installs list as the current events, rebuilds the oid map and returns the position of the
     * first future event. Example: events dated past, future, future give 1; all past, or an empty
     * list, give 0.
     */
    public static synchronized int updateCalendarIndex(List<CalendarObject> list) {

        calendarObjectsOids.clear();
        int firstIndex = 0;
        int index = 0;
        int tmpFirst = -1;
        for (CalendarObject calendarObject : list) {
            // tmpFirst stays -1 until the first event later than now, so only that first match is
            // recorded.
            if (System.currentTimeMillis() < calendarObject.dateWithTimeZone && tmpFirst < 0) {
                tmpFirst = index;
            }
            // firstIndex equals index throughout the loop, so each oid maps to its own position;
            // SparseIntArray.append falls back to put for keys out of order, and a repeated oid
            // keeps its last position.
            calendarObjectsOids.append(calendarObject.oid, firstIndex);
            firstIndex++;
            index++;
        }
        // A -1 left by no future event becomes 0.
        firstIndex = Math.max(tmpFirst, 0);
        CalendarWidgetProvider.calendarObjects = list;
        return firstIndex;
    }

    /**
     * Walks the current list to the first future event. Example: past, past, future gives 2; a
     * future event first, or none at all, leaves 0.
     */
    private static void calculateUpcomingIndex() {
        try {
            upcomingEventsIndex = 0;
            int index = 0;
            for (CalendarObject object : CalendarWidgetProvider.calendarObjects) {
                if (System.currentTimeMillis() < object.dateWithTimeZone) {
                    if (index == 0) {
                        break;
                    }
                    upcomingEventsIndex = index;
                    break;
                }
                index++;
            }
        } catch (Exception e) {
            Log.e(TAG, "calculateUpcomingIndex", e);
        }
    }
}
