/*
 * Completes the fade started by showHourDetails. Once the list is transparent, it hides the list
 * and shows the detail layout, and it ignores start and repeat events.
 */
package com.pd.zeroweather.fragments;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

class ShowAnimationListener implements Animation.AnimationListener {

	private final ForecastFragment fragment;

	ShowAnimationListener(ForecastFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Relies on populateHourlyList having set both layout fields.
		this.fragment.moreTodayLayout.setVisibility(RelativeLayout.VISIBLE);
		this.fragment.todayListLayout.setVisibility(RelativeLayout.GONE);

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
