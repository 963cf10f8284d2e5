package com.pd.zeroweather.activities;

import android.app.AlertDialog;
import android.preference.DialogPreference;
import android.preference.Preference;

import com.pd.zeroweather.R;
import com.pd.zeroweather.prefs.AppPrefs;

/**
 * The weather service choice is for Pro users: others get the offer to buy Pro instead of the
 * list of services.
 */
class PurchaseCityClickListener implements Preference.OnPreferenceClickListener {
    final SettingsPrefActivity activity;
    PurchaseCityClickListener(SettingsPrefActivity activity1) { activity = activity1; }

    public boolean onPreferenceClick(Preference preference) {
        if (AppPrefs.isSubscribedUnderground(activity)) {
            // Not handled here, so the preference opens its list.
            return false;
        }
        // The tap also opened the list of services, which is not for this user.
        ((DialogPreference) preference).getDialog().dismiss();
        new AlertDialog.Builder(activity)
                .setTitle(R.string.pro_title)
                .setMessage(R.string.pro_service_message)
                .setPositiveButton(R.string.buy_pro, new OpenInAppListener(this))
                .setNegativeButton(R.string.later, new EmptyDialogListener(this))
                .show();
        return true;
    }
}
