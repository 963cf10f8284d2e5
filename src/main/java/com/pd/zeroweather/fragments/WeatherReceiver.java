package com.pd.zeroweather.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pd.zeroweather.api.WeatherDao;
import com.pd.zeroweather.prefs.AppPrefs;
import com.pd.zeroweather.model2.WeatherData;

/**
 * On each "fragmentupdater" broadcast, reloads the cached weather for the chosen service and, when
 * the fragment has a view, refills the views and reapplies the theme. It then ends the swipe
 * spinner.
 */
class WeatherReceiver extends BroadcastReceiver {
	final CurrentWeatherFragment weatherFragment;

	WeatherReceiver(CurrentWeatherFragment fragment) {
		this.weatherFragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		View view = weatherFragment.getView();
		//refresh data
		if (view != null) {
	        WeatherData weatherData = WeatherDao.loadWeather(AppPrefs.getWeatherService(weatherFragment.getActivity()));
			
	        weatherFragment.updateViews(view, weatherData);
	        weatherFragment.applyWeatherTheme(weatherData);
		}
		
		//remove the progress view
		if (weatherFragment.swipeRefreshLayout.isRefreshing()) {
			weatherFragment.swipeRefreshLayout.setRefreshing(false);
		}
	}
}
