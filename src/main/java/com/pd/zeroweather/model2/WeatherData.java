package com.pd.zeroweather.model2;

import java.util.ArrayList;
import java.util.List;

/**
 * Weather for one location: current conditions plus raw lists of days and forecast summaries.
 */
public class WeatherData {

    private String updateTime;
    private String locationFull;
    private ObservedWeather current;
    /**
     * Untyped lists start empty rather than null, but the setters can replace them with null.
     */
    private List summaries = new ArrayList();
    private List days = new ArrayList();

    public void setCurrent(ObservedWeather current) {
        this.current = current;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setSummaries(List summaries) {
        this.summaries = summaries;
    }

    /**
     * Only true when the update time, the full location and the current conditions are all
     * unset. The lists are not checked.
     */
    public boolean isEmpty(){
        return updateTime == null && locationFull == null && current == null ;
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

    public void setDays(List days) {
        this.days = days;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getLocationFull() {
        return locationFull;
    }

    public ObservedWeather getCurrent() {
        return current;
    }

    public List getDays() {
        return days;
    }
}
