/*
 * Refills the forecast list each time the fragment's update broadcast arrives while the receiver
 * is registered.
 */
package com.pd.zeroweather.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class UpdateReceiver extends BroadcastReceiver {

	final ForecastFragment forecastFragment;

	UpdateReceiver(ForecastFragment fragment) {
		super();
		forecastFragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		View view = forecastFragment.getView();
		// getView is null before the view is created and after it is destroyed, and then there is
		// nothing to fill.
		if (view != null) {
			forecastFragment.populateHourlyList(view);
		}

	}
}
