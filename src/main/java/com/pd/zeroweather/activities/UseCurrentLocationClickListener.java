/*
 * Copies the remembered current city and region from the activity's preferences into the selected
 * city and region, then refreshes the weather and closes the drawers. Nothing happens unless both
 * values are non-empty, and a missing key counts as empty.
 */
package com.pd.zeroweather.activities;

import android.view.View;

import com.pd.zeroweather.prefs.AppPrefs;

// Switches to the city of the current location, if one is known
class UseCurrentLocationClickListener implements View.OnClickListener {

	UseCurrentLocationClickListener(WeatherDetailActivity activity) {
		this.activity = activity;
	}
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		if (activity.prefs.getString("current_city", "").length() > 0
				&& activity.prefs.getString("current_region",
						"").length() > 0) {
			AppPrefs
					.setCity(
							activity,
							activity.prefs.getString("current_city", ""));
			AppPrefs
					.setRegion(
							activity,
							activity.prefs.getString("current_region",
									""));
			activity.refreshWeather(true);
			activity.drawerLayout.closeDrawers();
		}
	}
	final WeatherDetailActivity activity;
}
