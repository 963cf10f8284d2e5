/*
 * Gets a Twitter request token on a background thread and opens its authentication URL; a Twitter
 * failure is only printed and the task returns null.
 */
package com.pd.zeroweather.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import twitter4j.TwitterException;

class TwitterLoginTask extends AsyncTask<Void, Void, Void>
{

	final TwitterShareActivity activity;

	TwitterLoginTask(TwitterShareActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params)
	{
		return requestAuthorization(params);
	}

	protected Void requestAuthorization(Void... params)
	{
		try
		{
			// Get the request token
			activity.requestToken = activity.twitter.getOAuthRequestToken("oauth://");

			Uri uri = Uri.parse(activity.requestToken.getAuthenticationURL());
			activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		}
		catch (TwitterException e)
		{
			e.printStackTrace();
		}
		return null;
	}

}
