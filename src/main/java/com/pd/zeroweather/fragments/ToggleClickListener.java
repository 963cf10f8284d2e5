/*
 * Handles the less button in the detail layout. It fades the details from opaque to transparent
 * over 250 ms, matching the fade in showHourDetails.
 */
package com.pd.zeroweather.fragments;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

class ToggleClickListener implements View.OnClickListener {

	final ForecastFragment fragment;

	ToggleClickListener(ForecastFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Animation anim = new AlphaAnimation(1.0f, 0.0f);
		anim.setInterpolator(new DecelerateInterpolator());
		anim.setDuration(250);
		anim.setAnimationListener(new ToggleAnimationListener(this));
		// The layout swap waits for the fade to end, because ToggleAnimationListener performs it.
		fragment.moreTodayLayout.startAnimation(anim);

	}

}
