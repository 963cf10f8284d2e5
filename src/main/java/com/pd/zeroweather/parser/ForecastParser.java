/*
 * Turns a JSON forecast response with currently, hourly and daily sections into the WeatherData
 * model. The constructor stores the model, context and JSON, then runs fillCurrent and parseDaily
 * in that order; both read those stored values, so neither can run before a constructor has set
 * them. parseDaily walks the daily array and calls fillDaily per entry, which appends a
 * DailyForecast and attaches hourly entries built by fillHourly, with dayIndex and hourOffset
 * carrying position between calls. Incoming temperatures are read as Fahrenheit, speeds as mph and
 * visibility as miles, and the Celsius and km values are derived from them.
 */
package com.pd.zeroweather.parser;

import android.annotation.TargetApi;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.util.Log;

import com.pd.zeroweather.model2.AstroTimes;
import com.pd.zeroweather.model2.DailyForecast;
import com.pd.zeroweather.model2.ObservedWeather;
import com.pd.zeroweather.model2.TimedWeather;
import com.pd.zeroweather.model2.WeatherData;
import com.pd.zeroweather.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the forecast model from one JSON response. All state is static, so each new instance
 * overwrites the previous one; parseDaily empties the days list first.
 */
public class ForecastParser {

	private static JSONObject forecastJson, hourlyJson;

	private static DailyForecast currentDay;
	private static TimedWeather currentHour;
	private static ObservedWeather current;

	private static WeatherData weather;
	private static Context context;

	/**
	 * dayIndex is the number of days parseDaily has already handled and picks the hourly strategy
	 * in fillDaily; hourOffset is the hourly-array index where the second day starts, set while
	 * filling day 0 and read for day 1.
	 */
	private static int dayIndex, hourOffset;
	public static ArrayList<DailyForecast> days = new ArrayList<DailyForecast>();
	private final int maxDays = 5;

	public ForecastParser(WeatherData w, JSONObject json, Context ctx) {
		ForecastParser.weather = w;
		ForecastParser.context = ctx;
		ForecastParser.forecastJson = json;
		
		Log.e("log_tag", "forecast json value: " + forecastJson);
		
		fillCurrent();
		parseDaily();
	}
	
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public static String reverseGeocode(double latitude, double longitude, Context ctx){
		
		// With no Geocoder backend, or if the lookup throws, the method returns an empty string.
		if (Geocoder.isPresent()) {
			List<Address> addresses;
			try {
				addresses = new Geocoder(ctx).getFromLocation(latitude, longitude, 1);
				StringBuilder cityName = new StringBuilder();
	
				// With no match the builder stays empty and "" is returned; otherwise the text is
				// the locality, a comma with no space, then the country name.
				if (addresses.size() > 0) {
					Address address = addresses.get(0);
					cityName.append(address.getLocality()).append(",");
					cityName.append(address.getCountryName());
				}
				
				return cityName.toString();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return "";
	}
	
	/**
	 * Maps a bearing into four 90-degree bands: 45 gives "NE" and 200 gives "SW", while 0 and
	 * anything outside 1 to 360 stay "N".
	 */
	private static String windBearingToDirection(int windBearing) {
		String windDirection = "N";

		if (windBearing > 0 && windBearing <= 90) {
			windDirection = "NE";
		} else if (windBearing > 90 && windBearing <= 180) {
			windDirection = "ES";
		} else if (windBearing > 180 && windBearing <= 270) {
			windDirection = "SW";
		} else if (windBearing > 270 && windBearing <= 360) {
			windDirection = "WN";
		}

		return windDirection;
	}
	
	public static void fillCurrent() {

		weather.setCurrent(new ObservedWeather());
		current = weather.getCurrent();
		
		JSONObject properties = forecastJson.optJSONObject("currently");
		
		// The location comes from reverse geocoding the response's coordinates, and the Geocoder
		// lookup blocks the constructor until it returns.
		String location = reverseGeocode(forecastJson.optDouble("latitude"), forecastJson.optDouble("longitude"), context);
		weather.setLocationFull(location);
		
		try {
			String date = DateUtils.formatDateTime (properties.optLong("time"));
			weather.setUpdateTime(date);
			current.setObservationTime(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		int temperature = properties.optInt("temperature");
		current.setTempF(temperature);
		// Integer arithmetic truncates toward zero: 70°F gives 38*5/9 = 21, and 31°F gives -5/9 =
		// 0.
		temperature = (temperature-32)*5/9;
		current.setTempC(temperature);
		
		String conditions = properties.optString("summary");
		if (conditions != null) {
			conditions = conditions.trim();
			current.setDescriptionText(conditions);
		}
		
		String icon = properties.optString("icon");
		if (icon != null) {
			icon = icon.trim();
			current.setIconCode(icon);
		}
		
		float speed = (float) properties.optDouble("windSpeed");
	    // The speed is stored rounded as mph and times 1.609 as km/h, so 10 stores 10 and 16.
	    current.setWindSpeed(Math.round(speed));
		current.setWindSpeedKmh(Math.round(speed * 1.609f));
	
		// With zero wind speed the degree and direction are not set at all.
		if (speed != 0) {
			int degree = properties.optInt("windBearing");
			current.setWindDegree(degree);
			
			String direction = windBearingToDirection(degree); 
			current.setWindDirection(direction);
		}
		
		double precipitation = properties.optDouble("precipIntensity");
		current.setPrecipitation(precipitation);

		double humidity = properties.optDouble("humidity");
		// humidity and cloudCover arrive as fractions, so 0.5 becomes 50; humidity is truncated
		// while cloud cover is rounded.
		current.setHumidity((int)(humidity*100));
		
		int pressure = properties.optInt("pressure");
		current.setPressure(pressure);
		
		int cloudCover = (int) Math.round(properties.optDouble("cloudCover") * 100);
		current.setCloudCover(cloudCover);
		
		int visibility = properties.optInt("visibility");
		// Miles to kilometres, truncated: 10 becomes 16.
		visibility = (int)(visibility * 1.609);
		current.setVisibility(visibility);
	}
	
	public static void fillDaily(JSONObject weatherJson) {

		// addDay appends to the model's own day list, separate from the static days list that
		// parseDaily adds to after this returns.
		currentDay = addDay();
		currentDay.setAstro(new AstroTimes());
		AstroTimes astro = currentDay.getAstro();
		
		try {
			String date = DateUtils.formatDateTime (weatherJson.optLong("time"));
			currentDay.setDate(date);
		} catch (Exception e) {
			e.printStackTrace();
		}

		long sunrise = weatherJson.optLong("sunriseTime");
		long sunset = weatherJson.optLong("sunsetTime");
		long moonPhase = weatherJson.optLong("moonPhase");
		
		astro.setSunrise(DateUtils.formatTimeOfDay(sunrise));
		astro.setSunset(DateUtils.formatTimeOfDay(sunset));
		astro.setMoonrise(DateUtils.formatTimeOfDay(sunset));

		int maxTemp = weatherJson.optInt("temperatureMax");
		currentDay.setMaxTempF(maxTemp);
		int maxTempC = (maxTemp-32)*5/9;
		currentDay.setMaxTempC(maxTempC);
		
		int minTemp = weatherJson.optInt("temperatureMin");
		currentDay.setMinTempF(minTemp);
		int minTempC = (minTemp-32)*5/9;
		currentDay.setMinTempC(minTempC);
		
		// Only the first two days take entries from the hourly section; later days get one entry
		// built from the daily object itself.
		if (dayIndex<2) {
			
			// Returning here leaves days 0 and 1 with their daily values but no hourly entries.
			if (hourlyJson == null) {
				return;
			}
			
			JSONArray list = hourlyJson.optJSONArray("data");
			
			if (dayIndex == 0) {
				hourOffset = 0;

				// every third hour of today, up to midnight
				for (int i = 0; i < 25; i+=3) {
					weatherJson = list.optJSONObject(i);
					
					String time = DateUtils.formatTimeOfDay (weatherJson.optLong("time"));
					// The hour is read from the first two characters of the formatted time, so
					// formatTimeOfDay has to produce a two-digit 24-hour prefix or parseInt
					// throws.
					int hh = Integer.parseInt(time.substring(0, 2));
					
					currentHour = new TimedWeather();
					currentDay.getHourlyList().add(currentHour);
					
					if (currentHour != null) {
						fillHourly(weatherJson, maxTemp, minTemp);
					}
					
					// Stops once the next step would reach midnight. With one entry per hour
					// starting at 16:00, entries at i = 0, 3 and 6 (16, 19, 22) are added and
					// hourOffset becomes 6 + 2 = 8.
					if ((hh + 3) >= 24) {
						// index of the first hourly entry of the next day
						hourOffset = i + ((24-hh));
						break;
					}
				}
				
			} else if (dayIndex == 1) {
				
				// Takes eight entries, every third one across the 24 starting at hourOffset, e.g.
				// indexes 8, 11, …, 29.
				for (int j = hourOffset; j < hourOffset+24; j+=3) {
					currentHour = new TimedWeather();
					currentDay.getHourlyList().add(currentHour);

					weatherJson = list.optJSONObject(j);
					
					if (currentHour != null) {
						fillHourly(weatherJson, maxTemp, minTemp);
					}
				}
			}
			
		} else {
			
			// For the third day on, the daily JSON itself goes to fillHourly, so the one entry
			// takes the day's time and the max/min midpoint as its temperature.
			currentHour = new TimedWeather();
			currentDay.getHourlyList().add(currentHour);
			
			if (currentHour != null) {
				fillHourly(weatherJson, maxTemp, minTemp);
			}
			
		}

	}
	
	/**
	 * Writes into the static currentHour, so the caller must create and attach it first; maxTemp
	 * and minTemp are read only when dayIndex is 2 or more.
	 */
	private static void fillHourly(JSONObject weatherJson, int maxTemp, int minTemp) {

		String time = DateUtils.formatTimeOfDay(weatherJson.optLong("time"));
		currentHour.setTime(time);
		
		if (dayIndex < 2) {
			int temperature = weatherJson.optInt("temperature");
			currentHour.setTempF(temperature);
			temperature = (temperature-32)*5/9;
			currentHour.setTempC(temperature);
		} else {
			// no hourly data for later days: use the middle of the daily range
			int temp = (maxTemp + minTemp)/2;
			currentHour.setTempF(temp);
			// With maxTemp 80 and minTemp 61 the midpoint is 70°F, which converts to 21°C.
			temp = (temp-32)*5/9;
			currentHour.setTempC(temp);
		}
		
		String conditions = weatherJson.optString("summary");
		if (conditions != null) {
			conditions = conditions.trim();
			currentHour.setDescriptionText(conditions);
		}
		
		String icon = weatherJson.optString("icon");
		if (icon != null) {
			icon = icon.trim();
			currentHour.setIconCode(icon);
		}
		
		float speed = (float) weatherJson.optDouble("windSpeed");
	    currentHour.setWindSpeed(Math.round(speed));
		currentHour.setWindSpeedKmh(Math.round(speed * 1.609f));
	
		if (speed != 0) {
			int degree = weatherJson.optInt("windBearing");
			currentHour.setWindDegree(degree);
			
			String direction = windBearingToDirection(degree); 
			currentHour.setWindDirection(direction);
		}
		
		double precipitation = weatherJson.optDouble("precipIntensity");
		currentHour.setPrecipitation(precipitation);

		double humidity = weatherJson.optDouble("humidity");
		currentHour.setHumidity((int)(humidity*100));
		
		int pressure = weatherJson.optInt("pressure");
		currentHour.setPressure(pressure);
		
		int cloudCover = (int) Math.round(weatherJson.optDouble("cloudCover") * 100);
		currentHour.setCloudCover(cloudCover);
		
		int visibility = weatherJson.optInt("visibility");
		visibility = (int)(visibility * 1.609);
		currentHour.setVisibility(visibility);
	}

	public static void parseDaily() {

		JSONObject dailyObj = forecastJson.optJSONObject("daily");
		hourlyJson = forecastJson.optJSONObject("hourly");
		

		JSONArray list;

		// A JSONException, such as a missing data array, is printed and leaves only the days
		// parsed before it.
		try {
			list = dailyObj.getJSONArray("data");
			// Resets the position and the static list so that each new construction starts again
			// from day 0.
			dayIndex = 0;
			days.clear();
			
			for (int i=0; i<list.length(); i++) {
				JSONObject dayJson = list.getJSONObject(i);
				if (dayJson != null)
					fillDaily(dayJson);
				
				// Incremented after fillDaily so that the first day sees 0 inside fillDaily and
				// the second sees 1.
				dayIndex++;
				days.add(currentDay);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Days live in weather.getDays(). The return value is the day just appended.
	 */
	private static DailyForecast addDay() {
		List<DailyForecast> days = weather.getDays();
		days.add(new DailyForecast());
		
		return days.get(days.size()-1);
	}
}
