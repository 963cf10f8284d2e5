package com.pd.zeroweather.fragments;

import android.view.ViewTreeObserver;

import com.pd.zeroweather.model2.WeatherData;

/**
 * Applies the weather theme once the glass layout has been laid out, and removes itself first so
 * it is not called on later layouts. The removal method is chosen by API level, since
 * removeOnGlobalLayoutListener exists only from Jelly Bean. Null data reaches applyWeatherTheme,
 * which then does nothing.
 */
class WeatherLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final WeatherData data;
    final CurrentWeatherFragment weatherFragment;

	WeatherLayoutListener(CurrentWeatherFragment fragment, WeatherData weatherData) {
		this.data = weatherData;
		this.weatherFragment = fragment;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
		    weatherFragment.glassLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		} else {
		    weatherFragment.glassLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}
		
		//apply weather theme
		weatherFragment.applyWeatherTheme(data);
	}
	
}
