/*
 * Loads weather for the share screen off the UI thread and fills its views. The progress indicator
 * goes on before the load and off after it. The result, city, region, temperature, description and
 * icon code are then stored on the activity's fields and copied into the location, status, icon
 * and temperature views.
 */
package com.pd.zeroweather.activities;

import android.os.AsyncTask;

import com.pd.zeroweather.api.WeatherDao;
import com.pd.zeroweather.image.ImageUtils;
import com.pd.zeroweather.prefs.AppPrefs;
import com.pd.zeroweather.conditions.WeatherIconResolver;
import com.pd.zeroweather.model2.ObservedWeather;
import com.pd.zeroweather.model2.WeatherData;

class ShareWeatherLoadTask extends AsyncTask<Void, Void, WeatherData>
{
	final ShareWeatherActivity activity;

	ShareWeatherLoadTask(ShareWeatherActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected WeatherData doInBackground(Void... params)
	{
		return loadWeather(params);
	}

	protected WeatherData loadWeather(Void... params)
	{
		return WeatherDao.loadWeather(AppPrefs.getWeatherService(activity));
	}

	@Override
	protected void onPostExecute(WeatherData weatherData)
	{
		showWeather(weatherData);
	}

	protected void showWeather(WeatherData weatherData)
	{
		super.onPostExecute(weatherData);
		activity.showProgress(false);
		activity.weatherData = weatherData;
		ObservedWeather current = activity.weatherData.getCurrent();
		activity.city = AppPrefs.getCity(activity);
		// The region is matched exactly, so "United States Of America" becomes "USA". Any other
		// value, such as "France", is shown as stored, giving a label like "Paris, France".
		if (AppPrefs.getRegion(activity).equals("United States Of America"))
		{
			activity.country = "USA";
		}
		else
		{
			activity.country = AppPrefs.getRegion(activity);
		}

		// The Fahrenheit value is kept raw here; ImageUtils formats it for display below.
		activity.temp = current.getTempF();
		activity.description = current.getLocalizedDescription();
		activity.iconUrl = current.getIconCode();

		activity.locationView.setText(activity.city + ", " + activity.country);
		activity.statusView.setText(activity.description);
		int iconResourceId = WeatherIconResolver.INSTANCE.getIconResource(current.getIconCode());
		activity.weatherIconView.setImageResource(iconResourceId);

		activity.tempView.setText(ImageUtils.formatTemperature(activity.temp, activity));
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		activity.showProgress(true);
	}
}
