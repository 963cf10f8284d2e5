// Stand-in for the Facebook Android SDK 3.x Response: the outcome of a Request stand-in; the error
// is null when the Graph API answered HTTP 200.
package com.facebook;

public class Response {

    private final FacebookRequestError error;

    Response(FacebookRequestError error) {
        this.error = error;
    }

    public final FacebookRequestError getError() {
        return error;
    }
}
