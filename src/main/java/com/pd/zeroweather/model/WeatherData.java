/*
 * Holds one weather entry parsed from a JSON object, pairing a user's id, name and image with a
 * city, country, temperature, description and icon URL. The constructor reads nine keys, so a
 * missing key or a value that cannot be converted throws JSONException.
 */
package com.pd.zeroweather.model;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherData {

    public int weatherId;
    public int userId;
    public String userImage;
    public String userName;
    public String city;
    public String country;
    public double temperature;
    public String weatherDescription;
    public String weatherIconUrl;

    /**
     * The constructor never sets this, so it stays null until assigned.
     */
    public String label;


    public WeatherData(JSONObject object) throws JSONException {
        weatherId = object.getInt("id");
        userId = object.getInt( "user_id" );
        userImage = object.getString( "user_image" );
        userName = object.getString( "user_name" );
        city = object.getString( "city" );
        country = object.getString( "country" );
        temperature = object.getDouble( "temperature" );
        weatherDescription = object.getString( "weather_description" );
        weatherIconUrl =  object.getString( "weather_icon_url" );
    }


}
