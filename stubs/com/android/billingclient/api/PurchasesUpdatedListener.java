// Stand-in for the Play Billing Library's com.android.billingclient.api.PurchasesUpdatedListener.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {

    /** Reports the end of a purchase flow: a response code and the purchases made (null if none). */
    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
