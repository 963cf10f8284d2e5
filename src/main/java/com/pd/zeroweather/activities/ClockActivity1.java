/*
 * Runs the inherited city search and, once a location is ready, opens ThemeSelectorActivity with
 * value 1.
 */
package com.pd.zeroweather.activities;

import android.os.Bundle;

public class ClockActivity1 extends CitySearchActivity {

	@Override
	protected void onLocationReady() {
		ThemeSelectorActivity.start(this, 1);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
