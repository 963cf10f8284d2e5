// Stand-in for the Facebook Android SDK 3.x FacebookDialog: only its callback types, which the app
// hands to UiLifecycleHelper.onActivityResult. The stand-ins open no share dialogs, so the callback
// is never called.
package com.facebook.widget;

import android.os.Bundle;

public class FacebookDialog {

    public interface Callback {
        void onComplete(PendingCall pendingCall, Bundle data);

        void onError(PendingCall pendingCall, Exception error, Bundle data);
    }

    /** A dialog call waiting for its result. */
    public static class PendingCall {
    }

    private FacebookDialog() {
    }
}
