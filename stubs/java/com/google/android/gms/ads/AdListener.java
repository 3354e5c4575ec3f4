// Stand-in for the Google Mobile Ads API (not served by any registry here; no ad service is rebuilt): only the members this app calls.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
