/*
 * Stand-in for the app's Google Play billing helper (its listener): the helper reports progress as
 * messages and failures as errors.
 */
package com.helpers;

public interface IabListener {
    void onIabMessage(String message);

    void onIabError(String message);
}
