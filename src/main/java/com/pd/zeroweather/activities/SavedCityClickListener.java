/*
 * Switches the weather screen to a saved city tapped in the drawer list. It marks the city as not
 * the device location, stores its name and region from the tapped CityInfo, forces a weather
 * refresh and closes the drawers.
 */
package com.pd.zeroweather.activities;

import android.view.View;
import android.widget.AdapterView;

import com.pd.zeroweather.model2.CityInfo;
import com.pd.zeroweather.prefs.AppPrefs;

class SavedCityClickListener implements AdapterView.OnItemClickListener {

	SavedCityClickListener(WeatherDetailActivity activity) {
       this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AppPrefs.setNotMyLocation(activity, true);
		// The item comes from the clicked adapter view, so it matches the row shown at that
		// position.
		CityInfo city = (CityInfo) parent.getItemAtPosition(position); 
		AppPrefs.setCity(activity, city.cityName); 
		AppPrefs.setRegion(activity, city.region);
		
		activity.refreshWeather(true);
		activity.drawerLayout.closeDrawers();
	}
	final WeatherDetailActivity activity;

}
