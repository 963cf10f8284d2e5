// Stand-in for the Facebook Android SDK 3.x FacebookRequestError: the error of a Graph request
// that did not succeed (the Graph error message, or the network failure).
package com.facebook;

public final class FacebookRequestError {

    private final String errorMessage;

    FacebookRequestError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
