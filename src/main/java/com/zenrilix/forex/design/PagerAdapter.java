/*
 * Backs a ViewPager with a map from position to Fragment that the caller supplies. getItem looks
 * the position up in the map and getCount returns the map's size, so the keys must run from 0 to
 * size minus 1 or getItem returns null. removeAllfragments commits one removal transaction per
 * fragment, clears the map and logs any exception instead of throwing it.
 */
package com.zenrilix.forex.design;

import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.Map;

public class PagerAdapter extends FragmentPagerAdapter {

	private Map<Integer, Fragment> fragments;
	private FragmentManager fm;
	
	static String TAG = PagerAdapter.class.getName();

	public PagerAdapter(FragmentManager fm, Map<Integer, Fragment> fragments) {
		super(fm);
		// Kept by reference, so changes the caller makes to the map change what the pager reports.
		this.fragments = fragments;
		this.fm = fm;
	}

	@Override
	public Fragment getItem(int item) {
		return fragments.get(item);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	public void removeAllfragments() {

		try {
			if (fragments != null) {
				for (Fragment frag : fragments.values()) {
					fm.beginTransaction().remove(frag).commit();
				}
				fragments.clear();
			}
		} catch (Exception e) {
			Log.e(TAG, "removeAllfragments", e);
		}

	}

	@Override
	public void finishUpdate(ViewGroup container) {
		super.finishUpdate(container);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
	}

}
