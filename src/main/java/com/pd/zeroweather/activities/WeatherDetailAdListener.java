/*
 * Ad listener for the weather detail screen; its load callback only defers to the default
 * AdListener behavior.
 */
package com.pd.zeroweather.activities;

class WeatherDetailAdListener extends com.google.android.gms.ads.AdListener
{

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
    }

    final WeatherDetailActivity activity;
    WeatherDetailAdListener(WeatherDetailActivity activity) {
        this.activity = activity;
    }
}
