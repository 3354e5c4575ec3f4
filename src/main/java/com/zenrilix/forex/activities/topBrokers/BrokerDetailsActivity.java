/*
 * The activity reads a broker list and a start index from its intent and gives that same list to a
 * state pager adapter. For each page, the adapter makes a fragment that carries its broker in its
 * arguments and fills the detail layout from it. One mutable index is shared by the page-change
 * listener and the live-account button, so the button works on whichever page was last selected.
 * Back and every menu item close the screen through finishActivity instead of the default back
 * handling.
 */
package com.zenrilix.forex.activities.topBrokers;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenrilix.forex.ZenrilixApplication;
import com.zenrilix.forex.R;
import com.zenrilix.forex.fragments.topbrokers.TopBrokersAdapter;
import com.zenrilix.forex.objects.CustomActionBarActivity;
import com.zenrilix.forex.objects.MutableInteger;
import com.zenrilix.forex.objects.topBrokers.TopBrokerObject;
import com.zenrilix.forex.utils.Utils;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Details of the brokers passed in the intent ("queries"), one pager page per broker, starting at
 * "position". The title follows the page shown, and "open live account" opens the shown broker's
 * site the same way the list's apply button does.
 */
public class BrokerDetailsActivity extends CustomActionBarActivity {

    public static final String TAG = BrokerDetailsActivity.class.getName();
    /**
     * This one key is used both to put the broker into the fragment arguments in newInstance and
     * to read it back in onCreateView.
     */
    public static final String ARG_OBJECT = "arg_object";

    public BrokerDetailsActivity() {
        super(TAG);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setViewTool(R.layout.activity_broker_details, true);

        // Throws NullPointerException if no action bar exists by this point; the next line relies
        // on that check having passed.
        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Index into the "queries" list of the page shown; defaults to 0 when the extra is absent.
        final MutableInteger position = new MutableInteger(getIntent().getIntExtra("position", 0));
        // An unchecked cast: the extra must have been stored as an ArrayList of brokers, or the
        // cast fails with ClassCastException.
        final ArrayList<TopBrokerObject> brokers =
                (ArrayList<TopBrokerObject>) getIntent().getSerializableExtra("queries");

        // With no list there is nothing to page through, so the screen closes and returns before
        // any view is set up.
        if (brokers == null) {
            finishActivity();
            return;
        }

        // The start index is not range-checked, so an empty list or an out-of-range "position"
        // throws IndexOutOfBoundsException here.
        setTitle(brokers.get(position.value).brokerName);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new BrokerSectionsPagerAdapter(getSupportFragmentManager(), brokers));
        pager.setCurrentItem(position.value);
        // The listener is attached after setCurrentItem, so the starting page does not trigger it
        // and sends no analytics view; the title for that page was set by hand above.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int selectedPosition) {
                // Updating the shared holder means a later live-account click uses the broker on
                // this page, not the starting one; for example, start at 2, swipe to 3, and the
                // click reads brokers.get(3).
                position.value = selectedPosition;
                setTitle(brokers.get(selectedPosition).brokerName);
                // A screen view goes out on every page change, always under the activity's TAG,
                // whichever broker is shown.
                ZenrilixApplication.sendAnalyticsScreenView(BrokerDetailsActivity.this, TAG);
            }
        });

        findViewById(R.id.openLiveAccount).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mobile URL is preferred when it is non-empty, as in the list.
                TopBrokerObject broker = brokers.get(position.value);
                // TextUtils.isEmpty treats null as empty, so a null or "" mobileUrl both fall back
                // to url; the list's listener is built here and invoked at once with this button
                // as its view.
                new TopBrokersAdapter.ApplyNowListener(!TextUtils.isEmpty(broker.mobileUrl) ? broker.mobileUrl : broker.url,
                        broker.brokerName, broker.brokerOid).onClick(v);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Every menu item, including the Up arrow, closes the screen.
        onBackPressed();
        // The screen is already closing by the time the superclass result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so every back press, including the one from the
        // menu, goes through finishActivity.
        finishActivity();
    }

    /**
     * Keeps the activity's own list reference rather than a copy, so page i, the title and the
     * button all index the same brokers.
     */
    public static class BrokerSectionsPagerAdapter extends FragmentStatePagerAdapter {
        private final ArrayList<TopBrokerObject> brokers;

        public BrokerSectionsPagerAdapter(FragmentManager fm, ArrayList<TopBrokerObject> brokers) {
            super(fm);
            this.brokers = brokers;
        }

        @Override
        public Fragment getItem(int position) {
            // The framework calls this whenever a page needs a new fragment, and each call wraps
            // brokers.get(position) anew.
            return PlaceholderFragment.newInstance(brokers.get(position));
        }

        @Override
        public int getCount() {
            return brokers.size();
        }
    }

    /**
     * Shows the fields of the broker passed under ARG_OBJECT.
     */
    public static class PlaceholderFragment extends Fragment {

        /**
         * The framework needs a public no-argument constructor to recreate the fragment; the
         * broker itself must come in through newInstance.
         */
        public PlaceholderFragment() {}

        /**
         * The broker travels in the arguments bundle, so it is still there when the framework
         * recreates the fragment.
         */
        public static PlaceholderFragment newInstance(TopBrokerObject broker) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(ARG_OBJECT, broker);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // requireArguments throws IllegalStateException if the fragment was built without
            // arguments, which newInstance always sets.
            TopBrokerObject b = (TopBrokerObject) requireArguments().getSerializable(ARG_OBJECT);
            View v = inflater.inflate(R.layout.fragment_broker_details, container, false);

            // The broker name is formatted into the title string resource, so the heading names
            // the broker on this page.
            setText(v, R.id.generalInformationBrokerTitle, getString(R.string.general_information_broker, b.brokerName));
            setText(v, R.id.generalInformationBrokerText, b.generalInformation);
            setText(v, R.id.brokerType, b.brokerType);
            setText(v, R.id.brokerStatus, b.brokerStatus);
            setText(v, R.id.regulation, b.regulation);
            setText(v, R.id.country, b.country);
            setText(v, R.id.address, b.address);
            setText(v, R.id.phone, b.phone);
            setText(v, R.id.fax, b.fax);
            setText(v, R.id.email, b.email);
            setText(v, R.id.internationalOffices, b.internationalOffices);
            setText(v, R.id.operationSinceYear, b.operationSinceYear);
            setText(v, R.id.numberOfEmployees, b.numberOfEmployees);
            setText(v, R.id.languages, b.languages);
            setText(v, R.id.availability, b.availability);
            setText(v, R.id.account_currency, b.accountCurrency);
            setText(v, R.id.fw_methods, b.fwMethods);
            setText(v, R.id.trading_platforms, b.tradingPlatforms);
            setText(v, R.id.trading_platforms_timezone, b.tradingPlatformsTimezone);
            setText(v, R.id.other_trading_instruments, b.otherTradingInstruments);
            setText(v, R.id.spread, b.spread);
            setText(v, R.id.decimals, b.decimals);
            setText(v, R.id.money_managers, b.moneyManagers);
            setText(v, R.id.commission, b.commission);
            // Comment fields go through setComment rather than setText, so an empty comment hides
            // its line instead of showing "-".
            setComment(v, R.id.commission_comment, b.commissionComment);
            setText(v, R.id.minimum_deposit, b.minimumDeposit);
            setComment(v, R.id.minimum_deposit_comment, b.minimumDepositComment);
            setText(v, R.id.maximal_leverage, b.maximalLeverage);
            setComment(v, R.id.maximal_leverage_comment, b.maximalLeverageComment);
            setText(v, R.id.minimum_lot_size, b.minimumLotSize);
            setComment(v, R.id.minimum_lot_size_comment, b.minimumLotSizeComment);
            setText(v, R.id.maximum_lot_size, b.maximumLotSize);
            setComment(v, R.id.maximum_lot_size_comment, b.maximumLotSizeComment);
            // Each flag is turned into display text by Utils.returnYesNo before the same "-"
            // fallback for empty text applies.
            setText(v, R.id.usClients, Utils.returnYesNo(b.usClients));
            setText(v, R.id.swap_free_accounts, Utils.returnYesNo(b.swapFreeAccounts));
            setText(v, R.id.segregated_accounts, Utils.returnYesNo(b.segregatedAccounts));
            setText(v, R.id.interest_of_margin, Utils.returnYesNo(b.interestOfMargin));
            setText(v, R.id.managed_accounts, Utils.returnYesNo(b.managedAccounts));
            setText(v, R.id.demo_accounts, Utils.returnYesNo(b.demoAccounts));
            setText(v, R.id.mobile_trading, Utils.returnYesNo(b.mobileTrading));
            setText(v, R.id.web_based_trading, Utils.returnYesNo(b.webBasedTrading));
            setText(v, R.id.api, Utils.returnYesNo(b.api));
            setText(v, R.id.oco, Utils.returnYesNo(b.oco));
            setText(v, R.id.trading_over_phone, Utils.returnYesNo(b.tradingOverPhone));
            setText(v, R.id.hedging_allowed, Utils.returnYesNo(b.hedgingAllowed));
            setText(v, R.id.trailing_stops, Utils.returnYesNo(b.trailingStops));
            setText(v, R.id.one_click_trading, Utils.returnYesNo(b.oneClickTrading));
            setText(v, R.id.bonuses, Utils.returnYesNo(b.bonuses));
            setText(v, R.id.contests, Utils.returnYesNo(b.contests));
            setText(v, R.id.scalping_allowed, Utils.returnYesNo(b.scalpingAllowed));
            return v;
        }

        /**
         * A null or empty value shows "-".
         */
        private static void setText(View rootView, int id, String text) {
            ((TextView) rootView.findViewById(id)).setText(TextUtils.isEmpty(text) ? "-" : text);
        }

        /**
         * A comment line is shown only when there is a comment.
         */
        private static void setComment(View rootView, int id, String comment) {
            TextView textView = (TextView) rootView.findViewById(id);
            // The text is set even when it is empty, and the visibility on the next line then
            // decides whether the line is shown at all.
            textView.setText(comment);
            textView.setVisibility(TextUtils.isEmpty(comment) ? View.GONE : View.VISIBLE);
        }
    }
}
