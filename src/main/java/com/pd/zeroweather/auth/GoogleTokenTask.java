/*
 * Gets an access token for the task's account and scope from Google Play services as the fetch
 * step of the base request task. A recoverable auth error is passed straight to the listener's
 * onError, and an unrecoverable one goes through reportError. In both cases null is returned,
 * while an IOException is passed up to the caller.
 */
package com.pd.zeroweather.auth;

import android.content.Context;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.pd.zeroweather.activities.UserProfileActivity;

import java.io.IOException;

public class GoogleTokenTask extends TokenRequestTask {

	public GoogleTokenTask(UserProfileActivity activity, String accountName,
			String scope, GoogleTokenListener listener) {
		super(activity, scope, accountName, listener);
		
	}

	@Override
	protected String fetchToken(Context context) throws IOException {
		String token = null;
		try {
			token = GoogleAuthUtil.getToken(
					context, accountName, scope);
		} catch (UserRecoverableAuthException e) {
			listener.onError(e);
		} catch (GoogleAuthException authEx) {
			reportError("Unrecoverable error " + authEx.getMessage(),
					authEx);
		}
		return token;
	}

}
