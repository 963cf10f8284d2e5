/*
 * Fetches a Twitter request token in the background through the app's Twitter client, then opens
 * its authentication URL with a view intent.
 */
package com.pd.zeroweather.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import twitter4j.auth.RequestToken;

class TwitterAuthTask extends AsyncTask<String, Void, RequestToken>
{

	final ShareWeatherActivity activity;

	TwitterAuthTask(ShareWeatherActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected RequestToken doInBackground(String... params)
	{
		return fetchRequestToken(params);
	}

	protected RequestToken fetchRequestToken(String... params)
	{
		return activity.app.getTwitterClient().getRequestToken();
	}

	@Override
	protected void onPostExecute(RequestToken result)
	{
		openAuthorizationPage(result);
	}

	protected void openAuthorizationPage(RequestToken result)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(result.getAuthenticationURL()));
		// NO_HISTORY keeps the opened page out of the back stack once the user leaves it.
		// SINGLE_TOP avoids a new instance if that page is already on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.addFlags(Intent.FLAG_FROM_BACKGROUND);
		activity.startActivity(intent);
	}
}
