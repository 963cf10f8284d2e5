/*
 * Stand-in for the Google Play Licensing library (LVL): only the members the app calls. There is
 * no licensing service on this machine.
 */
package com.google.android.vending.licensing;

/** Decides what a licensing answer means; the answer codes are passed to the callback. */
public interface Policy {
    int LICENSED = 0x0100;
    int NOT_LICENSED = 0x0231;
    int RETRY = 0x0123;
}
