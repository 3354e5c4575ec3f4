/*
 * Robolectric tests for the news screen, driven through the main activity against the test server,
 * whose logged requests the tests read back. The helpers start or startAt save the section to open
 * and start the main screen, and news waits until that screen's NewsFragment has a list adapter.
 * Activities that the app starts are not run on their own. Each test takes the intent with
 * nextStarted, builds that activity with Robolectric, and hands its result back to the main screen
 * with receiveResult. The checks cover list rows, the rows parameter used for paging, the read
 * state and tags stored through DatabaseHandler, and the opened article page.
 */
package com.zenrilix.forex.fragments.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.SparseArray;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrilix.forex.AppTest;
import com.zenrilix.forex.R;
import com.zenrilix.forex.activities.MainActivity;
import com.zenrilix.forex.activities.news.LoadNewsPageActivity;
import com.zenrilix.forex.activities.news.SettingsNewsActivity;
import com.zenrilix.forex.definitions.ColorsDef;
import com.zenrilix.forex.objects.news.NewsObject;
import com.zenrilix.forex.sqllite.DatabaseHandler;
import com.zenrilix.forex.utils.HttpJSONParser;
import com.zenrilix.forex.utils.HttpStatus;
import com.zenrilix.forex.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

/** Job 10: the news list (drawer 5) with its articles, read state, paging and tag settings. */
public class NewsTest extends AppTest {

    /** Starts the program with news as the open screen and returns the main screen it reaches. */
    public static MainActivity startAt(int section) throws Exception {
        // Gives back the created activity of the controller from start, for tests that never need
        // to pause, resume or send new intents to it.
        return start(section).get();
    }

    /**
     * Returns the controller rather than the activity so that callers such as the outlook refresh
     * test can drive the lifecycle, for example pausing the main screen to stop its timers.
     */
    public static ActivityController<MainActivity> start(int section) throws Exception {
        // The section is stored as a string property before startMain runs, so it is already in
        // place when the main screen starts.
        Utils.saveProperties("openScreen", String.valueOf(section));
        return startMain(null);
    }

    /**
     * Waits on two conditions because the fragment can sit in the container before its list has an
     * adapter. Callers go straight on to read the adapter's count and rows.
     */
    static NewsFragment news(MainActivity main) throws Exception {
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof NewsFragment
                && ((NewsFragment) main.getSupportFragmentManager().findFragmentById(R.id.container)).getList().getAdapter() != null);
        return (NewsFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void listsArticlesOpensOneWithItsImageAndMarksItRead() throws Exception {
        MainActivity main = startAt(5);
        ListView list = news(main).getList();
        // The first page holds ten articles, and its request sends rows=0. Rows counts the
        // articles already loaded, so the later pages ask with 10 and then 24.
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("0", server.requests("/forex-news-mobile.json").get(0).param("rows"));
        TextView title = list.getChildAt(0).findViewById(R.id.title);
        assertEquals("EUR/USD edges higher ahead of euro area inflation data", title.getText().toString());
        assertEquals("Tags: EUR,USD,Forex", ((TextView) list.getChildAt(0).findViewById(R.id.tags)).getText().toString());

        // Clicking row 0 starts the article page and stores article 5101 as read in the database
        // before the page itself is built.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        Intent open = nextStarted(main, LoadNewsPageActivity.class);
        // A SparseArray's indexOfKey returns a negative value when the key is absent, so a result
        // of zero or more means the read record exists.
        assertTrue(DatabaseHandler.getInstance().getAllNewsRead().indexOfKey(5101) >= 0);
        ActivityController<LoadNewsPageActivity> page = Robolectric.buildActivity(LoadNewsPageActivity.class, open).setup();
        ImageView image = page.get().findViewById(R.id.article_image);
        // The image arrives asynchronously, so the test waits for a drawable before checking the
        // served bitmap's width of 64 and that exactly one request went to its path.
        waitFor(() -> image.getDrawable() != null);
        assertEquals(64, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        assertEquals(1, server.requests("/static/images/news/5101/eurusd.png").size());
        assertEquals(title.getText().toString(), ((TextView) page.get().findViewById(R.id.article_title)).getText().toString());
        assertTrue(((TextView) page.get().findViewById(R.id.article_body1)).getText().toString().startsWith("EUR/USD traded modestly higher"));

        // Sharing starts a chooser, and the real share intent travels inside it as EXTRA_INTENT,
        // which is why the text is read from that inner intent.
        page.get().onOptionsItemSelected(new RoboMenuItem(R.id.share));
        Intent share = shadowOf(page.get()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(title.getText().toString()));

        // Back sets RESULT_OK. The result is then delivered to the main screen with the same
        // intent that opened the page, and the title view taken from the row beforehand shows the
        // read colour afterwards.
        page.get().onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(page.get()).getResultCode());
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, shadowOf(page.get()).getResultIntent());
        assertEquals(ColorsDef.COLOR_NEWS_READ_TEXT, title.getCurrentTextColor());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilAnEmptyOne() throws Exception {
        // The main screen opens at drawer 5, the news section.
        MainActivity main = startAt(5);
        ListView list = news(main).getList();
        // Selecting the last row triggers the next page: ten more articles make 20, and that
        // request sends rows=10. Selecting row 19 then loads a third page of four, giving 24.
        list.setSelection(list.getAdapter().getCount() - 1);
        waitFor(() -> list.getAdapter().getCount() == 20);
        assertEquals("10", server.requests("/forex-news-mobile.json").get(1).param("rows"));
        list.setSelection(19);
        waitFor(() -> list.getAdapter().getCount() == 24);
        // the article without tags (a harmless slip of the data) shows "None"
        assertEquals("Tags: None", ((TextView) list.getAdapter().getView(10, null, list).findViewById(R.id.tags)).getText().toString());
        // At row 23 a fourth request goes out with rows=24. Scrolling away and back, then idling
        // the main looper so any scroll-triggered load would already have started, leaves the
        // count at four requests, so no further page is asked for.
        list.setSelection(23);
        waitFor(() -> server.requests("/forex-news-mobile.json").size() == 4);
        assertEquals("24", server.requests("/forex-news-mobile.json").get(3).param("rows"));
        list.setSelection(0);
        list.setSelection(23);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(4, server.requests("/forex-news-mobile.json").size());

        // an article that has no image still opens with its text
        assertEquals(5113, list.getAdapter().getItemId(13));
        // The view argument is null and the item id is passed directly; the adapter's id for row
        // 13 equals the article's oid, 5113.
        list.performItemClick(null, 13, 5113);
        LoadNewsPageActivity page = Robolectric.buildActivity(LoadNewsPageActivity.class, nextStarted(main, LoadNewsPageActivity.class)).setup().get();
        ImageView image = page.findViewById(R.id.article_image);
        // For an article with no image the view still becomes visible, holding a BitmapDrawable
        // with a null bitmap. The text body is filled, and no request under /static/ appears
        // anywhere in the server log.
        waitFor(() -> image.getVisibility() == android.view.View.VISIBLE);
        assertEquals(null, ((BitmapDrawable) image.getDrawable()).getBitmap());
        assertFalse(((TextView) page.findViewById(R.id.article_body1)).getText().toString().isEmpty());
        assertTrue(server.requests().stream().noneMatch(r -> r.path.startsWith("/static/")));
    }

    @Test
    public void aPageHoldingTheFirstArticleAgainAddsNoDuplicate() throws Exception {
        MainActivity main = startAt(5);
        NewsAdapter adapter = (NewsAdapter) news(main).getList().getAdapter();
        // the page after the first ten once ten newer articles pushed the first ones down
        String filter = server.requests("/forex-news-mobile.json").get(0).param("filter");
        // Fetches a page synchronously on the test thread with the same filter the app sent, so
        // its first entry is the article the adapter already shows first.
        SparseArray<NewsObject> page = HttpJSONParser.getMobileNews(new HttpStatus(), 0, 10, filter);
        assertEquals(adapter.getItem(0).oid, page.valueAt(0).oid);
        // Adding a page whose articles share oids with the loaded ones leaves the count at ten, so
        // matching oids are not added again.
        adapter.addNewNews(page);
        assertEquals(10, adapter.getCount());
    }

    @Test
    public void tagSettingsFromTheMenuStoreTheChoiceAndReloadTheList() throws Exception {
        MainActivity main = startAt(5);
        NewsFragment before = news(main);
        main.onOptionsItemSelected(new RoboMenuItem(R.id.settings));
        Intent open = nextStarted(main, SettingsNewsActivity.class);
        SettingsNewsActivity settings = Robolectric.buildActivity(SettingsNewsActivity.class, open).setup().get();
        LinearLayout tags = settings.findViewById(R.id.tagsLayout);
        CheckBox gold = null;
        // The tags layout holds horizontal rows of views, and the loops search every row for the
        // check box labelled "Gold". If no such box exists, gold stays null and the next step
        // throws.
        for (int row = 0; row < tags.getChildCount(); row++) {
            LinearLayout line = (LinearLayout) tags.getChildAt(row);
            for (int i = 0; i < line.getChildCount(); i++) {
                if (line.getChildAt(i) instanceof CheckBox && ((CheckBox) line.getChildAt(i)).getText().toString().equals("Gold")) {
                    gold = (CheckBox) line.getChildAt(i);
                }
            }
        }
        boolean wasShown = gold.isChecked();
        // Toggling the box and pressing apply finishes the settings screen and flips the activated
        // flag of the sixth stored tag.
        gold.performClick();
        settings.findViewById(R.id.apply).performClick();
        assertTrue(settings.isFinishing());
        assertEquals(!wasShown, DatabaseHandler.getInstance().getAllNewsTag().get(5).activated);

        // Clears the log so that only requests made by the reload remain.
        server.clearRequests();
        // Only the settings screen's result code is passed on, with no data intent.
        shadowOf(main).receiveResult(open, shadowOf(settings).getResultCode(), null);
        // The reload puts a new fragment instance in the container, so the test waits until it
        // differs from the one taken before.
        waitFor(() -> container(main) != before);
        // the list reloads with the articles of the shown tags: the second one is Gold's own
        assertEquals(wasShown ? 5103 : 5102, news(main).getList().getAdapter().getItemId(1));
    }
}
