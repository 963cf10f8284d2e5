package com.pd.zeroweather.model2;

/**
 * Plain holder for a city's name, region, country and numeric code.
 */
public class CityInfo
{
    public String cityName;
    public String region;
    public String country;
    public int cityCode;
}
