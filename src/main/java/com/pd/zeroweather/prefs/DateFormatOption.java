/*
 * Three date layouts; toString returns the pattern label, and AppPrefs and WidgetPrefs map
 * settings onto these constants.
 */
package com.pd.zeroweather.prefs;

/**
 * Date format
 */
public enum DateFormatOption {

    MM_DD_YYYY("mm-dd-yyyy"),
    DD_MM_YYYY("dd-mm-yyyy"),
    YYYY_MM_DD("yyyy-mm-dd");

    // Label
    private String label;

    private DateFormatOption(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
