package com.pd.zeroweather.activities;

import android.os.AsyncTask;

/**
 * Uploads the image at the first parameter in the background and hands the server's answer to the
 * activity.
 */
class ImageUploadTask extends AsyncTask<String, Integer, String>
{
	final UserProfileActivity activity;

	ImageUploadTask(UserProfileActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params)
	{
		return upload(params);
	}

	protected String upload(String... params)
	{
		// At least one parameter is required; params[0] is read without a check.
		return activity.uploadImage(params[0]);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Integer... values)
	{
		onProgressValues(values);
	}

	protected void onProgressValues(Integer... values)
	{
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(String result)
	{
		onUploaded(result);
	}

	protected void onUploaded(String result)
	{
		super.onPostExecute(result);
		// The task reference is cleared before the answer is handled, so a new upload may start
		// afterwards.
		activity.uploadTask = null;
		activity.handleUploadResponse(result);
	}

}
