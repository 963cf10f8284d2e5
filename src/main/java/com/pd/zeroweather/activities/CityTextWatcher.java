package com.pd.zeroweather.activities;

import android.text.Editable;
import android.text.TextWatcher;

import com.pd.zeroweather.prefs.WidgetPrefs;

// Saves the widget city as it is typed.
class CityTextWatcher implements TextWatcher {
	final SettingsActivity activity;

	CityTextWatcher(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		WidgetPrefs.saveCity(activity, s.toString());
	}
}
