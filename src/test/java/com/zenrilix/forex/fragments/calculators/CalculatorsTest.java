/*
 * Drives the calculator pages inside CalculatorsFragment's tab host through their views, typing
 * into fields, picking spinner items and clicking buttons, then reads the displayed results and
 * the requests the pages sent to `server`. Every test starts from @Before, which opens the
 * calculators through drawer row 7, keeps the activity and the tab host in fields, and clears the
 * recorded requests. The helper `page` switches tabs and returns a laid-out page view, and
 * `click`, `select` and `check` idle the main looper after acting so that posted work has run
 * before any assertion. Later tests check rules shared by the pages: rate lookup, the lots/units
 * switch, carry-over of choices between pages, validation of a lone point or sign, and sharing.
 */
package com.zenrilix.forex.fragments.calculators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.zenrilix.forex.AppTest;
import com.zenrilix.forex.R;
import com.zenrilix.forex.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Job 12: the calculator pages, reached from the program's start through the drawer, against the stand-in server. */
public class CalculatorsTest extends AppTest {

    private MainActivity main;
    /**
     * The tab host inside the calculators fragment's view; `page` clicks its tab widgets by index.
     */
    private TabHost tabs;

    /** Start-up (terms accepted before) fills the symbol tables from the server; drawer row 7 opens the calculators. */
    @Before
    public void openCalculators() throws Exception {
        // startMain and waitFor come from AppTest; the first wait lets start-up place a fragment
        // in the container before the drawer is used.
        main = startMain(null).get();
        waitFor(() -> container() != null);
        clickDrawer(main, 7);
        waitFor(() -> container() instanceof CalculatorsFragment);
        tabs = container().getView().findViewById(android.R.id.tabhost);
        // Clearing here means request assertions, such as get(0) in positionSize or the single
        // get-rates request in margin, count only requests made after the calculators opened.
        server.clearRequests();
    }

    @Test
    public void positionSize() throws Exception {
        View page = page(0, PositionSizeFragment.class);
        type(page, R.id.accountSize, "10000");
        type(page, R.id.riskByRatio, "2");
        click(page, R.id.calculate);
        // With the stop loss empty the page shows a toast and computes nothing; the result fields
        // are only waited on after the second click.
        assertEquals("Please enter all values", ShadowToast.getTextOfLatestToast());
        // USD account, EURUSD: 10 USD a pip and lot; 2 % of 10000 = 200 over 50 pips = 0.4 lots
        type(page, R.id.stopLossInPips, "50");
        click(page, R.id.calculate);
        waitFor(() -> !text(page, R.id.standardLots).isEmpty());
        assertEquals("$200.00", text(page, R.id.amountAtRisk));
        // 0.4 lots of 100000 units each gives 40,000 units, grouped with a comma.
        assertEquals("40,000", text(page, R.id.positionUnits));
        assertEquals("0.40", text(page, R.id.standardLots));
        assertEquals("1", server.requests("/get-last-quotes.json").get(0).param("timeframe"));
    }

    @Test
    public void pipValue() throws Exception {
        View page = page(1, PipValueFragment.class);
        type(page, R.id.tradeSize, "2");
        // The pips field is cleared explicitly so that the first click sees a missing value
        // whatever the field held before.
        type(page, R.id.pips, "");
        click(page, R.id.calculate);
        assertEquals("Please enter all values", ShadowToast.getTextOfLatestToast());
        // EURUSD in a USD account: 2 lots = 200000 units x 0.0001 = 20 a pip, 30 pips = 600
        type(page, R.id.pips, "30");
        click(page, R.id.calculate);
        // Each chosen pair gets its own child row in symbolResults; EURUSD is the first row.
        View eurusd = ((ViewGroup) page.findViewById(R.id.symbolResults)).getChildAt(0);
        waitFor(() -> !text(eurusd, R.id.result).isEmpty());
        assertEquals("EURUSD", text(eurusd, R.id.symbol));
        assertEquals("$20.00000", text(eurusd, R.id.pipResult));
        assertEquals("$600.00", text(eurusd, R.id.result));
    }

    @Test
    public void margin() throws Exception {
        View page = page(2, MarginFragment.class);
        // The current price is filled in by the page on its own, so the test waits for it before
        // reading it as the expected factor.
        waitFor(() -> !text(page, R.id.currentPriceValue).isEmpty());
        type(page, R.id.tradeSize, "");
        click(page, R.id.calculate);
        assertEquals("Please enter all values", ShadowToast.getTextOfLatestToast());
        // EURUSD at the rate shown, 2 lots at 100:1: price x 200000 / 100
        double price = Double.parseDouble(text(page, R.id.currentPriceValue));
        type(page, R.id.tradeSize, "2");
        click(page, R.id.calculate);
        waitFor(() -> !text(page, R.id.marginResult).isEmpty());
        assertEquals("100:1", ((AdapterView<?>) page.findViewById(R.id.leverage)).getSelectedItem());
        // The shown result is stripped of "$" and thousands commas before parsing; the 1e-6 delta
        // absorbs rounding in the displayed digits.
        assertEquals(price * 2000, Double.parseDouble(text(page, R.id.marginResult).replace("$", "").replace(",", "")), 1e-6);
        assertEquals(1, server.requests("/mobile/get-rates.json").size());
    }

    @Test
    public void fibonacci() throws Exception {
        View page = page(3, FibonacciFragment.class);
        // The trend is chosen first because the levels are measured from the high in an uptrend
        // and from the low in a downtrend.
        page.findViewById(R.id.uptrend).performClick();
        type(page, R.id.highValue, "1.1");
        type(page, R.id.lowValue, "1.2");
        click(page, R.id.calculate);
        assertEquals("The high value must be greater than the low value", ShadowToast.getTextOfLatestToast());
        // range 0.1: 23.6 % below the high 1.1764, 138.2 % 1.0618; extension 261.8 % 1.2 + 0.2618 (three decimals shown)
        type(page, R.id.highValue, "1.2");
        type(page, R.id.lowValue, "1.1");
        click(page, R.id.calculate);
        // Retracements are high minus range times the level, e.g. 1.2 - 0.1 x 0.382 = 1.1618,
        // shown as 1.162; extensions are high plus range times the level, e.g. 1.2 + 0.1 x 1.0 =
        // 1.3.
        assertEquals("[0%(b) 1.2, 23.6% 1.176, 38.2% 1.162, 50% 1.15, 61.8% 1.138, 76.4% 1.124, 100%(a) 1.1, 138.2% 1.062]", rows(page, R.id.retracements));
        assertEquals("[261.8% 1.462, 200% 1.4, 161.8% 1.362, 138.2% 1.338, 100% 1.3, 61.8% 1.262]", rows(page, R.id.extensions));
    }

    @Test
    public void pivotPoint() throws Exception {
        View page = page(4, PivotPointFragment.class);
        type(page, R.id.highValue, "100");
        // Low above high is rejected with a toast before any pivot is computed.
        type(page, R.id.lowValue, "110");
        type(page, R.id.closePrice, "105");
        click(page, R.id.calculate);
        assertEquals("The high price must not be below the low price", ShadowToast.getTextOfLatestToast());
        // floor: P = (110 + 100 + 105) / 3 = 105, R1 = 2P - L, S1 = 2P - H, R2/S2 = P +- range, R3/S3 = H + 2(P - L), L - 2(H - P)
        type(page, R.id.highValue, "110");
        type(page, R.id.lowValue, "100");
        click(page, R.id.calculate);
        // Traced: P = 105, R1 = 210 - 100 = 110, S1 = 210 - 110 = 100, R2 = 115, S2 = 95, R3 = 110
        // + 2 x 5 = 120, S3 = 100 - 2 x 5 = 90.
        assertEquals("120 115 110 | 105 | 100 95 90", pivots(page));
    }

    @Test
    public void riskOfRuin() throws Exception {
        View page = page(5, RiskOfRuinFragment.class);
        // The click listener on calculate appears only after the page has set itself up, so typing
        // waits for it.
        waitFor(() -> page.findViewById(R.id.calculate).hasOnClickListeners());
        type(page, R.id.winRate, "150");
        type(page, R.id.averageWin, "2");
        type(page, R.id.averageLoss, "1");
        type(page, R.id.riskPerTrade, "2");
        type(page, R.id.lossLevel, "20");
        type(page, R.id.numberOfTrades, "10");
        click(page, R.id.calculate);
        // An out-of-range win rate is reported in the field's own error label, not in a toast.
        assertEquals("Please enter an amount between 0 and 100", text(page, R.id.winRateErrorLabel));
        // win rate 0.5, win 0.04, loss 0.02: s = sqrt(0.001), x = 0.6581, R = 0.5195, n = 0.2 / s = 6.3246, R^n = 1.589 %;
        // ten losses of 2 % leave 81.7, above the loss level of 80, so no simulated run is ruined
        type(page, R.id.winRate, "50");
        click(page, R.id.calculate);
        // A valid value hides the error label again, so a stale message does not stay on screen.
        assertEquals(View.GONE, page.findViewById(R.id.winRateErrorLabel).getVisibility());
        assertEquals("1.59%", text(page, R.id.riskOfRuinResult));
        assertEquals("0%", text(page, R.id.riskOfDrawDownResult));
    }

    @Test
    public void compounding() throws Exception {
        View page = page(6, CompoundingFragment.class);
        type(page, R.id.startingBalance, "1000");
        type(page, R.id.periods, "-1");
        type(page, R.id.gainPerPeriod, "10");
        click(page, R.id.calculate);
        // A negative period count goes to the periods error label; an empty or unparsable field
        // gives the toast instead, as compoundingAndDrawdownAskForAllValuesOnALonePointOrSign
        // shows.
        assertEquals("Please enter a number above 0", text(page, R.id.periodsErrorLabel));
        // 1000 x 1.1 x 1.1 x 1.1 = 1331
        type(page, R.id.periods, "3");
        click(page, R.id.calculate);
        // Each row holds period, start, end, total gain and total gain in percent: the second
        // period runs 1,100 to 1,210, 210 above 1000, which is 21%.
        assertEquals("[1 1,000 1,100 100 10%, 2 1,100 1,210 210 21%, 3 1,210 1,331 331 33.1%]", table(page));
    }

    @Test
    public void drawdown() throws Exception {
        View page = page(7, DrawdownFragment.class);
        type(page, R.id.startingBalance, "1000");
        type(page, R.id.periods, "2");
        click(page, R.id.calculate);
        assertEquals("Please enter all values", ShadowToast.getTextOfLatestToast());
        // 1000 x 0.9 x 0.9 = 810
        type(page, R.id.lossPerTrade, "10");
        click(page, R.id.calculate);
        // Each drawdown row holds the total loss from the start, so the second row shows 190
        // (19%), not the second period's own 90.
        assertEquals("[1 1,000 900 100 10%, 2 900 810 190 19%]", table(page));
    }

    @Test
    public void leverage() throws Exception {
        View page = page(8, LeverageFragment.class);
        waitFor(() -> !text(page, R.id.currentPriceValue).isEmpty());
        select(page, R.id.accountCurrency, "EUR");
        // With a EUR account and EURUSD the base currency is the account currency, so the shown
        // price is exactly 1.
        assertEquals("1", text(page, R.id.currentPriceValue));
        type(page, R.id.tradeSize, "2");
        type(page, R.id.marginEditText, "0");
        click(page, R.id.calculate);
        // A zero margin is rejected, which also keeps the division below from dividing by zero.
        assertEquals("You must enter a valid number", ShadowToast.getTextOfLatestToast());
        // one EUR is one EUR: 2 lots = 200000 / 4000 = 50
        type(page, R.id.marginEditText, "4000");
        click(page, R.id.calculate);
        assertEquals("€50.00000", text(page, R.id.leverageResult));
    }

    @Test
    public void profit() throws Exception {
        View page = page(9, ProfitFragment.class);
        waitFor(() -> !text(page, R.id.openPrice).isEmpty());
        type(page, R.id.tradeSize, "");
        click(page, R.id.calculate);
        // An empty trade size still sends a pip-value request, so the test waits for it; that
        // request is index 0, which is why the checks below read get(1).
        waitFor(() -> !server.requests("/tools/getPipValue.json").isEmpty());
        // the code has no message here: the result stays empty
        assertEquals("", text(page, R.id.resultTextView));
        // buy EURUSD 1.25 -> 1.3125 = 625 pips, 2 lots, pip value 10 USD a lot from the server
        type(page, R.id.tradeSize, "2");
        type(page, R.id.openPrice, "1.25");
        type(page, R.id.closePrice, "1.3125");
        click(page, R.id.calculate);
        waitFor(() -> !text(page, R.id.resultTextView).isEmpty());
        // 625 pips x 10 USD x 2 lots = 12,500, shown without decimals.
        assertEquals("$12,500", text(page, R.id.resultTextView));
        assertEquals("EURUSD", server.requests("/tools/getPipValue.json").get(1).param("symbolName"));
        assertEquals("USD", server.requests("/tools/getPipValue.json").get(1).param("currency"));
    }

    @Test
    public void rebate() throws Exception {
        View page = page(10, RebateFragment.class);
        select(page, R.id.currencyPair, "EURUSD");
        type(page, R.id.lots, "");
        click(page, R.id.calculate);
        assertEquals("Please enter all values", ShadowToast.getTextOfLatestToast());
        // 0.8 pips a lot on 50 lots of EURUSD, USD deposit: 10 x 0.8 x 50 = 400
        type(page, R.id.lots, "50");
        // The click sits inside the condition, so every check clicks again until a result appears
        // rather than relying on one click.
        waitFor(() -> {
            click(page, R.id.calculate);
            return !text(page, R.id.resultTextView).isEmpty();
        });
        assertEquals("$400", text(page, R.id.resultTextView));
    }

    // ---- the rules the pages rest on

    @Test
    public void currentPriceIsTheServerRateDirectOrInverted() throws Exception {
        View page = page(2, MarginFragment.class);
        waitFor(() -> !text(page, R.id.currentPriceValue).isEmpty());
        select(page, R.id.accountCurrency, "GBP");
        // With a GBP account and EURUSD chosen, the price shown is the EURGBP rate from the static
        // rates map, formatted to five decimals like the page does.
        assertEquals(CalculatorsFragment.formatNumber(CalculatorFragment.rates.get("EURGBP"), 5, false), text(page, R.id.currentPriceValue));
        // no USDGBP among the symbols: one over GBPUSD
        select(page, R.id.currencyPair, "USDJPY");
        assertEquals("Current price(USDGBP)", text(page, R.id.currentPriceName));
        // USDGBP is not a key of the rates map, so the page inverts GBPUSD and names the pair it
        // stands for.
        assertEquals(CalculatorsFragment.formatNumber(1 / CalculatorFragment.rates.get("GBPUSD"), 5, false), text(page, R.id.currentPriceValue));
    }

    @Test
    public void pipValuesOfOtherQuoteCurrenciesGoThroughTheLastTicks() throws Exception {
        View page = page(1, PipValueFragment.class);
        type(page, R.id.tradeSize, "1");
        type(page, R.id.pips, "10");
        page.findViewById(R.id.currencyPair).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        // The dialog's list is multi-choice; after both clicks the results hold EURUSD first and
        // USDJPY second, and no row for GBPJPY.
        check(list, "GBPJPY");
        check(list, "USDJPY");
        dialog.dismiss();
        // Dismissing posts work to the main looper; idling runs it so the result rows exist before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup results = page.findViewById(R.id.symbolResults);
        assertEquals("EURUSD", text(results.getChildAt(0), R.id.symbol));
        View row = results.getChildAt(1);
        assertEquals("USDJPY", text(row, R.id.symbol));
        waitFor(() -> !text(row, R.id.result).isEmpty());
        // 0.01 JPY a pip of 100000 units = 1000 JPY, at the USDJPY price shown
        double price = Double.parseDouble(text(row, R.id.priceResult).replace(",", ""));
        // The pip value carries five decimals and the total two, hence the deltas of 1e-5 and
        // 0.005; with 10 pips the total is 10000 / price.
        assertEquals(1000 / price, Double.parseDouble(text(row, R.id.pipResult).substring(1)), 1e-5);
        assertEquals(10000 / price, Double.parseDouble(text(row, R.id.result).substring(1).replace(",", "")), 0.005);
    }

    @Test
    public void lotsAndUnitsSwitchConvertsTheTradeSize() throws Exception {
        View page = page(2, MarginFragment.class);
        waitFor(() -> !text(page, R.id.currentPriceValue).isEmpty());
        select(page, R.id.accountCurrency, "EUR");
        type(page, R.id.tradeSize, "0.25");
        select(page, R.id.tradeSizeType, "Units");
        // Switching to Units multiplies by 100000 in the field itself: 0.25 lots becomes 25000.
        assertEquals("25000", text(page, R.id.tradeSize));
        // EUR account, EURUSD: price 1; 25000 units at 100:1
        click(page, R.id.calculate);
        waitFor(() -> !text(page, R.id.marginResult).isEmpty());
        // 25000 units x price 1 / 100 = 250, shown in euros without decimals.
        assertEquals("€250", text(page, R.id.marginResult));
        select(page, R.id.tradeSizeType, "Lots");
        // Switching back divides again, so a round trip restores the typed value.
        assertEquals("0.25", text(page, R.id.tradeSize));
    }

    @Test
    public void chosenPairAndAccountCurrencyCarryOverToOtherPages() throws Exception {
        View margin = page(2, MarginFragment.class);
        select(margin, R.id.accountCurrency, "CHF");
        select(margin, R.id.currencyPair, "GBPJPY");
        View leverage = page(8, LeverageFragment.class);
        // The leverage page shows the account currency and pair chosen on the margin page, so
        // these choices are held across pages rather than per page.
        assertEquals("CHF", ((AdapterView<?>) leverage.findViewById(R.id.accountCurrency)).getSelectedItem());
        assertEquals("GBPJPY", ((AdapterView<?>) leverage.findViewById(R.id.currencyPair)).getSelectedItem());
    }

    @Test
    public void woodieCamarillaAndDemarkPivots() throws Exception {
        View page = page(4, PivotPointFragment.class);
        type(page, R.id.highValue, "110");
        type(page, R.id.lowValue, "100");
        type(page, R.id.closePrice, "105");
        // Woodie: P = (110 + 100 + 2 x 105) / 4 = 105, R1 = 2P - L, R2 = P + range
        select(page, R.id.pivotType, "Woodie");
        click(page, R.id.calculate);
        // Woodie fills only R1, R2, S1 and S2; the empty R3 and S3 leave a leading and a trailing
        // space in the joined string.
        assertEquals(" 115 110 | 105 | 100 95 ", pivots(page));
        // Camarilla: close +- 1.1 x range / 12, 6, 4, 2
        select(page, R.id.pivotType, "Camarilla");
        click(page, R.id.calculate);
        // Range 10 x 1.1 = 11, over 12, 6, 4 and 2 gives 0.92, 1.83, 2.75 and 5.5 around the close
        // of 105; the pivot field stays empty, and the fourth levels come from forthR and
        // forthSupport.
        assertEquals("110.5 107.75 106.83 105.92 |  | 104.08 103.17 102.25 99.5",
                text(page, R.id.forthR) + " " + pivots(page) + " " + text(page, R.id.forthSupport));
        // DeMark, close above open: X = 2H + L + C = 425, R1 = X/2 - L, S1 = X/2 - H
        select(page, R.id.pivotType, "DeMark");
        // The open price field is only shown for DeMark, which needs it to choose its formula.
        assertEquals(View.VISIBLE, page.findViewById(R.id.openPriceSection).getVisibility());
        type(page, R.id.openPrice, "111");
        click(page, R.id.calculate);
        // An open of 111 lies above the high of 110, so the bounds check fires before any level is
        // computed.
        assertEquals("The high must be at least the open and close prices, the low at most both", ShadowToast.getTextOfLatestToast());
        type(page, R.id.openPrice, "102");
        click(page, R.id.calculate);
        // X / 2 = 212.5, so R1 = 212.5 - 100 = 112.5 and S1 = 212.5 - 110 = 102.5; every other
        // field stays empty.
        assertEquals("  112.5 |  | 102.5  ", pivots(page));
    }

    @Test
    public void shareSendsTheLastResultOrAsksForData() throws Exception {
        View page = page(3, FibonacciFragment.class);
        RoboMenuItem share = new RoboMenuItem(R.id.share);
        // Share is sent through the activity's menu handler; before any calculation it only shows
        // a toast.
        main.onOptionsItemSelected(share);
        assertEquals("Please enter the data first", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.uptrend).performClick();
        type(page, R.id.highValue, "1.2");
        type(page, R.id.lowValue, "1.1");
        click(page, R.id.calculate);
        main.onOptionsItemSelected(share);
        // After a calculation the share sheet is a chooser intent wrapping the send intent, whose
        // text holds the inputs and each level with two spaces before its value.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("High value:1.2\n") && text.contains("23.6%  1.176\n") && text.contains("261.8%  1.462\n"));
    }

    @Test
    public void compoundingAndDrawdownAskForAllValuesOnALonePointOrSign() throws Exception {
        View compounding = page(6, CompoundingFragment.class);
        type(compounding, R.id.startingBalance, "1000");
        // A lone point or sign cannot be parsed, and the pages treat it like an empty field, with
        // the toast instead of the range label.
        type(compounding, R.id.periods, ".");
        type(compounding, R.id.gainPerPeriod, "10");
        click(compounding, R.id.calculate);
        assertEquals("Please enter all values", ShadowToast.getTextOfLatestToast());
        View drawdown = page(7, DrawdownFragment.class);
        type(drawdown, R.id.startingBalance, "1000");
        type(drawdown, R.id.periods, "2");
        type(drawdown, R.id.lossPerTrade, "-");
        click(drawdown, R.id.calculate);
        assertEquals("Please enter all values", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void riskOfRuinRejectsALonePointAndAZeroAverageLoss() throws Exception {
        View page = page(5, RiskOfRuinFragment.class);
        waitFor(() -> page.findViewById(R.id.calculate).hasOnClickListeners());
        type(page, R.id.winRate, "50");
        type(page, R.id.averageWin, "2");
        // A lone point in one field gives the general toast; a zero, once parsed, goes to the
        // field's own label.
        type(page, R.id.averageLoss, ".");
        type(page, R.id.riskPerTrade, "2");
        type(page, R.id.lossLevel, "20");
        type(page, R.id.numberOfTrades, "10");
        click(page, R.id.calculate);
        assertEquals("Please enter all values", ShadowToast.getTextOfLatestToast());
        // a zero loss would make the win/loss ratio infinite
        type(page, R.id.averageLoss, "0");
        click(page, R.id.calculate);
        assertEquals("Please enter a number above 0", text(page, R.id.averageLossErrorLabel));
        // The ruin result stays empty after the rejected zero, so no figure from an earlier run is
        // left visible.
        assertEquals("", text(page, R.id.riskOfRuinResult));
    }

    @Test
    public void aLonePointTradeSizeSurvivesTheLotsUnitsSwitchAndAsksAgain() throws Exception {
        View profit = page(9, ProfitFragment.class);
        // The switch to Units leaves a lone point unchanged instead of converting or clearing it,
        // and each page then rejects it on calculate with its own message.
        type(profit, R.id.tradeSize, ".");
        select(profit, R.id.tradeSizeType, "Units");
        assertEquals(".", text(profit, R.id.tradeSize));
        View margin = page(2, MarginFragment.class);
        type(margin, R.id.tradeSize, ".");
        select(margin, R.id.tradeSizeType, "Units");
        assertEquals(".", text(margin, R.id.tradeSize));
        click(margin, R.id.calculate);
        assertEquals("Please enter all values", ShadowToast.getTextOfLatestToast());
        View leverage = page(8, LeverageFragment.class);
        waitFor(() -> !text(leverage, R.id.currentPriceValue).isEmpty());
        type(leverage, R.id.tradeSize, ".");
        select(leverage, R.id.tradeSizeType, "Units");
        assertEquals(".", text(leverage, R.id.tradeSize));
        type(leverage, R.id.marginEditText, "4000");
        click(leverage, R.id.calculate);
        assertEquals("You must enter a valid number", ShadowToast.getTextOfLatestToast());
        View pipValue = page(1, PipValueFragment.class);
        type(pipValue, R.id.tradeSize, ".");
        select(pipValue, R.id.tradeSizeType, "Units");
        assertEquals(".", text(pipValue, R.id.tradeSize));
    }

    @Test
    public void aClearedResultIsNotShared() throws Exception {
        View margin = page(2, MarginFragment.class);
        waitFor(() -> !text(margin, R.id.currentPriceValue).isEmpty());
        type(margin, R.id.tradeSize, "2");
        click(margin, R.id.calculate);
        waitFor(() -> !text(margin, R.id.marginResult).isEmpty());
        // Clearing must also drop the stored result, so the share check after each clear finds
        // nothing to send; margin, rebate, pivot and pip value are each cleared after a real
        // result.
        click(margin, R.id.cleanAll);
        assertShareAsksForData();
        View rebate = page(10, RebateFragment.class);
        select(rebate, R.id.currencyPair, "EURUSD");
        waitFor(() -> {
            click(rebate, R.id.calculate);
            return !text(rebate, R.id.resultTextView).isEmpty();
        });
        click(rebate, R.id.cleanAll);
        assertShareAsksForData();
        View pivot = page(4, PivotPointFragment.class);
        type(pivot, R.id.highValue, "110");
        type(pivot, R.id.lowValue, "100");
        type(pivot, R.id.closePrice, "105");
        click(pivot, R.id.calculate);
        click(pivot, R.id.cleanAll);
        assertShareAsksForData();
        View pipValue = page(1, PipValueFragment.class);
        type(pipValue, R.id.tradeSize, "2");
        type(pipValue, R.id.pips, "30");
        click(pipValue, R.id.calculate);
        View eurusd = ((ViewGroup) pipValue.findViewById(R.id.symbolResults)).getChildAt(0);
        waitFor(() -> !text(eurusd, R.id.result).isEmpty());
        click(pipValue, R.id.cleanAll);
        assertShareAsksForData();
    }

    @Test
    public void downtrendShareKeysEachValueToItsOwnLevel() throws Exception {
        View page = page(3, FibonacciFragment.class);
        // In a downtrend the extensions run below the low and the retracements up from it.
        page.findViewById(R.id.downtrend).performClick();
        type(page, R.id.highValue, "1.2");
        type(page, R.id.lowValue, "1.1");
        click(page, R.id.calculate);
        main.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // downtrend: extensions below the low 1.1 (261.8 % 0.838, 61.8 % 1.038), retracements up from it (61.8 % 1.162)
        assertTrue(text, text.contains("extensions 261.8%  0.838\n") && text.contains("extensions 61.8%  1.038\n")
                && text.contains("retracements 61.8%  1.162\n"));
    }

    // ---- helpers

    /** Share from the menu must only ask for data: no share sheet. */
    private void assertShareAsksForData() {
        // A null next started activity means no share sheet was opened by this call.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Please enter the data first", ShadowToast.getTextOfLatestToast());
    }

    private Fragment container() {
        // The fragment in MainActivity's container; CalculatorsFragment once the drawer row is
        // opened.
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Clicks the page's tab and returns the page's view once its fragment is resumed. */
    private View page(int tab, Class<? extends CalculatorFragment> type) throws InterruptedException {
        // The tab widgets are clicked in order of their index, 0 being position size and 10
        // rebate, as the tests use them.
        tabs.getTabWidget().getChildAt(tab).performClick();
        // An array slot holds the result because the lambda can only capture an effectively final
        // local; if more than one fragment matches, the last resumed one in the list is kept.
        Fragment[] found = new Fragment[1];
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.isResumed()) found[0] = f;
            }
            return found[0] != null;
        });
        // laid out (the frames run on the looper's clock), so its spinners have reported their first selection
        View view = found[0].getView();
        // Each check advances the main looper by 20 ms, so repeated checks move the clock until
        // layout has happened.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return view.isLaidOut();
        });
        // One more idle runs whatever the layout posted, such as the spinners' first selection
        // callbacks.
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /**
     * Sets the text directly, as if typed, without focus or key events.
     */
    static void type(View page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    static void click(View page, int id) {
        page.findViewById(id).performClick();
        // Idling after the click runs posted work, so toasts and synchronous results can be read
        // right after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Selects the item; setSelection(int, boolean), as Robolectric's shadow of setSelection(int) calls the listener once more. */
    static void select(View page, int id, String item) {
        // Every matching item is selected in turn, so with duplicates the last one wins, and with
        // no match the spinner stays as it was.
        AbsSpinner spinner = page.findViewById(id);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(item)) spinner.setSelection(i, false);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the dialog's list to the item and clicks it. */
    static void check(ListView list, String item) {
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).toString().equals(item)) {
                // setSelection scrolls the list; idling lays it out before the click.
                list.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                // ListView only has child views for visible rows, so the child index is the
                // position minus the first visible position.
                list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, i);
            }
        }
    }

    /** Label and value of each row of a Fibonacci section. */
    static String rows(View page, int id) {
        // Each row of the section is expected to hold a label view and a result view.
        ViewGroup section = page.findViewById(id);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < section.getChildCount(); i++) {
            rows.add(text(section.getChildAt(i), R.id.label) + " " + text(section.getChildAt(i), R.id.result));
        }
        return rows.toString();
    }

    /** R3 R2 R1 | P | S1 S2 S3 of the pivot page. */
    static String pivots(View page) {
        // Empty fields still add their separators, which is why results with fewer levels show
        // doubled or edge spaces.
        return text(page, R.id.thirdR) + " " + text(page, R.id.secondR) + " " + text(page, R.id.firstR) + " | " + text(page, R.id.pivotPoint)
                + " | " + text(page, R.id.firstSupport) + " " + text(page, R.id.secondSupport) + " " + text(page, R.id.thirdSupport);
    }

    /** The cells of the compounding/drawdown table, one string a row. */
    static String table(View page) {
        // Every child of scrollablePart is cast to TableRow, and every cell to TextView.
        ViewGroup body = page.findViewById(R.id.scrollablePart);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < body.getChildCount(); i++) {
            TableRow row = (TableRow) body.getChildAt(i);
            StringBuilder cells = new StringBuilder();
            // Cells are joined with single spaces, none before the first cell.
            for (int c = 0; c < row.getChildCount(); c++) cells.append(c > 0 ? " " : "").append(((TextView) row.getChildAt(c)).getText());
            rows.add(cells.toString());
        }
        return rows.toString();
    }
}
