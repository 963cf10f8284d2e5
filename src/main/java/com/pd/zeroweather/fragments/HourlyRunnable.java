package com.pd.zeroweather.fragments;

/**
 * Posted to the UI thread by HourlyLoadTask to set up the hourly views in the task's root view.
 */
class HourlyRunnable implements Runnable {
	final HourlyLoadTask task;

	HourlyRunnable(HourlyLoadTask loadTask) {
		this.task = loadTask;
	}

	@Override
	public void run() {
		task.hourlyFragment.setupHourly(task.rootView);
	}
}
