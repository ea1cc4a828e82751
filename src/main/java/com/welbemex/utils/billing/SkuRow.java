package com.welbemex.utils.billing;

import com.android.billingclient.api.SkuDetails;

/**
 * One row of the store list: either a header with a title, or a product described by the billing
 * client's details.
 */
public class SkuRow {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_PRODUCT = 1;

    private final int rowType;
    private final String sku;
    private final String title;
    private final String price;
    private final String description;
    private final String billingType;

    /** A header row. */
    public SkuRow(String title) {
        this.rowType = TYPE_HEADER;
        this.sku = null;
        this.title = title;
        this.price = null;
        this.description = null;
        this.billingType = null;
    }

    /** A row of the given row type for a product of the given billing type ("inapp" or "subs"). */
    public SkuRow(SkuDetails details, int rowType, String billingType) {
        this.rowType = rowType;
        this.sku = details.getSku();
        this.title = details.getTitle();
        this.price = details.getPrice();
        this.description = details.getDescription();
        this.billingType = billingType;
    }

    public boolean isHeader() {
        return rowType == TYPE_HEADER;
    }

    public String getSku() {
        return sku;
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

    public String getBillingType() {
        return billingType;
    }
}
