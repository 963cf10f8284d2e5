/*
 * Applies the weather service picked in a dialog: it updates the settings button label, then saves
 * the choice.
 */
package com.pd.zeroweather.activities;

import android.content.DialogInterface;

import com.pd.zeroweather.prefs.WeatherService;
import com.pd.zeroweather.prefs.WidgetPrefs;

class ServiceChoiceListener implements DialogInterface.OnClickListener {
    final SettingsActivity activity;
    ServiceChoiceListener(SettingsActivity activity) { this.activity = activity; }
    public void onClick(DialogInterface dialog, int which) {
        // `which` indexes the enum's declaration order, so the dialog items must be listed in that
        // same order. An index past the end throws.
        WeatherService service = WeatherService.values()[which];
        activity.weatherServiceButton.setText("Weather Service: " + service.toString());
        WidgetPrefs.saveWeatherService(activity, service);
    }
}
