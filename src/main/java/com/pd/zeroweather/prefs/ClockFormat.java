/*
 * Two clock display choices; toString gives the label that AppPrefs.setClockFormat stores.
 */
package com.pd.zeroweather.prefs;

/**
 * Clock format
 */
public enum ClockFormat {

    TIME12("12 hours"),
    TIME24("24 hours");

    // Label
    private String label;

    private ClockFormat(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }

}
