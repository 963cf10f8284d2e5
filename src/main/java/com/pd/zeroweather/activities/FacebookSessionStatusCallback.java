package com.pd.zeroweather.activities;

import com.facebook.Session;
import com.facebook.SessionState;

/**
 * Session status callback that retries sharing and closes the screen
 * after repeated attempts.
 */
class FacebookSessionStatusCallback implements Session.StatusCallback {

	/**
	 * Counts session callbacks; the third call resets the count and finishes the screen.
	 */
	FacebookSessionStatusCallback(FacebookShareActivity activity) {
		this.activity = activity;
	}
	@Override
	public void call(Session session, SessionState state, Exception exception) {
		if (activity.openRequestCount == 2) {
			activity.openRequestCount =0;
			activity.finish();
		}
		// Still counts and retries after finish, so the share or login is attempted once more.
		activity.openRequestCount++;
		activity.shareOrLogin();
	}
	
	final FacebookShareActivity activity;
}
