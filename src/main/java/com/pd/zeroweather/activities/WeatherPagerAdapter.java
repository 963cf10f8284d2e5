/*
 * Supplies the weather screen's pager with two fragments: a new details fragment on page 0 and a
 * new timeline fragment on page 1.
 */
package com.pd.zeroweather.activities;

import android.support.v4.app.Fragment;

import com.pd.zeroweather.fragments.ThirdPageFragment;
import com.pd.zeroweather.fragments.TimelineFragment;
import com.pd.zeroweather.fragments.WeatherDetailsFragment;

public class WeatherPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

	public WeatherPagerAdapter(WeatherDetailActivity activity, android.support.v4.app.FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}


	// Number of pages
	@Override
	public int getCount() {
		// The pager only requests positions below this count, so getItem is asked for pages 0 and
		// 1.
		return 2;
	}

	// Fragment shown on the given page
	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls getItem only when the page's fragment is not already held by
		// the fragment manager, so creating a new instance here is expected.
		Fragment frag = null;
		switch(position) {

		case 0:
			frag = new WeatherDetailsFragment();
			break;
		case 1:
			frag = new TimelineFragment();
			break;
		case 2:
			frag = new ThirdPageFragment();
			break;
		}
		return frag;
	}

	final WeatherDetailActivity activity;
}
