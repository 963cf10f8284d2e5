/*
 * Builds the city list returned by getResults from a location-search XML response. startElement
 * resets the text buffer, characters appends to it, and endElement trims it and stores it in the
 * field picked by the closing element's name.
 */
package com.pd.zeroweather.parser;

import com.pd.zeroweather.model2.CityInfo;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Collects one CityInfo per result element. text gathers the current element's character chunks.
 */
public class LocationSearchHandler extends DefaultHandler {

	private CityInfo result;

	private String text;
	private ArrayList<CityInfo> results = new ArrayList<CityInfo>();

	public LocationSearchHandler() {
	}

	public ArrayList<CityInfo> getResults() {
		return results;
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		// Appends rather than replaces, since SAX may deliver one element's text in several calls.
		text += new String(ch, start, length);
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName) {
		text = text.trim();
		if (localName.equalsIgnoreCase("result")) {
			// A result is added when it closes, after its children have filled it; result stays
			// null until the next result starts.
			results.add(result);
			result = null;
		}
		// These child elements write into the current result, so they must occur inside a result
		// element.
		if (localName.equalsIgnoreCase("areaName")) {
			result.cityName = text;
		} else if (localName.equalsIgnoreCase("country")) {
			result.region = text;
		} else if (localName.equalsIgnoreCase("region")) {
			result.country = text;
		}
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) {
		// Clearing here leaves text holding only the characters since the latest start tag, which
		// for a leaf element is its own content.
		text = "";
		if (localName.equalsIgnoreCase("result")) {
			result = new CityInfo();
		}
	}
}
