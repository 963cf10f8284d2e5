/*
 * Static helpers that convert and format temperatures by the user's unit preference, build image
 * URLs from a base string resource, and copy streams.
 */
package com.pd.zeroweather.image;

import android.content.Context;
import android.util.Log;

import com.pd.zeroweather.R;
import com.pd.zeroweather.prefs.AppPrefs;
import com.pd.zeroweather.prefs.TemperatureUnit;

import java.io.InputStream;
import java.io.OutputStream;

public class ImageUtils {

	public static float fahrenheitToCelsius(float fahrenheit) {

		// 0.5556 approximates 5/9. For 212, 0.5556 * 180 gives 100.008.
		return 0.5556f * (fahrenheit - 32);
	}

	/**
	 * The input is always in Fahrenheit. For 50 in Celsius, 0.5556 * 18 = 10.0008, which is
	 * formatted as "10" plus the Celsius sign. The method returns null if the unit is neither.
	 */
	public static String formatTemperature(int tempFahrenheit, Context context) {

		TemperatureUnit tempUnit = AppPrefs.getTemperatureUnit(context);
		if (tempUnit == TemperatureUnit.FARENHEIT) {
			return tempFahrenheit + context.getString(R.string.sign_degree_f);
		} else if (tempUnit == TemperatureUnit.CELSIUS) {
			return String.format("%.0f", fahrenheitToCelsius(tempFahrenheit))
					+ context.getString(R.string.sign_degree_c);
		}

		return null;
	}

	public static String getImageUrl(String imagePath, Context context){
		
		String baseImageUrl = context.getString(R.string.image_base_url);
		
		// Plain concatenation, with no separator added between the base URL and the path.
		return baseImageUrl + imagePath;
	}
	
	/**
	 * Copies in 1024-byte chunks until read returns -1. Neither stream is closed here, and an
	 * exception is logged and ends the copy early.
	 */
	public static void copyStream(InputStream is, OutputStream os) {
		final int buffer_size = 1024;
		try {
			byte[] bytes = new byte[buffer_size];
			for (;;) {
				int count = is.read(bytes, 0, buffer_size);
				if (count == -1)
					break;
				os.write(bytes, 0, count);
			}
		} catch (Exception ex) {
			Log.e("Ravik", ex.toString());
		}
	}

	
}
