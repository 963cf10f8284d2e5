/*
 * Dialog button handler that cancels its own dialog, which also fires any cancel listener set on
 * that dialog.
 */
package com.pd.zeroweather.activities;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {

	CancelDialogClickListener(WeatherDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
	final WeatherDetailActivity activity;
}
