package com.pd.zeroweather.model2;

/**
 * Current conditions together with the time they were observed.
 */
public class ObservedWeather extends CurrentWeather {

    /**
     * The one field added to the shared CurrentWeather data.
     */
    private String observationTime;

    public void setObservationTime(String observationTime) {
        this.observationTime = observationTime;
    }

    public String getObservationTime() {
        return observationTime;
    }

}
