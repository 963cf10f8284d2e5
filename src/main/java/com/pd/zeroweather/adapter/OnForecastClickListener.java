/*
 * Callback that receives the TimedWeather of a tapped forecast row from ForecastAdapter.
 */
package com.pd.zeroweather.adapter;

import com.pd.zeroweather.model2.TimedWeather;

/**
 * Custom event click listener.
 *
 */
public interface  OnForecastClickListener {
	
	public void onItemClick(TimedWeather weather);

}
