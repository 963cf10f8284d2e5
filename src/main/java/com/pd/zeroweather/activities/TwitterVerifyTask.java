/*
 * Completes Twitter sign-in with a user-entered PIN and, if a share was waiting, posts the weather
 * image. The background step exchanges the app client's request token and the PIN for an access
 * token. It saves the token, secret, user name and id in the activity's preferences, then posts
 * the bitmap when pendingUpload is set. A spinner dialog covers the work, and the activity closes
 * afterwards only if no upload is still pending.
 */
package com.pd.zeroweather.activities;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import twitter4j.StatusUpdate;
import twitter4j.TwitterException;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

class TwitterVerifyTask extends AsyncTask<String, Void, Void>
{

	ProgressDialog progressDialog;
	final ShareWeatherActivity activity;

	TwitterVerifyTask(ShareWeatherActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(String... params)
	{
		return verifyPin(params);
	}

	protected Void verifyPin(String... params)
	{
		RequestToken requestToken = activity.app.getTwitterClient().getRequestToken();
		// A null, empty or whitespace-only PIN such as "  " skips the exchange entirely, leaving
		// preferences and pendingUpload unchanged.
		if (params[0] != null && params[0].trim().length() > 0)
		{
			try
			{
				AccessToken accessToken =
						activity.app.getTwitterClient().getTwitter().getOAuthAccessToken(requestToken, params[0]);
				SharedPreferences.Editor e = activity.prefs.edit();
				e.putString("KEY_TWITTER_OAUTH_TOKEN ", accessToken.getToken());
				e.putString("KEY_TWITTER_OAUTH_TOKEN_SECRET", accessToken.getTokenSecret());
				e.putBoolean("KEY_TWITTER_IS_LOGGED_IN", true);
				// showUser makes a further network call for the display name. A failure there also
				// lands in the catch, and nothing is committed.
				e.putString("KEY_TWITTER_USER_NAME", activity.app.getTwitterClient().getTwitter()
						.showUser(accessToken.getUserId()).getName());
				e.putLong("KEY_TWITTER_USER_ID", accessToken.getUserId());
				e.commit();
				if (activity.pendingUpload)
				{
					String message = "";
					StatusUpdate statusUpdate = new StatusUpdate(message);
					Log.d(getClass().getCanonicalName(), "Posted On Twitter: " + message);
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					activity.imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
					byte[] byte_arr = stream.toByteArray();
					InputStream image_stream = new ByteArrayInputStream(byte_arr);
					String filename = "weather";
					statusUpdate.setMedia(filename, image_stream);

					twitter4j.Status response =
							activity.app.getTwitterClient().getTwitter().updateStatus(statusUpdate);
					Log.d(getClass().getCanonicalName(), response.getText());
					// This is cleared only after a successful post. If updateStatus throws,
					// pendingUpload stays true and the activity is not finished afterwards.
					activity.pendingUpload = false;
				}
			}
			catch (TwitterException e)
			{
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result)
	{
		onVerifyFinished(result);
	}

	protected void onVerifyFinished(Void result)
	{
		if (progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
		if (!activity.pendingUpload)
		{
			activity.finish();
		}
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		progressDialog = new ProgressDialog(activity);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
}
