package com.pd.zeroweather.model2;

/**
 * Plain holder for a city's name, region, country and its row id in table_city_details.
 */
public class CityInfo
{
    public String cityName;
    public String region;
    public String country;
    public long id;
}
