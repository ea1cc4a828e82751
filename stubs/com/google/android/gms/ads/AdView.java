// Stand-in for the Google Mobile Ads SDK banner view.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A plain, empty FrameLayout: no ad is fetched, so no mediation adapter serves it and nothing
 * plays that pause or resume could stop.
 */
public class AdView extends FrameLayout {

    private AdSize adSize;
    private String adUnitId;
    private AdRequest lastRequest;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        lastRequest = request;
    }

    /**
     * No adapter served an ad, so this is null, as for an ad that has not loaded.
     */
    public String getMediationAdapterClassName() {
        return null;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        lastRequest = null;
    }
}
