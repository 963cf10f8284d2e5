package com.pd.zeroweather.fragments;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

class LoadForecastTask extends AsyncTask<Void, Void, Void>{
	
	final ForecastFragment fragment;
	final View view;
	
	 LoadForecastTask(ForecastFragment fragment, View view){
		super();
		this.fragment = fragment;
		this.view = view;
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		Activity activity = fragment.getActivity();
		// A fragment already detached has no activity, and then has no views to fill.
		if (activity != null) {
			activity.runOnUiThread(new ShowForecastRunnable(this));
		}
		return null;
	}

}
