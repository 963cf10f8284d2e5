/*
 * Runs the same start-up steps as VideoLoadingActivity but always finishes and opens
 * WeatherDetailActivity, even when started from settings.
 */
package com.pd.zeroweather.activities;

import android.content.Intent;
import android.os.Bundle;

public class VideoLoadingWeatherDetailActivity extends VideoLoadingActivity{

	/**
     * opens next activity
     */
	@Override
	protected void openNextScreen() {
		finish();
		Intent intent = new Intent(VideoLoadingWeatherDetailActivity.this, WeatherDetailActivity.class);
		startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
