/*
 * Handles the end of a Facebook share request. It hides the progress dialog and toasts success or
 * failure, depending on whether the response carries an error. It then continues to Twitter when
 * the activity's Twitter box is ticked, or otherwise closes the activity.
 */
package com.pd.zeroweather.activities;

import android.widget.Toast;

import com.facebook.Request;
import com.facebook.Response;
import com.pd.zeroweather.utils.DialogHelper;

class FacebookPostCallback implements Request.Callback
{
	final ShareWeatherActivity activity;
	final DialogHelper dialogHelper;

	FacebookPostCallback(ShareWeatherActivity activity, DialogHelper dialogHelper)
	{
		this.activity = activity;
		this.dialogHelper = dialogHelper;
	}

	@Override
	public void onCompleted(Response response)
	{
		dialogHelper.dismissProgress();
		if (response.getError() == null)
		{
			Toast.makeText(activity, "Weather image shared on Facebook!", Toast.LENGTH_SHORT).show();
		}
		else
		{
			Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();
		}

		if (activity.twitterBox.isChecked())
		{
			activity.shareWithTwitter();
		}
		else
		{
			activity.finish();
		}
	}
}
