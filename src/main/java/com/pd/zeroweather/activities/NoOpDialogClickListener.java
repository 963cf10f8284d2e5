/*
 * Dialog button handler for the weather detail screen with an empty click method, so pressing the
 * button has no effect of its own.
 */
package com.pd.zeroweather.activities;

import android.content.DialogInterface;

// Closes the dialog without doing anything else.
class NoOpDialogClickListener implements DialogInterface.OnClickListener {

    NoOpDialogClickListener(WeatherDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

    final WeatherDetailActivity activity;
}
