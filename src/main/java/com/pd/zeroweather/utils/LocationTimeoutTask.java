package com.pd.zeroweather.utils;

/**
 * Ends a location request that got no position within its time limit.
 */
class LocationTimeoutTask implements Runnable {
	final LocationFinder finder;

	LocationTimeoutTask(LocationFinder finder) {
		this.finder = finder;
	}

	@Override
	public void run() {
		finder.timeOut();
	}
}
