/*
 * When a boolean preference changes, flags the location as changed and enables the linked text
 * preference only while the new value is false.
 */
package com.pd.zeroweather.activities;

import android.preference.EditTextPreference;
import android.preference.Preference;

import com.pd.zeroweather.prefs.AppPrefs;

class EditTextToggleListener implements Preference.OnPreferenceChangeListener {
    final SettingsPrefActivity activity;
    final EditTextPreference preference;
    EditTextToggleListener(SettingsPrefActivity activity, EditTextPreference preference)
    { this.activity = activity; this.preference = preference; }

    public boolean onPreferenceChange(Preference pref, Object newValue) {
        AppPrefs.setLocationChanged(activity, true);
        // newValue must be a Boolean. True disables the text field and false enables it. Returning
        // true lets the framework save the switch.
        preference.setEnabled(!(Boolean) newValue);
        return true;
    }
}
