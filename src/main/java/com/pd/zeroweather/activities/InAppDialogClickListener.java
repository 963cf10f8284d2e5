/*
 * Dialog button handler for the in-app screen whose click method is empty, so a click has no
 * effect of its own.
 */
package com.pd.zeroweather.activities;

import android.content.DialogInterface;

class InAppDialogClickListener implements DialogInterface.OnClickListener {

	InAppDialogClickListener(InAppActivity activity) { 
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Nothing to do
	}
	final InAppActivity activity;
}
