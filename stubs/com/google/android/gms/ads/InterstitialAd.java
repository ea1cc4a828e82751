// Stand-in for the Google Mobile Ads SDK interstitial ad.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * No network: loadAd makes the ad loaded at once, and show uses it up and reports it closed
 * straight away.
 */
public class InterstitialAd {

    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded = false;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * No adapter served the ad, so this is null.
     */
    public String getMediationAdapterClassName() {
        return null;
    }

    /**
     * Does nothing unless loaded. The ad is used up before the listener hears of the close, so
     * the listener may load the next one.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
