package com.pd.zeroweather.fragments;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

/**
 * Does no background work; it only posts setupHourly to the UI thread.
 */
class HourlyLoadTask extends AsyncTask<Void, Void, Void> {
    final HourlyFragment hourlyFragment;
    final View rootView;

	HourlyLoadTask(HourlyFragment fragment, View view) {
		this.hourlyFragment = fragment;
		this.rootView = view;
	}

	@Override
	protected Void doInBackground(Void... params) {
		//set up the views in the UI thread
    	Activity activity = hourlyFragment.getActivity();
    	// Views may only be touched on the UI thread, so setup is posted there.
    	// A fragment already detached has no activity, and then has no views to set up.
    	if (activity != null) {
    		activity.runOnUiThread(new HourlyRunnable(this));
    	}
		return null;
	}
}
