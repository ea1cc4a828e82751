// Stand-in for the Google Mobile Ads SDK reward of a rewarded video.
package com.google.android.gms.ads.reward;

/**
 * A reward: its type and amount.
 */
public class RewardItem {

    private final String type;
    private final int amount;

    public RewardItem(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }
}
