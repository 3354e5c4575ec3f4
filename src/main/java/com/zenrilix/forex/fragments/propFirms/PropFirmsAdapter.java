/*
 * Binds a SparseArray of prop firms to list rows and opens a detail screen when a row is tapped.
 * getView inflates or recycles a row, keeping its child views in a ViewHolder, and
 * ViewHolder.update fills the row from one PropFirmsObject: logo, name, rating, post count, tag
 * chips and a site button. Tag chips are placed by trial. Each chip is measured in an offscreen
 * FlexboxLayout, the chips that fit within two rows are rebuilt in the real layout, and a trailing
 * "+N" chip stands for the rest. Positions follow the value order of the array passed in.
 */
package com.zenrilix.forex.fragments.propFirms;

import android.content.Context;
import android.content.Intent;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;
import com.zenrilix.forex.ZenrilixApplication;
import com.zenrilix.forex.R;
import com.zenrilix.forex.activities.propFirms.PropFirmsActivity;
import com.zenrilix.forex.objects.propFirms.PropFirmsObject;
import com.zenrilix.forex.objects.propFirms.PropertyObject;
import com.zenrilix.forex.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PropFirmsAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    static String TAG = PropFirmsAdapter.class.getCanonicalName();

    /**
     * Held by reference, not copied. getCount, getItem, getItemId and getView index it by value
     * position (valueAt), not by key.
     */
    private final SparseArray<PropFirmsObject> firms;

    private LongSparseArray<PropFirmsObject> oidToHistoryObjects = new LongSparseArray<PropFirmsObject>();
    /**
     * Maps each firm id to its value index in firms. It is filled in the constructor.
     */
    private LongSparseArray<Integer> oidToPosition = new LongSparseArray<Integer>();
    private final LayoutInflater li;
    public ZenrilixApplication zenrilixApplication = ZenrilixApplication.getInstance();
    private final Context context;


    /**
     * Walks the values in array order, so x matches the position getView receives. With duplicate
     * ids, the later entry wins in both maps.
     */
    public PropFirmsAdapter(Context ctx, SparseArray<PropFirmsObject> items) {
        firms = items;
        this.context = ctx;
        int c = items.size();
        for (int x = 0; x < c; x++) {
            PropFirmsObject obj = items.valueAt(x);
            oidToHistoryObjects.append(obj.id, obj);
            oidToPosition.put(obj.id, x);
        }
        li = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        return firms.size();
    }

    @Override
    public Object getItem(int position) {
        return firms.valueAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the firm's own id, not its position.
        return firms.valueAt(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row;
        ViewHolder holder;

        PropFirmsObject historyObject = firms.valueAt(position);
        // A null convertView means there is no row to recycle, so one is inflated and its child
        // views are cached in a holder stored as the row's tag. Otherwise that tag is read back.
        if (convertView == null) {

            holder = new ViewHolder(context);
            row = li.inflate(R.layout.prop_firm_row, parent, false);
            holder.rowRoot = row;
            holder.image = row.findViewById(R.id.propFirmImage);
            holder.name = row.findViewById(R.id.propFirmName);
            holder.rating = row.findViewById(R.id.rating);
            holder.posts = row.findViewById(R.id.posts);
            holder.tagsLayout = row.findViewById(R.id.propFirmTags);
            holder.visitSiteBtn = row.findViewById(R.id.visit_site_button);
            row.setTag(holder);

        } else {

            row = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        // Every row, new or recycled, is rebound in full, so nothing from the previous firm shows
        // through.
        holder.update(historyObject);
        return row;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The activity receives the tapped position and the full firm list built by Utils.asList.
        Intent in = new Intent(context, PropFirmsActivity.class);
        in.putExtra("position", position);
        in.putExtra("queries", Utils.asList(firms));
        context.startActivity(in);

    }

    /**
     * Holds one row's child views plus the Context used for image loading, resources and the site
     * button.
     */
    static class ViewHolder {

        public Context ctx;
        public View rowRoot;
        public ImageView image;
        public TextView name;
        public TextView rating;
        public TextView posts;
        public FlexboxLayout tagsLayout;
        public TextView visitSiteBtn;

        public ViewHolder(Context ctx) {
            this.ctx =ctx;
        }

        public void update(PropFirmsObject historyObject) {

            // Spaces in the logo URL are percent-encoded before Picasso loads it into the recycled
            // ImageView.
            Picasso.with(ctx).load(historyObject.logoUrl.replace(" ", "%20")).into(image);
            name.setText(historyObject.name);
            // Locale.US keeps a dot as the decimal separator, with one decimal, e.g. 3.96 becomes
            // "4.0".
            rating.setText(String.format(Locale.US, "%.1f", historyObject.overallAvgRating));
            posts.setText(String.valueOf(historyObject.postsCount));
            rowRoot.setBackgroundResource(R.drawable.selector_list);
            buildTags(historyObject.properties);
            // The listener is replaced on each bind, so a recycled row opens the current firm's
            // website.
            visitSiteBtn.setOnClickListener(view -> Utils.openUrl(ctx, new String[]{historyObject.website}));

        }

        /**
         * Only properties of type 14 become chips, and they are sorted by name ignoring case.
         */
        private void buildTags(List<PropertyObject> properties) {
            // Cleared first because a recycled row still holds the previous firm's chips.
            tagsLayout.removeAllViews();

            List<PropertyObject> tags = new ArrayList<>();
            for (PropertyObject p : properties) {
                if (p.type == 14) {
                    tags.add(p);
                }
            }
            tags.sort((o1, o2) -> o1.name.compareToIgnoreCase(o2.name));

            // Chips may use half the screen width minus 15 pixels. The height cap is two chip rows
            // plus margins, e.g. a 40px chip with dp(6)=18px gives 2*(40+18)+18 = 134px.
            int maxRowWidthPx = ctx.getResources().getDisplayMetrics().widthPixels / 2 - 15;
            int maxLayoutHeightPx = (2 * (measureChipHeight() + dp( 6)) + dp(6));

            int extraSkipped = 0;
            // Offscreen wrapping row layout used only to measure how many chips fit. Chips added
            // to it are never shown.
            FlexboxLayout tempLayout = new FlexboxLayout(ctx);
            tempLayout.setFlexWrap(FlexWrap.WRAP);
            tempLayout.setFlexDirection(FlexDirection.ROW);
            tempLayout.setJustifyContent(JustifyContent.FLEX_START);
            tempLayout.setAlignItems(AlignItems.FLEX_START);

            List<String> tagsToAdd = new ArrayList<>();

            for (int i = 0; i < tags.size(); i++) {

                String tagName = tags.get(i).name;
                TextView chip = buildChip(tagName);
                tempLayout.addView(chip);

                // Measured at the fixed row width with unbounded height, so the measured height
                // grows as chips wrap onto new lines.
                int widthSpec = View.MeasureSpec.makeMeasureSpec(maxRowWidthPx, View.MeasureSpec.EXACTLY);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                tempLayout.measure(widthSpec, heightSpec);

                int measuredHeight = tempLayout.getMeasuredHeight();

                // The first chip that makes the layout too tall is dropped, and it and every later
                // tag are counted as skipped, e.g. 7 tags overflowing at i=4 gives extraSkipped 3.
                if (measuredHeight > maxLayoutHeightPx) {
                    tempLayout.removeView(chip);
                    extraSkipped = tags.size() - i;
                    break;
                } else {
                    tagsToAdd.add(tagName);
                }
            }

            // Fresh chips are built because the measured ones are already children of tempLayout.
            for (String tagName : tagsToAdd) {
                TextView chip = buildChip(tagName);
                tagsLayout.addView(chip);
            }

            // The last fitting chip is swapped for the "+N" badge so the badge has room.
            // Continuing the example, 3 becomes 4 and the badge reads "+4".
            if (extraSkipped > 0) {
                tagsLayout.removeViewAt(tagsLayout.getChildCount() - 1);
                extraSkipped++;
                TextView chip = buildChip("+" + extraSkipped);

                tagsLayout.addView(chip);

            }
        }

        /**
         * Builds a chip styled by R.style.TagText with 6dp right and bottom margins. Measuring and
         * display both use it, so their sizes agree.
         */
        private TextView buildChip(String tagName) {
            TextView chip = new TextView(ctx, null, 0, R.style.TagText);
            chip.setText(tagName);

            FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            lp.setMargins(0, 0, dp( 6), dp( 6));

            chip.setLayoutParams(lp);
            return chip;
        }

        /**
         * Converts dp to pixels with rounding, e.g. density 2.75 turns 6 into 16.5, which rounds
         * to 17.
         */
        private int dp( int value) {
            return Math.round(value * ctx.getResources().getDisplayMetrics().density);
        }

        /**
         * Measures a sample chip with unspecified specs (0) to get one chip's natural height,
         * which includes padding but not margins.
         */
        private int measureChipHeight() {
            TextView probe = buildChip("AAA");

            probe.measure(0, 0);
            return probe.getMeasuredHeight();
        }
    }
}
