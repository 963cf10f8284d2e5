/*
 * Runnable that unregisters the weather detail activity from location updates, skipping the call
 * when the activity has no location manager.
 */
package com.pd.zeroweather.activities;

class StopLocationUpdatesTask implements Runnable {
	StopLocationUpdatesTask(WeatherDetailActivity activity) {
		this.activity =activity;
	}
	@Override
	public void run() {
		if (activity.locationManager != null) {
			activity.locationManager.removeUpdates(activity);
		}
	}
	final WeatherDetailActivity activity;
}
