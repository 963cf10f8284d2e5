/*
 * Decides at startup whether the city search screen can be skipped. When a usable location or a
 * saved city exists, onLocationReady opens the weather details and finishes this activity.
 */
package com.pd.zeroweather.activities;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import com.pd.zeroweather.prefs.AppPrefs;
import com.pd.zeroweather.utils.LastLocationHelper;

public class SelectWeatherActivity extends CitySearchActivity {
	private void openWeatherDetails() {
		startActivity(new Intent(SelectWeatherActivity.this, WeatherDetailActivity.class));
	}

	@Override
	protected void onLocationReady() {
		openWeatherDetails();
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Location lastKnownLocation = LastLocationHelper.getBestLastLocation(SelectWeatherActivity.this);
		// This flag lives in this activity's private preferences. The first launch clears it, so
		// every later launch takes one of the other branches.
		String KEY_FIRST_RUN = "lajdsf_first";
		// Skip straight to the weather screen once a location or a city is known
		if (getPreferences(MODE_PRIVATE).getBoolean(KEY_FIRST_RUN, true)) {
			getPreferences(MODE_PRIVATE).edit().putBoolean(KEY_FIRST_RUN, false).commit();
			// A latitude or longitude of exactly 0.0 counts as no fix. On the first run without a
			// fix, the search screen stays open.
			if (lastKnownLocation.getLatitude() != 0.0 && lastKnownLocation.getLongitude() != 0.0) {
				onLocationReady();
			}
		} else if (!AppPrefs.isMyLocation(getApplicationContext()) || lastKnownLocation.getLatitude() == 0.0
				|| lastKnownLocation.getLongitude() == 0.0) {
			String city = AppPrefs.getCity(getApplicationContext());
			if (city != null && !city.equals("")) {
				onLocationReady();
			}
		} else {
			onLocationReady();
		}
	}
}
