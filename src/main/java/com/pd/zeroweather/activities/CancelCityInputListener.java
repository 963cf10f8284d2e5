package com.pd.zeroweather.activities;

import android.content.DialogInterface;

class CancelCityInputListener implements DialogInterface.OnClickListener {

	/**
	 * Negative button of the city input dialog; the dialog just closes.
	 */
	CancelCityInputListener(WeatherDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		//Do nothing if user cancels the city input
	}
	final WeatherDetailActivity activity;
}
