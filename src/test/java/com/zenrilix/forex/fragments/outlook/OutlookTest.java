/*
 * Robolectric tests for the sentiment screen at drawer 6, started through NewsTest. They check the
 * bars in each row against LastOutlookObject data, and the details activity's chart and its
 * request query. They also cover alerts stored in DatabaseHandler and sent with
 * update-user-settings, the saved symbol order, symbol settings, and the once-a-minute refresh,
 * which the tests drive by advancing the main looper's clock. Launched activities are built by
 * hand from the started intents, and their results are handed back with receiveResult, so each
 * change travels back through every screen in turn.
 */
package com.zenrilix.forex.fragments.outlook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.github.mikephil.charting.charts.LineChart;
import com.zenrilix.forex.AppTest;
import com.zenrilix.forex.R;
import com.zenrilix.forex.activities.MainActivity;
import com.zenrilix.forex.activities.outlook.AddOutlookNotificationActivity;
import com.zenrilix.forex.activities.outlook.OutlookDetailsActivity;
import com.zenrilix.forex.activities.outlook.SettingsOutlookActivity;
import com.zenrilix.forex.design.ui.CustomSortListView;
import com.zenrilix.forex.fragments.news.NewsTest;
import com.zenrilix.forex.objects.outlook.LastOutlookObject;
import com.zenrilix.forex.objects.outlook.OutlookNotificationObject;
import com.zenrilix.forex.sqllite.DatabaseHandler;
import com.zenrilix.forex.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;
import java.util.List;

import stub.StandInServer;

/** Job 11: market sentiment (drawer 6): bars per symbol, order, details with chart, alerts, symbol settings. */
public class OutlookTest extends AppTest {

    /**
     * Waits for at least one laid-out row as well as the fragment, since tests read getChildAt
     * right away.
     */
    static OutlookFragment outlook(MainActivity main) throws Exception {
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof OutlookFragment
                && ((OutlookFragment) main.getSupportFragmentManager().findFragmentById(R.id.container)).getListView().getChildCount() > 0);
        return (OutlookFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The symbols of the list's rows, the ad row left out. */
    static String symbols(CustomSortListView list) {
        StringBuilder names = new StringBuilder();
        // Stops one short of the count because the ad row is taken to be the last item. With 13
        // items, indices 0 to 11 give the 12 names of the default order. An adapter with only the
        // ad row gives an empty string.
        for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
            names.append(((LastOutlookObject) list.getAdapter().getItem(i)).symbolName).append(' ');
        }
        // Trimming drops the space added after the last name.
        return names.toString().trim();
    }

    @Test
    public void showsBarsOpensDetailsWithChartAndSavesAnAlert() throws Exception {
        MainActivity main = NewsTest.startAt(6);
        CustomSortListView list = outlook(main).getListView();
        LastOutlookObject first = (LastOutlookObject) list.getAdapter().getItem(0);
        View row = list.getChildAt(0);
        assertEquals(first.symbolName, ((TextView) row.findViewById(R.id.symbolName)).getText().toString());
        // compareTo gives SHORT only when short lots are strictly greater, so a tie shows LONG.
        String side = first.shortLots.compareTo(first.longLots) > 0 ? "SHORT" : "LONG";
        assertEquals(side, ((TextView) row.findViewById(R.id.outlookValueTextView)).getText().toString());

        list.performItemClick(row, 0, list.getItemIdAtPosition(0));
        Intent open = nextStarted(main, OutlookDetailsActivity.class);
        ActivityController<OutlookDetailsActivity> details = Robolectric.buildActivity(OutlookDetailsActivity.class, open).setup();
        LineChart chart = details.get().findViewById(R.id.chart);
        waitFor(() -> chart.getData() != null);
        // The history chart carries 100 x values.
        assertEquals(100, chart.getData().getXValCount());
        StringBuilder query = new StringBuilder();
        // Builds the query as key=value pairs in the map's iteration order. The expected string
        // relies on that order: symbolOid, timeFrame, type, sessionId.
        server.requests("/get-outlook-details-chart-history.json").get(0).query.forEach((k, v) -> query.append(k).append('=').append(v).append(';'));
        assertEquals("symbolOid=" + first.symbolOid + ";timeFrame=1;type=0;sessionId=" + com.zenrilix.forex.definitions.UserProperties.FX_SESSION + ";", query.toString());
        // The short share is the short lots taken as a percentage of short plus long lots, and the
        // details screen shows it followed by "%".
        int shortPercent = Utils.getPercent(first.shortLots, first.shortLots.add(first.longLots));
        assertEquals(shortPercent + "%", ((TextView) details.get().findViewById(R.id.outlookDetailsShortTexView)).getText().toString());

        details.get().onOptionsItemSelected(new RoboMenuItem(R.id.notification));
        Intent add = nextStarted(details.get(), AddOutlookNotificationActivity.class);
        AddOutlookNotificationActivity alerts = Robolectric.buildActivity(AddOutlookNotificationActivity.class, add).setup().get();
        // One added row saved with its default value stores a single alert. Its price equals the
        // long share, 100 minus the short share, within a tolerance of 1.
        alerts.findViewById(R.id.add).performClick();
        alerts.findViewById(R.id.save).performClick();
        List<OutlookNotificationObject> saved = DatabaseHandler.getInstance().getAllOutlookNotificationBySymbolOid(first.symbolOid);
        assertEquals(1, saved.size());
        assertEquals(100 - shortPercent, saved.get(0).price, 1.0);
        // Sending alerts to the server happens asynchronously. The outlookNotifications parameter
        // is each alert's toString followed by ';', here one alert.
        waitFor(() -> !server.requests("/update-user-settings.json").isEmpty());
        assertEquals(saved.get(0).toString() + ";", server.requests("/update-user-settings.json").get(0).param("outlookNotifications"));

        // The alerts result reaches the details screen, which then shows its alert sign. The
        // details result reaches the main screen, where the row captured earlier shows the sign
        // too.
        shadowOf(details.get()).receiveResult(add, Activity.RESULT_OK, shadowOf(alerts).getResultIntent());
        assertEquals(View.VISIBLE, details.get().findViewById(R.id.notificationSign).getVisibility());
        details.get().onBackPressed();
        shadowOf(main).receiveResult(open, shadowOf(details.get()).getResultCode(), shadowOf(details.get()).getResultIntent());
        assertEquals(View.VISIBLE, row.findViewById(R.id.notificationSign).getVisibility());
    }

    @Test
    public void firstStartShowsTheDefaultOrderAndAMovedRowKeepsItsPlace() throws Exception {
        // Clearing the stored symbols makes the list fall back to the server's default order.
        DatabaseHandler.getInstance().deleteAllOutlookSymbols();
        CustomSortListView list = outlook(NewsTest.startAt(6)).getListView();
        // the row of symbol 999, which the server's symbol list no longer has, is left out
        assertEquals("EURUSD GBPUSD USDJPY USDCHF AUDUSD USDCAD NZDUSD EURGBP EURJPY GBPJPY XAUUSD XAGUSD", symbols(list));
        LastOutlookObject moved = (LastOutlookObject) list.getAdapter().getItem(0);
        // Moves the first row to index 2. The new order is stored asynchronously, so the test
        // waits until the stored order of that symbol reads 2.
        list.moveItem(0, 2);
        waitFor(() -> DatabaseHandler.getInstance().getAllOutlookSymbolsAsSparse().get(moved.symbolOid).order == 2);
        assertEquals(moved.symbolOid, ((LastOutlookObject) list.getAdapter().getItem(2)).symbolOid);
    }

    @Test
    public void settingsFromTheMenuHideASymbol() throws Exception {
        DatabaseHandler.getInstance().deleteAllOutlookSymbols();
        MainActivity main = NewsTest.startAt(6);
        OutlookFragment before = outlook(main);
        assertTrue(symbols(before.getListView()).contains("EURUSD"));
        main.onOptionsItemSelected(new RoboMenuItem(R.id.settings));
        Intent open = nextStarted(main, SettingsOutlookActivity.class);
        SettingsOutlookActivity settings = Robolectric.buildActivity(SettingsOutlookActivity.class, open).setup().get();
        // The check box's view id is the symbol oid it controls. Clicking id 1 deactivates stored
        // symbol 1, which removes EURUSD from the reloaded list.
        CheckBox eurusd = settings.findViewById(1);
        assertNotNull(eurusd);
        eurusd.performClick();
        settings.findViewById(R.id.apply).performClick();
        // Here apply finishes the screen asynchronously, so the test waits instead of asserting
        // straight away.
        waitFor(settings::isFinishing);
        assertFalse(DatabaseHandler.getInstance().getAllOutlookSymbolsAsSparse().get(1).activated);

        shadowOf(main).receiveResult(open, shadowOf(settings).getResultCode(), null);
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) != before);
        assertFalse(symbols(outlook(main).getListView()).contains("EURUSD"));
    }

    @Test
    public void listAndDetailsRefreshEachMinuteAskingOnlyForNewPoints() throws Exception {
        // Keeps the controller so the main screen can be paused at the end.
        ActivityController<MainActivity> started = NewsTest.start(6);
        MainActivity main = started.get();
        CustomSortListView list = outlook(main).getListView();
        server.clearRequests();
        // Advancing the main looper clock by 60 seconds fires the list refresh exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // the refresh asks the server off the main thread
        waitFor(() -> !server.requests("/get-last-outlook.json").isEmpty());
        assertEquals(1, server.requests("/get-last-outlook.json").size());

        // Opens the details of the second row.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        ActivityController<OutlookDetailsActivity> details = Robolectric.buildActivity(OutlookDetailsActivity.class,
                nextStarted(main, OutlookDetailsActivity.class)).setup();
        LineChart chart = details.get().findViewById(R.id.chart);
        waitFor(() -> chart.getData() != null);
        // The test asks the server for the same history itself to learn the time "d" of its last
        // point, which the later update request should start from.
        JsonArray history = JsonParser.parseString(new String(new java.net.URL(server.mainUrl()
                + "/get-outlook-details-chart-history.json?symbolOid=" + ((LastOutlookObject) list.getAdapter().getItem(1)).symbolOid
                + "&timeFrame=1&type=0").openStream().readAllBytes())).getAsJsonArray();
        long lastPoint = history.get(history.size() - 1).getAsJsonObject().get("d").getAsLong();
        // the chart type picks the shares in % (0), the lots (1) or the positions (2)
        assertEquals(100, chart.getLineData().getDataSetByIndex(0).getEntryForXIndex(0).getVal()
                + chart.getLineData().getDataSetByIndex(1).getEntryForXIndex(0).getVal(), 0.1);
        ((Spinner) details.get().findViewById(R.id.chartTypeSpinner)).setSelection(2);
        // Picking chart type 2 makes the first value exceed 100, showing counts rather than
        // shares, and the newest chart request carries type=2.
        waitFor(() -> chart.getLineData().getDataSetByIndex(0).getEntryForXIndex(0).getVal() > 100);
        List<StandInServer.Request> charts = server.requests("/get-outlook-details-chart-history.json");
        assertEquals("2", charts.get(charts.size() - 1).param("type"));
        server.clearRequests();
        // A second minute makes both the details update and the list refresh ask the server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        waitFor(() -> !server.requests("/get-outlook-details-update.json").isEmpty() && !server.requests("/get-last-outlook.json").isEmpty());
        long startDate = Long.parseLong(server.requests("/get-outlook-details-update.json").get(0).param("startDate"));
        // the point after the last one drawn (the history may have moved on by a minute since the app fetched it)
        assertTrue(startDate == lastPoint + 60000 || startDate == lastPoint);
        // Pausing both screens stops their timers: two further minutes of clock time produce no
        // requests at all.
        details.pause();
        started.pause();
        server.clearRequests();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void alertRowsFollowTheChosenSideSkipABadPriceAndCanBeDeleted() throws Exception {
        MainActivity main = NewsTest.startAt(6);
        CustomSortListView list = outlook(main).getListView();
        // The third row's symbol is used for the alerts.
        LastOutlookObject symbol = (LastOutlookObject) list.getAdapter().getItem(2);
        list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));
        OutlookDetailsActivity details = Robolectric.buildActivity(OutlookDetailsActivity.class, nextStarted(main, OutlookDetailsActivity.class)).setup().get();
        // Waits until the details screen has its data, since the alert screen uses its short
        // share.
        waitFor(() -> details.lastOutlookObject != null);
        details.onOptionsItemSelected(new RoboMenuItem(R.id.notification));
        Intent add = nextStarted(details, AddOutlookNotificationActivity.class);
        AddOutlookNotificationActivity alerts = Robolectric.buildActivity(AddOutlookNotificationActivity.class, add).setup().get();
        // Adds two rows. The first gets the non-numeric price "abc", and the second switches to
        // the short side.
        alerts.findViewById(R.id.add).performClick();
        alerts.findViewById(R.id.add).performClick();
        LinearLayout rows = alerts.findViewById(R.id.notificationLayout);
        ((EditText) rows.getChildAt(0).findViewById(R.id.edit_text)).setText("abc");
        ((Spinner) rows.getChildAt(1).findViewById(R.id.actionSpinnerState)).setSelection(1);
        // Idling runs the spinner's selection handling, which refills the second row's value with
        // the short share.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(String.valueOf(details.shortPercent), ((EditText) rows.getChildAt(1).findViewById(R.id.edit_text)).getText().toString());
        // Saving skips the row with the bad price and stores one short alert. The alert map then
        // holds 1 for this symbol.
        alerts.findViewById(R.id.save).performClick();
        List<OutlookNotificationObject> saved = DatabaseHandler.getInstance().getAllOutlookNotificationBySymbolOid(symbol.symbolOid);
        assertEquals(1, saved.size());
        assertEquals(OutlookNotificationObject.ACTION_TYPE_SHORT, saved.get(0).action);
        assertEquals(1, (int) com.zenrilix.forex.definitions.UserProperties.outlookNotificationMap.get(symbol.symbolOid));

        // Reopening with the same intent shows the one stored alert. Deleting it and saving leaves
        // none, and passing the result back hides the sign on the details screen.
        AddOutlookNotificationActivity again = Robolectric.buildActivity(AddOutlookNotificationActivity.class, add).setup().get();
        LinearLayout stored = again.findViewById(R.id.notificationLayout);
        assertEquals(1, stored.getChildCount());
        stored.getChildAt(0).findViewById(R.id.delete).performClick();
        again.findViewById(R.id.save).performClick();
        assertTrue(DatabaseHandler.getInstance().getAllOutlookNotificationBySymbolOid(symbol.symbolOid).isEmpty());
        shadowOf(details).receiveResult(add, Activity.RESULT_OK, shadowOf(again).getResultIntent());
        assertEquals(View.GONE, details.findViewById(R.id.notificationSign).getVisibility());
    }
}
