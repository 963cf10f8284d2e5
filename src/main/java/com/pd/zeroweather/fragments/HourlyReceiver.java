package com.pd.zeroweather.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Reruns HourlyFragment.setupHourly on each "fragmentupdater" broadcast, and skips it whenever the
 * fragment currently has no view.
 */
class HourlyReceiver extends BroadcastReceiver {
    final HourlyFragment hourlyFragment;

	HourlyReceiver(HourlyFragment fragment) {
		this.hourlyFragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		View view = hourlyFragment.getView();
		//refresh data
		if (view != null) {
			hourlyFragment.setupHourly(view);
		}
	}
}
