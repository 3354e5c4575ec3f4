/*
 * Exercises the market section under Robolectric: each test starts the program, opens the Market
 * drawer row at the one-minute timeframe, and drives the quotes list, the symbol screen, the full
 * chart, price alerts and market settings. Results are checked in the requests the test server
 * logged and in DatabaseHandler. Streaming is checked through firstChannels, which reads the
 * channel list of the latest subscription POST; a channel is a symbol oid and a timeframe, so
 * EURUSD (oid 1) at one minute is 1_1. Every activity built through build or startAtMarket is
 * recorded in started and paused and stopped after the test.
 */
package com.zenrilix.forex.activities.markets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mobeta.android.dslv.DragSortListView;
import com.zenrilix.forex.AppTest;
import com.zenrilix.forex.R;
import com.zenrilix.forex.ZenrilixApplication;
import com.zenrilix.forex.activities.MainActivity;
import com.zenrilix.forex.activities.portfolio.PortfolioEventNotificationActivity;
import com.zenrilix.forex.chart.ZenrilixStockChartView;
import com.zenrilix.forex.definitions.UserProperties;
import com.zenrilix.forex.design.CustomSpinner;
import com.zenrilix.forex.fragments.market.ChartMenuDrawerFragment;
import com.zenrilix.forex.fragments.market.MarketFragment;
import com.zenrilix.forex.fragments.market.SymbolOverviewFragment;
import com.zenrilix.forex.fragments.market.SymbolTechnicalsFragment;
import com.zenrilix.forex.fragments.news.NewsFragment;
import com.zenrilix.forex.objects.market.LastTickObject;
import com.zenrilix.forex.objects.market.MarketSymbolObject;
import com.zenrilix.forex.sqllite.DatabaseHandler;
import com.zenrilix.forex.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stub.StandInServer;

/** Markets (drawer -> Market): quotes list, symbol screen, chart, price alerts, each from the program's start. */
public class MarketJobsTest extends AppTest {

    /** Activities built here, paused and stopped at the end so that their streaming threads stop. */
    private final List<ActivityController<?>> started = new ArrayList<>();

    /** The database outlives a test: the start-up task fills the market symbols afresh, with no alerts. */
    @Before
    public void forgetMarketSymbolsAndAlerts() {
        DatabaseHandler.getInstance().deleteAllMarketSymbols();
        DatabaseHandler.getInstance().deleteAllMarketNotification();
        // The static alert-count map is cleared with the table, since
        // priceAlertsAreAddedAndDeletedOnTheServer expects a count of exactly 1 for symbol 1 after
        // one alert.
        UserProperties.marketNotificationMap.clear();
    }

    @After
    public void pauseActivities() {
        // Each controller is tried on its own so one that throws does not keep the rest running;
        // theOverviewChartOpensTheFullChartWithAnIndicator also calls this mid-test, so the @After
        // run can meet controllers already paused.
        for (ActivityController<?> c : started) {
            try {
                c.pause().stop();
            } catch (RuntimeException ignored) {
                // already paused or finished
            }
        }
    }

    @Test
    public void quotesListKeepsTheDefaultOrderStreamsPricesSwitchesTimeframeAndReorders() throws Exception {
        MainActivity main = startAtMarket();
        MarketFragment market = (MarketFragment) container(main);
        ListView list = market.getListView();
        // The first three rows must be the default order, EURUSD, GBPUSD, USDJPY.
        assertEquals("EURUSD", rowName(list, 0));
        assertEquals("GBPUSD", rowName(list, 1));
        assertEquals("USDJPY", rowName(list, 2));
        // At the one-minute timeframe set by startAtMarket the subscription must begin with EURUSD
        // and GBPUSD as 1_1,2_1.
        waitFor(() -> firstChannels(server.requests("/atmosphere/websocketmobile")).equals("1_1,2_1,"));
        // a streamed tick moves the close into lastPrice
        LastTickObject eurusd = (LastTickObject) list.getAdapter().getItem(0);
        // The item is fetched once; the wait passes only when the stream writes a nonzero
        // lastPrice into that same object.
        waitFor(() -> eurusd.lastPrice != 0);

        shadowOf(main).clickMenuItem(R.id.timeframes);
        assertEquals(View.VISIBLE, market.timeframes.getVisibility());
        // Requests are cleared so the wait sees only the reload after five_min: it needs a quotes
        // request with timeframe 5 and the picker hidden again.
        server.clearRequests();
        market.getView().findViewById(R.id.five_min).performClick();
        waitFor(() -> server.requests("/get-last-quotes.json").stream().anyMatch(r -> "5".equals(r.query.get("timeframe")))
                && market.timeframes.getVisibility() == View.GONE);
        // The choice must be stored as market_timeframe 5 and the stream resubscribed as 1_5,2_5.
        assertEquals(5, DatabaseHandler.getInstance().getConfigAsInt("market_timeframe", 1));
        waitFor(() -> firstChannels(server.requests("/atmosphere/websocketmobile")).equals("1_5,2_5,"));

        ((DragSortListView) list).moveItem(0, 2);
        // moveItem(0, 2) drags EURUSD below the other two; both the stored user order and the row
        // at index 2 must follow.
        waitFor(() -> orderOfSymbols().startsWith("GBPUSD,USDJPY,EURUSD,") && "EURUSD".equals(rowName(list, 2)));
    }

    @Test
    public void tappingAQuoteOpensTheSymbolWithOverviewTechnicalsAndNews() throws Exception {
        // openSymbol clears requests before the tap, so index 0 of getQuotes is the overview's own
        // request, for GBPUSD at timeframe 30.
        MarketSymbolActivity symbol = openSymbol(startAtMarket(), "GBPUSD");
        SymbolOverviewFragment overview = fragment(symbol, SymbolOverviewFragment.class);
        waitFor(() -> overview.getView().findViewById(R.id.content).getVisibility() == View.VISIBLE);
        assertEquals("GBPUSD", server.requests("/mobile/getQuotes.json").get(0).query.get("symbol"));
        assertEquals("30", server.requests("/mobile/getQuotes.json").get(0).query.get("timeframe"));
        assertFalse(((TextView) overview.getView().findViewById(R.id.price)).getText().toString().isEmpty());
        assertTrue(((LinearLayout) overview.getView().findViewById(R.id.calendar)).getChildCount() > 1);
        assertTrue(((LinearLayout) overview.getView().findViewById(R.id.outlook)).getChildCount() > 1);
        // The symbol screen subscribes to GBPUSD alone; with one channel firstChannels returns it
        // whole, "2_30,".
        waitFor(() -> firstChannels(server.requests("/atmosphere/websocketmobile")).equals("2_30,"));

        SymbolTechnicalsFragment technicals = fragment(symbol, SymbolTechnicalsFragment.class);
        waitFor(() -> ((LinearLayout) technicals.getView().findViewById(R.id.technicals)).getChildCount() > 0);
        // 2 is GBPUSD's oid, the same number its channel carries.
        assertEquals("2", server.requests("/mobile/patterns.json").get(0).query.get("symbolOid"));
        // the News tab keeps to the articles tagged with the symbol's currencies
        NewsFragment news = fragment(symbol, NewsFragment.class);
        waitFor(() -> news.getList().getAdapter() != null);
        assertEquals("GBP,USD,", server.requests("/forex-news-mobile.json").get(0).param("filter"));
        assertEquals(7, news.getList().getAdapter().getCount());
    }

    @Test
    public void theOverviewChartOpensTheFullChartWithAnIndicator() throws Exception {
        MarketSymbolActivity symbol = openSymbol(startAtMarket(), "USDJPY");
        SymbolOverviewFragment overview = fragment(symbol, SymbolOverviewFragment.class);
        // Tapping the overview chart's image must start ChartMarketActivity with the symbol name
        // as an extra.
        overview.getView().findViewById(R.id.titleChart).findViewById(R.id.image).performClick();
        Intent intent = nextStarted(symbol, ChartMarketActivity.class);
        assertEquals("USDJPY", intent.getStringExtra("symbolName"));
        server.clearRequests();
        ChartMarketActivity chart = build(ChartMarketActivity.class, intent);
        ZenrilixStockChartView view = chart.findViewById(R.id.stockChartView);
        // Requests were cleared just before, so the check below looks for the chart's 500-point
        // request; the wait needs the view shown and all 500 candles loaded.
        waitFor(() -> view.getVisibility() == View.VISIBLE && view.quotes.size() == 500);
        // the overview behind it may still ask for its own 90 candles
        assertTrue(server.requests("/mobile/getQuotes.json").stream().anyMatch(r -> "USDJPY".equals(r.query.get("symbol")) && "500".equals(r.query.get("points"))));
        // USDJPY's oid is 11, streamed at timeframe 30.
        waitFor(() -> firstChannels(server.requests("/atmosphere/websocketmobile")).equals("11_30,"));

        ChartMenuDrawerFragment menu = (ChartMenuDrawerFragment) chart.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        ((CustomSpinner) menu.getView().findViewById(R.id.listIndicators)).setSelection(0);
        // Choosing indicator 0 opens a dialog; its OK adds one indicator, which must be saved as
        // JSON containing indicatorManager in the symbol's stored row (the assert message is the
        // saved text).
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> view.getIndicatorManager().getIndicators().size() == 1);
        String saved = DatabaseHandler.getInstance().getMarketSymbol(11).indicators;
        assertTrue(saved, saved != null && saved.contains("indicatorManager"));
        // the chart opened again shows the saved indicator
        ChartMarketActivity again = build(ChartMarketActivity.class, intent);
        // A second chart built from the same intent reads the saved indicator during setup.
        assertEquals(1, ((ZenrilixStockChartView) again.findViewById(R.id.stockChartView)).getIndicatorManager().getIndicators().size());
        // timeframe H1 from the menu drawer, crosshair and share from the action bar
        server.clearRequests();
        ((Spinner) menu.getView().findViewById(R.id.spinnerTimeUnits)).setSelection(4);
        // Spinner position 4 is the 60-minute timeframe; the wait needs the activity at 60 and a
        // 500-point quotes request at 60, and the choice must persist as marketChartTimeframe.
        waitFor(() -> chart.getTimeframe() == 60 && server.requests("/mobile/getQuotes.json").stream()
                .anyMatch(r -> "60".equals(r.query.get("timeframe")) && "500".equals(r.query.get("points"))));
        assertEquals(60, Utils.getProperties("marketChartTimeframe", 30));
        shadowOf(chart).clickMenuItem(R.id.crosshair);
        assertTrue(view.isShowingCrosshair());
        shadowOf(chart).clickMenuItem(R.id.share);
        // Share starts a chooser wrapping ACTION_SEND whose EXTRA_STREAM must point to a non-empty
        // file.
        Intent share = shadowOf(chart).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(new java.io.File(((android.net.Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
        // the symbol screen opened again streams the H1 candles its overview shows
        pauseActivities();
        server.clearRequests();
        build(MarketSymbolActivity.class, symbol.getIntent());
        waitFor(() -> firstChannels(server.requests("/atmosphere/websocketmobile")).equals("11_60,"));
    }

    @Test
    public void priceAlertsAreAddedAndDeletedOnTheServer() throws Exception {
        MarketSymbolActivity symbol = openSymbol(startAtMarket(), "EURUSD");
        shadowOf(symbol).clickMenuItem(R.id.notification);
        Intent intent = shadowOf(symbol).getNextStartedActivityForResult().intent;
        AddMarketNotificationActivity back = build(AddMarketNotificationActivity.class, intent);
        // Back without saving must return CANCEL.
        back.onBackPressed();
        assertEquals(PortfolioEventNotificationActivity.CANCEL, shadowOf(back).getResultCode());
        AddMarketNotificationActivity alerts = build(AddMarketNotificationActivity.class, intent);
        // Two rows are added: the first gets 1.2345 and state index 1, the second stays empty.
        alerts.findViewById(R.id.add).performClick();
        alerts.findViewById(R.id.add).performClick();
        LinearLayout rows = alerts.findViewById(R.id.notificationLayout);
        ((EditText) rows.getChildAt(0).findViewById(R.id.edit_text)).setText("1.2345");
        ((Spinner) rows.getChildAt(0).findViewById(R.id.spinnerState)).setSelection(1);
        ((EditText) rows.getChildAt(1).findViewById(R.id.edit_text)).setText("");
        alerts.findViewById(R.id.save).performClick();
        assertEquals(PortfolioEventNotificationActivity.HAS_NOTIFICATION, shadowOf(alerts).getResultCode());
        waitFor(() -> !server.requests("/update-user-settings.json").isEmpty());
        StandInServer.Request sent = server.requests("/update-user-settings.json").get(0);
        // Only one entry may be sent, an id then 1,1,1.2345; the empty second row sends nothing.
        assertTrue(sent.form.get("marketNotifications"), sent.form.get("marketNotifications").matches("\\d+,1,1,1\\.2345;"));
        assertEquals(1, DatabaseHandler.getInstance().getAllMarketNotificationBySymbolOid(1).size());
        assertEquals(1, (int) UserProperties.marketNotificationMap.get(1));
        // The result is handed back to the symbol screen as onActivityResult would deliver it.
        shadowOf(symbol).receiveResult(intent, shadowOf(alerts).getResultCode(), null);

        server.clearRequests();
        AddMarketNotificationActivity again = build(AddMarketNotificationActivity.class, intent);
        rows = again.findViewById(R.id.notificationLayout);
        // Reopening must show only the saved alert; deleting it and saving must send an empty
        // marketNotifications, return NO_NOTIFICATION and empty the table.
        assertEquals(1, rows.getChildCount());
        rows.getChildAt(0).findViewById(R.id.delete).performClick();
        again.findViewById(R.id.save).performClick();
        assertEquals(PortfolioEventNotificationActivity.NO_NOTIFICATION, shadowOf(again).getResultCode());
        waitFor(() -> !server.requests("/update-user-settings.json").isEmpty());
        assertEquals("", server.requests("/update-user-settings.json").get(0).form.get("marketNotifications"));
        assertTrue(DatabaseHandler.getInstance().getAllMarketNotificationBySymbolOid(1).isEmpty());
    }

    @Test
    public void symbolsUncheckedInSettingsLeaveTheListAndPollingReplacesStreaming() throws Exception {
        MainActivity main = startAtMarket();
        shadowOf(main).clickMenuItem(R.id.settings);
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        SettingsMarketActivity settings = build(SettingsMarketActivity.class, intent);
        ((CheckBox) settings.findViewById(2)).setChecked(false);
        ((Spinner) settings.findViewById(R.id.updateTimeframeSpinner)).setSelection(1);
        settings.findViewById(R.id.apply).performClick();
        waitFor(settings::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        server.clearRequests();
        // The old fragment is kept so the wait can tell a new MarketFragment replaced it after the
        // result, with more than two rows.
        Fragment before = container(main);
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
        waitFor(() -> container(main) != before && container(main) instanceof MarketFragment && ((MarketFragment) container(main)).getListView() != null
                && ((MarketFragment) container(main)).getListView().getChildCount() > 2);
        ListView list = ((MarketFragment) container(main)).getListView();
        assertEquals("EURUSD", rowName(list, 0));
        assertEquals("USDJPY", rowName(list, 1));
        assertFalse(orderOfSymbols().contains("GBPUSD"));
        // 10 s polling: quotes again after the first load, no stream
        waitFor(() -> server.requests("/get-last-quotes.json").size() >= 2);
        // With polling chosen, no subscription request may be sent.
        assertTrue(server.requests("/atmosphere/websocketmobile").isEmpty());
    }

    @Test
    public void aSymbolTheServerHasNoPricesForShowsTheChartsErrorView() throws Exception {
        // Oid 999 is stored locally but the server has no prices for it, so the chart must show
        // its empty view and hide the chart view.
        MarketSymbolObject gone = new MarketSymbolObject();
        gone.oid = 999;
        gone.symbol = "XAUXAG";
        gone.decimals = 2;
        ArrayList<MarketSymbolObject> symbols = new ArrayList<>();
        symbols.add(gone);
        DatabaseHandler.getInstance().addMarketSymbols(symbols);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChartMarketActivity.class)
                .putExtra("symbolName", "XAUXAG").putExtra("symbolOid", 999);
        ChartMarketActivity chart = build(ChartMarketActivity.class, intent);
        waitFor(() -> chart.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, chart.findViewById(R.id.stockChartView).getVisibility());
    }

    @Test
    public void theChartKeepsStreamingAfterADialogCoveredIt() throws Exception {
        startAtMarket();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChartMarketActivity.class)
                .putExtra("symbolName", "EURUSD").putExtra("symbolOid", 1);
        // Built directly to keep the controller for pause and resume, and still added to started
        // for the @After.
        ActivityController<ChartMarketActivity> controller = Robolectric.buildActivity(ChartMarketActivity.class, intent).setup();
        started.add(controller);
        ZenrilixStockChartView view = controller.get().findViewById(R.id.stockChartView);
        waitFor(() -> view.getVisibility() == View.VISIBLE && firstChannels(server.requests("/atmosphere/websocketmobile")).equals("1_30,"));
        // a dialog or the share chooser pauses the chart without stopping it
        controller.pause().resume();
        // The last candle's close is taken after resume; the wait passes only when a streamed tick
        // changes it.
        double close = view.quotes.valueAt(view.quotes.size() - 1).close;
        waitFor(() -> view.quotes.valueAt(view.quotes.size() - 1).close != close);
    }

    @Test
    public void inRightToLeftLayoutsEachSymbolTabShowsItsOwnPage() throws Exception {
        MainActivity main = startAtMarket();
        // LTR is static, so it is restored in finally; tab 2 must move the pager to page 2, and
        // tab 0 back to page 0.
        ZenrilixApplication.LTR = false;
        try {
            MarketSymbolActivity symbol = openSymbol(main, "EURUSD");
            TabHost tabs = symbol.findViewById(android.R.id.tabhost);
            tabs.setCurrentTab(2);
            assertEquals(2, symbol.getmViewPager().getCurrentItem());
            assertEquals(2, tabs.getCurrentTab());
            tabs.setCurrentTab(0);
            assertEquals(0, symbol.getmViewPager().getCurrentItem());
            assertEquals(0, tabs.getCurrentTab());
        } finally {
            ZenrilixApplication.LTR = true;
        }
    }

    @Test
    public void anIndicatorEditedWithAnEmptyPeriodStaysOnTheChart() throws Exception {
        startAtMarket();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChartMarketActivity.class)
                .putExtra("symbolName", "EURUSD").putExtra("symbolOid", 1);
        ChartMarketActivity chart = build(ChartMarketActivity.class, intent);
        ZenrilixStockChartView view = chart.findViewById(R.id.stockChartView);
        waitFor(() -> view.getVisibility() == View.VISIBLE);
        ChartMenuDrawerFragment menu = (ChartMenuDrawerFragment) chart.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        ((CustomSpinner) menu.getView().findViewById(R.id.listIndicators)).setSelection(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> view.getIndicatorManager().getIndicators().size() == 1);
        // The reference shows that the edit keeps the same indicator object rather than replacing
        // or removing it.
        Object indicator = view.getIndicatorManager().getIndicators().get(0);
        // the user opens the indicator, empties its period and presses OK
        ((LinearLayout) menu.getView().findViewById(R.id.listItems)).getChildAt(0).findViewById(R.id.edit).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.period)).setText("");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !dialog.isShowing());
        assertEquals(1, view.getIndicatorManager().getIndicators().size());
        assertSame(indicator, view.getIndicatorManager().getIndicators().get(0));
    }

    /** The program's start up to the quotes list (drawer -> Market), at the one-minute timeframe. */
    private MainActivity startAtMarket() throws Exception {
        ActivityController<MainActivity> controller = startMain(null);
        started.add(controller);
        MainActivity main = controller.get();
        // The one-minute timeframe is stored before the section opens, then the wait needs more
        // than three rows.
        DatabaseHandler.getInstance().updateConfig(new com.zenrilix.forex.objects.ConfigObject("market_timeframe", "1"));
        clickDrawer(main, 4);
        waitFor(() -> container(main) instanceof MarketFragment && ((MarketFragment) container(main)).getListView() != null
                && ((MarketFragment) container(main)).getListView().getChildCount() > 3);
        return main;
    }

    private MarketSymbolActivity openSymbol(MainActivity main, String name) throws Exception {
        ListView list = ((MarketFragment) container(main)).getListView();
        int position = 0;
        while (!rowName(list, position).equals(name)) position++;
        server.clearRequests();
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        // The symbol screen is started for result; its class is checked before it is built from
        // the intent.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MarketSymbolActivity.class.getName(), intent.getComponent().getClassName());
        return build(MarketSymbolActivity.class, intent);
    }

    private <T extends Activity> T build(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /**
     * Returns the first fragment of the given type the activity's manager holds, or null when
     * none.
     */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** The first two channels of the last subscription POST, or "". */
    private static String firstChannels(List<StandInServer.Request> requests) {
        // Walks back from the newest request to the first with newChannelsArray, so "1_5,2_5,3_5,"
        // gives "1_5,2_5," and "2_30," is returned whole.
        for (int i = requests.size() - 1; i >= 0; i--) {
            String channels = requests.get(i).form.get("newChannelsArray");
            if (channels != null) {
                String[] parts = channels.split(",");
                return parts.length < 2 ? channels : parts[0] + "," + parts[1] + ",";
            }
        }
        return "";
    }

    private static String orderOfSymbols() {
        StringBuilder names = new StringBuilder();
        for (MarketSymbolObject s : DatabaseHandler.getInstance().getAllMarketSymbolsByUserOrder()) {
            // Only activated symbols in user order, each followed by a comma, as in
            // "GBPUSD,USDJPY,EURUSD,".
            if (s.activated) names.append(s.symbol).append(',');
        }
        return names.toString();
    }

    private static String rowName(ListView list, int position) {
        // A ListView holds children only for visible rows, so the first visible position is
        // subtracted to turn an adapter position into a child index.
        return ((TextView) list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.symbolName)).getText().toString();
    }

}
