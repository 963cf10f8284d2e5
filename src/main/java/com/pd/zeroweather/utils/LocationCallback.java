package com.pd.zeroweather.utils;

import android.location.Location;

/**
 * Result of LocationFinder.startLocating: a position, or an error message, which is
 * LocationFinder.providerNotFoundMessage when no location provider is on.
 */
public interface LocationCallback {
	void onLocationFound(Location location);

	void onLocationError(String message);
}
