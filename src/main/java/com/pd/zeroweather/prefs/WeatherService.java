/*
 * Two weather sources that WidgetPrefs stores as boolean flags; toString yields each label.
 */
package com.pd.zeroweather.prefs;

/**
 * Weather service
 */
public enum WeatherService {

	GOOGLE("Google"),
	WORLD("Weather Channel");

	// Label
    private String label;

    private WeatherService(String label) {
        this.label = label;
    }

	@Override
	public String toString() {
		return label;
	}


}
