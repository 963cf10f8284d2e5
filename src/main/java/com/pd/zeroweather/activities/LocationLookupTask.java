/*
 * Sends the search result either to the activity's city picker or to a can't-find-location toast.
 * A null result and an empty list are both handled as no match. The superclass's onDataLoaded runs
 * before either branch.
 */
package com.pd.zeroweather.activities;

import android.content.Context;
import android.widget.Toast;

import com.pd.zeroweather.R;
import com.pd.zeroweather.background.CitySearchTask;

import java.util.ArrayList;

/**
 * Loads the cities found for a search in the background and shows them in a picker.
 */
class LocationLookupTask extends CitySearchTask {

    LocationLookupTask(WeatherDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onDataLoaded(ArrayList results) {
        super.onDataLoaded(results);
        // Null is tested first so size() is never called on a missing list.
        if(results ==null || results.size() ==0) {
            Toast.makeText(activity, R.string.cant_fin_your_location, Toast.LENGTH_LONG).show();
        } else {
            if(results.size() > 0) {
                activity.showCityPicker(results);
            } else {
                Toast.makeText(activity, R.string.cant_fin_your_location, Toast.LENGTH_LONG).show();
            }
        }
    }
    final WeatherDetailActivity activity;

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected void onPostExecute(ArrayList result) {
		// Passes the background result to onDataLoaded on the UI thread.
		onDataLoaded(result);
	}
}
