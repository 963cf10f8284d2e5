package com.pd.zeroweather.activities;

import android.preference.Preference;

import com.pd.zeroweather.prefs.AppPrefs;

// Stores the chosen weather refresh interval, in minutes.
class RefreshIntervalChangeListener implements Preference.OnPreferenceChangeListener {
    final SettingsPrefActivity activity;
    RefreshIntervalChangeListener(SettingsPrefActivity activity) { this.activity = activity; }

    public boolean onPreferenceChange(Preference preference, Object newValue) {
        AppPrefs.setRefreshInterval(activity, Long.parseLong((String) newValue));
        return true;
    }
}
