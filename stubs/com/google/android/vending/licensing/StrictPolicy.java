/*
 * Stand-in for the Google Play Licensing library (LVL): the policy that trusts only a fresh
 * "licensed" answer from the licensing service.
 */
package com.google.android.vending.licensing;

public class StrictPolicy implements Policy {
}
