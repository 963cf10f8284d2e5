package com.pd.zeroweather.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Supplies the three vertical pages. Position 0 is the CurrentWeatherFragment created in the
 * constructor and stored on the host, position 1 a new HourlyFragment and position 2 a new
 * ForecastFragment. getCount must stay 3 to match the cases in getItem, which returns null for any
 * other position.
 */
public class WeatherPagerAdapter extends FragmentPagerAdapter {
	final WeatherDetailsFragment host;

	public WeatherPagerAdapter(WeatherDetailsFragment detailsFragment, FragmentManager fm) {
		super(fm);
		this.host = detailsFragment;

		//set the current fragment
		this.host.currentFragment = new CurrentWeatherFragment(); 
	}

	@Override
	public Fragment getItem(int pos) {
		Fragment fragment = null;

		switch (pos) {
			case 0:
				fragment = host.currentFragment;
				break;
			case 1:
				fragment = new HourlyFragment();
				break;
			case 2:
				fragment = new ForecastFragment();
				break;
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return 3;
	}	
}
