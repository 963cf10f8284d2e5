// Stand-in for the Facebook Android SDK 3.x UiLifecycleHelper: follows the activity's life so that
// there is an active Session (restored from the saved state, or new) and the activity's callback
// hears its state changes while the activity is resumed.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

public class UiLifecycleHelper {

    private final Activity activity;
    private final Session.StatusCallback callback;

    public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (Session.getActiveSession() == null) {
            Session session = Session.restoreSession(activity, null, callback, savedInstanceState);
            Session.setActiveSession(session != null ? session : new Session(activity));
        }
    }

    public void onResume() {
        Session session = Session.getActiveSession();
        if (session != null) {
            session.addCallback(callback);
        }
    }

    /** The stand-in starts no login or share screens, so no activity result is for it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data, FacebookDialog.Callback dialogCallback) {
    }

    public void onSaveInstanceState(Bundle outState) {
        Session.saveSession(Session.getActiveSession(), outState);
    }

    public void onPause() {
        Session session = Session.getActiveSession();
        if (session != null) {
            session.removeCallback(callback);
        }
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
