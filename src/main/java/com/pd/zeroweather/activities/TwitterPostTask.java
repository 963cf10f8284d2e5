/*
 * Posts the share screen's weather bitmap to Twitter through the app's shared Twitter client, with
 * a fixed hashtag message. A spinner dialog opens first. The background step compresses the bitmap
 * and calls updateStatus, recording any TwitterException in the failed flag. The UI step toasts
 * either the message or a retry prompt, closes the dialog and finishes the activity.
 */
package com.pd.zeroweather.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.pd.zeroweather.base.App;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import twitter4j.StatusUpdate;
import twitter4j.TwitterException;

class TwitterPostTask extends AsyncTask<Void, Void, Void>
{

	ProgressDialog progressDialog;
	final ShareWeatherActivity activity;
	/**
	 * The leading space and trailing newline are part of the status text, and the same string is
	 * repeated in the success toast.
	 */
	private final String message = " Weather" + ", just now. #ZeroWeather." + "\n";
	/**
	 * This is written on the background thread and read in onPostFinished, which AsyncTask runs
	 * only after doInBackground returns.
	 */
	private boolean failed = false;

	TwitterPostTask(ShareWeatherActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params)
	{
		return postToTwitter(params);
	}

	@SuppressLint("DefaultLocale")
	protected Void postToTwitter(Void... params)
	{
		StatusUpdate statusUpdate = new StatusUpdate(message);
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// The bitmap is compressed as JPEG at quality 80, and the whole compressed image is held
		// in a byte array before being streamed as media.
		activity.imageBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
		byte[] byte_arr = stream.toByteArray();
		InputStream image_stream = new ByteArrayInputStream(byte_arr);
		String filename = "P:";
		statusUpdate.setMedia(filename, image_stream);
		try
		{
			twitter4j.Status response = activity.app.getTwitterClient().getTwitter().updateStatus(statusUpdate);
			Log.d(getClass().getCanonicalName(), response.getText());
		}
		catch (TwitterException e)
		{
			// A Twitter failure is logged and shown; onPostExecute still closes the activity.
			failed = true;
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result)
	{
		onPostFinished(result);
	}

	protected void onPostFinished(Void result)
	{
		Toast.makeText(App.getAppContext(), failed ? "Twitter post failed, please try again"
				: "Posted On Twitter: " + message, Toast.LENGTH_LONG).show();
		if (progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
		activity.finish();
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
