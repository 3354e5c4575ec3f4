/*
 * Backs the portfolio list with a SparseArray of accounts read by position, and turns taps into
 * navigation. When ads are enabled, duplicateLastRowToAds appends one extra entry so the final
 * position can be drawn as an ad row holding a single shared AdView instead of account data. Other
 * rows reuse a PortfolioViewHolder stored as the view tag, whose update method sets titles, icons,
 * gain texts and buttons from each AccountObject. Tapping a system account starts an activity with
 * request code 20, and its result comes back through PortfolioFragment to updateNotification with
 * the row position.
 */
package com.zenrilix.forex.fragments.portfolio;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.zenrilix.forex.ZenrilixApplication;
import com.zenrilix.forex.R;
import com.zenrilix.forex.activities.MainActivity;
import com.zenrilix.forex.activities.portfolio.PortfolioAccountActivity;
import com.zenrilix.forex.objects.portfolio.AccountObject;
import com.zenrilix.forex.pi.PtrListView;
import com.zenrilix.forex.utils.AdUtils;
import com.zenrilix.forex.utils.Utils;

public class PortfolioAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	
	static String TAG = PortfolioAdapter.class.getName();
	
	private Context con;
	private PtrListView listView;
	private SparseArray<AccountObject> accountObjects;
	private LayoutInflater li;
	private PortfolioFragment fragment;
	/**
	 * Single ad view created once per adapter; it is moved between inflated ad rows rather than
	 * recreated on each getView.
	 */
	private AdView adView;
	
	public PortfolioAdapter(Context con, PortfolioFragment fragment, SparseArray<AccountObject> accountObjects) {
		this.con = con;
		// Stores the array, possibly with the extra ad entry, before anything reads
		// accountObjects; getCount and getView depend on it.
		duplicateLastRowToAds(accountObjects);
		this.li = LayoutInflater.from(con);
		this.fragment = fragment;
		
		// google ads
		if (ZenrilixApplication.showAds()) {
			adView = AdUtils.createRectangleAdsToList(con);
		}
	}
	
	/**
	 * Replaces the backing array entirely; the padding step runs again on the new response so the
	 * ad slot stays at its end.
	 */
	public void updateAccounts(SparseArray<AccountObject> response) {
		duplicateLastRowToAds(response);
		notifyDataSetChanged();
	}

	public void updateNotification(int position, boolean isNotification) {
		// Looks up by key, not by index, so the position from the activity result must equal the
		// account's key; a missing key leaves the data unchanged but the list is still
		// invalidated.
		AccountObject object = accountObjects.get(position);
		if (object != null) {
			object.setNotification(isNotification);
		}
		notifyDataSetInvalidated();
	}

	@Override
	public int getCount() {
		return accountObjects.size();
	}

	@Override
	public AccountObject getItem(int position) {
		return accountObjects.valueAt(position);
	}

	@Override
	public long getItemId(int position) {
		return accountObjects.get(position).oid;
	}

	@Override
	public View getView(int position, View convert, ViewGroup parent) {
		
		// With ads on, the last position is the padded entry. Example: keys 0, 1, 2 become size 4
		// after padding, so position 3 returns the ad row and the duplicated account is never
		// drawn.
		if (position == accountObjects.size() -1 && ZenrilixApplication.showAds()) {

			View view = li.inflate(R.layout.rectangle_ads_row, parent, false);
			RelativeLayout front = (RelativeLayout) view.findViewById(R.id.front);
			try {
				if (adView != null) {
					// A View may have only one parent, so the ad is detached from the previous ad
					// row before being added to the new one; adding it while still attached would
					// throw.
					if (adView.getParent() != null) {
						((ViewGroup)adView.getParent()).removeView(adView);
					}
					front.addView(adView);
				}
			} catch (NullPointerException e) {
				Log.e(TAG, "error adView.getParent()", e);
			}
			
			return view;
			
		} else {
			
			// check if this view is for ads or portfolio row and init correctly
			if (convert instanceof RelativeLayout) {
				// Discarding a RelativeLayout convert view forces a fresh inflate instead of
				// casting a tag that such a view may not carry.
				convert = null;
			}

			// get view holder
			PortfolioViewHolder holder;
			View view;

			if (convert == null) {
				holder = new PortfolioViewHolder(con, con.getResources());

				view = li.inflate(R.layout.portfolio_row, parent, false);

				holder.view = view;
				holder.title = (TextView) view.findViewById(R.id.title);
				holder.premiumIcon = (ImageView) view.findViewById(R.id.premiumIcon);
				holder.daily = (TextView) view.findViewById(R.id.today);
				holder.total = (TextView) view.findViewById(R.id.total);
				holder.info = (TextView) view.findViewById(R.id.info);

				holder.rightButton = view.findViewById(R.id.rightButton);
				holder.right = (ImageView) view.findViewById(R.id.right);
				holder.bell = (ImageView) view.findViewById(R.id.bell);

				// The holder is kept as the tag so recycled rows skip the findViewById lookups.
				view.setTag(holder);
			} else {
				holder = (PortfolioViewHolder) convert.getTag();
				view = convert;
			}

			holder.update(accountObjects.valueAt(position));

			return view;
			
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Non-system accounts open their group in a new fragment through MainActivity, titled
		// "Premium" for premium accounts; system accounts that are not private open the account
		// screen, and private system accounts do nothing. The casts assume con is a MainActivity.
		AccountObject p = accountObjects.valueAt(position);
		if (!p.system) {
			String title = p.accountPremium ? "Premium" : p.groupName;
			((MainActivity)con).onSectionAttached(0, p.groupName);
			((MainActivity)con).onNavigationDrawerItemSelected(0);
			((MainActivity)con).startFragment(true, p.group, title, true);
		} else if (!p.isSystemPrivate()) {
			Intent myIntent = new Intent(con, PortfolioAccountActivity.class);
			myIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			myIntent.putExtra("obj", p);
			myIntent.putExtra("position", position);
			// Request code 20 is what PortfolioFragment.onActivityResult checks before forwarding
			// the returned position to updateNotification.
			fragment.startActivityForResult(myIntent, 20);
		}
	}

	/**
	 * Mutates the caller's array: when it is non-empty and ads are enabled, the entry at key 0 is
	 * copied under key size(), which becomes the last index, so size 3 gains key 3 and grows to 4.
	 * An empty array is not padded, so the adapter stays empty and no ad row appears.
	 */
	public void duplicateLastRowToAds(SparseArray<AccountObject> accountObjects) {
		if ( accountObjects.size() > 0 && ZenrilixApplication.showAds()) {
			accountObjects.put(accountObjects.size(), accountObjects.get(0));
		}
		this.accountObjects = accountObjects;
	}

	static class PortfolioViewHolder {
		public View view;
		public TextView title;
		public ImageView premiumIcon;
		public TextView daily;
		public TextView total;
		public TextView info;

		public View rightButton;
		public ImageView right;
		public ImageView bell;

		private Context con;
		private Resources res;

		public PortfolioViewHolder(Context con, Resources res) {
			this.con = con;
			this.res = res;
		}

		/**
		 * Private system accounts only get a suffixed title and hidden gain rows; all others show
		 * gains and a right-side control whose visibility depends on the system flag and the
		 * notification count.
		 */
		public void update(AccountObject obj) {
			if (!obj.isSystemPrivate()) {

				setGainVisibility(true);

				if (obj.system) {
					title.setText(obj.name);
					premiumIcon.setVisibility(View.GONE);

					// The bell replaces the arrow only when there are notifications; with zero,
					// the whole rightButton is hidden further down.
					if (obj.notificationNumber > 0) {
						bell.setVisibility(View.VISIBLE);
						right.setVisibility(View.GONE);
					}
				} else {
					if (obj.accountPremium) {
						title.setText("Premium");
						premiumIcon.setVisibility(View.VISIBLE);
						bell.setVisibility(View.GONE);
						right.setVisibility(View.VISIBLE);
					} else {
						title.setText(obj.groupName);
						premiumIcon.setVisibility(View.GONE);
						bell.setVisibility(View.GONE);
						right.setVisibility(View.VISIBLE);
					}
				}

				Utils.setTextAndColor(daily, obj.gainDaily, "", "", "%", true, true);
				Utils.setTextAndColor(total, obj.gainTotal, "", "", "%", true, true);

				if (obj.system) {
					info.setText(res.getString(R.string.system));
					if (obj.notificationNumber == 0) {
						rightButton.setVisibility(View.GONE);
					} else {
						rightButton.setVisibility(View.VISIBLE);
					}
				} else {
					// Non-system rows show the group size through a format string and always keep
					// the right button visible.
					info.setText(res.getString(R.string.portfolio_param, obj.groupSize));
					rightButton.setVisibility(View.VISIBLE);
				}

			} else {
				setGainVisibility(false);
				title.setText(obj.name + " - " + res.getString(R.string.system_private));
			}
		}

		/**
		 * Toggles the parent containers of daily and total, so the whole containers, not just the
		 * texts, are hidden or shown.
		 */
		public void setGainVisibility(boolean visible) {
			if (visible) {
				((View) daily.getParent()).setVisibility(View.VISIBLE);
				((View) total.getParent()).setVisibility(View.VISIBLE);
			} else {
				((View) daily.getParent()).setVisibility(View.GONE);
				((View) total.getParent()).setVisibility(View.GONE);
			}
		}
	}

}
