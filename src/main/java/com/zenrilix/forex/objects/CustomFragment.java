/*
 * Base fragment that reports a screen view under its tag on every resume, unless that is turned
 * off; sendAnalytics reports on demand.
 */
package com.zenrilix.forex.objects;

import androidx.fragment.app.Fragment;

import com.zenrilix.forex.ZenrilixApplication;

public class CustomFragment extends Fragment {

    private String tag;
    private boolean sendAnalyticsOnResume = true;

    public CustomFragment(String tag) {
        this.tag = tag;
    }

    public CustomFragment(String tag, boolean sendAnalyticsOnResume) {
        this.tag = tag;
        this.sendAnalyticsOnResume = sendAnalyticsOnResume;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (sendAnalyticsOnResume)
            ZenrilixApplication.sendAnalyticsScreenView(getActivity(), tag);
    }

    /**
     * Empty hook that subclasses can override to refresh when the user navigates back.
     */
    public void initAfterBack() {

    }

    public void setSendAnalyticsOnResume(boolean sendAnalyticsOnResume) {
        this.sendAnalyticsOnResume = sendAnalyticsOnResume;
    }

    public void sendAnalytics() {
        ZenrilixApplication.sendAnalyticsScreenView(getActivity(), tag);
    }

    /**
     * Replaces the tag used by later analytics reports.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

}
