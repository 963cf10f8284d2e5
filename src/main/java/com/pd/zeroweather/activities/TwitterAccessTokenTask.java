package com.pd.zeroweather.activities;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.pd.zeroweather.utils.DialogHelper;

import twitter4j.TwitterException;

/**
 * Exchanges the OAuth verifier for an access token, saves it and then starts the image post.
 */
class TwitterAccessTokenTask extends AsyncTask<Void, Void, Void>
{

	final String verifier;
	final TwitterShareActivity activity;

	TwitterAccessTokenTask(TwitterShareActivity activity, String verifier)
	{
		this.activity = activity;
		this.verifier = verifier;
	}

	@Override
	protected Void doInBackground(Void... params)
	{
		return fetchAccessToken(params);
	}

	protected Void fetchAccessToken(Void... params)
	{
		try
		{
			// Get the access token
			activity.accessToken = activity.twitter.getOAuthAccessToken(activity.requestToken, verifier);
		}
		catch (TwitterException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result)
	{
		onAccessTokenSaved(result);
	}

	/**
	 * A failed exchange leaves accessToken unset; the failure is then shown and the screen closes,
	 * as after a failed post.
	 */
	protected void onAccessTokenSaved(Void result)
	{
		if (activity.accessToken == null)
		{
			DialogHelper.showToast(activity, "Error");
			activity.finish();
			return;
		}
		// Shared Preferences
		SharedPreferences.Editor e = activity.prefs.edit();
		e.putString("oauth_token_secret", activity.accessToken.getTokenSecret());
		e.putString("oauth_token", activity.accessToken.getToken());
		e.putBoolean("isTwitterLogedIn", true);
		// The token is saved before posting because TwitterPostImageTask reads it back from prefs.
		e.commit();
		// Calling Post image task
		new TwitterPostImageTask(activity).execute();
	}
}
