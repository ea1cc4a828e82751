// Stand-in for the Google Mobile Ads SDK rewarded video ad.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/**
 * No network: loadAd reports the ad loaded at once, and show plays it through at once, reporting
 * opened, started, completed, rewarded and closed, in that order. The reward is the one set with
 * setReward, by default one of type "reward".
 */
public class RewardedVideoAd {

    private static String rewardType = "reward";
    private static int rewardAmount = 1;

    private final Context context;
    private RewardedVideoAdListener listener;
    private String adUnitId;
    private boolean loaded = false;

    public RewardedVideoAd(Context context) {
        this.context = context;
    }

    /**
     * The reward that later shows give, as an ad unit's settings would name it.
     */
    public static void setReward(String type, int amount) {
        rewardType = type;
        rewardAmount = amount;
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        this.adUnitId = adUnitId;
        loaded = true;
        if (listener != null) {
            listener.onRewardedVideoAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * No adapter served the ad, so this is null.
     */
    public String getMediationAdapterClassName() {
        return null;
    }

    /**
     * Does nothing unless loaded. The ad is used up before the listener hears of the close, so
     * the listener may load the next one.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        RewardedVideoAdListener target = listener;
        if (target == null) {
            return;
        }
        target.onRewardedVideoAdOpened();
        target.onRewardedVideoStarted();
        target.onRewardedVideoCompleted();
        target.onRewarded(new RewardItem(rewardType, rewardAmount));
        target.onRewardedVideoAdClosed();
    }

    /** Nothing plays between calls, so there is nothing to pause. */
    public void pause(Context context) {
    }

    public void resume(Context context) {
    }

    public void destroy(Context context) {
        listener = null;
        loaded = false;
    }
}
