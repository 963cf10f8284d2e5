/*
 * Runs the inherited city search and, once a location is ready, opens ThemeSelectorActivity with
 * value 3.
 */
package com.pd.zeroweather.activities;

import android.os.Bundle;

public class ClockActivity3 extends CitySearchActivity {

	@Override
	protected void onLocationReady() {
		ThemeSelectorActivity.start(this, 3);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	
}
