// Stand-in for the Google Mobile Ads SDK listener of interstitial events.
package com.google.android.gms.ads;

/**
 * Override what you need; the base does nothing.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
