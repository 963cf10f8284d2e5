/*
 * Forwards taps on a forecast adapter row to the fragment's showHourDetails, the same path the
 * list's own item click takes.
 */
package com.pd.zeroweather.fragments;

import com.pd.zeroweather.adapter.OnForecastClickListener;
import com.pd.zeroweather.model2.TimedWeather;

class ForecastHourListener implements OnForecastClickListener {

	final ForecastFragment fragment;
	
	ForecastHourListener(ForecastFragment fragment){
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(TimedWeather timedWeather) {
		fragment.showHourDetails(timedWeather);
	}

}
