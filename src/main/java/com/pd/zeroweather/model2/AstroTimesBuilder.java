package com.pd.zeroweather.model2;

/**
 * Holds raw sun and moon event time strings.
 */
public class AstroTimesBuilder {

    /**
     * Fields are write-only here, and nothing in this class builds an AstroTimes from them.
     */
    private String sunriseText;
    private String sunsetText;
    private String moonriseText;
    private String moonsetText;

    public void setSunriseText(String sunriseText) {
        this.sunriseText = sunriseText;
    }

    public void setSunsetText(String sunsetText) {
        this.sunsetText = sunsetText;
    }

    public void setMoonriseText(String moonriseText) {
        this.moonriseText = moonriseText;
    }

    public void setMoonsetText(String moonsetText) {
        this.moonsetText = moonsetText;
    }
}
