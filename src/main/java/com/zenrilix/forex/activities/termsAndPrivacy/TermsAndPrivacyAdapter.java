/*
 * Builds the two terms pages as a map keyed by page position and hands it to the base pager
 * adapter's constructor, then titles each page from string resources through the application
 * context rather than a passed-in one.
 */
package com.zenrilix.forex.activities.termsAndPrivacy;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zenrilix.forex.R;
import com.zenrilix.forex.ZenrilixApplication;
import com.zenrilix.forex.design.PagerAdapter;
import com.zenrilix.forex.fragments.terms.PrivacyPolicyFragment;
import com.zenrilix.forex.fragments.terms.TermsFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Two titled pages: 0 the terms, 1 the privacy policy.
 */
public class TermsAndPrivacyAdapter extends PagerAdapter {

    public TermsAndPrivacyAdapter(FragmentManager fm) {
        super(fm, pages());
    }

    private static Map<Integer, Fragment> pages() {
        Map<Integer, Fragment> pages = new HashMap<>();
        pages.put(0, new TermsFragment());
        pages.put(1, new PrivacyPolicyFragment());
        return pages;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Any position other than 0 gets the privacy title, so this method does not reject a
        // position outside the two pages.
        return ZenrilixApplication.getContext().getString(position == 0 ? R.string.title_terms : R.string.title_privacy);
    }
}
