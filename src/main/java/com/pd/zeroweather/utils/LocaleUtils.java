package com.pd.zeroweather.utils;

import java.util.Locale;

/**
 * Language codes of the device locale for the weather services' lang parameter.
 */
public final class LocaleUtils {

	/** Language of the device, e.g. "de"; forecast.io takes it as is. */
	public static String getLanguageTag() {
		return Locale.getDefault().getLanguage();
	}

	/** Language for OpenWeatherMap, which writes the Chinese scripts as zh_cn and zh_tw. */
	public static String getLanguage() {
		Locale locale = Locale.getDefault();
		if ("zh".equals(locale.getLanguage()) && locale.getCountry().length() > 0) {
			return "zh_" + locale.getCountry().toLowerCase(Locale.US);
		}
		return locale.getLanguage();
	}
}
