package com.pd.zeroweather.fragments;

import android.view.View;
import android.view.animation.Animation;

import com.pd.zeroweather.R;

/**
 * Ends the "more" fade by showing the extra-details panel and hiding the main one; the fade only
 * changes alpha, so this swap is what changes the layout. It finds the views through the
 * fragment's activity, so the fragment must still be attached when the animation ends.
 */
class MoreAnimationListener implements Animation.AnimationListener {
    final CurrentWeatherFragment weatherFragment;

	MoreAnimationListener(CurrentWeatherFragment fragment) {
		this.weatherFragment = fragment;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		weatherFragment.getActivity().findViewById(R.id.llCurWeatherMoreView).setVisibility(View.VISIBLE);
		weatherFragment.getActivity().findViewById(R.id.llCurWeatherMainView).setVisibility(View.GONE);
	}
	
}
