/*
 * Loads weather for the theme screen through the inherited load task, optionally with progress.
 * After the inherited handling of the result runs, it shows a short toast saying whether data
 * arrived, judged only by whether the result is null.
 */
package com.pd.zeroweather.activities;

import android.content.Context;
import android.widget.Toast;

import com.pd.zeroweather.R;
import com.pd.zeroweather.background.WeatherLoadTask;
import com.pd.zeroweather.model2.WeatherData;

class WeatherResultTask extends WeatherLoadTask
{

	final ThemeSelectorActivity activity;

	WeatherResultTask(ThemeSelectorActivity activity, Context context, boolean showProgress)
	{
		super(context, showProgress);
		this.activity = activity;
	}

	@Override
	protected void onWeatherLoaded(WeatherData weatherData)
	{
		super.onWeatherLoaded(weatherData);
		if (weatherData != null)
		{
			Toast.makeText(activity, activity.getString(R.string.weather_loaded_successfully), Toast.LENGTH_SHORT).show();
		}
		else
		{
			Toast.makeText(activity, activity.getString(R.string.weather_loading_failed_please_try_again), Toast.LENGTH_SHORT).show();
		}
	}
}
