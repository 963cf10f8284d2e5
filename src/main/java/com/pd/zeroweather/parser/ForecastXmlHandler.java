/*
 * Turns a daily XML forecast into DailyForecast objects appended to the WeatherData as a SAX
 * handler. Each time element starts a new day with empty astro times, and temperature sets its min
 * and max by rounding Celsius and deriving Fahrenheit. Only once the model's day list holds more
 * than five days does a new day also get a single TimedWeather, which is recorded in the static
 * days list; only that entry is then filled by the symbol, precipitation, wind, humidity, pressure
 * and cloud elements. The other callbacks are empty, so all the work happens in startElement, and
 * the fields day and hour carry state from one element to the next.
 */
package com.pd.zeroweather.parser;

import com.pd.zeroweather.model2.AstroTimes;
import com.pd.zeroweather.model2.DailyForecast;
import com.pd.zeroweather.model2.TimedWeather;
import com.pd.zeroweather.model2.WeatherData;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class ForecastXmlHandler extends DefaultHandler {

	private WeatherData weather;
	private DailyForecast day;
	private TimedWeather hour;
	/**
	 * Static; WeatherFetcher empties it after each fetch. HourlyXmlHandler uses this list to skip
	 * days already filled here.
	 */
	public static ArrayList<DailyForecast> days = new ArrayList<DailyForecast>();
	/**
	 * The check compares against the model's whole day list, so days already in it before this
	 * parse count toward the five.
	 */
	private final int maxCount = 5;

	public ForecastXmlHandler(WeatherData w) {
		this.weather = w;
	}

	@Override
	public void characters(char[] ch, int start, int length) {
	}

	@Override
	public void endDocument() {
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName) {
	}

	private DailyForecast addDay() {
		// The new day goes on the model's list, and the returned reference is that same object, so
		// later setters edit the stored day.
		List<DailyForecast> days = weather.getDays();
		days.add(new DailyForecast());
		
		return days.get(days.size()-1);
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) {
		if (localName.equalsIgnoreCase("time")) {
			day = addDay();
			day.setAstro(new AstroTimes());
			
			// only days past the first five get a single entry from this feed
			if (weather.getDays().size() > maxCount) {
				hour = new TimedWeather();
				day.getHourlyList().add(hour);
				days.add(day);
			}
			else hour = null;

			// On a time element, the day attribute is taken as the date; this happens after the
			// size check, whichever branch was taken.
			String value = atts.getValue("day");
			if (value != null) {
				value = value.trim();
				day.setDate(value);
			}
		} else if (localName.equalsIgnoreCase("temperature")) {
			
			String value = atts.getValue("min");
			if (value != null) {
				value = value.trim();
				
				float min = Float.parseFloat(value);
				int minTempC = Math.round(min);
				day.setMinTempC(minTempC);
				
				// Celsius is rounded first, then Fahrenheit is that value times 1.8, truncated,
				// plus 32: a min of 4.6 gives 5°C and 41°F.
				int minTempF = (int)(minTempC*1.8f) + 32;
				day.setMinTempF(minTempF);
			}
			
			value = atts.getValue("max");
			if (value != null) {
				value = value.trim();
				
				float max = Float.parseFloat(value);
				int maxTempC = Math.round(max);
				day.setMaxTempC(maxTempC);
				
				int maxTempF = (int)(maxTempC*1.8f) + 32;
				day.setMaxTempF(maxTempF);
			}
			
			// The "day" attribute here is read as the day temperature, not a date.
			if (hour != null) {
			value = atts.getValue("day");
			if (value != null) {
				value = value.trim();
				
				float curTemp = Float.parseFloat(value);
				int temp = Math.round(curTemp);
				hour.setTempC(temp);
				
				int tempF = (int)(temp*1.8f) + 32;
				hour.setTempF(tempF);
				
			}
			}
		}

		// A null hour means the current day is among the first five, and these elements are
		// ignored; hour keeps whatever the latest time element set.
		if (hour != null) {

			if (localName.equalsIgnoreCase("symbol")) {

				String value = atts.getValue("number");
				if (value != null) {
					value = value.trim();
					hour.setWeatherCode(Integer.parseInt(value));
				}

				value = atts.getValue("name");
				if (value != null) {
					value = value.trim();
					hour.setDescriptionText(value);
				}

				value = atts.getValue("var");
				if (value != null) {
					value = value.trim();
					hour.setIconCode(value);
				}

			} else 
			if (localName.equalsIgnoreCase("precipitation")) {

				String value = atts.getValue("value");
				if (value != null) {
					value = value.trim();

					hour.setPrecipitation(Double.parseDouble(value));
				}
			} else 
			if (localName.equalsIgnoreCase("windDirection")) {

				String value = atts.getValue("deg");
				if (value != null) {
					value = value.trim();

					hour.setWindDegree(Math.round(Float.parseFloat(value)));
				}

				value = atts.getValue("code");
				if (value != null) {
					value = value.trim();

					hour.setWindDirection(value);
				}
			} else
			if (localName.equalsIgnoreCase("windSpeed")) {

				String value = atts.getValue("mps");
				if (value != null) {
					value = value.trim();

				    float speed = Float.parseFloat(value);
					// mps is metres per second, giving mph by 2.237 and km/h by 3.6.
					hour.setWindSpeed(Math.round(speed * 2.237f));
					hour.setWindSpeedKmh(Math.round(speed * 3.6f));
				}
			} else 
			if (localName.equalsIgnoreCase("humidity")) {

				String value = atts.getValue("value");
				if (value != null) {
					value = value.trim();

					// Humidity must be a whole-number string here; parseInt throws on a decimal.
					hour.setHumidity(Integer.parseInt(value));
				}
			} else 
			if (localName.equalsIgnoreCase("pressure")) {

				String value = atts.getValue("value");
				if (value != null) {
					value = value.trim();

					hour.setPressure(Math.round(Float.parseFloat(value)));
				}
			} else
			if (localName.equalsIgnoreCase("clouds")) {

				String value = atts.getValue("all");
				if (value != null) {
					value = value.trim();

					hour.setCloudCover(Integer.parseInt(value));
				}
			}
		}
	}
}
