/*
 * Mutable holder for one day's sunrise, sunset, moonrise and moonset, attached to a DailyForecast
 * through setAstro. The times are kept as raw strings with no parsing or checking, and any field
 * never set stays null.
 */
package com.pd.zeroweather.model2;

public class AstroTimes {

    private String sunrise;
    private String sunset;
    private String moonrise;
    private String moonset;

    public AstroTimes() {

    }

    public String getSunrise() {
        return sunrise;
    }

    public void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    public String getSunset() {
        return sunset;
    }

    public void setSunset(String sunset) {
        this.sunset = sunset;
    }

    public String getMoonrise() {
        return moonrise;
    }

    public void setMoonrise(String moonrise) {
        this.moonrise = moonrise;
    }

    public String getMoonset() {
        return moonset;
    }

    public void setMoonset(String moonset) {
        this.moonset = moonset;
    }
}
