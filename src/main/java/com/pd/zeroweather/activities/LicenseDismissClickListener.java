package com.pd.zeroweather.activities;

import android.content.DialogInterface;

class LicenseDismissClickListener implements DialogInterface.OnClickListener{
	/**
	 * Closes the license screen when the dialog is dismissed.
	 */
	LicenseDismissClickListener(LicenseActivity activity) {
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
	final LicenseActivity activity;
}
