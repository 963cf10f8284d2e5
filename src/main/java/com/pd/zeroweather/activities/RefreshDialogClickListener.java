/*
 * Dialog button handler that opens the settings through the weather detail activity's
 * openSettings.
 */
package com.pd.zeroweather.activities;

import android.content.DialogInterface;

class RefreshDialogClickListener implements DialogInterface.OnClickListener {

	RefreshDialogClickListener(WeatherDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.openSettings();
	}
	final WeatherDetailActivity activity;
}
