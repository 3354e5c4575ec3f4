/*
 * Hosts a tabbed pager for the terms and privacy pages. The layout's ViewPager gets a
 * TermsAndPrivacyAdapter, and the TabLayout is linked to that pager so tabs and swipes stay in
 * step.
 */
package com.zenrilix.forex.fragments.terms;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zenrilix.forex.R;
import com.zenrilix.forex.activities.termsAndPrivacy.TermsAndPrivacyAdapter;
import com.zenrilix.forex.objects.CustomFragment;

public class TermsAndPrivacyFragment extends CustomFragment{

    private ViewPager viewPager;
    private TabLayout tabLayout;

    /**
     * Registers with CustomFragment under this class's full name.
     */
    public TermsAndPrivacyFragment() {
        super(TermsAndPrivacyFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.terms_and_privacy, container, false);

        viewPager = (ViewPager) view.findViewById(R.id.terms_view_pager);
        // The adapter gets this fragment's child manager, not the activity's fragment manager.
        TermsAndPrivacyAdapter topBrokersAdapter = new TermsAndPrivacyAdapter(getChildFragmentManager());
        viewPager.setAdapter(topBrokersAdapter);

        tabLayout = (TabLayout) view.findViewById(R.id.terms_tabs);
        // Tab titles and the selected tab are then driven by the pager and its adapter.
        tabLayout.setupWithViewPager(viewPager);

        return view;
    }
}
