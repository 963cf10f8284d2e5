/*
 * Stand-in for the Pushwoosh SDK's BasePushMessageReceiver: hands each push message broadcast
 * (<package>.action.PUSH_MESSAGE_RECEIVE, payload in extra pw_data_json_string) to
 * onMessageReceive.
 */
package com.arellomobile.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class BasePushMessageReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        onMessageReceive(intent);
    }

    protected abstract void onMessageReceive(Intent intent);
}
