/*
 * Keeps the weather screen's tab highlight in step with the pager. Page 1 highlights the social
 * tab, and page 0 or any other position falls back to the weather tab.
 */
package com.pd.zeroweather.activities;

import android.support.v4.view.ViewPager;

import com.pd.zeroweather.R;

class WeatherPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	WeatherPageChangeListener(WeatherDetailActivity activity) {
		this.activity = activity;
	}

	// Highlights the tab that belongs to the selected page
	@Override
	public void onPageSelected(int position) {
		int id = R.id.tab_weather;
		switch(position) {
			case 0:
			id = R.id.tab_weather;
			break;
			case 1:
			id = R.id.tab_social;
			break;
		}
		
		activity.highlightTab(id);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		super.onPageScrollStateChanged(state);
	}
	
	final WeatherDetailActivity activity;
}
