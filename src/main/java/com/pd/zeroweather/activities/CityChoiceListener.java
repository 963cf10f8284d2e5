/*
 * Saves the city the user picked from a search result list as the chosen location. A tap first
 * closes the activity's results dialog, then reads the CityInfo at the tapped position and writes
 * three preferences: that a chosen city is in use instead of my location, the city name, and a
 * region string built from the entry.
 */
package com.pd.zeroweather.activities;

import android.view.View;
import android.widget.AdapterView;

import com.pd.zeroweather.model2.CityInfo;
import com.pd.zeroweather.prefs.AppPrefs;
import com.regions.CityResultFormatter;

import java.util.ArrayList;

class CityChoiceListener implements AdapterView.OnItemClickListener {
    final SettingsPrefActivity activity;
    final ArrayList cities;
    final CityResultFormatter formatter;
    CityChoiceListener(SettingsPrefActivity activity, ArrayList cities,
                       CityResultFormatter formatter)
    {
        this.activity = activity;
        this.cities = cities;
        this.formatter = formatter;
    }

    public void onItemClick(AdapterView parent, View v, int position, long id) {
        if(activity.resultsDialog != null) {
            activity.resultsDialog.dismiss();
        }
        String loc;
        // For a region of "United States Of America", loc becomes the formatted country, a comma,
        // then that region text, giving "<formatted country>,United States Of America". Any other
        // region is stored unchanged.
        if(((CityInfo)cities.get(position)).region.equals("United States Of America")) {
            loc = formatter.format(((CityInfo)cities.get(position)).country) + ',' + ((CityInfo)cities.get(position)).region;
        }
        else {
            loc = ((CityInfo)cities.get(position)).region;
        }
        // The flag is set before the city and region are written. All three writes go through
        // AppPrefs with the activity as context.
        AppPrefs.setNotMyLocation(activity, true);
        AppPrefs.setCity(activity, ((CityInfo)cities.get(position)).cityName);
        AppPrefs.setRegion(activity, loc);
    }
}
