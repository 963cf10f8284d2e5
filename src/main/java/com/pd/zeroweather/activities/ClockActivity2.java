/*
 * Runs the inherited city search; when the location is ready, opens ThemeSelectorActivity with
 * value 2.
 */
package com.pd.zeroweather.activities;

import android.os.Bundle;

public class ClockActivity2 extends CitySearchActivity {

	@Override
	protected void onLocationReady() {
		ThemeSelectorActivity.start(this, 2);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
