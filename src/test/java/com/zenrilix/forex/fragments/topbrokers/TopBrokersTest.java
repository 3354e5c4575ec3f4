/*
 * Robolectric tests for the top brokers section: the list order, the apply and open-account
 * buttons, which each log a link-track request before opening the broker's URL, the details
 * screen, and the filter activity. filter() runs a whole round trip: menu click, building the
 * filter from the recorded intent, setting four preferences, apply, delivering the result to main
 * and waiting for a new fragment instance. listOf() must follow each filter before names() reads
 * rows, as it waits for the new fragment's view and adapter. The recreate test checks that the
 * filter's buttons still work after the activity is rebuilt.
 */
package com.zenrilix.forex.fragments.topbrokers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.EditTextPreference;
import android.preference.MultiSelectListPreference;
import android.preference.PreferenceFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrilix.forex.R;
import com.zenrilix.forex.activities.MainActivity;
import com.zenrilix.forex.activities.topBrokers.BrokerDetailsActivity;
import com.zenrilix.forex.activities.topBrokers.TopBrokersFilterActivity;
import com.zenrilix.forex.fragments.MainSections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** Job 20: promoted brokers, the sponsored one first, "apply", broker details and the broker filter. */
public class TopBrokersTest extends MainSections {

    @Test
    public void listsBrokersSponsorFirstAppliesAndShowsDetails() throws Exception {
        MainActivity main = startAt(9, TopBrokersFragment.class);
        ListView list = listOf(main);
        assertEquals(List.of("Pacific Prime FX", "Example Broker", "Harbor Markets", "Liberty Trade", "Alpine Capital FX",
                "Desert Star Trading", "Nordic Ledger"), names(list));

        // The button is clicked on a row built by getView alone, not attached to the list; the
        // click still logs the broker's oid and opens its link.
        list.getAdapter().getView(2, null, list).findViewById(R.id.applyNow).performClick();
        assertEquals("102", server.requests("/link-track-redirect.html").get(0).param("oid"));
        assertEquals("https://harbor-markets.example/open-account", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        // The details button's request is read at index 1, which relies on the apply click before
        // it having logged index 0.
        list.performItemClick(null, 1, 1);
        BrokerDetailsActivity details = Robolectric.buildActivity(BrokerDetailsActivity.class, nextStarted(main, BrokerDetailsActivity.class)).setup().get();
        assertEquals("Example Broker", String.valueOf(details.getTitle()));
        assertEquals("$100", ((TextView) details.findViewById(R.id.minimum_deposit)).getText().toString());
        details.findViewById(R.id.openLiveAccount).performClick();
        assertEquals("101", server.requests("/link-track-redirect.html").get(1).param("oid"));
        assertEquals("https://m.broker.example/sponsor", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void theFilterFromTheMenuNarrowsTheListAndCanLeaveNothing() throws Exception {
        MainActivity main = startAt(9, TopBrokersFragment.class);
        listOf(main);
        filter(main, Set.of("GB", "AU"), Set.of(), "500", "");
        assertEquals(List.of("Pacific Prime FX"), names(listOf(main)));
        // Leverage text 500 is sent as 500.0; Set.of gives no iteration order, so the joined
        // country list is accepted in either order.
        assertEquals("500.0", last(server.requests("/mobile/get-promoted-brokers.json")).param("maxLeverage"));
        String countries = last(server.requests("/mobile/get-promoted-brokers.json")).param("country");
        assertTrue(countries, countries.equals("GB,AU") || countries.equals("AU,GB"));

        // US with type 2 must leave no broker: an empty adapter, the list's empty view visible,
        // and, with the leverage text empty, no maxLeverage parameter at all.
        filter(main, Set.of("US"), Set.of("2"), "", "");
        ListView empty = listOf(main);
        assertEquals(0, empty.getAdapter().getCount());
        assertEquals(View.VISIBLE, empty.getEmptyView().getVisibility());
        assertEquals(null, last(server.requests("/mobile/get-promoted-brokers.json")).param("maxLeverage"));

        // The minimum lot is stored as a float and sent widened to a double: 0.01 still keeps the 0.01 brokers.
        filter(main, Set.of(), Set.of("2"), "", "0.01");
        // Unlike the US choice before, no country is chosen here, and the list holds two brokers
        // again.
        assertEquals(List.of("Pacific Prime FX", "Example Broker"), names(listOf(main)));
    }

    @Test
    public void aRotatedFilterStillCancelsAndApplies() throws Exception {
        MainActivity main = startAt(9, TopBrokersFragment.class);
        listOf(main);
        shadowOf(main).clickMenuItem(R.id.filter);
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        ActivityController<TopBrokersFilterActivity> filter = Robolectric.buildActivity(TopBrokersFilterActivity.class, intent).setup();
        ((MultiSelectListPreference) preferences(filter).findPreference("countries")).setValues(Set.of("GB"));
        // Recreation replaces the activity and its fragment, so preferences() is called again to
        // reach the new fragment's buttons.
        filter.recreate();
        preferences(filter).getView().findViewById(R.id.cancel).performClick();
        // Cancel after recreation must leave the stored BROKER_FILTER countries empty, so the GB
        // choice made before the rebuild is not saved.
        assertEquals(Set.of(), main.getSharedPreferences(TopBrokersFilterActivity.BROKER_FILTER, 0).getStringSet("countries", Set.of()));

        // The same intent builds a fresh filter; after recreation apply must still finish with
        // RESULT_OK.
        filter = Robolectric.buildActivity(TopBrokersFilterActivity.class, intent).setup();
        ((MultiSelectListPreference) preferences(filter).findPreference("countries")).setValues(Set.of("GB"));
        filter.recreate();
        preferences(filter).getView().findViewById(R.id.apply).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(filter.get()).getResultCode());
    }

    private static PreferenceFragment preferences(ActivityController<TopBrokersFilterActivity> filter) {
        // Idling runs the pending transaction that adds the preference fragment; it lives in the
        // framework FragmentManager, not the support one, under android.R.id.content.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return (PreferenceFragment) filter.get().getFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Opens the filter from the menu, chooses countries, broker types, the least maximal leverage and the most minimum lot, applies and hands the result back. */
    private static void filter(MainActivity main, Set<String> countries, Set<String> types, String maxLeverage, String minLot) throws Exception {
        // The wait at the end needs a different fragment instance than this one, so main is
        // expected to replace the fragment when the filter result arrives.
        androidx.fragment.app.Fragment shown = container(main);
        shadowOf(main).clickMenuItem(R.id.filter);
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        TopBrokersFilterActivity filter = Robolectric.buildActivity(TopBrokersFilterActivity.class, intent).setup().get();
        PreferenceFragment preferences = (PreferenceFragment) filter.getFragmentManager().findFragmentById(android.R.id.content);
        ((MultiSelectListPreference) preferences.findPreference("countries")).setValues(countries);
        ((MultiSelectListPreference) preferences.findPreference("broker_types")).setValues(types);
        ((EditTextPreference) preferences.findPreference("max_leverage")).setText(maxLeverage);
        ((EditTextPreference) preferences.findPreference("min_lot")).setText(minLot);
        preferences.getView().findViewById(R.id.apply).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        // Passing the request intent lets Robolectric find the request code main used, so
        // onActivityResult receives it.
        shadowOf(main).receiveResult(intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        waitFor(() -> container(main) != shown);
    }

    private static ListView listOf(MainActivity main) throws Exception {
        // Each condition guards the next: fragment type, then its view, then the list adapter,
        // since the return line and names() would fail on any of them missing.
        waitFor(() -> container(main) instanceof TopBrokersFragment && container(main).getView() != null
                && ((ListView) container(main).getView().findViewById(R.id.topBrokersListView)).getAdapter() != null);
        return container(main).getView().findViewById(R.id.topBrokersListView);
    }

    /**
     * Throws on an empty list, so it is used only after a filter has sent a request.
     */
    private static <T> T last(List<T> items) {
        return items.get(items.size() - 1);
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Every row must hold brokerName; a row without it would give null and fail on the
            // cast's getText call.
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.brokerName)).getText().toString());
        }
        return names;
    }
}
