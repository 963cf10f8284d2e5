/*
 * Receives the daily alarm broadcast. Each broadcast builds a ReminderNotifier and posts the
 * weather notification, and any exception is logged instead of escaping onReceive.
 */
package com.dorletro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ReminderReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		showReminder(context);
	}
	
	public void showReminder(Context context){
		ReminderNotifier notifier;
		try{
			notifier = new ReminderNotifier(context);
			notifier.showNotification();
		}catch(Exception e){
			Log.e("log_tag", "Error at show notification.");
			e.printStackTrace();
		}
	}

}
