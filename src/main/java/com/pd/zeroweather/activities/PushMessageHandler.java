/*
 * Receives push messages for the video loading screen. It passes the payload's JSON string, read
 * from the intent extras, to the activity's log method.
 */
package com.pd.zeroweather.activities;

import android.content.Intent;

import com.arellomobile.android.push.BasePushMessageReceiver;

class PushMessageHandler extends BasePushMessageReceiver
{
	final VideoLoadingActivity activity;

	PushMessageHandler(VideoLoadingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected void onMessageReceive(Intent intent)
	{
		activity.logPushMessage("push message is " + intent.getExtras().getString("pw_data_json_string"));
	}

}
