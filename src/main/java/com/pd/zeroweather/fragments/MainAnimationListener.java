package com.pd.zeroweather.fragments;

import android.view.View;
import android.view.animation.Animation;

import com.pd.zeroweather.R;

/**
 * Ends the "less" fade by hiding the extra-details panel and showing the main one; the fade only
 * changes alpha, so this swap is what changes the layout. It finds the views through the
 * fragment's activity, so the fragment must still be attached when the animation ends.
 */
class MainAnimationListener implements Animation.AnimationListener {
    final CurrentWeatherFragment weatherFragment;

	MainAnimationListener(CurrentWeatherFragment fragment) {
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
		weatherFragment.getActivity().findViewById(R.id.llCurWeatherMoreView).setVisibility(View.GONE);
		weatherFragment.getActivity().findViewById(R.id.llCurWeatherMainView).setVisibility(View.VISIBLE);
	}
	
}
