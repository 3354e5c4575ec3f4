/*
 * Shows two subscription plans with prices taken from MainActivity.subscriptionDetails, starts the
 * Play Billing purchase flow for the chosen plan, and offers a renew button that checks existing
 * subscription purchases. onCreateView binds the views, fills the price labels through initPrices,
 * then wires the three click listeners. All billing state (billingClient, subscriptionDetails,
 * purchases) is static on MainActivity and shared with it. The monthly button buys element 0 and
 * the yearly button element 1 of subscriptionDetails, so purchases depend on that list's order,
 * while the price labels match products by id instead.
 */
package com.zenrilix.forex.fragments.subscription;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;
import com.zenrilix.forex.R;
import com.zenrilix.forex.activities.MainActivity;
import com.zenrilix.forex.objects.CustomFragment;

import java.util.List;

public class SubscriptionFragment extends CustomFragment{

    private TextView subscriptionMonthlyText;
    private TextView subscriptionYearlyText;
    private View subscriptionMonthlyButton;
    private View subscriptionYearlyButton;
    /**
     * Product ids compared with ProductDetails.getProductId() in initPrices and with the first
     * product of a purchase in the renew handler.
     */
    public static final String SUBSCRIPTION_ID_MONTHLY = "monthly";
    public static final String SUBSCRIPTION_ID_YEARLY = "yearly";

    public static String TAG = SubscriptionFragment.class.getName();

    public static final String LICENSE_KEY =
            "YOUR_LICENSE_KEY";

    /**
     * Registers with CustomFragment under the class name held in TAG.
     */
    public SubscriptionFragment(){
        super(TAG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_subscription, container, false);

        subscriptionMonthlyText = (TextView) view.findViewById(R.id.subscriptionMonthlyText);
        // Labels start with an empty price so they still read sensibly when no product details are
        // loaded; initPrices overwrites them once prices are known.
        subscriptionMonthlyText.setText(getString(R.string.subscription_monthly, ""));
        subscriptionYearlyText = (TextView) view.findViewById(R.id.subscriptionYearlyText);
        subscriptionYearlyText.setText(getString(R.string.subscription_yearly, ""));
        subscriptionMonthlyButton = view.findViewById(R.id.subscriptionMonthly);
        subscriptionYearlyButton = view.findViewById(R.id.subscriptionYearly);

        // Must run after both text views are bound, because initPrices writes into them.
        initPrices();

        subscriptionMonthlyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size check only needs one element because only index 0 is read; with no
                // details loaded the user gets the subscription_error toast instead.
                if(MainActivity.subscriptionDetails != null && MainActivity.subscriptionDetails.size() > 0) {
                    // Uses the first offer of element 0, so which plan and offer is bought depends
                    // on the order of both lists.
                    String offerToken = MainActivity.subscriptionDetails.get(0).getSubscriptionOfferDetails().get(0).getOfferToken();

                    // Retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                    ImmutableList productDetailsParamsList =
                            ImmutableList.of(
                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                    // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                                    .setProductDetails(MainActivity.subscriptionDetails.get(0))
                                    // to get an offer token, call ProductDetails.getSubscriptionOfferDetails()
                                    // for a list of offers that are available to the user
                                    .setOfferToken(offerToken)
                                    .build()
                            );
                    // The flow carries a single product; launchBillingFlow shows the purchase
                    // screen over getActivity().
                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(productDetailsParamsList)
                            .build();

// Launch the billing flow
                    BillingResult billingResult = MainActivity.billingClient.launchBillingFlow(getActivity(), billingFlowParams);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.subscription_error), Toast.LENGTH_LONG).show();
                }
            }
        });

        subscriptionYearlyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size must be above 1 because the yearly plan is read from index 1; with only
                // one loaded product this button shows the error toast even if that product is the
                // yearly one.
                if(MainActivity.subscriptionDetails != null && MainActivity.subscriptionDetails.size() > 1) {
                    String offerToken = MainActivity.subscriptionDetails.get(1).getSubscriptionOfferDetails().get(0).getOfferToken();

// Retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                    ImmutableList productDetailsParamsList =
                            ImmutableList.of(
                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                    // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                                    .setProductDetails(MainActivity.subscriptionDetails.get(1))
                                    // to get an offer token, call ProductDetails.getSubscriptionOfferDetails()
                                    // for a list of offers that are available to the user
                                    .setOfferToken(offerToken)
                                    .build()
                            );
                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(productDetailsParamsList)
                            .build();

// Launch the billing flow
                    BillingResult billingResult = MainActivity.billingClient.launchBillingFlow(getActivity(), billingFlowParams);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.subscription_error), Toast.LENGTH_LONG).show();
                }
            }
        });

        view.findViewById(R.id.renewSubscription).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Asks for subscription purchases; the listener stores the returned list on
                    // MainActivity when the query answers.
                    MainActivity.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                            new PurchasesResponseListener() {
                                @Override
                                public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> purchases) {
                                    // keep the returned purchase list for the checks below
                                    MainActivity.purchases = purchases;
                                }
                            }
                    );

                    // The checks read MainActivity.purchases as it stands when this line runs. A
                    // null list skips both branches without a message, and an empty list shows
                    // can_not_find_subscription.
                    if(MainActivity.purchases!=null && MainActivity.purchases.size() == 0) {
                        Toast.makeText(getActivity(), getString(R.string.can_not_find_subscription), Toast.LENGTH_SHORT).show();
                    } else if (MainActivity.purchases != null) {
                        // Only the first product of the first purchase is checked. A match on
                        // either id passes that purchase to handleSubscriptionPurchase and
                        // confirms with a toast; any other id does nothing.
                        if (MainActivity.purchases.get(0).getProducts().get(0).equals(SUBSCRIPTION_ID_MONTHLY) || MainActivity.purchases.get(0).getProducts().get(0).equals(SUBSCRIPTION_ID_YEARLY)) {
                            MainActivity.handleSubscriptionPurchase(MainActivity.purchases.get(0));
                            Toast.makeText(getActivity(), getString(R.string.subscription_activated), Toast.LENGTH_LONG).show();
                        }
                    }

                } catch (Exception e) {
                    // An exception from the query or the checks is only logged, and the user sees
                    // no message.
                    Log.e(TAG, "error renew Subscription", e);
                }
            }
        });

        return view;
    }

    /**
     * Sets each label from the formatted price of the first pricing phase of the product's first
     * offer. Products are matched by id, so list order does not matter here. Unknown ids are
     * ignored, and a null list leaves the empty-price labels in place.
     */
    private void initPrices() {
        if (MainActivity.subscriptionDetails != null) {
            for (ProductDetails item : MainActivity.subscriptionDetails) {
                String price = item.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                if (item.getProductId().equals(SUBSCRIPTION_ID_MONTHLY)) {
                    subscriptionMonthlyText.setText(getString(R.string.subscription_monthly, price));
                } else if (item.getProductId().equals(SUBSCRIPTION_ID_YEARLY)) {
                    subscriptionYearlyText.setText(getString(R.string.subscription_yearly, price));
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
