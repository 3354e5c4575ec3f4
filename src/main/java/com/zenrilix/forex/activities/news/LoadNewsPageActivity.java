/*
 * Shows one news article. onCreate reads the article fields and its oid from the launching Intent
 * and puts an ArticleFragment built from them into the newsArticle container. The share menu item
 * sends the title and a link through a chooser. Back, Up and every other menu item go through
 * finishActivity, which sets RESULT_OK with an Intent carrying the oid and closes without an
 * animation.
 */
package com.zenrilix.forex.activities.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenrilix.forex.ZenrilixApplication;
import com.zenrilix.forex.R;
import com.zenrilix.forex.definitions.Config;
import com.zenrilix.forex.fragments.news.ArticleFragment;
import com.zenrilix.forex.objects.CustomActionBarActivity;
import com.zenrilix.forex.sqllite.DatabaseHandler;

public class LoadNewsPageActivity extends CustomActionBarActivity {
    public static final String TAG = LoadNewsPageActivity.class.getName();

    public static final int REQUESTED_CODE = 3;

    private DatabaseHandler databaseHandler;

    /**
     * Stays -1 when the launching Intent has no oid extra.
     */
    private int oid = -1;

    private WebView mWebview = null;

    private Fragment articleFragment = null;

    private String titleText = "";
    private String summaryText = "";
    private String bodyText = "";
    private String imageText = "";
    private String url = "";
    private String provider = "";
    private String timeAgo = "";

    public LoadNewsPageActivity() {
        super(TAG);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        databaseHandler = DatabaseHandler.getInstance();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setViewTool(R.layout.activity_load_news_page, true);

        oid = getIntent().getIntExtra("oid", -1);
        ((ProgressBar) findViewById(R.id.progressBarSpinner)).setVisibility(View.VISIBLE);

        // A missing extra gives null, which is passed unchanged to the fragment.
        url = getIntent().getStringExtra("url");
        titleText = getIntent().getStringExtra("title");
        summaryText = getIntent().getStringExtra("summary");
        bodyText = getIntent().getStringExtra("body");
        imageText = getIntent().getStringExtra("image");
        provider = getIntent().getStringExtra("provider");
        timeAgo = getIntent().getStringExtra("time_ago");

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        articleFragment = ArticleFragment.newInstance(oid, titleText, summaryText, bodyText, imageText, provider, timeAgo);
        // replace removes any fragment already in newsArticle, so the container shows only this
        // article.
        transaction.replace(R.id.newsArticle, (ArticleFragment) articleFragment);
        transaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        finishActivity();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.share) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");

            // The message combines the title, the site base URL followed by the article's url
            // path, and the store link.
            String sharingText = getResources().getString(R.string.share_news_event, titleText,
                    Config.PARAM_URL_ZENRILIX + url, "https://play.google.com/store/apps/details?id=com.zenrilix.forex");

            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Check Out These News");
            sendIntent.putExtra(Intent.EXTRA_TEXT, sharingText);
            startActivity(Intent.createChooser(sendIntent, getString(R.string.share_via)));

            ZenrilixApplication.sendAnalyticsShareEvent("News");

        } else {
            finishActivity();
        }
        // Returns true for every item, so the superclass handler never runs.
        return true;
    }

    /**
     * Shared by the back button and menu items so that the caller receives the article oid.
     */
    @Override
    public void finishActivity() {
        Intent data = new Intent();

        LoadNewsPageActivity.this.setResult(Activity.RESULT_OK, data);
        data.putExtra("oid", oid);

        this.finish();

        // Zero resources turn off the closing animation.
        overridePendingTransition(0, 0);
    }
}
