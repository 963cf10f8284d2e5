/*
 * Completes the fade started by ToggleClickListener and is the reverse of ShowAnimationListener.
 * When the fade ends it shows the day list again and hides the detail layout.
 */
package com.pd.zeroweather.fragments;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

class ToggleAnimationListener implements Animation.AnimationListener {

	
	/**
	 * Used only to reach the fragment's two layouts.
	 */
	final ToggleClickListener toggleListener;

	

	ToggleAnimationListener(ToggleClickListener toggleListener) {
		super();
		this.toggleListener = toggleListener;
	}



	@Override
	public void onAnimationEnd(Animation animation) {
		toggleListener.fragment.todayListLayout.setVisibility(RelativeLayout.VISIBLE);
		toggleListener.fragment.moreTodayLayout.setVisibility(RelativeLayout.GONE);

		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

}
