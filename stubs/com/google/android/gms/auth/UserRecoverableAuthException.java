// Stand-in for Google Play services' UserRecoverableAuthException: a token request the user could
// fix through the screen its intent opens. The GoogleAuthUtil stand-in never throws it itself.
package com.google.android.gms.auth;

import android.content.Intent;

public class UserRecoverableAuthException extends GoogleAuthException {

    private final Intent intent;

    public UserRecoverableAuthException(String message, Intent intent) {
        super(message);
        this.intent = intent;
    }

    /** The screen that lets the user fix the problem. */
    public Intent getIntent() {
        return intent == null ? null : new Intent(intent);
    }
}
