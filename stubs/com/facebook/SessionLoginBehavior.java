// Stand-in for the Facebook Android SDK 3.x SessionLoginBehavior. The Session stand-in signs in
// without any login screen, so the behaviour chosen changes nothing.
package com.facebook;

public enum SessionLoginBehavior {
    SSO_WITH_FALLBACK
}
