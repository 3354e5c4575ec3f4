package com.zenrilix.forex.activities.topBrokers;

import android.content.Context;
import android.preference.EditTextPreference;
import android.util.AttributeSet;

/**
 * A number field of the broker filter. It stores the number as a float, the type
 * TopBrokersFragment.getUrlParams reads; an empty field removes it from the filter.
 */
public class FloatEditTextPreference extends EditTextPreference {

    public FloatEditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean persistString(String value) {
        try {
            return persistFloat(Float.parseFloat(value));
        } catch (NumberFormatException e) {
            getSharedPreferences().edit().remove(getKey()).apply();
            return false;
        }
    }

    @Override
    protected String getPersistedString(String defaultReturnValue) {
        return String.valueOf(getPersistedFloat(0f));
    }
}
