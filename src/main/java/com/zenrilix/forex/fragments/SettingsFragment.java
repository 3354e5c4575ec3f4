package com.zenrilix.forex.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

import com.zenrilix.forex.ZenrilixApplication;
import com.zenrilix.forex.R;
import com.zenrilix.forex.definitions.UserProperties;
import com.zenrilix.forex.objects.ConfigObject;
import com.zenrilix.forex.sqllite.DatabaseHandler;
import com.zenrilix.forex.utils.Utils;

import java.util.Arrays;
import java.util.List;

public class SettingsFragment extends PreferenceFragmentCompat implements
    SharedPreferences.OnSharedPreferenceChangeListener, PreferenceFragmentCompat.OnPreferenceStartScreenCallback {

    public static String TAG = SettingsFragment.class.getCanonicalName();
    /**
     * Notification settings are mirrored between the database config and these shared preferences.
     * The calendar switches are also kept in the default shared preferences, where the push service
     * and the calendar settings read them. A missing value defaults to true.
     */
    private final static List<String> notificationsKeys = Arrays.asList("calendar_notification", "calendar_sound", "calendar_vibration",
        "market_notification", "market_sound", "market_vibration", "outlook_notification", "outlook_sound", "outlook_vibration",
        "portfolio_notification", "portfolio_sound", "portfolio_vibration", "signals_vibration", "signals_sound", "signals_notification", "promotions_notification", "updates_notification");
    private DatabaseHandler databaseHandler;
    String currentLang;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        databaseHandler = DatabaseHandler.getInstance();
        currentLang = Utils.getProperties("lang", "English");


        // This must come before reading the preferences and inflating the XML, so both use the
        // "Zenrilix" file.
        getPreferenceManager().setSharedPreferencesName("Zenrilix");
        SharedPreferences.Editor editor = getPreferenceManager().getSharedPreferences().edit();
        // The stored database values (the default preferences for calendar) are copied in before
        // the screen is inflated, so the switches show them.
        for (String key : notificationsKeys) {
            editor.putBoolean(key, key.startsWith("calendar_") ? PreferenceManager.getDefaultSharedPreferences(requireContext()).getBoolean(key, true) : databaseHandler.getConfigAsBoolean(key, true));
        }
        editor.apply();

        addPreferencesFromResource(R.xml.settings_preferences);
        // Logged-out users lose the portfolio and signals notification entries.
        if (!UserProperties.isLogin()) {
            ((PreferenceScreen)findPreference("notifications")).removePreference(findPreference("categoryPortfolio"));
            ((PreferenceScreen)findPreference("notifications")).removePreference(findPreference("signalsNotifications"));
        }
        Preference myPref = findPreference("version");
        myPref.setSummary(getResources().getString(R.string.version_param, String.valueOf(ZenrilixApplication.APPLICATION_VERSION)));


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Push the list below the status bar and the action bar
        int resourceId = requireContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = requireContext().getResources().getDimensionPixelSize(resourceId);
        }
        TypedValue tv = new TypedValue();
        requireActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
        int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, this.requireContext().getResources().getDisplayMetrics());
        // Top padding is the sum of both bars; for example, 63 px plus 147 px gives 210 px. Bottom
        // padding is a fixed 200 px.
        v.setPadding(v.getPaddingLeft(), statusBarHeight + actionBarHeight, v.getPaddingRight(), 200);
        return v;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A null key arrives when the preferences are cleared. Every notification setting is then
        // reset to true in the database.
        if (key == null) {
            for (String key1 : notificationsKeys) {
                databaseHandler.updateConfig(new ConfigObject(key1, true));
            }
        } else if (key.equals("lang")) {
            String lang = sharedPreferences.getString(key, "English");
            // The app restarts only when the chosen language differs from the one read at
            // creation. The new language is saved first so the restart uses it.
            if (!currentLang.equals(lang)) {
                Utils.saveProperties("lang", lang);
                Utils.restartApplication();
            }
        } else {
            // Changed keys outside the notification list are not written to the database.
            if (notificationsKeys.contains(key)) {
                boolean value = sharedPreferences.getBoolean(key, true);
                databaseHandler.updateConfig(new ConfigObject(key, value));
                if (key.startsWith("calendar_"))
                    PreferenceManager.getDefaultSharedPreferences(requireContext()).edit().putBoolean(key, value).apply();
            }
        }
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        super.onPreferenceTreeClick(preference);
        return false;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

    }

    @Override
    public boolean onPreferenceStartScreen(PreferenceFragmentCompat preferenceFragmentCompat, PreferenceScreen preferenceScreen) {
        preferenceFragmentCompat.setPreferenceScreen(preferenceScreen);
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered only while resumed, so changes made while paused never reach
        // the database.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public Fragment getCallbackFragment() {
        return this;
    }
}
