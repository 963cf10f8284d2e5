// Stand-in for the Facebook Android SDK 3.x SessionState: the states a Session stand-in goes
// through (created, token loaded from a saved state, opening, opened, token updated, closed).
package com.facebook;

public enum SessionState {
    CREATED,
    CREATED_TOKEN_LOADED,
    OPENING,
    OPENED,
    OPENED_TOKEN_UPDATED,
    CLOSED_LOGIN_FAILED,
    CLOSED
}
