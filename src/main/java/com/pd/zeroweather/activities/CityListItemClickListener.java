/*
 * Picks a city from the search result list. It closes the result dialog if one is showing, marks
 * the choice as not the device location, stores the city's name and region, then tells the
 * activity the location is ready. The position must be valid for the cities list it was given.
 */
package com.pd.zeroweather.activities;

import android.view.View;
import android.widget.AdapterView;

import com.pd.zeroweather.model2.CityInfo;
import com.pd.zeroweather.prefs.AppPrefs;

import java.util.ArrayList;

class CityListItemClickListener implements AdapterView.OnItemClickListener {

	CityListItemClickListener(CitySearchActivity activity, ArrayList cities) {
		this.activity = activity;
		this.cities = cities;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		
		if(activity.resultDialog != null) {
			activity.resultDialog.dismiss();
		}
		AppPrefs.setNotMyLocation(activity, true);
		AppPrefs.setCity(activity, ((CityInfo) cities.get(position)).cityName);
		AppPrefs.setRegion(activity, ((CityInfo) cities.get(position)).region);
		activity.onLocationReady(); 
		
	}

	final CitySearchActivity activity;
    final ArrayList cities;
}
