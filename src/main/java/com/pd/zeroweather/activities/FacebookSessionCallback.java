/*
 * Starts the Facebook share whenever a session change leaves the session usable.
 */
package com.pd.zeroweather.activities;

import com.facebook.Session;
import com.facebook.SessionState;

class FacebookSessionCallback implements Session.StatusCallback
{
	final ShareWeatherActivity activity;

	FacebookSessionCallback(ShareWeatherActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void call(Session session, SessionState state, Exception exception)
	{
		// A share waiting on new permissions runs when the token is updated, clearing the waiting
		// flag first; otherwise any open session triggers the share.
		if (activity.pendingReauthorization && state.equals(SessionState.OPENED_TOKEN_UPDATED))
		{
			activity.pendingReauthorization = false;
			activity.shareToFacebook();
		}
		else if (session.isOpened())
		{
			activity.shareToFacebook();
		}
	}
}
