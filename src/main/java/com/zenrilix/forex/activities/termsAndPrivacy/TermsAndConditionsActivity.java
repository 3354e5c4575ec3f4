package com.zenrilix.forex.activities.termsAndPrivacy;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zenrilix.forex.R;
import com.zenrilix.forex.objects.CustomActivity;
import com.zenrilix.forex.utils.Utils;

/**
 * Terms and privacy tabs with accept (selectAll) and decline (selectNone). Accepting stores the
 * "acceptToTerms" property, which is sent to the server on registration of the device, and
 * returns RESULT_OK; declining or leaving returns RESULT_CANCELED.
 */
public class TermsAndConditionsActivity extends CustomActivity {

    public static final String TAG = TermsAndConditionsActivity.class.getName();

    public TermsAndConditionsActivity() {
        super(TAG);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_conditions);

        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new TermsAndPrivacyAdapter(getSupportFragmentManager()));
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);

        findViewById(R.id.selectAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.saveProperties("acceptToTerms", true);
                setResult(RESULT_OK);
                finish();
            }
        });
        findViewById(R.id.selectNone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }
}
