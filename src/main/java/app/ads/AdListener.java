package app.ads;

import com.google.android.gms.ads.reward.RewardItem;

/**
 * Implemented by callers of initRewardedVideoAd; only rewarded video events reach it.
 */
public abstract interface AdListener
{
  public abstract void onAdLoaded();
  
  public abstract void onRewarded(RewardItem rewardItem);
  
  public abstract void onAdOpened();
  
  public abstract void onAdClosed();
}
