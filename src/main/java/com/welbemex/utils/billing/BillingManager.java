package com.welbemex.utils.billing;

import android.app.Activity;
import android.util.Base64;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

/**
 * Talks to the billing client for the store: connects on creation, queries product details,
 * launches purchase flows and consumes purchases. Every purchase is checked against the store's
 * public key (see addKeyPart) before the listener hears of it; a purchase that fails the check is
 * dropped.
 */
public class BillingManager implements PurchasesUpdatedListener {

    private static final String TAG = "BillingManager";

    public interface BillingEventListener {
        Activity getActivity();
        void onBillingClientSetupFinished();
        void onPurchaseFlowStarted();
        void onConsumeFinished(Purchase purchase, int result);
        void onPurchasesUpdated(List<Purchase> purchases);
    }

    private final BillingEventListener listener;
    private final StringBuilder publicKey = new StringBuilder();
    private BillingClient billingClient;

    /**
     * Connects to the billing client. Once connected, the listener hears of the setup, then of the
     * purchases the user already owns.
     */
    public BillingManager(BillingEventListener listener) {
        this.listener = listener;
        this.billingClient = new BillingClient(listener.getActivity(), this);
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                Log.d(TAG, "[onBillingSetupFinished] Response code: " + responseCode);
                if (responseCode == BillingClient.BillingResponse.OK) {
                    BillingManager.this.listener.onBillingClientSetupFinished();
                    queryPurchases();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.w(TAG, "[onBillingServiceDisconnected] Billing service disconnected");
            }
        });
    }

    /**
     * Appends a part of the store's base64 public key. The parts are joined in the order they are
     * added.
     */
    public void addKeyPart(String part) {
        publicKey.append(part);
    }

    public void querySkuDetailsAsync(String type, List<String> skuList, SkuDetailsResponseListener listener) {
        billingClient.querySkuDetailsAsync(type, skuList, listener);
    }

    /** Reports the flow started, then launches the client's purchase flow for the sku. */
    public void initiatePurchaseFlow(String sku, String billingType) {
        Log.d(TAG, "[initiatePurchaseFlow] sku=" + sku + " type=" + billingType);
        listener.onPurchaseFlowStarted();
        int responseCode = billingClient.launchBillingFlow(listener.getActivity(), sku, billingType);
        Log.d(TAG, "[initiatePurchaseFlow] Launch response code: " + responseCode);
    }

    /** Consumes the purchase; the listener hears the result through onConsumeFinished. */
    public void consumeAsync(final Purchase purchase) {
        billingClient.consumeAsync(purchase.getPurchaseToken(), new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(int responseCode, String purchaseToken) {
                listener.onConsumeFinished(purchase, responseCode);
            }
        });
    }

    public void destroy() {
        Log.d(TAG, "[destroy] Ending the billing client connection");
        if (billingClient != null) {
            billingClient.endConnection();
            billingClient = null;
        }
    }

    /** Reports the owned purchases, of both types, as one update. */
    private void queryPurchases() {
        if (billingClient == null) {
            return;
        }
        List<Purchase> purchases = new ArrayList<Purchase>();
        purchases.addAll(billingClient.queryPurchases(BillingClient.SkuType.INAPP));
        purchases.addAll(billingClient.queryPurchases(BillingClient.SkuType.SUBS));
        onPurchasesUpdated(BillingClient.BillingResponse.OK, purchases);
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
            List<Purchase> verified = new ArrayList<Purchase>();
            for (Purchase purchase : purchases) {
                if (isSignatureValid(purchase)) {
                    verified.add(purchase);
                } else {
                    Log.w(TAG, "[onPurchasesUpdated] Purchase dropped, its signature does not check: " + purchase.getOriginalJson());
                }
            }
            listener.onPurchasesUpdated(verified);
        } else if (responseCode == BillingClient.BillingResponse.USER_CANCELED) {
            Log.i(TAG, "[onPurchasesUpdated] The user cancelled the purchase flow");
        } else {
            Log.w(TAG, "[onPurchasesUpdated] Unsuccessful, response code: " + responseCode);
        }
    }

    /**
     * Checks the store's signature of the purchase's JSON (SHA1withRSA, base64) with the public key
     * built from the parts. Any failure (no or malformed key, no or malformed signature, mismatch)
     * counts as invalid.
     */
    private boolean isSignatureValid(Purchase purchase) {
        String signedData = purchase.getOriginalJson();
        String signature = purchase.getSignature();
        if (publicKey.length() == 0 || signedData == null || signature == null || signature.isEmpty()) {
            Log.w(TAG, "[isSignatureValid] Missing key, purchase data or signature");
            return false;
        }
        try {
            byte[] keyBytes = Base64.decode(publicKey.toString(), Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            Log.w(TAG, "[isSignatureValid] Check failed", e);
            return false;
        }
    }
}
