/*
 * Opens the system location source settings screen from a dialog button, starting it from the
 * weather detail activity so location providers can be switched on.
 */
package com.pd.zeroweather.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class OpenLocationSettingsClickListener implements DialogInterface.OnClickListener {

	OpenLocationSettingsClickListener(WeatherDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity
		.startActivity(new Intent(
				Settings.ACTION_LOCATION_SOURCE_SETTINGS));
	}
	final WeatherDetailActivity activity;
}
