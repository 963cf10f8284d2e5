/*
 * Runs on the UI thread and fills the task's view with the forecast rows.
 */
package com.pd.zeroweather.fragments;

class ShowForecastRunnable implements Runnable {

	final LoadForecastTask task;
	
	ShowForecastRunnable(LoadForecastTask task){
		super();
		this.task = task;
	}
	
	@Override
	public void run() {
		task.fragment.populateHourlyList(task.view);
	}
	
}
