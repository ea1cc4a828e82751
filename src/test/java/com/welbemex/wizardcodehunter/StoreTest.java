/*
 * Drives the store in PlaygroundActivity against BillingClient and Purchase. It covers the listed
 * rows, a cancelled buy, owned purchases dropped by the signature check, and what PurchaseConsumer
 * grants. BillingClient keeps owned purchases in a static map, which the @After method empties by
 * reflection so a purchase added in one test is gone in the next.
 */
package com.welbemex.wizardcodehunter;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.welbemex.utils.PreferenceStore;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Map;

/** The store: its rows, a buy, the purchase check and what provisioning grants. */
public class StoreTest extends PlaygroundTestBase {

    @After
    public void forgetOwnedPurchases() throws Exception {
        Field owned = BillingClient.class.getDeclaredField("ownedPurchases");
        owned.setAccessible(true);
        ((Map<?, ?>) owned.get(null)).clear();
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.store_row_title)).getText().toString();
    }

    private int[] bonuses() {
        return new int[] {count(R.id.bonus_magic), count(R.id.bonus_time), count(R.id.bonus_show)};
    }

    @Test
    public void storeListsTheProductsAndABuyEndsUnpaid() {
        openFirstLevel();
        tap(R.string.button_store);
        assertTrue(shown(R.id.store_layout));
        idle();
        ViewGroup rows = (ViewGroup) play.findViewById(R.id.store_content);
        // Five rows: a header and one subscription, then a header and two packs, in that order.
        assertEquals(5, rows.getChildCount());
        assertEquals(play.getString(R.string.header_subscriptions), title(rows.getChildAt(0)));
        assertEquals("wch monthly subscription 1", title(rows.getChildAt(1)));
        assertEquals(play.getString(R.string.header_inapp), title(rows.getChildAt(2)));
        assertEquals("wch bonus pack 20", title(rows.getChildAt(3)));
        assertEquals("wch bonus pack 50", title(rows.getChildAt(4)));

        int[] before = bonuses();
        b.d.a.e.getEvents().clear();
        // Buying the first pack logs a cancelled flow under BillingManager, and leaves the bonuses
        // and events unchanged.
        rows.getChildAt(3).findViewById(R.id.store_row_button).performClick();
        idle();
        assertTrue(ShadowLog.getLogsForTag("BillingManager").stream()
                .anyMatch(log -> log.msg.contains("cancelled the purchase flow")));
        assertArrayEquals(before, bonuses());
        assertTrue(b.d.a.e.getEvents().isEmpty());
    }

    @Test
    public void purchasesFailingTheSignatureCheckAreDropped() throws Exception {
        // Both purchases carry a signature that the check rejects.
        BillingClient.addOwnedPurchase("inapp", new Purchase(
                "{\"productId\":\"wch_bonus_pack_20\",\"purchaseToken\":\"t1\"}", "c2lnbmF0dXJl"));
        BillingClient.addOwnedPurchase("subs", new Purchase(
                "{\"productId\":\"wch_monthly_subscription_1\",\"purchaseToken\":\"t2\"}", "c2lnbmF0dXJl"));
        openFirstLevel();
        int[] before = bonuses();
        idle();
        // After opening and idling, no bonus was granted and the subscription row still offers its
        // buy button, not the other button.
        assertArrayEquals(before, bonuses());
        View subscription = ((ViewGroup) play.findViewById(R.id.store_content)).getChildAt(1);
        assertEquals(View.VISIBLE, subscription.findViewById(R.id.store_row_button).getVisibility());
        assertEquals(View.GONE, subscription.findViewById(R.id.store_row_alt_button).getVisibility());
    }

    @Test
    public void provisioningGrantsThePacksAndTheSubscriptionTopUp() {
        saveAdultBirthDate();
        openFirstLevel();
        assertTrue(shown(R.id.show_rewarded_ad_layout));
        tap(R.string.button_start);
        play.findViewById(R.id.bonus_magic_layout).performClick();
        assertEquals(2, count(R.id.bonus_magic));
        // PurchaseConsumer is an inner class, so it is created on this activity.
        PlaygroundActivity.PurchaseConsumer consumer = play.new PurchaseConsumer();

        consumer.provisionPurchase("wch_monthly_subscription_1", "t2", 0L, true);
        // The subscription raises each count to 3 (magic from 2), shows the ad replacement, hides
        // the rewarded ad row and saves LAST_SUBSCRIPTION_STATE as true.
        assertArrayEquals(new int[] {3, 3, 3}, bonuses());
        assertTrue(shown(R.id.adview_replacement));
        assertFalse(shown(R.id.show_rewarded_ad_layout));
        assertTrue(new PreferenceStore().getBoolean("LAST_SUBSCRIPTION_STATE", false));

        consumer.provisionPurchase("wch_bonus_pack_20", "t1", 0L, false);
        // The pack adds 20 to each count: 3 becomes 23.
        assertArrayEquals(new int[] {23, 23, 23}, bonuses());
        // The top-up never lowers a count
        consumer.provisionPurchase("wch_monthly_subscription_1", "t2", 0L, true);
        assertArrayEquals(new int[] {23, 23, 23}, bonuses());
    }
}
