// Stand-in for the Play Billing Library's product details listener (com.android.billingclient.api.SkuDetailsResponseListener, shrunk to l).
package com.android.billingclient.api;

import java.util.List;

public interface l {

    /** Answers a product details query: a response code (0 = OK) and the details found. */
    void a(int responseCode, List<j> skuDetailsList);
}
