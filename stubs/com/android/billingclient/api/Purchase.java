// Stand-in for the Play Billing Library's purchase (com.android.billingclient.api.Purchase).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {

    private final String originalJson;
    private final String signature;
    private final JSONObject parsedJson;

    /**
     * A purchase as the store hands it: its JSON and the store's base64 signature of that JSON.
     */
    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        this.parsedJson = new JSONObject(jsonPurchaseInfo);
    }

    /** The purchased product id (sku). */
    public String getSku() {
        return parsedJson.optString("productId");
    }

    /** The purchase token. */
    public String getPurchaseToken() {
        return parsedJson.optString("token", parsedJson.optString("purchaseToken"));
    }

    /** The purchase time in milliseconds since the epoch. */
    public long getPurchaseTime() {
        return parsedJson.optLong("purchaseTime");
    }

    /** Whether the subscription renews automatically. */
    public boolean isAutoRenewing() {
        return parsedJson.optBoolean("autoRenewing");
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }
}
