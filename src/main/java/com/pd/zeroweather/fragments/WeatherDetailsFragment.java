package com.pd.zeroweather.fragments;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pd.zeroweather.R;
import com.pd.zeroweather.views.MyVerticalScrollView;

/**
 * Hosts the vertical pager of the weather detail screen. setupPager gives the pager a
 * WeatherPagerAdapter for the current, hourly and forecast pages, and a transparent margin between
 * pages. The adapter uses the activity's fragment manager and, when it is constructed, sets
 * currentFragment on this fragment.
 */
public class WeatherDetailsFragment extends Fragment {

	CurrentWeatherFragment currentFragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_weather_details, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		setupPager(view);
	}

	private void setupPager(View view) {
		MyVerticalScrollView pager = (MyVerticalScrollView) view.findViewById(R.id.vvWeatherDetails);
		WeatherPagerAdapter adapter = new WeatherPagerAdapter(this, getActivity().getSupportFragmentManager());

		pager.setAdapter(adapter);
		pager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.pagemargin));
		// The margin drawable is transparent, so the gap between pages shows whatever lies behind
		// the pager.
		pager.setPageMarginDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
	}
}
