package com.pd.zeroweather.activities;

import android.preference.Preference;

// Opens the website in the in-app browser.
class WebsiteClickListener implements Preference.OnPreferenceClickListener {
    final SettingsPrefActivity activity;
    WebsiteClickListener(SettingsPrefActivity activity) { this.activity = activity; }

    public boolean onPreferenceClick(Preference preference) {
        activity.openWebsite();
        return true;
    }
}
