package com.pd.zeroweather.activities;

import android.content.DialogInterface;

import com.pd.zeroweather.prefs.WeatherService;
import com.pd.zeroweather.prefs.WidgetPrefs;

class ServiceChoiceListener implements DialogInterface.OnClickListener {
    final SettingsActivity activity;
    ServiceChoiceListener(SettingsActivity activity1) { activity = activity1; }
    public void onClick(DialogInterface dialog, int which) {
        // The dialog position is used directly as the enum ordinal, so the list items must be
        // shown in WeatherService declaration order.
        WeatherService service = WeatherService.values()[which];
        String serviceName = service.toString();
        activity.weatherServiceButton.setText("Weather Service: " + serviceName);
        // The label is updated before the choice is saved.
        WidgetPrefs.saveWeatherService(activity, service);
    }
}
