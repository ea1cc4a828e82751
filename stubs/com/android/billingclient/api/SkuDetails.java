// Stand-in for the Play Billing Library's product details (com.android.billingclient.api.SkuDetails).
package com.android.billingclient.api;

public class SkuDetails {

    private final String sku;
    private final String type;
    private final String title;
    private final String price;
    private final String description;

    /**
     * Built from five plain fields, whereas the library's SkuDetails is parsed from the store's
     * JSON string.
     */
    public SkuDetails(String sku, String type, String title, String price, String description) {
        this.sku = sku;
        this.type = type;
        this.title = title;
        this.price = price;
        this.description = description;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "SkuDetails: " + sku + " (" + type + ") " + title + " / " + price + " / " + description;
    }
}
