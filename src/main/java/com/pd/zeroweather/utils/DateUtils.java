package com.pd.zeroweather.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date text helpers for the weather parsers. Dates are "yyyy-MM-dd" and times of day are 24-hour
 * "HH:mm", both in the device's time zone.
 */
public final class DateUtils {

	/** Day of a unix time given in seconds, e.g. "2024-03-01". */
	public static String formatDateTime(long seconds) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(seconds * 1000L));
	}

	/** Time of day of a unix time given in seconds, e.g. "07:45". */
	public static String formatTimeOfDay(long seconds) {
		return new SimpleDateFormat("HH:mm", Locale.US).format(new Date(seconds * 1000L));
	}

	/**
	 * Turns a UTC time such as "2024-03-01T06:30:00" into local "2024-03-01|07:30:00"; null when
	 * the text can't be read.
	 */
	public static String toLocalDateTime(String utcDateTime) {
		if (utcDateTime == null) {
			return null;
		}
		SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
		utc.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			Date date = utc.parse(utcDateTime.trim());
			return new SimpleDateFormat("yyyy-MM-dd|HH:mm:ss", Locale.US).format(date);
		} catch (ParseException e) {
			return null;
		}
	}
}
