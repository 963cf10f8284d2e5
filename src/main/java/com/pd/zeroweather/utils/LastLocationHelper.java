package com.pd.zeroweather.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The newest last known position of any provider. Never null: with none known it is a location
 * at 0,0, which callers read as "no location".
 */
public final class LastLocationHelper {

	public static Location getBestLastLocation(Context context) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location best = new Location("");
		for (String provider : manager.getAllProviders()) {
			Location last = manager.getLastKnownLocation(provider);
			if (last != null && last.getTime() > best.getTime()) {
				best = last;
			}
		}
		return best;
	}
}
