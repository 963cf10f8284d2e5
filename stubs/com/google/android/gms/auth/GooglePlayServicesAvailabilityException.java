// Stand-in for Google Play services' GooglePlayServicesAvailabilityException: Play services are
// missing or out of date; carries the status code that GooglePlayServicesUtil.getErrorDialog takes.
// The GoogleAuthUtil stand-in never throws it itself.
package com.google.android.gms.auth;

import android.content.Intent;

public class GooglePlayServicesAvailabilityException extends UserRecoverableAuthException {

    private final int connectionStatusCode;

    public GooglePlayServicesAvailabilityException(int connectionStatusCode, String message, Intent intent) {
        super(message, intent);
        this.connectionStatusCode = connectionStatusCode;
    }

    public int getConnectionStatusCode() {
        return connectionStatusCode;
    }
}
