/*
 * Finishes a city search started from the settings screen. When the inherited task delivers a
 * non-empty suggestion list, it logs the event and passes the list to the activity to show as
 * search results. A null or empty list instead shows a long toast saying the location could not be
 * found.
 */
package com.pd.zeroweather.activities;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.pd.zeroweather.R;
import com.pd.zeroweather.background.CitySearchTask;

import java.util.ArrayList;

class SettingsCityListLoader extends CitySearchTask
{
	final SettingsPrefActivity activity;

	SettingsCityListLoader(SettingsPrefActivity activity, Context context)
	{
		super(context);
		this.activity = activity;
	}

	@Override
	protected void onDataLoaded(ArrayList suggestions)
	{
		super.onDataLoaded(suggestions);
		if (suggestions != null && suggestions.size() > 0)
		{
			if (suggestions.size() > 0)
			{
				Log.e("log_tag", "city list loaded here");
				activity.showSearchResults(suggestions);
			}
			else
			{
				Toast.makeText(activity, R.string.cant_fin_your_location, Toast.LENGTH_LONG).show();
			}

		}
		else
		{
			Toast.makeText(activity, R.string.cant_fin_your_location, Toast.LENGTH_LONG).show();
		}
	}
}
