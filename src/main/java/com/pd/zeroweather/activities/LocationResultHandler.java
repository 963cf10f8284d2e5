/*
 * Turns a location lookup on the theme screen into stored settings. A found location is
 * reverse-geocoded through the LocationFinder into a city and country, saved in AppPrefs and
 * marked as the device's own location; the progress dialog then closes and weather reloads. On an
 * error, the missing-provider message opens a non-cancelable dialog pointing to the system
 * location settings and stops there without loading weather. Any other error falls back to the
 * best last known location and runs the same save-and-reload steps.
 */
package com.pd.zeroweather.activities;

import android.app.AlertDialog;
import android.location.Location;
import android.widget.Toast;

import com.pd.zeroweather.R;
import com.pd.zeroweather.prefs.AppPrefs;
import com.pd.zeroweather.utils.LastLocationHelper;
import com.pd.zeroweather.utils.LocationCallback;
import com.pd.zeroweather.utils.LocationFinder;

class LocationResultHandler implements LocationCallback
{

	final ThemeSelectorActivity activity;
	final LocationFinder locationFinder;

	LocationResultHandler(ThemeSelectorActivity activity, LocationFinder locationFinder)
	{
		this.activity = activity;
		this.locationFinder = locationFinder;
	}

	@Override
	public void onLocationFound(Location location)
	{
		String cityName = locationFinder.getCityName(location);
		// A null or empty city name means the lookup gave nothing usable. Nothing is saved and a
		// long toast reports it, but weather is still reloaded below.
		if (cityName != null && !cityName.equals(""))
		{
			AppPrefs.setCity(activity, cityName);
			AppPrefs.setRegion(activity, locationFinder.getCountryName(location));
			AppPrefs.setNotMyLocation(activity, false);
			Toast.makeText(activity, cityName, Toast.LENGTH_SHORT).show();

		}
		else
		{
			Toast.makeText(activity, R.string.cant_fin_your_location, Toast.LENGTH_LONG).show();
		}
		activity.dialogHelper.dismissProgress();
		activity.loadWeather();
	}

	@Override
	public void onLocationError(String errorMessage)
	{
		// The message is compared by string equality against the finder's constant, so only that
		// exact message opens the settings dialog.
		if (errorMessage.equals(LocationFinder.providerNotFoundMessage))
		{
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

			// set title
			alertDialogBuilder.setTitle("Location Settings");

			// set dialog message
			alertDialogBuilder.setMessage("This application requires enable network connection to work properly.please make sure you enable this in your device settings").setCancelable(false)
					.setPositiveButton("Settings", new OpenLocationSettingsListener(this)).setNegativeButton("Back", new CancelDialogListener(this));

			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();

			// show it
			alertDialog.show();
			activity.dialogHelper.dismissProgress();
		}
		else
		{
			Location location = LastLocationHelper.getBestLastLocation(activity.getApplicationContext());
			String cityName = locationFinder.getCityName(location);
			if (cityName != null && !cityName.equals(""))
			{
				AppPrefs.setCity(activity, cityName);
				AppPrefs.setRegion(activity, locationFinder.getCountryName(location));
				AppPrefs.setNotMyLocation(activity, false);
				Toast.makeText(activity, cityName, Toast.LENGTH_SHORT).show();

			}
			else
			{
				Toast.makeText(activity, R.string.cant_fin_your_location, Toast.LENGTH_LONG).show();
			}
			activity.dialogHelper.dismissProgress();
			activity.loadWeather();
		}
	}
}
