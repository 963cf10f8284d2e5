/*
 * Closes the host activity once the Facebook share dialog reports back, whether it completed or
 * failed; the pending call and data bundle are not read.
 */
package com.pd.zeroweather.activities;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

class FacebookDialogCallback implements FacebookDialog.Callback {

	FacebookDialogCallback(Activity activity)
	{
		this.activity = activity;
		
	}
	
	@Override
	public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
		activity.finish();
	}

	@Override
	public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
		activity.finish();
	}

	final Activity activity;
}
