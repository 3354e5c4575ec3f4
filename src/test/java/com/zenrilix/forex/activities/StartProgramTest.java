/*
 * Drives the program's start under Robolectric from the launcher, StartLoaderActivity, and checks
 * what it asks of the test server and what it leaves in DatabaseHandler. Robolectric records the
 * intents an activity starts without launching them, so each step builds the next activity from
 * the recorded intent and feeds results back by hand with receiveResult. The tests cover accepting
 * the terms through to the news list, declining them, skipping them through the showTerms_1
 * preference with a denied permission, and a second start whose calendar-symbol download fails.
 */
package com.zenrilix.forex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.zenrilix.forex.AppTest;
import com.zenrilix.forex.R;
import com.zenrilix.forex.activities.termsAndPrivacy.TermsAndConditionsActivity;
import com.zenrilix.forex.fragments.calendar.CalendarFragment;
import com.zenrilix.forex.fragments.news.NewsFragment;
import com.zenrilix.forex.sqllite.DatabaseHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stub.StandInServer;

/** The program's start: launcher, terms, start-up task against the stand-in server, main screen with its drawer. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgramTest extends AppTest {

    @Test
    public void startsThroughTermsAndLoadsDataIntoMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granting the notification permission keeps this run on the granted path; the denied
        // answer is covered by the third test.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ActivityController<StartLoaderActivity> loader = Robolectric.buildActivity(StartLoaderActivity.class).setup();

        // With the terms not yet accepted, the loader's first start-for-result must be the terms
        // screen, which the next assert checks by class name.
        Intent terms = shadowOf(loader.get()).getNextStartedActivityForResult().intent;
        assertEquals(TermsAndConditionsActivity.class.getName(), terms.getComponent().getClassName());
        TermsAndConditionsActivity termsActivity = Robolectric.buildActivity(TermsAndConditionsActivity.class, terms).setup().get();
        // selectAll accepts; the terms activity must finish at once, and its result code and data
        // go back to the loader as onActivityResult would deliver them.
        termsActivity.findViewById(R.id.selectAll).performClick();
        assertTrue(termsActivity.isFinishing());
        shadowOf(loader.get()).receiveResult(terms, shadowOf(termsActivity).getResultCode(), shadowOf(termsActivity).getResultIntent());

        // nextStarted idles the main looper until the loader's start-up task ends and starts
        // MainActivity; only after that are the server log and the database checked.
        Intent main = nextStarted(loader.get(), MainActivity.class);
        assertFalse(server.requests("/get-market-symbols.json").isEmpty());
        // Registration must be sent exactly once per start.
        assertEquals(1, server.requests("/add-reg-id.json").size());
        DatabaseHandler db = DatabaseHandler.getInstance();
        // The downloaded calendar symbols must be stored, 9 of them, and the first-run flag must
        // read "false" once a start completes.
        assertEquals(9, db.getAllCalendarSymbols().size());
        assertEquals("false", db.getConfigAsString("first_time_application_up", ""));

        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        waitFor(() -> container(mainActivity) instanceof CalendarFragment);

        // MainActivity opens on the calendar section; drawer row 5 must switch the container to
        // NewsFragment.
        clickDrawer(mainActivity, 5);
        waitFor(() -> container(mainActivity) instanceof NewsFragment);
        // The articles come in the background after the fragment is shown; until then the list is hidden.
        waitFor(() -> ((NewsFragment) container(mainActivity)).getList().getChildCount() > 0);

        // Only when the start.png system property is set, the decor view is drawn into an ARGB
        // bitmap and written as a PNG to that path.
        String png = System.getProperty("start.png");
        if (png != null) {
            View root = mainActivity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    @Test
    public void decliningTheTermsClosesTheApp() {
        ActivityController<StartLoaderActivity> loader = Robolectric.buildActivity(StartLoaderActivity.class).setup();
        Intent terms = shadowOf(loader.get()).getNextStartedActivityForResult().intent;
        TermsAndConditionsActivity termsActivity = Robolectric.buildActivity(TermsAndConditionsActivity.class, terms).setup().get();
        // selectNone declines; the terms activity must return RESULT_CANCELED, the loader must
        // finish, and no registration may reach the server.
        termsActivity.findViewById(R.id.selectNone).performClick();
        shadowOf(loader.get()).receiveResult(terms, shadowOf(termsActivity).getResultCode(), shadowOf(termsActivity).getResultIntent());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(termsActivity).getResultCode());
        assertTrue(loader.get().isFinishing());
        assertTrue(server.requests("/add-reg-id.json").isEmpty());
    }

    @Test
    public void acceptedTermsAreNotShownAgainAndADeniedPermissionStillStarts() throws Exception {
        // Writing showTerms_1 as false marks the terms as accepted, so the loader's first
        // start-for-result names no component class and is not the terms screen.
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("showTerms_1", false).commit();
        StartLoaderActivity loader = Robolectric.buildActivity(StartLoaderActivity.class).setup().get();
        assertNull(shadowOf(loader).peekNextStartedActivityForResult().intent.getComponent());
        // A result of -1 is a denied permission; MainActivity must still be started.
        loader.onRequestPermissionsResult(1, new String[]{Manifest.permission.POST_NOTIFICATIONS}, new int[]{-1});
        nextStarted(loader, MainActivity.class);
    }

    @Test
    public void aLaterStartKeepsTheCalendarSymbolsWhenTheirDownloadFails() throws Exception {
        startMain(null);
        // The first start stores the calendar symbols; for the second, the server answers their
        // download with HTTP 500.
        server.on("/get-calendar-symbols.json", r -> StandInServer.Response.status(500));
        try {
            startMain(null);
        } finally {
            // The handler is restored in finally because the server is static and shared by every
            // test of the class.
            server.on("/get-calendar-symbols.json", r -> StandInServer.Response.json(server.data("calendar-symbols.json").toString()));
        }
        // 9 symbols after the failed download show the stored list is kept, and 2 requests show
        // the second start did try.
        assertEquals(9, DatabaseHandler.getInstance().getAllCalendarSymbols().size());
        assertEquals(2, server.requests("/get-calendar-symbols.json").size());
    }

}
