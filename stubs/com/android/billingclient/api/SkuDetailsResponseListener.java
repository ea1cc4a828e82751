// Stand-in for the Play Billing Library's product details listener (com.android.billingclient.api.SkuDetailsResponseListener).
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {

    /** Answers a product details query: a response code (0 = OK) and the details found. */
    void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList);
}
