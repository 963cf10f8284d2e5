package com.pd.zeroweather.background;

import java.util.ArrayList;

/**
 * One row of the language table: the locale codes that resolve to one language code.
 */
class LanguageEntry {

	final WeatherLoadTask owner;
	ArrayList localeCodes;
	String languageCode;

	LanguageEntry(WeatherLoadTask weatherloadtask) {
		owner = weatherloadtask;
		localeCodes = new ArrayList();
	}
}
