package com.pd.zeroweather.activities;

import android.preference.Preference;

// Opens the website in the in-app browser.
class SettingsClickListener implements Preference.OnPreferenceClickListener {
    final SettingsPrefActivity activity;
    SettingsClickListener(SettingsPrefActivity activity1) { activity = activity1; }

    public boolean onPreferenceClick(Preference preference) {
        activity.openWebsite();
        return true;
    }
}
