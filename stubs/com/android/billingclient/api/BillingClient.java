// Stand-in for the Play Billing Library's client (com.android.billingclient.api.BillingClient).
// It talks to no store: it answers on the main thread, describes exactly the products it is asked
// about, ends every purchase flow unpaid (user cancelled, no purchase), and owns no purchases except
// those a test hands it with addOwnedPurchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BillingClient {

    public interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    /** Purchases the user already owns, by product type. Empty unless a test adds some. */
    private static final Map<String, List<Purchase>> ownedPurchases = new HashMap<String, List<Purchase>>();

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean connected = false;

    /** The context is the one the store's service would be bound from; the stand-in binds nothing. */
    public BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    /** For tests only: makes the user own this purchase of the given type ("inapp" or "subs"). */
    public static void addOwnedPurchase(String skuType, Purchase purchase) {
        synchronized (ownedPurchases) {
            List<Purchase> purchases = ownedPurchases.get(skuType);
            if (purchases == null) {
                purchases = new ArrayList<Purchase>();
                ownedPurchases.put(skuType, purchases);
            }
            purchases.add(purchase);
        }
    }

    public void startConnection(final BillingClientStateListener listener) {
        connected = true;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(BillingResponse.OK);
            }
        });
    }

    public boolean isReady() {
        return connected;
    }

    public void endConnection() {
        connected = false;
        mainHandler.removeCallbacksAndMessages(null);
    }

    public void querySkuDetailsAsync(String skuType, List<String> skuList, final SkuDetailsResponseListener listener) {
        final List<SkuDetails> details = new ArrayList<SkuDetails>();
        for (String sku : skuList) {
            details.add(new SkuDetails(sku, skuType, sku.replace('_', ' '), "0.99 EUR", skuType + " product " + sku));
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(BillingResponse.OK, details);
            }
        });
    }

    /** Starts the purchase flow for a product; the flow ends unpaid, reported to the purchases listener. */
    public int launchBillingFlow(Activity activity, String sku, String skuType) {
        post(new Runnable() {
            @Override
            public void run() {
                purchasesUpdatedListener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
            }
        });
        return BillingResponse.OK;
    }

    /** The purchases of this type the user owns. */
    public List<Purchase> queryPurchases(String skuType) {
        synchronized (ownedPurchases) {
            List<Purchase> purchases = ownedPurchases.get(skuType);
            return (purchases == null) ? new ArrayList<Purchase>() : new ArrayList<Purchase>(purchases);
        }
    }

    public void consumeAsync(final String purchaseToken, final ConsumeResponseListener listener) {
        boolean consumed = false;
        synchronized (ownedPurchases) {
            for (List<Purchase> purchases : ownedPurchases.values()) {
                for (Iterator<Purchase> it = purchases.iterator(); it.hasNext(); ) {
                    if (it.next().getPurchaseToken().equals(purchaseToken)) {
                        it.remove();
                        consumed = true;
                    }
                }
            }
        }
        final int responseCode = consumed ? BillingResponse.OK : BillingResponse.ITEM_NOT_OWNED;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeResponse(responseCode, purchaseToken);
            }
        });
    }

    /** Answers on the main thread, as the store's service does, and not at all once disconnected. */
    private void post(Runnable answer) {
        if (connected) {
            mainHandler.post(answer);
        }
    }
}
