/*
 * Fills the current-conditions part of a WeatherData from an XML observation feed as a SAX
 * handler. The constructor puts a fresh ObservedWeather on the model and keeps a reference to it,
 * and startElement copies attributes of each known element into it, converting units on the way.
 * The location string is built across events: city's start stores its name attribute, country's
 * end appends the trimmed country text, and city's end writes the joined string to the model, so
 * country must close before city does.
 */
package com.pd.zeroweather.parser;

import com.pd.zeroweather.model2.ObservedWeather;
import com.pd.zeroweather.model2.WeatherData;
import com.pd.zeroweather.utils.DateUtils;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class CurrentWeatherXmlHandler extends DefaultHandler {

	private WeatherData weather;
	private ObservedWeather current;

	private String text;
	private String cityName = "";

	public CurrentWeatherXmlHandler(WeatherData w) {
		this.weather = w;

		// Replaces any existing current conditions so each parse starts from an empty object;
		// current points at that same object for all setters below.
		weather.setCurrent(new ObservedWeather());
		current = weather.getCurrent();
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		// Keeps only the latest chunk, trimmed; if SAX splits one element's text over several
		// calls, only the last piece survives for endElement to read.
		text = new String(ch, start, length).trim();
	}

	@Override
	public void endDocument() {

	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName) {

		if (localName.equalsIgnoreCase("city")) {
			weather.setLocationFull(cityName);
		} else if (localName.equalsIgnoreCase("country")) {
			cityName += ", " + text;
		}
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) {

		if (localName.equalsIgnoreCase("current")) {

		} else if (localName.equalsIgnoreCase("city")) {
			cityName = atts.getValue("name");
		} else if (localName.equalsIgnoreCase("lastupdate")) {
			try {
				String value = atts.getValue("value");

				// The model's update time gets the DateUtils conversion while the observation time
				// keeps the raw attribute; a throw from the conversion skips both setters and is
				// only printed.
				weather.setUpdateTime(DateUtils.toLocalDateTime(value));
				current.setObservationTime(value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (localName.equalsIgnoreCase("temperature")) {
			String value = atts.getValue("value");
			if (value != null) {
				value = value.trim();
				
				// Rounds to whole Celsius first, e.g. "21.6" becomes 22, and that integer feeds
				// both scales.
				value = String.valueOf(Math.round(Float.parseFloat(value)));
				current.setTempC(Integer.parseInt(value));

				// Fahrenheit is the Celsius value times 1.8, truncated, plus 32: 22 gives (int)
				// 39.6 = 39, so 71.
				int ftemp = (int) (Integer.parseInt(value) * 1.8f);
				current.setTempF(ftemp + 32);
			}
		} else if (localName.equalsIgnoreCase("weather")) {
			String value = atts.getValue("number");
			if (value != null) {
				value = value.trim();
				current.setWeatherCode(Integer.parseInt(value));
			}

			value = atts.getValue("value");
			if (value != null) {
				value = value.trim();
				current.setDescriptionText(value);
			}

			value = atts.getValue("icon");
			if (value != null) {
				value = value.trim();
				current.setIconCode(value);
			}

		} else if (localName.equalsIgnoreCase("direction")) {
			String value = atts.getValue("value");
			if (value != null) {
				value = value.trim();
				current.setWindDegree(Math.round(Float.parseFloat(value)));
			}

			value = atts.getValue("code");
			if (value != null) {
				value = value.trim();
				current.setWindDirection(value);
			}

		} else if (localName.equalsIgnoreCase("speed")) {
			String value = atts.getValue("value");
			if (value != null) {
				value = value.trim();
			    float speed = Float.parseFloat(value);
			    // The value is taken as metres per second: times 2.237 gives mph and times 3.6
			    // gives km/h, so 5 stores 11 and 18.
			    current.setWindSpeed(Math.round(speed * 2.237f));
				current.setWindSpeedKmh(Math.round(speed * 3.6f));
			}
		} else if (localName.equalsIgnoreCase("precipitation")) {
			String value = atts.getValue("value");
			if (value != null) {
				value = value.trim();
				current.setPrecipitation(Double.parseDouble(value));
			}
		} else if (localName.equalsIgnoreCase("humidity")) {
			String value = atts.getValue("value");
			if (value != null) {
				value = value.trim();
				// Humidity may carry decimals and is rounded to the nearest integer.
				current.setHumidity((int) Math.round(Double.parseDouble(value)));
			}
		} else if (localName.equalsIgnoreCase("pressure")) {
			String value = atts.getValue("value");
			if (value != null) {
				value = value.trim();
				current.setPressure(Math.round(Float.parseFloat(value)));
			}
		} else if (localName.equalsIgnoreCase("clouds")) {
			String value = atts.getValue("value");
			if (value != null) {
				value = value.trim();
				// Cloud cover goes through Integer.parseInt, so a decimal value throws
				// NumberFormatException.
				current.setCloudCover(Integer.parseInt(value));
			}
		}
	}
}
