/*
 * Applies a temperature unit chosen in the settings dialog. The clicked index selects a
 * TemperatureUnit constant in declaration order, so the dialog items must match that order; the
 * choice is shown on the button and saved to WidgetPrefs.
 */
package com.pd.zeroweather.activities;

import android.content.DialogInterface;

import com.pd.zeroweather.prefs.TemperatureUnit;
import com.pd.zeroweather.prefs.WidgetPrefs;

class UnitsClickListener implements DialogInterface.OnClickListener {

    UnitsClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TemperatureUnit temperatureUnit = TemperatureUnit.values()[which];
        activity.unitsButton.setText("Units: " + temperatureUnit.toString());
        WidgetPrefs.saveTemperatureUnit(activity, temperatureUnit);
    }

    final SettingsActivity activity;
}
