package com.zenrilix.forex.fragments.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdView;
import com.zenrilix.forex.AppTest;
import com.zenrilix.forex.R;
import com.zenrilix.forex.StartedApp;
import com.zenrilix.forex.ZenrilixApplication;
import com.zenrilix.forex.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** Subscription (drawer 11) over the served billing package, which answers "not subscribed" here, and the ads that stay on. */
public class SubscriptionAndAdsTest extends AppTest {

    @Test
    public void withoutPlayNothingCanBeBoughtOrRestoredAndTheAdsStay() throws Exception {
        MainActivity main = StartedApp.start().get();
        clickDrawer(main, 11);
        waitFor(() -> container(main) instanceof SubscriptionFragment);
        View page = container(main).getView();
        assertEquals("Monthly ", ((TextView) page.findViewById(R.id.subscriptionMonthlyText)).getText().toString());

        page.findViewById(R.id.subscriptionYearly).performClick();
        assertEquals(main.getString(R.string.subscription_error), ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.renewSubscription).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.renewSubscription).performClick();
        assertEquals(main.getString(R.string.can_not_find_subscription), ShadowToast.getTextOfLatestToast());
        assertTrue(ZenrilixApplication.showAds());
    }

    @Test
    public void aNotSubscribedUserGetsTheBannerSlotsAndASubscriptionClearsThem() throws Exception {
        MainActivity main = StartedApp.start().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ViewGroup slot = main.findViewById(R.id.adView);
        // the banner loaded during the start is handed to the main screen; it shows once an ad loads
        assertTrue(slot.getChildAt(0) instanceof AdView);
        assertEquals(View.GONE, main.findViewById(R.id.adViewContainer).getVisibility());
        // the "sponsored by" slot hides when its ad fails; the interstitial failed too
        assertEquals(View.GONE, main.findViewById(R.id.sponsoredByContainer).getVisibility());
        assertNull(ZenrilixApplication.mInterstitialAd);
        // the outlook list ends in a rectangle ad row
        clickDrawer(main, 6);
        waitFor(() -> container(main) instanceof com.zenrilix.forex.fragments.outlook.OutlookFragment);
        android.widget.ListView outlook = container(main).getView().findViewById(R.id.outlookList);
        waitFor(() -> outlook.getAdapter() != null && outlook.getAdapter().getCount() > 1);
        ViewGroup lastRow = outlook.getAdapter().getView(outlook.getAdapter().getCount() - 1, null, outlook).findViewById(R.id.front);
        assertTrue(lastRow.getChildAt(lastRow.getChildCount() - 1) instanceof AdView);

        // a purchase made by this test's own call: an acknowledged monthly subscription
        MainActivity.handleSubscriptionPurchase(new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"com.zenrilix.forex\","
                + "\"productId\":\"monthly\",\"purchaseTime\":1,\"purchaseState\":0,\"purchaseToken\":\"t\",\"acknowledged\":true}", "sig"));
        assertEquals(0, slot.getChildCount());
        assertTrue(!MainActivity.showAds());
    }
}
