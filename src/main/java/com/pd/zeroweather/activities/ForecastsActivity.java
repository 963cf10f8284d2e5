/*
 * Runs the inherited city search and, once a location is ready, opens ThemeSelectorActivity with
 * value 5.
 */
package com.pd.zeroweather.activities;

import android.os.Bundle;

public class ForecastsActivity extends CitySearchActivity {

	@Override
	protected void onLocationReady() {
		ThemeSelectorActivity.start(this, 5);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
	}
}
