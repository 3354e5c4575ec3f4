/*
 * Shows the detail screen for one prop firm picked from a list passed in the launching Intent. The
 * activity reads the "queries" list and the "position" index, takes that firm, sets the title from
 * its name and stores the same name in the shared static title fields. It then hands the firm to
 * PlaceholderFragment, which carries it in its arguments Bundle. The fragment builds a header
 * (logo, rating, post count and a description that folds when long) and a table of detail rows.
 * Numeric property-type codes declared here let the rows pick which grouped property names to
 * join.
 */
package com.zenrilix.forex.activities.propFirms;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import com.zenrilix.forex.ZenrilixApplication;
import com.zenrilix.forex.R;
import com.zenrilix.forex.objects.CustomActionBarActivity;
import com.zenrilix.forex.objects.MutableInteger;
import com.zenrilix.forex.objects.propFirms.PropFirmsObject;
import com.zenrilix.forex.objects.propFirms.PropertyObject;
import com.zenrilix.forex.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

public class PropFirmsActivity extends CustomActionBarActivity {

    public  static final String TAG = PropFirmsActivity.class.getName();
    public static final String ARG_OBJECT = "arg_object";

    public static int TITLE_STATIC;
    public static String lastTitle = "";
    public static int titleStatus = -1;

    private PropFirmsObject currentFirm;
    private PlaceholderFragment placeholderFragment;

    public static final int BROKER_TYPE                        = 1;
    public static final int OFFICE_COUNTRY_TYPE                = 2;
    public static final int REGULATION_TYPE                    = 3;
    public static final int ACCOUNT_CURRENCY_TYPE              = 4;
    public static final int FUND_WITHD_METHOD_TYPE             = 5;
    public static final int LANGUAGE_TYPE                      = 6;
    public static final int AVAILABILITY_TYPE                  = 7;
    public static final int INSTRUMENT_TYPE                    = 8;
    public static final int PLATFORM_TYPE                      = 9;
    public static final int ECN_SPREAD_TYPE                    = 10;
    public static final int TRADING_PLATFORM_TIME_ZONE_TYPE    = 11;
    public static final int COUNTRY_PARAM_TYPE                 = 12;
    public static final int SERVER_PARAM_TYPE                  = 13;
    public static final int ASSET_TYPE                         = 14;
    public static final int PAYOUT_METHOD_TYPE                 = 15;
    public static final int PAYMENT_METHOD_TYPE                = 16;
    public static final int FEATURES_TYPE                      = 17;

    public PropFirmsActivity() {
        super(TAG);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prop_firms);

        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The position extra defaults to 0, so a missing index selects the first firm in the list.
        MutableInteger selectedFirmIndex = new MutableInteger(getIntent().getIntExtra("position", 0));
        ArrayList<PropFirmsObject> firms =
                (ArrayList<PropFirmsObject>) getIntent().getSerializableExtra("queries");

        // Only when the list is present are the current firm, title and static title state set;
        // otherwise currentFirm stays null and is passed to the fragment as is.
        if (firms != null) {
            currentFirm = firms.get(selectedFirmIndex.value);

            setTitle(currentFirm.name);
            lastTitle = currentFirm.name;
            titleStatus = TITLE_STATIC;
        }

        // After a configuration change the fragment manager restores the earlier fragment into the
        // container, so a new one is only added (and the screen view only reported) on first
        // creation.
        placeholderFragment = (PlaceholderFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (placeholderFragment == null) {
            placeholderFragment = PlaceholderFragment.newInstance(currentFirm);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, placeholderFragment)
                    .commit();

            ZenrilixApplication.sendAnalyticsScreenView(this, TAG);
        }
    }

    /**
     * Every menu item, the up arrow included, is routed to the back path, so any selection closes
     * the screen.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finishActivity();
    }

    /**
     * Passing 0 for both animations closes the activity without an exit transition.
     */
    @Override
    public void finishActivity() {
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Holds the selected firm and owns the views it fills; the firm comes only from the arguments
     * set by newInstance, so the empty constructor stays usable for the framework when it
     * recreates the fragment.
     */
    public static class PlaceholderFragment extends Fragment {
        public View rootView;
        private PropFirmsObject propFirmsObject;
        public TextView posts, rating, name, visitSiteBtn;

        public ImageView propFirmImage;
        public LinearLayout detailsContainer;
        public TextView detailsHeader;

        public TextView description, showMoreBtn;

        public PlaceholderFragment() {}

        /**
         * Stores the firm as a Serializable under ARG_OBJECT so the fragment can read it back in
         * onCreateView, including after recreation.
         */
        public static PlaceholderFragment newInstance(PropFirmsObject object) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(ARG_OBJECT, object);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater,
                                 ViewGroup container,
                                 Bundle savedInstanceState) {

            // Reads the arguments only once; later view rebuilds reuse the firm already held in
            // the field.
            if (propFirmsObject == null && getArguments() != null) {
                propFirmsObject = (PropFirmsObject) getArguments().getSerializable(ARG_OBJECT);
            }

            rootView = inflater.inflate(R.layout.fragment_prop_firms_details, container, false);

            // Both builders look up views through rootView, so they must run after the inflate
            // above.
            buildHeader(propFirmsObject);
            buildDetails(propFirmsObject);

            return rootView;
        }

        private void buildHeader(PropFirmsObject firm) {
            propFirmImage = rootView.findViewById(R.id.propFirmImage);
            name = rootView.findViewById(R.id.propFirmName);
            rating = rootView.findViewById(R.id.rating);
            posts = rootView.findViewById(R.id.posts);
            description = rootView.findViewById(R.id.propFirmDescription);
            showMoreBtn = rootView.findViewById(R.id.showMoreBtn);

            // Spaces in the logo URL are encoded as %20 before Picasso loads it; other characters
            // are passed unchanged.
            Picasso.with(getContext())
                    .load(firm.logoUrl.replace(" ", "%20"))
                    .into(propFirmImage);

            name.setText(firm.name);
            // Locale.US keeps a dot as the decimal separator whatever the device locale; a rating
            // of 4.25 shows as "4.3" or "4.2" per the formatter's rounding, one decimal in any
            // case.
            rating.setText(String.format(Locale.US, "%.1f", firm.overallAvgRating));
            posts.setText(String.format(Locale.US, "%d", firm.postsCount));
            description.setText(firm.description);

            // Posting defers the check until the TextView has been laid out, because getLineCount
            // only reflects wrapped lines after layout.
            description.post(() -> {
                int lineCount = description.getLineCount();

                // Up to four lines are shown in full with no toggle; a description of, say, six
                // lines is cut to three and given a "Show More" link.
                if (lineCount <= 4) {
                    showMoreBtn.setVisibility(View.GONE);
                } else {
                    description.setMaxLines(3);
                    showMoreBtn.setVisibility(View.VISIBLE);
                    showMoreBtn.setText(underline("Show More"));

                    showMoreBtn.setOnClickListener(v -> {
                        // Integer.MAX_VALUE is the marker for the expanded state, so each tap
                        // flips between three lines and no limit and swaps the link text to match.
                        if (description.getMaxLines() == Integer.MAX_VALUE) {
                            description.setMaxLines(3);
                            showMoreBtn.setText(underline("Show More"));
                        } else {
                            description.setMaxLines(Integer.MAX_VALUE);
                            showMoreBtn.setText(underline("Show Less"));
                        }
                    });
                }
            });
        }

        private void buildDetails(PropFirmsObject firm) {
            detailsHeader = rootView.findViewById(R.id.detailsHeader);
            detailsHeader.setText(firm.name);
            detailsContainer = rootView.findViewById(R.id.detailsContainer);

            // Groups property names by their type code, keeping their original order within each
            // type.
            Map<Integer, List<String>> propertyMap = new HashMap<>();
            for (PropertyObject prop : firm.properties) {
                propertyMap.computeIfAbsent(prop.type, k -> new ArrayList<>()).add(prop.name);
            }

            // Joins the names for one type with ", "; payout names "Bank" and "Crypto" give "Bank,
            // Crypto", and a type with no properties gives an empty string.
            Function<Integer, String> getJoined = type -> {
                List<String> items = propertyMap.get(type);
                return (items == null || items.isEmpty()) ? "" : TextUtils.join(", ", items);
            };

            // Row order here is the order shown on screen; values are either Booleans, which
            // become icons, or anything else, which becomes text.
            List<Pair<String, Object>> rows = new ArrayList<>();
            rows.add(new Pair<>("Year established", firm.establishmentYear));
            rows.add(new Pair<>("Account currencies", getJoined.apply(ACCOUNT_CURRENCY_TYPE)));
            rows.add(new Pair<>("Refund fee", firm.refundFee));
            rows.add(new Pair<>("Copy Trading", firm.copyTrading));
            rows.add(new Pair<>("Scaling", firm.scaling));
            rows.add(new Pair<>("EA Allowed", firm.eaAllowed));
            rows.add(new Pair<>("Broker", firm.broker));
            rows.add(new Pair<>("Support Hours", firm.supportHours));
            rows.add(new Pair<>("Payout methods", getJoined.apply(PAYOUT_METHOD_TYPE)));
            rows.add(new Pair<>("Payment methods", getJoined.apply(PAYMENT_METHOD_TYPE)));
            rows.add(new Pair<>("Trading platforms", getJoined.apply(PLATFORM_TYPE)));
            rows.add(new Pair<>("Assets", getJoined.apply(ASSET_TYPE)));
            rows.add(new Pair<>("Country established", firm.country));
            rows.add(new Pair<>("Payout frequency", firm.payoutFrequency));

            LayoutInflater inflater = LayoutInflater.from(getContext());

            for (Pair<String, Object> row : rows) {
                View rowView = inflater.inflate(R.layout.prop_firms_details_row, detailsContainer, false);

                TextView labelView = rowView.findViewById(R.id.label);
                TextView valueView = rowView.findViewById(R.id.value);
                ImageView checkView = rowView.findViewById(R.id.checkmark);
                ImageView xMarkView = rowView.findViewById(R.id.xmark);

                labelView.setText(row.first);

                // Boolean rows show exactly one of the check or cross icons and hide the text
                // value.
                if (row.second instanceof Boolean) {
                    boolean isTrue = (boolean) row.second;

                    if (isTrue) {
                        checkView.setVisibility(View.VISIBLE);
                        xMarkView.setVisibility(View.GONE);
                    } else {
                        checkView.setVisibility(View.GONE);
                        xMarkView.setVisibility(View.VISIBLE);
                    }

                    valueView.setVisibility(View.GONE);
                } else {
                    checkView.setVisibility(View.GONE);
                    valueView.setVisibility(View.VISIBLE);

                    // String.valueOf turns a null field into "null", so both null and empty values
                    // display as "-".
                    String text = String.valueOf(row.second);
                    if (text.equals("null") || text.isEmpty()) {
                        valueView.setText("-");
                    } else {
                        valueView.setText(text);
                    }
                }

                detailsContainer.addView(rowView);
            }

            visitSiteBtn = rootView.findViewById(R.id.visit_site_button);

            // Utils.openUrl takes an array, so the single website is wrapped in a one-element
            // array.
            String[] urls = {firm.website};
            visitSiteBtn.setOnClickListener(v -> Utils.openUrl(requireContext(), urls));
        }

        /**
         * Wraps the text in a SpannableString with an UnderlineSpan covering every character, for
         * the show more/less link.
         */
        private CharSequence underline(String text) {
            SpannableString spannable = new SpannableString(text);
            spannable.setSpan(
                    new UnderlineSpan(),
                    0,
                    spannable.length(),
                    0
            );
            return spannable;
        }
    }
}
