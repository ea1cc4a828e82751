// Stand-in for the AppLovin mediation adapter's extras builder.
package com.applovin.mediation;

import android.os.Bundle;

/**
 * Builds the extras bundle handed to the adapter with a request.
 */
public class b_2 {

    private boolean nonPersonalizedAds = false;

    /** The flag that AdMobManager sets for a user without personalization consent */
    public b_2 a(boolean nonPersonalizedAds) {
        this.nonPersonalizedAds = nonPersonalizedAds;
        return this;
    }

    /** build */
    public Bundle a() {
        Bundle extras = new Bundle();
        extras.putBoolean("non_personalized_ads", nonPersonalizedAds);
        return extras;
    }
}
