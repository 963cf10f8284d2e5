package com.pd.zeroweather.activities;

import com.google.android.vending.licensing.LicenseCheckerCallback;

/**
 * Shows the licence dialog when the licensing service refuses this install or can't answer.
 */
class LicenseCheckListener implements LicenseCheckerCallback {
	final LicenseActivity activity;

	LicenseCheckListener(LicenseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void allow(int reason) {
	}

	@Override
	public void dontAllow(int reason) {
		activity.showLicenseDialog();
	}

	@Override
	public void applicationError(int errorCode) {
		activity.showLicenseDialog();
	}
}
