/*
 * Once a location or city is ready, opens the theme selector with 4 as its argument; the search
 * itself comes from CitySearchActivity.
 */
package com.pd.zeroweather.activities;

import android.os.Bundle;

public class SmallClockActivity extends CitySearchActivity {
	@Override
	protected void onLocationReady() {
		ThemeSelectorActivity.start(this, 4);
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}
}
