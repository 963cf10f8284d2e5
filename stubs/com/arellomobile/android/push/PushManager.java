/*
 * Stand-in for the Pushwoosh SDK's PushManager: only the members the app calls. There is no push
 * service on this machine; registration answers at once with a registration id made on the
 * device, through the broadcast the SDK uses for it
 * (<package>.com.arellomobile.android.push.REGISTER_BROAD_CAST_ACTION with extra REGISTER_EVENT).
 */
package com.arellomobile.android.push;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class PushManager {
    private final String appId;

    public PushManager(Context context, String appId, String senderId) {
        this.appId = appId;
    }

    public void onStartup(Context context) {
        Intent registered = new Intent(context.getPackageName() + ".com.arellomobile.android.push.REGISTER_BROAD_CAST_ACTION");
        registered.putExtra("REGISTER_EVENT", appId + ":" + UUID.randomUUID());
        context.sendBroadcast(registered);
    }
}
