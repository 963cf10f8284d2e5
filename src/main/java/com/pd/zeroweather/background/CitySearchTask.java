/*
 * Runs a city search in the background behind a progress dialog. The result list goes to
 * onDataLoaded, which subclasses override; they must call through to it, or the dialog is never
 * dismissed.
 */
package com.pd.zeroweather.background;

import android.content.Context;
import android.os.AsyncTask;

import com.pd.zeroweather.api.WeatherFetcher;
import com.pd.zeroweather.utils.DialogHelper;

import java.util.ArrayList;

public class CitySearchTask extends AsyncTask<String, Void, ArrayList> {

	private Context context;
	private final DialogHelper helper = new DialogHelper();

	public CitySearchTask(Context context) {
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		helper.showProgress(context);

	}

	@Override
	protected ArrayList doInBackground(String... params) {

		// The caller must pass at least two strings; with fewer, the array index throws in the
		// background.
		return WeatherFetcher.searchCities(params[0], params[1]);
	}

	@Override
	protected void onPostExecute(ArrayList result) {

		onDataLoaded(result);
	}

	protected void onDataLoaded(ArrayList cities) {

		helper.dismissProgress();
	}
}
