/*
 * Finishes a city search for the city search screen. Once the inherited task delivers suggestions,
 * a non-empty list goes to the activity's city picker. A null or empty list instead shows a long
 * toast saying the location could not be found.
 */
package com.pd.zeroweather.activities;

import android.content.Context;
import android.widget.Toast;

import com.pd.zeroweather.R;
import com.pd.zeroweather.background.CitySearchTask;

import java.util.ArrayList;

class CityListLoader extends CitySearchTask
{
	final CitySearchActivity activity;

	CityListLoader(CitySearchActivity activity, Context context)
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
				activity.showCityPicker(suggestions);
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
