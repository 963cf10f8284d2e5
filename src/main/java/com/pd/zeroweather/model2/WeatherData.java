package com.pd.zeroweather.model2;

import java.util.ArrayList;
import java.util.List;

/**
 * Weather for one location: current conditions plus raw daily and hourly lists.
 */
public class WeatherData {

    private String locationName;
    private String locationFull;
    private ObservedWeather current;
    /**
     * Untyped lists start empty rather than null, but the setters can replace them with null.
     */
    private List daily = new ArrayList();
    private List hourly = new ArrayList();

    public void setCurrent(ObservedWeather current) {
        this.current = current;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setDaily(List daily) {
        this.daily = daily;
    }

    /**
     * Only true when the name, the full location and the current conditions are all unset. The
     * lists are not checked.
     */
    public boolean isEmpty(){
        return locationName == null && locationFull == null && current == null ;
    }

    /**
     * Returns the text before the first comma, so "Paris, France" gives "Paris". Returns null when
     * there is no comma, when the comma is first, or when locationFull is null.
     */
    public String getCityName() {
        int index = -1;
        if (locationFull != null) index = locationFull.indexOf(",");

        if(index != -1){
            if (0 < index) {
               return locationFull.substring(0, index);
            }
        }

        return null;
    }

    public void setLocationFull(String locationFull) {
        this.locationFull = locationFull;
    }

    public void setHourly(List hourly) {
        this.hourly = hourly;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getLocationFull() {
        return locationFull;
    }

    public ObservedWeather getCurrent() {
        return current;
    }

    public List getHourly() {
        return hourly;
    }
}
