package com.zenrilix.forex.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenrilix.forex.R;
import com.zenrilix.forex.activities.MainActivity;
import com.zenrilix.forex.definitions.SharedDef;
import com.zenrilix.forex.utils.Utils;

/**
 * The drawer list of MainActivity. A row click is handed to MainActivity.onNavigationDrawerItemSelected
 * with the row position, which is also the section number. The bottom link is the sponsor link.
 */
public class NavigationDrawerFragment extends Fragment {

    /**
     * Static, so it can be set before the activity exists (start-up and notification paths).
     */
    public static int mCurrentSelectedPosition = 0;

    private ListView mDrawerListView;
    private NavigationDrawerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        mDrawerListView = (ListView) view.findViewById(R.id.list);
        adapter = new NavigationDrawerAdapter(getActivity());
        mDrawerListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mDrawerListView.setAdapter(adapter);
        mDrawerListView.setItemChecked(mCurrentSelectedPosition, true);
        mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                // Settings, support and logout open no section, so the checked row stays.
                if (position < 12) {
                    mCurrentSelectedPosition = position;
                }
                mDrawerListView.setItemChecked(mCurrentSelectedPosition, true);
                ((MainActivity) getActivity()).onNavigationDrawerItemSelected(position);
            }
        });

        // The sponsor link shows only when the server named a sponsor and ads are shown.
        TextView bottomLink = (TextView) view.findViewById(R.id.bottom_link);
        final String sponsorName = Utils.getProperties(SharedDef.PARAM_SPONSOR_NAME, "");
        if (TextUtils.isEmpty(sponsorName) || !MainActivity.showAds()) {
            bottomLink.setVisibility(View.GONE);
        } else {
            bottomLink.setText(getString(R.string.bottom_drawer_link_text, sponsorName));
            bottomLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.openUrl(getActivity(), new String[]{Utils.getProperties(SharedDef.PARAM_SPONSOR_URL, "")});
                }
            });
        }
        return view;
    }

    /**
     * Rebuilds the rows for the current login state (logout row or not) and re-checks the
     * current position.
     */
    public void invalidateDrawerListView() {
        if (adapter != null) {
            adapter.changeData();
            adapter.notifyDataSetChanged();
            mDrawerListView.setItemChecked(mCurrentSelectedPosition, true);
        }
    }

    public void updateBadgeNotification() {
        if (adapter != null) {
            adapter.updateBadgeNotification();
        }
    }
}
