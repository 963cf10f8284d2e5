// Stand-in for Google Play services' GoogleAuthException: a token request that failed for good
// (the token service refused it).
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {

    public GoogleAuthException(String message) {
        super(message);
    }
}
