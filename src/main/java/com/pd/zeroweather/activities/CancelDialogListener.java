/*
 * Negative-button handler for the location-settings dialog that LocationResultHandler builds;
 * clicking it only cancels the dialog.
 */
package com.pd.zeroweather.activities;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener
{

	final LocationResultHandler parent;

	CancelDialogListener(LocationResultHandler parent)
	{
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
