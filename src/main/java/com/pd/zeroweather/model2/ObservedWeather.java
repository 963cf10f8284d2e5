package com.pd.zeroweather.model2;

/**
 * Current conditions together with the name of the reporting station.
 */
public class ObservedWeather extends CurrentWeather {

    /**
     * The one field added to the shared CurrentWeather data.
     */
    private String stationName;

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getStationName() {
        return stationName;
    }

}
