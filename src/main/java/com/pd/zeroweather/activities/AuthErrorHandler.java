/*
 * Recovers from a Google sign-in failure on the profile screen. A Play Services availability
 * problem shows the platform's error dialog for its status code, and a user-recoverable auth
 * failure launches the intent the exception carries, expecting a result. Any other exception type
 * is ignored.
 */
package com.pd.zeroweather.activities;

import android.app.Dialog;
import android.content.Intent;

import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.GooglePlayServicesUtil;

class AuthErrorHandler implements Runnable
{
	final UserProfileActivity activity;
	final Exception exception;

	AuthErrorHandler(UserProfileActivity activity, Exception exception)
	{
		this.activity = activity;
		this.exception = exception;
	}

	@Override
	public void run()
	{
		// This check must come first because GooglePlayServicesAvailabilityException is a subclass
		// of UserRecoverableAuthException, so the later branch would otherwise catch it too.
		if (exception instanceof GooglePlayServicesAvailabilityException)
		{
			GooglePlayServicesAvailabilityException userRecoverableException = (GooglePlayServicesAvailabilityException) exception;
			// REQUEST_AUTHORIZE is shared by both recovery paths, so results come back under the
			// same code.
			Dialog dialog = GooglePlayServicesUtil.getErrorDialog(userRecoverableException.getConnectionStatusCode(), activity, UserProfileActivity.REQUEST_AUTHORIZE);
			dialog.show();
		}
		else if (exception instanceof UserRecoverableAuthException)
		{
			UserRecoverableAuthException authEx = (UserRecoverableAuthException) exception;
			Intent intent = authEx.getIntent();
			activity.startActivityForResult(intent, UserProfileActivity.REQUEST_AUTHORIZE);
		}
	}
}
