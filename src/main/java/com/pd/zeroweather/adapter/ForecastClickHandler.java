/*
 * Click listener bound to one forecast item. On click it passes that item to the adapter's
 * listener as read at click time, and does nothing if no listener is set.
 */
package com.pd.zeroweather.adapter;

import android.view.View;

import com.pd.zeroweather.model2.TimedWeather;

class ForecastClickHandler implements View.OnClickListener {
	final TimedWeather item;
	final ForecastAdapter adapter;
	
	ForecastClickHandler(ForecastAdapter adapter, TimedWeather item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onItemClick(item);
		}
		
	}
}
