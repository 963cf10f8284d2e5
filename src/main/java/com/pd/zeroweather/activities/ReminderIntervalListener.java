package com.pd.zeroweather.activities;

import android.preference.Preference;

import com.pd.zeroweather.prefs.AppPrefs;

// Stores the chosen weather refresh interval, in minutes.
class ReminderIntervalListener implements Preference.OnPreferenceChangeListener {
    final SettingsPrefActivity activity;
    ReminderIntervalListener(SettingsPrefActivity activity1) { activity = activity1; }

    public boolean onPreferenceChange(Preference preference, Object newValue) {
        AppPrefs.setRefreshInterval(activity, Long.parseLong((String) newValue));
        return true;
    }
}
