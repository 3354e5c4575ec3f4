// Stand-in for the Google Mobile Ads API (not served by any registry here; no ad service is rebuilt): only the members this app calls.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

/** No interstitial is ever loaded here: load reports onAdFailedToLoad on the main thread. */
public abstract class InterstitialAd {

    public static void load(Context context, String adUnitId, AdRequest adRequest,
            final InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                callback.onAdFailedToLoad(new LoadAdError(0, "no ad service here"));
            }
        });
    }

    public abstract void show(Activity activity);
}
