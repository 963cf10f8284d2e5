/*
 * Adds hourly forecast entries from XML to days already held by the WeatherData, matching each
 * entry to a day by its date string. A sun element sets sunrise and sunset on the first day in the
 * list. Each time element gets a TimedWeather from addHour and its time, and the temperature,
 * symbol, wind, humidity, pressure and cloud elements that follow write into that entry. The days
 * must be loaded before this handler runs, because findDay only searches the model's existing
 * list, and any element other than sun or time needs a time element to come before it.
 */
package com.pd.zeroweather.parser;

import com.pd.zeroweather.model2.AstroTimes;
import com.pd.zeroweather.model2.DailyForecast;
import com.pd.zeroweather.model2.TimedWeather;
import com.pd.zeroweather.model2.WeatherData;
import com.pd.zeroweather.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class HourlyXmlHandler extends DefaultHandler {

	private WeatherData weather;
	private TimedWeather hour;

	public HourlyXmlHandler(WeatherData w) {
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
		if (localName.equalsIgnoreCase("time")) {

		}
	}

	// entries for days already filled by the daily feed are not attached
	private TimedWeather addHour(String date) {
		DailyForecast day = findDay(date);
		TimedWeather entry;
		// When no day matches, or the day is in ForecastXmlHandler.days, a detached entry is still
		// returned so the setters that follow have a target; its data is then dropped.
		if (day != null && !ForecastXmlHandler.days.contains(day)) {
			entry = new TimedWeather();
			day.getHourlyList().add(entry);
		} else {
			entry = new TimedWeather();
		}
		return entry;
	}

	private DailyForecast findDay(String date) {
		List<DailyForecast> days = weather.getDays();
		
		if (days.size() == 0) return null;
	
		for (int i=0; i<days.size(); i++) {
			// The match is exact string equality, so the date text from DateUtils must be
			// identical to what the daily parse stored; the first match wins.
			if (days.get(i).getDate().equals(date)) {
				return days.get(i);
			}
		}
		
		return null;
	}

	/**
	 * Parses HH:mm:ss into hours followed by minutes with no padding: 09:00:00 gives "900" and
	 * 14:30:00 gives "1430"; on a parse failure the exception is printed and null is returned.
	 */
	public String formatTime(String s) {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");

		Date date = null;
		try {
			date = sdf.parse(s);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		String time = null;
		if (date != null) {
			int mm = date.getMinutes();
			
			if (mm == 0) time = date.getHours() + "00"; 
			else time = "" + date.getHours() + "" + mm;
		}
		
		return time;
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) {
		if (localName.equalsIgnoreCase("sun")) {
			// Sun times go on the first day in the model's list, which must already exist.
			AstroTimes astro = ((DailyForecast) weather.getDays().get(0)).getAstro();
			
			String sunval = DateUtils.toLocalDateTime(atts.getValue("rise"));
			
			if (sunval != null) {
				sunval = sunval.trim();
				// The regex is a character class matching a quote or a pipe, and index 1 of the
				// split is kept as the time of day.
				sunval = sunval.split("['|']")[1];
				astro.setSunrise(sunval);
			}

			sunval = DateUtils.toLocalDateTime(atts.getValue("set"));
			if (sunval != null) {
				sunval = sunval.trim();
				sunval = sunval.split("['|']")[1];
				astro.setSunset(sunval);
			}

		} else if (localName.equalsIgnoreCase("time")) {
			
			String date = DateUtils.toLocalDateTime(atts.getValue("from"));
			if (date != null) {
				date = date.trim();
				// Same split as for sun: index 0 is the date used to find the day, and index 1 is
				// the time passed to formatTime.
				String [] dateArr = date.split("['|']");
				
				hour = addHour(dateArr[0]);
				
				String time = formatTime(dateArr[1]);
				hour.setTime(time);
			}
		} else if (localName.equalsIgnoreCase("temperature")) {
			
			String value = atts.getValue("value");
			if (value != null) {
				value = value.trim();
				
				float curTemp = Float.parseFloat(value);
				int temp = Math.round(curTemp);
				hour.setTempC(temp);
				
				// Rounded Celsius drives Fahrenheit: 18.4 gives 18°C and (int) 32.4 + 32 = 64°F.
				int tempF = (int)(temp*1.8f) + 32;
				hour.setTempF(tempF);
				
			}
		} else if (localName.equalsIgnoreCase("symbol")) {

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
		} else if (localName.equalsIgnoreCase("windDirection")) {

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
		} else if (localName.equalsIgnoreCase("windSpeed")) {

			String value = atts.getValue("mps");
			if (value != null) {
				value = value.trim();

			    float speed = Float.parseFloat(value);
				hour.setWindSpeed(Math.round(speed * 2.237f));
				hour.setWindSpeedKmh(Math.round(speed * 3.6f));
			}
		} else if (localName.equalsIgnoreCase("humidity")) {

			String value = atts.getValue("value");
			if (value != null) {
				value = value.trim();

				hour.setHumidity(Integer.parseInt(value));
			}
		} else if (localName.equalsIgnoreCase("pressure")) {

			String value = atts.getValue("value");
			if (value != null) {
				value = value.trim();

				hour.setPressure(Math.round(Float.parseFloat(value)));
			}
		} else if (localName.equalsIgnoreCase("clouds")) {

			String value = atts.getValue("all");
			if (value != null) {
				value = value.trim();

				hour.setCloudCover(Integer.parseInt(value));
			}
		}
	}
}
