/*
 * Turns a location result into a stored city for the city search screen. A found location, or on
 * most errors the best last known location, is turned into city and country names by the
 * LocationFinder, saved to AppPrefs and announced through the activity's onLocationReady. The
 * not-my-location flag is cleared only after onLocationReady returns. Both callbacks end by
 * dismissing the activity's progress dialog.
 */
package com.pd.zeroweather.activities;

import android.location.Location;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.pd.zeroweather.R;
import com.pd.zeroweather.prefs.AppPrefs;
import com.pd.zeroweather.utils.LastLocationHelper;
import com.pd.zeroweather.utils.LocationCallback;
import com.pd.zeroweather.utils.LocationFinder;

class BaseLocationListener implements LocationCallback {
	BaseLocationListener(CitySearchActivity activity, LocationFinder locationFinder) {
		this.activity = activity;
		this.locationFinder = locationFinder;
	}

	@Override
	public void onLocationError(String message) {
		// When the error is the provider-not-found message, no fallback location is tried and only
		// the progress dialog is dismissed.
		if(!message.equals(LocationFinder.providerNotFoundMessage)) {
			Location loc = LastLocationHelper.getBestLastLocation(activity.getApplicationContext());
			String cityName = locationFinder.getCityName(loc);
			if(!TextUtils.isEmpty(cityName)) {
				// Stores city and region before onLocationReady so it reads the new values.
				AppPrefs.setCity(activity, cityName);
                AppPrefs.setRegion(activity, locationFinder.getCountryName(loc));
				activity.onLocationReady();
				AppPrefs.setNotMyLocation(activity, false);
				Toast.makeText(activity, cityName, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, R.string.cant_fin_your_location, Toast.LENGTH_LONG).show();
			}
		}
		activity.helper.dismissProgress();
	}
	
	@Override
	public void onLocationFound(Location location) {
		String cityName = locationFinder.getCityName(location);
		// Only null is rejected here, unlike the emptiness check in the error path.
		if (cityName != null) {
			AppPrefs.setCity(activity, cityName);
            AppPrefs.setRegion(activity, locationFinder.getCountryName(location));
            Log.e("log_tag","location(base activity): " + locationFinder.getCountryName(location));
			activity.onLocationReady();
			AppPrefs.setNotMyLocation(activity, false);
		} else {
			Toast.makeText(activity, R.string.cant_fin_your_location, Toast.LENGTH_LONG).show();
		}
		// Runs in both branches, so the progress dialog closes whether or not a city was found.
		activity.helper.dismissProgress();
	}

	final com.pd.zeroweather.utils.LocationFinder locationFinder;
	final CitySearchActivity activity;
}
