/*
 * Shows three checkboxes for portfolio notifications, sound and vibration, each backed by a config
 * value in DatabaseHandler that defaults to true when read. Sound and vibration can only be
 * changed while notifications are checked. applyListener writes all three as "true" or "false"
 * strings and returns RESULT_OK. cancelListener returns RESULT_CANCELED without writing anything.
 */
package com.zenrilix.forex.activities.portfolio;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.zenrilix.forex.R;
import com.zenrilix.forex.objects.ConfigObject;
import com.zenrilix.forex.objects.CustomActivity;
import com.zenrilix.forex.sqllite.DatabaseHandler;

public class SettingsPortfolioActivity extends CustomActivity {
	public static final String TAG = SettingsPortfolioActivity.class.getCanonicalName();
	public static final int REQUESTED_CODE = 7;
	private DatabaseHandler databaseHandler;
	private CheckBox vibrate;
	private CheckBox notification;
	private CheckBox sound;

	public SettingsPortfolioActivity() {
		super(TAG);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		databaseHandler = DatabaseHandler.getInstance();
		setContentView(R.layout.activity_settings_portfolio);
		notification = (CheckBox) findViewById(R.id.notification);
		notification.setChecked(databaseHandler.getConfigAsBoolean("portfolio_notification", true));
		vibrate = (CheckBox) findViewById(R.id.vibrate);
		vibrate.setChecked(databaseHandler.getConfigAsBoolean("portfolio_vibration", true));
		sound = (CheckBox) findViewById(R.id.sound);
		sound.setChecked(databaseHandler.getConfigAsBoolean("portfolio_sound", true));
		// Matches the enabled state to the loaded notification value, as notificationOnClick does
		// later.
		if (!notification.isChecked()) {
			vibrate.setEnabled(false);
			sound.setEnabled(false);
		}
	}

	public void cancelListener(View view) {
		setResult(RESULT_CANCELED);
		finishActivity();
	}

	public void notificationOnClick(View v) {
		// Only enables or disables the boxes; their checked state is kept.
		if (notification.isChecked()) {
			vibrate.setEnabled(true);
			sound.setEnabled(true);
		} else {
			vibrate.setEnabled(false);
			sound.setEnabled(false);
		}
	}

	public void applyListener(View view) {
		// Sound and vibration are saved even while disabled, so their last checked state comes
		// back if notifications are turned on again.
		databaseHandler.updateConfig(new ConfigObject("portfolio_notification", String.valueOf(notification.isChecked())));
		databaseHandler.updateConfig(new ConfigObject("portfolio_sound", String.valueOf(sound.isChecked())));
		databaseHandler.updateConfig(new ConfigObject("portfolio_vibration", String.valueOf(vibrate.isChecked())));
		setResult(RESULT_OK);
		finishActivity();
	}
}
