/*
 * Background weather load for the detail screen. When the result arrives it clears the activity's
 * weatherTask reference, then passes non-null data to onWeatherUpdated or, on null, shows the
 * location settings dialog with a load-failed message.
 */
package com.pd.zeroweather.activities;

import android.content.Context;

import com.pd.zeroweather.R;
import com.pd.zeroweather.background.WeatherLoadTask;
import com.pd.zeroweather.model2.WeatherData;

class DetailWeatherLoadTask extends WeatherLoadTask {
	DetailWeatherLoadTask(WeatherDetailActivity activity, Context context, boolean showProgress) {
		super(context, showProgress);
		this.activity = activity;
	}

	@Override
	protected void onWeatherLoaded(WeatherData weatherData) {
		super.onWeatherLoaded(weatherData);
		activity.weatherTask = null;
		if (weatherData != null) {
			activity.onWeatherUpdated(weatherData);
		} else {
			// Any exception thrown while building or showing the dialog is swallowed.
			try {
				activity.showLocationSettingsDialog(
					activity.getString(R.string.weather_loading_failed_please_try_again));
			} catch (Exception e) {}
		}
	}
	final WeatherDetailActivity activity;

	/* (non-Javadoc)
	 * @see com.pd.zeroweather.background.WeatherLoadTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected void onPostExecute(WeatherData result) {
		onWeatherLoaded(result);
	}
}
