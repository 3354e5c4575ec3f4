/*
 * Places Google Mobile Ads banners, medium rectangles and an interstitial into the app's layouts.
 * Most methods create an AdView with a unit id from ZenrilixApplication and start loading it. The
 * view is attached, or its container shown, only in onAdLoaded, so a layout stays hidden until an
 * ad actually fills. Static state is shared across screens: a single sponsor AdView moved between
 * layouts, a page counter for full-screen popups, and preloaded ads handed to ZenrilixApplication.
 */
package com.zenrilix.forex.utils;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.zenrilix.forex.ZenrilixApplication;
import com.zenrilix.forex.objects.CustomAdLinearLayout;

import java.util.Random;

public class AdUtils {
    public static String TAG = AdUtils.class.getName();
    public static final boolean TEST_ADD = false;
    public static final String TEST_DEVICE = "DEAC7B454D16E49950F8566D92B943AF";

    /**
     * Incremented by each fullScreenPopup call and not reset anywhere in this class.
     */
    public static int pageAdsCounter = 0;

    /**
     * Supplies the 0–99 roll that getAds compares against the percentages.
     */
    private static Random random = new Random();
    /**
     * Once true, every later sponsor call reuses the same loaded view instead of requesting a new
     * one.
     */
    private static boolean sponsorAdsLoaded = false;
    /**
     * Once true, every later sponsor call hides its layout for the rest of the process.
     */
    private static boolean sponsorAdsLoadedFailed = false;
    private static AdRequest.Builder sponsorAdRequestBuilder;
    private static AdView sponsorAdView;
    /**
     * The layout that currently holds sponsorAdView, so the view can be detached from it before
     * moving.
     */
    private static LinearLayout lastView;

    /**
     * On success the loaded interstitial is stored in the application. On failure null is stored,
     * so no stale popup remains.
     */
    public static void interstitialAdInitial(Context context) {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(context, ZenrilixApplication.getInstance().AD_UNIT_ID_AD_MANAGER_320_480, adRequest,
            new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    ZenrilixApplication.setInitializedPopupAdView(interstitialAd);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    ZenrilixApplication.setInitializedPopupAdView(null);
                }
            });
    }

    /**
     * Starts loading a banner before any layout needs it and hands it to the application through
     * setFirstAdView.
     */
    public static void firstAdInitial(Context context) {
        AdView adView = new AdView(context);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adView.setAdUnitId(ZenrilixApplication.getInstance().AD_UNIT_ID_AD_MANAGER_320_50);
        adView.setAdSize(AdSize.BANNER);
        adView.loadAd(adRequestBuilder.build());
        ZenrilixApplication.setFirstAdView(adView);
    }

    /**
     * Same as the four-argument form with the layout and container arguments in the other order
     * and forPager false.
     */
    public static void addAdvertise(final Context context, final View adContainer, final CustomAdLinearLayout customAdLinearLayout) {
        addAdvertise(context, customAdLinearLayout, adContainer, false);
    }

    public static void addAdvertise(final Context context, final CustomAdLinearLayout customAdLinearLayout, final View adContainer, boolean forPager) {
        Log.i(TAG, "addAdvertise");
        if (customAdLinearLayout == null) {
            return;
        }

        // Pager pages hide the container and clear the layout up front, so the previous ad is not
        // shown while this one loads.
        if (forPager) {
            adContainer.setVisibility(View.GONE);
            customAdLinearLayout.removeAllViews();
        }

        // A preloaded banner from the application is reused when one is ready. Otherwise a new one
        // is requested below.
        AdView adView = ZenrilixApplication.getFirstReadyAdView();
        if (adView != null) {
            adContainer.setVisibility(View.GONE);
            customAdLinearLayout.removeAllViews();
            customAdLinearLayout.addView(adView);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                    try {
                        adContainer.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        Log.e(TAG, "error", e);
                    }
                }
            });
            // A non-null ResponseInfo means the ad has already loaded, so onAdLoaded may not fire
            // again. The container is shown right away.
            if (adView.getResponseInfo() != null) {
                adContainer.setVisibility(View.VISIBLE);
            }
        } else {
            // This fresh banner is attached only when it loads, replacing whatever the layout
            // held.
            final AdView adView2 = new AdView(context);
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            adView2.setAdUnitId(ZenrilixApplication.getInstance().AD_UNIT_ID_AD_MANAGER_320_50);
            adView2.setAdSize(AdSize.BANNER);
            adView2.loadAd(adRequestBuilder.build());
            adView2.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                    try {
                        customAdLinearLayout.removeAllViews();
                        customAdLinearLayout.addView(adView2);
                        adContainer.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        Log.e(TAG, "error", e);
                    }
                }
            });
        }
    }

    /***
     * Counts the opened pages and activates the full screen popup once
     * the configured number of pages is reached
     */
    public static void fullScreenPopup() {
        try {
            // Pre-increment: with a threshold of 3, calls 1 and 2 pass false, and the third and
            // every later call pass true, because the counter is not reset here.
            boolean activeFullscreenPopup = ++pageAdsCounter >= ZenrilixApplication.getInstance().getShowFullScreenPoupupEveryXPages();
            if(activeFullscreenPopup) {
                Log.i(TAG, "pageAdsCounter: " + pageAdsCounter);
            }
            Utils.activeFullscreenPopup(activeFullscreenPopup);
        } catch (Exception e) {
            Log.e("error", "fullScreenPoupup", e);
        }
    }

    /**
     * A View can have only one parent, so both the target layout and adView's current parent are
     * cleared before the ad is reused elsewhere. Nothing is cleared when adView is null.
     */
    public static void removeAllViews(final View adView, final LinearLayout view) {
        if (adView != null) {
            view.removeAllViews();
            ViewGroup parent = (ViewGroup) adView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
        }
    }

    /**
     * Any failure, such as a null view, is only logged.
     */
    public static void removeAds(Context context, CustomAdLinearLayout customAdLinearLayout, View adContainer) {
        try {
            adContainer.setVisibility(View.GONE);
            customAdLinearLayout.removeAllViews();
        } catch (Exception e) {
            Log.e(TAG, "removeAds exception", e);
        }
    }

    /**
     * The layout is cleared immediately. On load the ad is added only if the layout is still
     * empty, so a later or overlapping load does not stack a second banner.
     */
    public static void addDynamicAds(Context context, final LinearLayout view) {
        if (!ZenrilixApplication.showAds()) {
            return;
        }

        final AdView adView = new AdView(context);
        view.removeAllViews();
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adView.setAdUnitId(ZenrilixApplication.getInstance().AD_UNIT_ID_AD_MANAGER_320_50);
        adView.setAdSize(AdSize.BANNER);
        adView.loadAd(adRequestBuilder.build());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                try {
                    if (view.getChildCount() == 0) {
                        view.addView(adView);
                        view.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "error", e);
                }
            }
        });
    }

    /**
     * Add a new advertisement
     *
     * @param context current context
     * @param view    linear layout
     */
    public static void addAdvertiseSponsoredBy(final Context context, final LinearLayout view) {

        // Checks run in order: a failed sponsor hides the layout, a loaded one moves over, and
        // otherwise a load starts only into an empty layout.
        if (view == null) {
            return;
        }
        try {
            view.setVisibility(View.VISIBLE);

            if (sponsorAdsLoadedFailed) {
                view.setVisibility(View.GONE);
                return;
            }

            // The single sponsor view is detached from the layout that held it last and attached
            // here, then this layout becomes lastView.
            if (sponsorAdsLoaded) {
                lastView.removeView(sponsorAdView);
                view.addView(sponsorAdView);
                lastView = view;
                return;
            }

            // A non-empty layout neither starts a load nor changes visibility, so it stays visible
            // with its current children.
            if (view.getChildCount() == 0) {
                sponsorAdView = new AdView(context);
                sponsorAdRequestBuilder = new AdRequest.Builder();
                sponsorAdView.setAdUnitId(ZenrilixApplication.getInstance().AD_UNIT_ID_AD_MANAGER_SPONSOR_BROKER);
                sponsorAdView.setAdSize(new AdSize(320, 40));
                sponsorAdView.loadAd(sponsorAdRequestBuilder.build());
                sponsorAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();

                        try {
                            view.addView(sponsorAdView);
                            sponsorAdsLoaded = true;
                            lastView = view;
                        } catch (Exception e) {
                            Log.e(TAG, "error", e);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError i) {
                        super.onAdFailedToLoad(i);
                        // Hides the layout that requested the load and blocks every later attempt
                        // through sponsorAdsLoadedFailed.
                        view.setVisibility(View.GONE);
                        sponsorAdsLoadedFailed = true;
                    }
                });
            }
        } catch (Exception e) {
            Log.e(TAG, "error", e);
        }
    }

    public static void removeAdvertiseSponsoredBy(View view) {
        try {
            view.setVisibility(View.GONE);
        } catch (Exception e) {
            Log.e(TAG, "error", e);
        }
    }

    // pos: 0 = bottom ad, 1 = interstitial; ads: 1 = AdMob, 2 = Ad Manager
    private static String getAds(int pos) {
        int ads;
        // The roll is 0–99. For example, with adMobPercentage 30 a bottom slot gets the AdMob unit
        // for rolls 0–29 and the Ad Manager unit otherwise. The interstitial slot starts at 2 and
        // switches to 1 only through the second check.
        int getAds = random.nextInt(100);

        if (pos == 0 && getAds < ZenrilixApplication.getInstance().adMobPercentage) {
            ads = 1;
        } else {
            ads = 2;
        }

        if (pos == 1 && getAds < ZenrilixApplication.getInstance().adMobPercentageInterstitial) {
            ads = 1;
        }

        switch (ads) {
            case 1:
                if (pos == 0) {
                    return ZenrilixApplication.getInstance().AD_UNIT_ID_ADMOB_BOTTOM;
                } else {
                    return ZenrilixApplication.getInstance().AD_UNIT_ID_ADMOB_INTERSTITIAL;
                }
            case 2:
                return ZenrilixApplication.getInstance().AD_UNIT_ID_AD_MANAGER;
            default:
                return ZenrilixApplication.getInstance().AD_UNIT_ID_AD_MANAGER;
        }
    }

    /**
     * Each call appends another 300x250 rectangle once it loads, because the layout is not cleared
     * first. The top margin of 20 is in pixels.
     */
    public static void addRectangleAds(Context context, final LinearLayout view) {
        if (!ZenrilixApplication.showAds() || context == null) {
            return;
        }

        final AdView mAdView = new AdView(context);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        mAdView.setAdUnitId(ZenrilixApplication.getInstance().AD_UNIT_ID_AD_MANAGER_300_250);
        mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        mAdView.loadAd(adRequestBuilder.build());

        LinearLayout.LayoutParams paramsLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsLayout.setMargins(0, 20, 0, 0);
        mAdView.setLayoutParams(paramsLayout);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                try {
                    view.addView(mAdView);
                    view.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    Log.e(TAG, "error", e);
                }
            }
        });
    }

    public static AdView createRectangleAdsToList(Context context) {
        final AdView mAdView = new AdView(context);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        mAdView.setAdUnitId(ZenrilixApplication.getInstance().AD_UNIT_ID_AD_MANAGER_300_250);
        mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        // The row height is the ad's 250 dp converted to pixels plus 40 px. At density 2.0 that
        // gives 250 × 2 + 40 = 540 px.
        float scale = context.getResources().getDisplayMetrics().density;
        int pixels = Math.round(AdSize.MEDIUM_RECTANGLE.getHeight() * scale + 40.0F);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, pixels);
        mAdView.setLayoutParams(layoutParams);
        // Loading starts here, but the view is returned at once; the caller places it as a list
        // row before or after it fills.
        mAdView.loadAd(adRequestBuilder.build());

        return mAdView;
    }
}
