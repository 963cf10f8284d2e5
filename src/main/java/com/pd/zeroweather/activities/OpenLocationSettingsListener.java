/*
 * Positive-button handler for the location-settings dialog. It opens the system location source
 * settings screen from the theme activity reached through its parent.
 */
package com.pd.zeroweather.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class OpenLocationSettingsListener implements DialogInterface.OnClickListener
{
	final LocationResultHandler parent;

	OpenLocationSettingsListener(LocationResultHandler parent)
	{
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		parent.activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
	}
}
