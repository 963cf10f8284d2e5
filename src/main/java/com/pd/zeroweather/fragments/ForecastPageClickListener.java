package com.pd.zeroweather.fragments;

import android.view.View;

import com.pd.zeroweather.R;
import com.pd.zeroweather.views.MyVerticalScrollView;

/**
 * Moves the detail pager to page 2, which WeatherPagerAdapter fills with a ForecastFragment, when
 * the hourly page's next button is tapped.
 */
class ForecastPageClickListener implements View.OnClickListener {
	final HourlyFragment hourlyFragment;

	ForecastPageClickListener(HourlyFragment fragment) {
		this.hourlyFragment = fragment;
	}

	@Override
	public void onClick(View view) {
        MyVerticalScrollView vWeatherDetails =
        		(MyVerticalScrollView) hourlyFragment.getActivity().findViewById(R.id.vvWeatherDetails);
        vWeatherDetails.setCurrentItem(2);
	}
}
