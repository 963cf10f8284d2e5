/*
 * Two temperature units chosen by AppPrefs and WidgetPrefs; toString returns each display label.
 */
package com.pd.zeroweather.prefs;

/**
 * Temperature
 */
public enum TemperatureUnit {

    CELSIUS("Celsius"),
    FARENHEIT("Farenheit");

    // Label
    private String label;

    private TemperatureUnit(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }

}
