package com.pd.zeroweather.activities;

import android.os.AsyncTask;

/**
 * Loads a profile in the background from the first parameter and hands the result to the activity.
 */
class UserProfileLoadTask extends AsyncTask<String, Integer, String>
{
	final UserProfileActivity activity;

	UserProfileLoadTask(UserProfileActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params)
	{
		return loadProfile(params);
	}

	protected String loadProfile(String... params)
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
		onProfileLoaded(result);
	}

	protected void onProfileLoaded(String result)
	{
		super.onPostExecute(result);
		// The task reference is cleared before displaying, so a new load may start afterwards.
		activity.loadTask = null;
		activity.handleUploadResponse(result);
	}

}
