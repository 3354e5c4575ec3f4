/*
 * Robolectric tests walk the signals section: the provider list fills from the server and pages on
 * selection, a row opens the account screen, whose copy button leaves the app, a search result
 * re-queries the list, and an unknown account shows the server's text. Parameters are checked on
 * the newest request in the server log, found by last(). rows() inflates each adapter row to read
 * one text view, so rows off screen count too. The right-to-left test flips the static
 * ZenrilixApplication.LTR and restores it in finally.
 */
package com.zenrilix.forex.fragments.signals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenrilix.forex.R;
import com.zenrilix.forex.ZenrilixApplication;
import com.zenrilix.forex.activities.MainActivity;
import com.zenrilix.forex.activities.searchSignals.SearchSignalsActivity;
import com.zenrilix.forex.activities.signalPortfolio.SignalPortfolioAccountActivity;
import com.zenrilix.forex.fragments.MainSections;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Job 18: signal providers from the signal server, search filters, a provider's account and "copy". */
public class SignalsTest extends MainSections {

    @Test
    public void listsRankedProvidersOpensOneAndCopiesIt() throws Exception {
        MainActivity main = startAt(1, SignalsFragment.class);
        ListView list = container(main).getView().findViewById(R.id.signalsListView);
        // Both checks are needed: rows() calls getAdapter().getCount() with no null check, and an
        // adapter can exist before it holds any row.
        waitFor(() -> list.getAdapter() != null && !rows(list, R.id.nameTextView).isEmpty());
        assertEquals(List.of("Rank #1", "Rank #2", "Rank #3", "Rank #4", "Rank #5"), rows(list, R.id.rankTextView));
        // The first get-signals request must carry exactly this value in its authorization header.
        assertEquals("YOUR_SIGNALS_AUTH_TOKEN", server.requests("/signals/mobile/get-signals.json").get(0).headers.get("authorization"));
        // Selecting index 4, the last of the five loaded rows, is expected to load the next page:
        // the wait asks for ten ranks and the newest request for page 2.
        list.setSelection(4);
        waitFor(() -> rows(list, R.id.rankTextView).size() == 10);
        assertEquals("Rank #10", rows(list, R.id.rankTextView).get(9));
        assertEquals("2", last().param("page"));

        // Robolectric only records started activities, so the account screen is built from the
        // recorded intent by hand.
        list.performItemClick(null, 0, 0);
        Intent account = nextStarted(main, SignalPortfolioAccountActivity.class);
        SignalPortfolioAccountActivity screen = Robolectric.buildActivity(SignalPortfolioAccountActivity.class, account).setup().get();
        // The title must equal the first row's name, tying the screen to the provider that was
        // clicked.
        waitFor(() -> rows(list, R.id.nameTextView).get(0).equals(String.valueOf(screen.getTitle())));
        waitFor(() -> !server.requests("/signals/mobile/getAccountStats.json").isEmpty()
                && !server.requests("/signals/mobile/getAccountHistory.json").isEmpty());
        ExpandableListView trades = screen.getSupportFragmentManager().getFragments().stream() // open trades, locked for a non-subscriber
                .filter(f -> f.getArguments().getInt("type") == 1).findFirst().get().getView().findViewById(R.id.ordersListView);
        waitFor(() -> trades.getExpandableListAdapter() != null && trades.getExpandableListAdapter().getGroupCount() > 0);
        View row = trades.getExpandableListAdapter().getGroupView(0, false, null, trades);
        // The row gets an exact 480-pixel width; a height spec of 0 is UNSPECIFIED with size 0, so
        // the row takes the height it wants and both columns must still get a positive width.
        row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        assertTrue(row.findViewById(R.id.symbol).getMeasuredWidth() > 0 && row.findViewById(R.id.action).getMeasuredWidth() > 0);
        screen.findViewById(R.id.copyButton).performClick();
        // The pattern wants an http URL whose path holds signals/analysis, a non-empty part, and a
        // last segment of 30 followed by two digits.
        Intent copy = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, copy.getAction());
        assertTrue(copy.getDataString(), copy.getDataString().matches("http://.*/signals/analysis/.+/30\\d\\d"));
    }

    @Test
    public void searchFiltersTheProvidersAndAFilterCanLeaveNothing() throws Exception {
        MainActivity main = startAt(1, SignalsFragment.class);
        ListView list = container(main).getView().findViewById(R.id.signalsListView);
        waitFor(() -> list.getAdapter() != null && !rows(list, R.id.nameTextView).isEmpty());

        search(main, search -> ((CheckBox) search.findViewById(R.id.fifo)).setChecked(true));
        // Five names alone would also match the unfiltered first page, which has five rows, so the
        // wait also needs one earlier provider to be gone.
        waitFor(() -> rows(list, R.id.nameTextView).size() == 5 && !rows(list, R.id.nameTextView).contains("SteadyPips"));
        assertEquals("true", last().param("fifoVal"));
        assertTrue(rows(list, R.id.nameTextView).containsAll(List.of("Golden Momentum", "Scalp Express", "Swiss Precision", "Macro Swing", "Loonie Flow")));

        search(main, search -> ((TextView) search.findViewById(R.id.gainEditText)).setText("100000"));
        waitFor(() -> rows(list, R.id.nameTextView).isEmpty());
        // The gain typed as 100000 is sent as 100000.0, so it is parsed to a floating value first;
        // no provider reaches it and the fragment's empty text shows the no_data string.
        assertEquals("100000.0", last().param("yieldVal"));
        assertEquals(main.getString(R.string.no_data), ((TextView) container(main).getView().findViewById(R.id.emptyText)).getText().toString());
    }

    @Test
    public void rightToLeftASwipedPageSelectsItsOwnTab() throws Exception {
        MainActivity main = startAt(1, SignalsFragment.class);
        ListView list = container(main).getView().findViewById(R.id.signalsListView);
        waitFor(() -> list.getAdapter() != null && !rows(list, R.id.nameTextView).isEmpty());
        list.performItemClick(null, 0, 0);
        Intent account = nextStarted(main, SignalPortfolioAccountActivity.class);
        // LTR is static; the finally block restores it even when an assertion fails, so code that
        // runs later still sees left-to-right.
        ZenrilixApplication.LTR = false; // an Arabic user
        try {
            SignalPortfolioAccountActivity screen = Robolectric.buildActivity(SignalPortfolioAccountActivity.class, account).setup().get();
            ViewPager pager = screen.findViewById(R.id.viewpager);
            pager.setCurrentItem(1);
            // Idling the main looper runs the work the page change posted; the tab must then
            // follow the page, both at 1, with right-to-left on.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, pager.getCurrentItem());
            assertEquals(1, screen.<TabHost>findViewById(android.R.id.tabhost).getCurrentTab());
        } finally {
            ZenrilixApplication.LTR = true;
        }
    }

    @Test
    public void anUnknownProviderShowsTheServerMessage() throws Exception {
        // Built without the list: the accountName extra is an int the server is expected not to
        // know, and the empty text must show its message word for word.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SignalPortfolioAccountActivity.class);
        intent.putExtra("accountName", 9999);
        SignalPortfolioAccountActivity screen = Robolectric.buildActivity(SignalPortfolioAccountActivity.class, intent).setup().get();
        TextView empty = screen.findViewById(R.id.emptyText);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("This signal account does not exist", empty.getText().toString());
    }

    interface Form {
        void fill(SearchSignalsActivity search);
    }

    /** Opens the search from the menu, fills the form, searches and hands the result back. */
    private static void search(MainActivity main, Form form) {
        shadowOf(main).clickMenuItem(R.id.search);
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        SearchSignalsActivity search = Robolectric.buildActivity(SearchSignalsActivity.class, intent).setup().get();
        form.fill(search);
        search.findViewById(R.id.searchButton).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        // Passing the intent main started lets Robolectric find its request code, so main's
        // onActivityResult gets the search result as from a real return.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
    }

    /**
     * Throws on an empty log, so it is called only after a wait that needs a request.
     */
    private static stub.StandInServer.Request last() {
        List<stub.StandInServer.Request> requests = server.requests("/signals/mobile/get-signals.json");
        return requests.get(requests.size() - 1);
    }

    /** Rows as the adapter binds them: the text of the given view in each. */
    static List<String> rows(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter inflate a fresh row; a row without the id is
            // skipped, so the result can be shorter than getCount().
            View row = adapter.getView(i, null, list);
            if (row != null && row.findViewById(id) != null) texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }
}
