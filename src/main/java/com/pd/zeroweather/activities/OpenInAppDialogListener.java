/*
 * Dialog button handler on the weather detail screen; clicking it opens InAppActivity, with no
 * check of the dialog itself.
 */
package com.pd.zeroweather.activities;

import android.content.DialogInterface;
import android.content.Intent;

class OpenInAppDialogListener implements DialogInterface.OnClickListener
{
	final WeatherDetailActivity activity;

	OpenInAppDialogListener(WeatherDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.startActivity(new Intent(activity, InAppActivity.class));
	}
}
