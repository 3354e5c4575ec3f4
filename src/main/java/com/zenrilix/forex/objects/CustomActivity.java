/*
 * Base activity that applies the app language in onCreate and, unless disabled by constructor,
 * reports a screen view under its tag each time it starts.
 */
package com.zenrilix.forex.objects;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrilix.forex.ZenrilixApplication;
import com.zenrilix.forex.utils.Utils;

public class CustomActivity extends AppCompatActivity {

    public String tag;
    private boolean sendAnalytics = true;

    public CustomActivity(String tag, boolean sendAnalytics) {
        this.tag = tag;
        this.sendAnalytics = sendAnalytics;
    }

    public CustomActivity(String tag) {
        this.tag = tag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setLanguage(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (sendAnalytics)
            ZenrilixApplication.sendAnalyticsScreenView(this, tag);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Zero animation resources after finish close the activity without a transition animation.
     */
    public void finishActivity() {
        finish();
        overridePendingTransition(0, 0);
    }

}
