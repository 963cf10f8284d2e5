/*
 * Chooses GPS, or else the network provider, requests updates on the main looper and posts a
 * timeout. Whichever comes first, a fix or the 30-second timeout, stops both and calls the
 * callback once. setCallback must come before startLocating, because both the no-provider path and
 * each result call the callback. City and country names come from the first Geocoder address, or
 * null when there is none or the lookup throws IOException.
 */
package com.pd.zeroweather.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.IOException;
import java.util.List;

/**
 * Asks the enabled location provider, GPS first, for one position and names its place through
 * the Geocoder. The callback gets the first fix, or an error when no provider is on or no fix
 * comes within the time limit.
 */
public class LocationFinder implements LocationListener {
	public static String providerNotFoundMessage = "No location provider is enabled";
	static final String timeoutMessage = "No location found in time";
	private static final long TIME_LIMIT_MS = 30000;

	private final Context context;
	private final LocationManager locationManager;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * A single instance is kept so that removeCallbacks can find the posted task again.
	 */
	private final LocationTimeoutTask timeoutTask = new LocationTimeoutTask(this);
	private LocationCallback callback;

	public LocationFinder(Context context) {
		this.context = context;
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void setCallback(LocationCallback callback) {
		this.callback = callback;
	}

	public void startLocating() {
		String provider = null;
		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			provider = LocationManager.GPS_PROVIDER;
		} else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			provider = LocationManager.NETWORK_PROVIDER;
		}
		if (provider == null) {
			Toast.makeText(context, providerNotFoundMessage, Toast.LENGTH_LONG).show();
			// With no provider on, nothing is requested and no timeout is posted, so this error is
			// the only result.
			callback.onLocationError(providerNotFoundMessage);
			return;
		}
		// Zero time and distance ask for every update, but onLocationChanged stops them after the
		// first.
		locationManager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
		handler.postDelayed(timeoutTask, TIME_LIMIT_MS);
	}

	final void stopLocating() {
		// Removing both the listener and the timer keeps a late fix and the timeout from also
		// reaching the callback.
		locationManager.removeUpdates(this);
		handler.removeCallbacks(timeoutTask);
	}

	final void timeOut() {
		stopLocating();
		callback.onLocationError(timeoutMessage);
	}

	/** Null when the Geocoder knows no place there. */
	public String getCityName(Location location) {
		Address address = findAddress(location);
		return address != null ? address.getLocality() : null;
	}

	/** Country of the place, or null. */
	public String getCountryName(Location location) {
		Address address = findAddress(location);
		return address != null ? address.getCountryName() : null;
	}

	private Address findAddress(Location location) {
		try {
			// Only one result is asked for, and only the first is read.
			List<Address> addresses = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			if (addresses != null && addresses.size() > 0) {
				return addresses.get(0);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void onLocationChanged(Location location) {
		stopLocating();
		callback.onLocationFound(location);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
