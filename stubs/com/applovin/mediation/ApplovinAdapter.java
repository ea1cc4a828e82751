// Stand-in for the AppLovin mediation adapter of the Google Mobile Ads SDK.
package com.applovin.mediation;

/**
 * Only names the adapter whose extras a request carries; it serves no ads.
 */
public class ApplovinAdapter {
}
