package com.pd.zeroweather.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.StrictPolicy;
import com.pd.zeroweather.R;

/**
 * Base screen that asks the licensing service whether this install is licensed; when it is not,
 * a dialog says so and its button closes the screen.
 */
public class LicenseActivity extends Activity {
	private static final String BASE64_PUBLIC_KEY = "YOUR_LICENSE_PUBLIC_KEY";
	private LicenseChecker licenseChecker;

	final void showLicenseDialog() {
		new AlertDialog.Builder(this)
				.setTitle(R.string.license_title)
				.setMessage(R.string.license_message)
				.setCancelable(false)
				.setPositiveButton(R.string.close, new LicenseDismissClickListener(this))
				.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		licenseChecker = new LicenseChecker(this, new StrictPolicy(), BASE64_PUBLIC_KEY);
		licenseChecker.checkAccess(new LicenseCheckListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		licenseChecker.onDestroy();
	}
}
