// Stand-in for the Google Mobile Ads API (not served by any registry here; no ad service is rebuilt): only the members this app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** A banner that loads nothing: each loadAd reports onAdFailedToLoad to the listener set by then. */
public class AdView extends View {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** The answer of the last successful load: none here, as no load succeeds. */
    public ResponseInfo getResponseInfo() {
        return null;
    }

    /** Reports the failure on the main thread later, as a real load would, so a listener set right after this call hears it. */
    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(new LoadAdError(0, "no ad service here"));
                }
            }
        });
    }
}
