/*
 * Maps US state names to postal codes, building a lowercase name-to-code map for each instance and
 * looking up input that is trimmed and case-folded. A miss returns the input unchanged, and null
 * returns null.
 */
package com.regions;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Shortens a US state name to its postal code for city lists, e.g. "California" to "CA". Any
 * other text comes back unchanged.
 */
public class CityResultFormatter {
	/**
	 * Name and code alternate: each even index is a name and the next index is its code.
	 */
	private static final String[] STATES = {
			"Alabama", "AL", "Alaska", "AK", "Arizona", "AZ", "Arkansas", "AR", "California", "CA",
			"Colorado", "CO", "Connecticut", "CT", "Delaware", "DE", "District of Columbia", "DC",
			"Florida", "FL", "Georgia", "GA", "Hawaii", "HI", "Idaho", "ID", "Illinois", "IL",
			"Indiana", "IN", "Iowa", "IA", "Kansas", "KS", "Kentucky", "KY", "Louisiana", "LA",
			"Maine", "ME", "Maryland", "MD", "Massachusetts", "MA", "Michigan", "MI", "Minnesota", "MN",
			"Mississippi", "MS", "Missouri", "MO", "Montana", "MT", "Nebraska", "NE", "Nevada", "NV",
			"New Hampshire", "NH", "New Jersey", "NJ", "New Mexico", "NM", "New York", "NY",
			"North Carolina", "NC", "North Dakota", "ND", "Ohio", "OH", "Oklahoma", "OK", "Oregon", "OR",
			"Pennsylvania", "PA", "Rhode Island", "RI", "South Carolina", "SC", "South Dakota", "SD",
			"Tennessee", "TN", "Texas", "TX", "Utah", "UT", "Vermont", "VT", "Virginia", "VA",
			"Washington", "WA", "West Virginia", "WV", "Wisconsin", "WI", "Wyoming", "WY"};

	private final Map<String, String> codes = new HashMap<String, String>();

	public CityResultFormatter() {
		for (int i = 0; i < STATES.length; i += 2) {
			// Locale.US keeps the folding of keys and lookups the same on every device, whatever
			// its default locale.
			codes.put(STATES[i].toLowerCase(Locale.US), STATES[i + 1]);
		}
	}

	public String format(String state) {
		if (state == null) {
			return null;
		}
		String code = codes.get(state.trim().toLowerCase(Locale.US));
		// A miss returns the text untrimmed, so " Ontario " stays as it is, while " texas " gives
		// "TX".
		return code != null ? code : state;
	}
}
