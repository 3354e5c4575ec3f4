/*
 * Robolectric tests cover the prop firms section: the list opened at section 10, read through
 * freshly built rows, the logo fetch, the "visit site" view intent, and a row click that starts
 * the details activity, which the test builds from the started intent. The second test builds the
 * details intent itself from parsed firm data and recreates the activity as a rotation would. The
 * text helper reads a TextView's text under a given root.
 */
package com.zenrilix.forex.fragments.propFirms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrilix.forex.R;
import com.zenrilix.forex.activities.MainActivity;
import com.zenrilix.forex.activities.propFirms.PropFirmsActivity;
import com.zenrilix.forex.fragments.MainSections;
import com.zenrilix.forex.objects.propFirms.PropFirmsObject;
import com.zenrilix.forex.utils.HttpJSONParser;
import com.zenrilix.forex.utils.HttpStatus;
import com.zenrilix.forex.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** Job 21: prop firms by rating with their logos, "visit site", and a firm's details. */
public class PropFirmsTest extends MainSections {

    @Test
    public void listsFirmsByRatingVisitsOneAndShowsDetails() throws Exception {
        // Opens the main screen at section index 10 and waits for a PropFirmsFragment there.
        MainActivity main = startAt(10, PropFirmsFragment.class);
        ListView list = container(main).getView().findViewById(R.id.propFirmsListView);
        waitFor(() -> list.getAdapter() != null);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(text(row, R.id.propFirmName) + " " + text(row, R.id.rating) + " " + text(row, R.id.posts));
        }
        // Rows come sorted by rating, highest first, from 4.8 down to 3.0.
        assertEquals(List.of("Meridian Trader Fund 4.8 8", "Summit Funded Traders 4.3 12", "Apex Capital Challenge 3.9 7",
                "Blue Ocean Prop 3.2 6", "Sandstone Futures Lab 3.0 4"), rows);
        waitFor(() -> !server.requests("/static/propfirms/meridian-fund.png").isEmpty());

        // The button's handler is set when the row is built, so a freshly built row for position 0
        // opens that firm's site.
        list.getAdapter().getView(0, null, list).findViewById(R.id.visit_site_button).performClick();
        assertEquals("https://meridian-fund.example", shadowOf(main).getNextStartedActivity().getDataString());

        // Position 1 with id 1 stands for a tap on the second firm.
        list.performItemClick(null, 1, 1);
        PropFirmsActivity details = Robolectric.buildActivity(PropFirmsActivity.class, nextStarted(main, PropFirmsActivity.class)).setup().get();
        assertEquals("Summit Funded Traders", String.valueOf(details.getTitle()));
        assertEquals("Summit Funded Traders", text(details.getWindow().getDecorView(), R.id.propFirmName));
        details.findViewById(R.id.visit_site_button).performClick();
        assertEquals("https://summit-funded.example", shadowOf(details).getNextStartedActivity().getDataString());
    }

    @Test
    public void aRotatedDetailsScreenShowsTheFirmOnce() throws Exception {
        // Opened as a row click of the list opens it, without the list: its logos would stay in the picture cache for the test above.
        ArrayList<PropFirmsObject> firms = Utils.asList(HttpJSONParser.getPropFirms(new HttpStatus(), ""));
        // The position is looked up by name, so the intent carries the same "position" and
        // "queries" extras that a row click sends.
        int summit = firms.stream().map(f -> f.name).collect(Collectors.toList()).indexOf("Summit Funded Traders");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PropFirmsActivity.class).putExtra("position", summit).putExtra("queries", firms);
        ActivityController<PropFirmsActivity> details = Robolectric.buildActivity(PropFirmsActivity.class, intent).setup();
        // recreate() destroys and rebuilds the activity; the fragment restored from saved state
        // must not be added a second time.
        details.recreate();
        assertEquals(1, details.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PropFirmsActivity.PlaceholderFragment).count());
        assertEquals("Summit Funded Traders", text(details.get().getWindow().getDecorView(), R.id.propFirmName));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
