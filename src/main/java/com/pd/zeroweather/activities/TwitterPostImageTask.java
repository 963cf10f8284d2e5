/*
 * Sends a Twitter post using the token pair saved in the activity's preferences. A non-cancelable
 * progress dialog opens before the work. The background step builds a client from the activity's
 * consumer key and secret plus that token pair, attaches the launcher icon as PNG media, and
 * reports success as a boolean. The UI step closes the dialog, toasts the outcome and finishes the
 * activity whether or not the post worked.
 */
package com.pd.zeroweather.activities;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.pd.zeroweather.R;
import com.pd.zeroweather.utils.DialogHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import twitter4j.StatusUpdate;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Posts the launcher icon with an app-name status, using the stored tokens.
 */
class TwitterPostImageTask extends AsyncTask<Void, Void, Boolean>
{

	ProgressDialog progressDialog;
	final TwitterShareActivity activity;

	TwitterPostImageTask(TwitterShareActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(Void... args)
	{
		return postImage(args);
	}

	protected Boolean postImage(Void... args)
	{
		// This flag stays false unless every step through updateStatus completes; a
		// TwitterException at any point returns false.
		boolean posted = false;
		try
		{
			ConfigurationBuilder builder = new ConfigurationBuilder();
			builder.setOAuthConsumerKey(TwitterShareActivity.consumerKey);
			builder.setOAuthConsumerSecret(TwitterShareActivity.consumerSecret);

			// These are read from the keys the access-token step writes; both default to null when
			// no login has been saved.
			String access_token = activity.prefs.getString("oauth_token", null);
			String access_token_secret = activity.prefs.getString("oauth_token_secret", null);

			AccessToken accessToken = new AccessToken(access_token, access_token_secret);
			Twitter twitter = new TwitterFactory(builder.build()).getInstance(accessToken);

			Bitmap imageBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// Quality 100 is passed, but PNG is lossless and ignores it. The bytes are then
			// wrapped in an input stream for the media upload.
			imageBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
			byte[] data = bos.toByteArray();

			ByteArrayInputStream bis = new ByteArrayInputStream(data);
			// Update status
			StatusUpdate statusUpdate = new StatusUpdate("From " + activity.getString(R.string.app_name));
			statusUpdate.setMedia("weatherUpdate", bis);
			twitter4j.Status response = twitter.updateStatus(statusUpdate);
			Log.d("Status", "> " + response.getText());
			posted = true;
		}
		catch (TwitterException e)
		{
			// Error in updating status
			Log.d("Twitter Update Error", e.getMessage());
			e.printStackTrace();
		}

		return posted;
	}

	@Override
	protected void onPostExecute(Boolean posted)
	{
		onImagePosted(posted);
	}

	protected void onImagePosted(Boolean posted)
	{
		super.onPostExecute(posted);
		// The dialog exists here because onPreExecute creates it before the background work
		// starts.
		progressDialog.dismiss();
		if (posted)
		{
			DialogHelper.showToast(activity, "Successfully posted");
		}
		else
		{
			DialogHelper.showToast(activity, "Error");
		}
		activity.finish();
	}

	@Override
	protected void onPreExecute()
	{
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("Twitting...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		super.onPreExecute();
	}
}
