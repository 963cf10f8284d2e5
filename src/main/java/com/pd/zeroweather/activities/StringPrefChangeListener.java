/*
 * Starts a city search with the text the user typed into a string preference.
 */
package com.pd.zeroweather.activities;

import android.preference.Preference;

class StringPrefChangeListener implements Preference.OnPreferenceChangeListener {
    final SettingsPrefActivity activity;
    StringPrefChangeListener(SettingsPrefActivity activity) { this.activity = activity; }

    public boolean onPreferenceChange(Preference preference, Object newValue) {
        activity.searchCity((String)newValue);
        // Returning false keeps the framework from saving the typed text.
        return false;
    }
}
