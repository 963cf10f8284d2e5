/*
 * Receives push registration broadcasts for the video loading screen and forwards each
 * registration intent to the activity, unchanged, for handling.
 */
package com.pd.zeroweather.activities;

import android.content.Context;
import android.content.Intent;

import com.arellomobile.android.push.utils.RegisterBroadcastReceiver;

class PushReceiver extends RegisterBroadcastReceiver
{
	final VideoLoadingActivity activity;

	PushReceiver(VideoLoadingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected void onRegisterActionReceive(Context context, Intent intent)
	{
		activity.handlePushIntent(intent);
	}
}
