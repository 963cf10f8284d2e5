package com.pd.zeroweather.fragments;

import android.view.View;

import com.pd.zeroweather.R;
import com.pd.zeroweather.views.MyVerticalScrollView;

/**
 * Moves the detail pager to page 1, which WeatherPagerAdapter fills with an HourlyFragment, when
 * the current weather page's next button is tapped.
 */
class NextPageClickListener implements View.OnClickListener {
	final CurrentWeatherFragment weatherFragment;

	NextPageClickListener(CurrentWeatherFragment fragment) {
		this.weatherFragment = fragment;
	}

	@Override
	public void onClick(View view) {
        MyVerticalScrollView vWeatherDetails = (MyVerticalScrollView) weatherFragment.getActivity().findViewById(R.id.vvWeatherDetails);
        vWeatherDetails.setCurrentItem(1);
	}
}
