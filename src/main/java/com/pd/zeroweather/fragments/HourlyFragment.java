/*
 * Shows the first day's hourly forecasts in a list with scrolling turned off. onViewCreated starts
 * an HourlyLoadTask, which posts setupHourly back to the UI thread. An HourlyReceiver, registered
 * for "fragmentupdater" while the fragment is resumed, reruns setupHourly on the current view.
 * Each setupHourly call reloads the cached weather for the chosen service and wires the next
 * button to the forecast page.
 */
package com.pd.zeroweather.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pd.zeroweather.R;
import com.pd.zeroweather.adapter.HourlyAdapter;
import com.pd.zeroweather.api.WeatherDao;
import com.pd.zeroweather.prefs.AppPrefs;
import com.pd.zeroweather.views.SListView;
import com.pd.zeroweather.model2.DailyForecast;
import com.pd.zeroweather.model2.WeatherData;

import java.util.List;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class HourlyFragment extends Fragment {
	/**
	 * Registered in onResume and unregistered in onPause, so it gets broadcasts only while the
	 * fragment is resumed.
	 */
	BroadcastReceiver refreshReceiver = new HourlyReceiver(this);
	private List dailyForecasts;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 return inflater.inflate(R.layout.fragment_todays_wather_view, null);
	}
	
	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The task's background step only posts HourlyRunnable to the UI thread, so setupHourly
		// runs after onViewCreated has returned rather than inside it.
		new HourlyLoadTask(this, view).execute();
	}
	
	@Override
	public void onPause() {
		super.onPause();

		Activity activity = getActivity();
		activity.unregisterReceiver(refreshReceiver);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Activity activity = getActivity();
		activity.registerReceiver(refreshReceiver, 
					new IntentFilter("fragmentupdater"));
	}
	/**
	 * Sets up the views
	 */
	final void setupHourly(View view) {
		ImageView nextButton = (ImageView) view.findViewById(R.id.ivTodaysWeatherNextButton);
		nextButton.setOnClickListener(new ForecastPageClickListener(this));

		SListView listHour = (SListView) view.findViewById(R.id.listHourlies);
		listHour.setScrolling(false);
		listHour.setVisibility(View.VISIBLE);

        WeatherData data = WeatherDao.loadWeather(AppPrefs.getWeatherService(getActivity()));
        // With no cached data, the list keeps whatever adapter it already had.
        if (data != null) {
    		dailyForecasts = data.getDays();
    		
    		DailyForecast dailyForecast = new DailyForecast();
            // An empty day list keeps the default-constructed DailyForecast, and its hourly list
            // goes to the adapter.
            if (dailyForecasts.size() >= 1) {
            	dailyForecast = (DailyForecast) dailyForecasts.get(0);
            }
    		
    		listHour.setAdapter(
        		new HourlyAdapter(getActivity(), dailyForecast.getHourlyList()));
        }
	}
}
