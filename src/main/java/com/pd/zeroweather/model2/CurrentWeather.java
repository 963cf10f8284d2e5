/*
 * Mutable bean for one set of weather readings, filled through setters and read by display code.
 * The clock widgets read only getLocalizedDescription from it. Values are stored exactly as given,
 * and each unit variant is its own field with no conversion between them. So tempC and tempF,
 * feelsLike and feelsLikeF, or windSpeed and windSpeedKmh must each be set separately. The only
 * computed outputs are the localized description and the humidity label.
 */
package com.pd.zeroweather.model2;

import com.pd.zeroweather.conditions.ConditionTranslations;

/**
 * Weather fields shared by {@link ObservedWeather} and {@link TimedWeather}.
 */
public class CurrentWeather {

    /**
     * Whole degrees only, because the field is an int, so any fraction is gone before the setter
     * is reached.
     */
    private int tempC;
    private int tempF;
    /** The service's condition number, e.g. OpenWeatherMap's 500 for light rain. */
    private int weatherCode;
    /**
     * Kept apart from windSpeed below, and neither setter updates the other.
     */
    private int windSpeedKmh;
    private int percentIlluminated;
    private int feelsLikeF;
    private int visibility;
    private int uvIndex;
    /**
     * This is the key passed to ConditionTranslations in getLocalizedDescription, so it decides
     * the displayed condition text, not weatherCode.
     */
    private String iconCode;
    private String descriptionText;
    private String windDirection;
    /**
     * The only fractional reading here. Every other measurement is an int or a String.
     */
    private double precipitation;
    private int dewPoint;
    /**
     * The explicit zero is the same as the int default. An unset value reads as 0 like the other
     * int fields, so a real 0 cannot be told apart from a missing one.
     */
    private int feelsLike = 0;
    private int tempMax = 0;
    private int tempMin = 0;
    private int windGust;
    private int cloudCover;
    private int humidity;
    private int rainChance;
    private int windDegree;
    private int windSpeed;
    private int pressure;


    public int getTempC() {
        return tempC;
    }

    public void setTempC(int tempC) {
        this.tempC = tempC;
    }

    public int getTempF() {
        return tempF;
    }

    public void setTempF(int tempF) {
        this.tempF = tempF;
    }

    public int getWeatherCode() {
        return weatherCode;
    }

    public void setWeatherCode(int weatherCode) {
        this.weatherCode = weatherCode;
    }

    public int getWindSpeedKmh() {
        return windSpeedKmh;
    }

    public void setWindSpeedKmh(int windSpeedKmh) {
        this.windSpeedKmh = windSpeedKmh;
    }

    public int getPercentIlluminated() {
        return percentIlluminated;
    }

    public void setPercentIlluminated(int percentIlluminated) {
        this.percentIlluminated = percentIlluminated;
    }

    public int getFeelsLikeF() {
        return feelsLikeF;
    }

    public void setFeelsLikeF(int feelsLikeF) {
        this.feelsLikeF = feelsLikeF;
    }

    /** The description as the service sent it; see getLocalizedDescription for display. */
    public String getDescriptionText() {
        return descriptionText;
    }

    public int getTempMax() {
        return tempMax;
    }

    public void setPrecipitation(double precipitation) {
        this.precipitation = precipitation;
    }

    public void setTempMax(int tempMax) {
        this.tempMax = tempMax;
    }

    public void setIconCode(String iconCode) {
        this.iconCode = iconCode;
    }

    public int getFeelsLike() {
        return feelsLike;
    }

    public void setFeelsLike(int feelsLike) {
        this.feelsLike = feelsLike;
    }

    public void setDescriptionText(String descriptionText) {
        this.descriptionText = descriptionText;
    }

    public int getTempMin() {
        return tempMin;
    }

    public void setWindDirection(String windDirection) {
        this.windDirection = windDirection;
    }

    public void setTempMin(int tempMin) {
        this.tempMin = tempMin;
    }

    public int getPressure() {
        return pressure;
    }

    public void setPressure(int pressure) {
        this.pressure = pressure;
    }

    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public int getUvIndex() {
        return uvIndex;
    }

    public void setUvIndex(int uvIndex) {
        this.uvIndex = uvIndex;
    }

    public String getIconCode() {
        return iconCode;
    }

    public void setWindDegree(int windDegree) {
        this.windDegree = windDegree;
    }

    /** Translated condition text for the icon code, falling back to the raw description. */
    public String getLocalizedDescription() {
        // The lookup uses iconCode, not weatherCode. An unset icon code reaches the translator as
        // null.
        String text = ConditionTranslations.INSTANCE.translate(iconCode);
        // If the translator has no text and descriptionText was never set, this returns null.
        return text != null ? text : descriptionText;
    }

    public void setWindSpeed(int windSpeed) {
        this.windSpeed = windSpeed;
    }

    public int getWindDegree() {
        return windDegree;
    }

    public void setCloudCover(int cloudCover) {
        this.cloudCover = cloudCover;
    }

    public int getWindSpeed() {
        return windSpeed;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public int getCloudCover() {
        return cloudCover;
    }

    public void setDewPoint(int dewPoint) {
        this.dewPoint = dewPoint;
    }

    /**
     * Returns the value stored by setWindDirection. Only the getter name differs.
     */
    public String getWindDirectionText() {
        return windDirection;
    }

    public void setWindGust(int windGust) {
        this.windGust = windGust;
    }

    public double getPrecipitation() {
        return precipitation;
    }

    public void setRainChance(int rainChance) {
        this.rainChance = rainChance;
    }

    public int getHumidity() {
        return humidity;
    }

    public String formatHumidity() {
        // Fixed English label: humidity 65 gives "Humidity: 65%". Unlike the condition text, it is
        // not translated.
        return "Humidity: " + humidity + "%";
    }

    public int getDewPoint() {
        return dewPoint;
    }

    public int getWindGust() {
        return windGust;
    }

    public int getRainChance() {
        return rainChance;
    }
}
