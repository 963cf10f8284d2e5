package com.pd.zeroweather.fragments;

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
		fragment.getActivity().runOnUiThread(new ShowForecastRunnable(this));
		return null;
	}

}
