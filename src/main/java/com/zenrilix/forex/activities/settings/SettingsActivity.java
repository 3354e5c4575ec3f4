/*
 * Hosts a SettingsFragment as the whole screen and routes both the back key and any action bar
 * item through one rule. When the shown preference screen has no key, the activity finishes.
 * Otherwise a fresh fragment replaces the current one, which brings back the keyless top screen.
 */
package com.zenrilix.forex.activities.settings;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;

import com.zenrilix.forex.R;
import com.zenrilix.forex.fragments.SettingsFragment;
import com.zenrilix.forex.objects.CustomActionBarActivity;

public class SettingsActivity extends CustomActionBarActivity {

	public static final String TAG = SettingsActivity.class.getName();

	private SettingsFragment settings;

	public SettingsActivity() {
		super(TAG);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		
		settings = SettingsFragment.newInstance();

		ActionBar bar = getSupportActionBar();
		if (bar != null) {
			bar.setHomeButtonEnabled(true);
			bar.setDisplayHomeAsUpEnabled(true);
		}
		
		FragmentManager manager = getSupportFragmentManager();

		manager.beginTransaction().replace(android.R.id.content, settings).commit();

	}

	@Override
	public void onBackPressed() {

		// A null key marks the top screen. Any keyed screen is left by rebuilding the fragment
		// rather than by closing the activity.
		if (settings.getPreferenceScreen().getKey() == null){
			finishActivity();
		} else {
			settings = SettingsFragment.newInstance();
			FragmentManager manager = getSupportFragmentManager();
			manager.beginTransaction().replace(android.R.id.content, settings).commit();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every item, not just home, goes through the back rule before the default handling runs.
		onBackPressed();
		return super.onOptionsItemSelected(item);
	}

}
