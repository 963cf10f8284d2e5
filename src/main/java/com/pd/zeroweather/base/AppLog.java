package com.pd.zeroweather.base;

import android.util.Log;

/**
 * Static logger: every message goes to logcat under one tag, at the level of its MessageType.
 */
public class AppLog {
	private static final String TAG = "ZeroWeather";

	public static void log(String message) {
		write(MessageType.INFO, message);
	}

	public static void logDebug(String message) {
		write(MessageType.ALL, message);
	}

	public static void logWarning(String message) {
		write(MessageType.WARNING, message);
	}

	public static void logError(String message) {
		write(MessageType.ERROR, message);
	}

	private static void write(MessageType type, String message) {
		switch (MessageTypeSwitchMap.CASE_BY_ORDINAL[type.ordinal()]) {
			case 1:
				Log.d(TAG, String.valueOf(message));
				break;
			case 2:
				Log.e(TAG, String.valueOf(message));
				break;
			case 3:
				Log.i(TAG, String.valueOf(message));
				break;
			case 4:
				Log.w(TAG, String.valueOf(message));
				break;
		}
	}
}
