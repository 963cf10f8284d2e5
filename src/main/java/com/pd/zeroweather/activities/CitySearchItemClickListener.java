/*
 * Adds a tapped search result to the saved cities. The city is written as a row of
 * table_city_details through the shared DatabaseManager, the returned row id is kept on the
 * CityInfo, and the city is appended to the activity's list before its adapter is refreshed. The
 * search dialog is closed last.
 */
package com.pd.zeroweather.activities;

import android.content.ContentValues;
import android.view.View;
import android.widget.AdapterView;

import com.regions.CityResultFormatter;
import com.pd.zeroweather.database.DatabaseManager;
import com.pd.zeroweather.model2.CityInfo;

import java.util.ArrayList;

class CitySearchItemClickListener  implements AdapterView.OnItemClickListener{

	CitySearchItemClickListener(WeatherDetailActivity activity, ArrayList cities, CityResultFormatter formatter) {
		this.activity = activity;
		this.cities = cities;
		this.formatter = formatter;
	}

	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CityInfo city = (CityInfo) cities.get(position);

        String displayName= "";

        if(((CityInfo) cities.get(position)).region.equals("United States Of America"))
        {
           displayName= formatter.format(((CityInfo) cities.get(position)).country) + "," + ((CityInfo) cities.get(position)).region;
        }
        else
        {
            displayName= ((CityInfo) cities.get(position)).region;
        }

				
				ContentValues cv=new ContentValues();
				cv.put("country_name", city.region);
				cv.put("title", city.cityName);
				cv.put("region", city.country);
				// The database is opened just for this insert and closed right after it.
				DatabaseManager dm = DatabaseManager.getInstance();
				dm.open();
				// Keeping the returned id lets the saved-city delete later remove this row by its
				// _id.
				city.id = dm.insertRow("table_city_details", cv);
				dm.close();
				// The list is changed before notifyDataSetChanged so the adapter redraws with the
				// new city included.
				activity.cities.add(city);
				activity.cityAdapter.notifyDataSetChanged();


				activity.cityDialog.dismiss();
	}
	
	final WeatherDetailActivity activity;
    final ArrayList cities;
    final CityResultFormatter formatter;
}
