/*
 * Confirm button of the city input dialog: it reads the typed text and starts a city search in the
 * activity unless the text is empty.
 */
package com.pd.zeroweather.activities;

import android.content.DialogInterface;
import android.widget.EditText;

class CityInputConfirmListener implements DialogInterface.OnClickListener {

	CityInputConfirmListener(WeatherDetailActivity activity, EditText input) {
		this.activity = activity;
		this.input = input;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String city = input.getText().toString();
		if (city.length() > 0) {
			activity.searchCity(city);
		}
	}

	final WeatherDetailActivity activity;
    final EditText input;
}
