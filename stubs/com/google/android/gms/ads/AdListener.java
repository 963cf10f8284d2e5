/*
 * Stand-in for the Google Mobile Ads SDK's AdListener: only the members the app calls. No ad
 * service is rebuilt here.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
