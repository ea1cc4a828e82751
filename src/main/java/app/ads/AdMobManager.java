/*
 * Wraps the Google Mobile Ads SDK to create, load and show a banner, an interstitial and a
 * rewarded video for one context. init must run first, since it stores the context that every ad
 * object is built with. initRewardedVideoAd then registers this object as the rewarded listener,
 * and it passes load, open, reward and close events on to the caller's AdListener. Only
 * interstitial requests go through buildAdRequest, which reads saved GDPR consent, while banner
 * and rewarded requests are built plain. After a shown interstitial or rewarded video closes, the
 * next one is loaded, and pauseAds, resumeAds and destroy pass lifecycle calls to whichever ad
 * objects exist.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import app.common.SdkInitializer;
import app.gdpr.GdprManager;

import com.applovin.mediation.ApplovinAdapter;
import com.applovin.mediation.b_2;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.welbemex.utils.SoundManager;

import java.util.Random;

public class AdMobManager implements RewardedVideoAdListener
{

	/**
	 * Set by init and cleared by destroy; every ad constructor, and the rewarded pause, resume and
	 * destroy calls, use it.
	 */
	private Context context;
	private String appId;
	private String interstitialAdUnitId;
	private String rewardedAdUnitId; 
	private InterstitialAd interstitialAd = null;
	private RewardedVideoAd rewardedVideoAd = null;
	private AdListener listener = null;
	private AdView bannerAdView = null;
	/**
	 * Recomputed on every buildAdRequest call, so it reflects the consent read for the latest
	 * interstitial request.
	 */
	private boolean nonPersonalizedAds = false;

	/**
	 * Returns the builder unbuilt, so callers must call build(); consent is reread on each call,
	 * so a changed choice applies from the next interstitial request.
	 */
	private AdRequest.Builder buildAdRequest()
	{
		AdRequest.Builder builder = new AdRequest.Builder();
		GdprManager.PersonalizationStatus status = GdprManager.getSavedConsentStatus();
		// Ads are personalized only with the user's saved consent
		nonPersonalizedAds = (status != GdprManager.PersonalizationStatus.PERSONALIZED);
		if (nonPersonalizedAds)
		{
			// A network extras bundle built from the flag and keyed by ApplovinAdapter is attached
			// only in the non-personalized case.
			b_2 extras = new b_2();
			extras.a(nonPersonalizedAds);
			builder.addNetworkExtrasBundle(ApplovinAdapter.class, extras.a());
		}
		String TEST_DEVICE_ID = "FDD935AF71C46E4F1FBE8C37EE290C04";
		// The SDK marks requests from the device with this ID as test requests.
		builder.addTestDevice(TEST_DEVICE_ID);
		return builder;
	}

	private void initSdk()
	{
		// Runs before MobileAds.initialize because init calls it first.
		SdkInitializer.initialize(context);
	}

	@Override
	public void onRewardedVideoAdClosed()
	{
		Log.d("AdMobManager", 
				"[onRewardedVideoAdClosed] Video closed, loading new ad");
		// The reload starts at once, so a later showRewardedVideoAd can find an ad ready; the
		// caller is told of the close only after the load has started.
		rewardedVideoAd.loadAd(rewardedAdUnitId, new AdRequest.Builder()
				.build());
		listener.onAdClosed();
	}

	@Override
	public void onRewardedVideoAdLeftApplication()
	{
		Log.d("AdMobManager", 
				"[onRewardedVideoAdLeftApplication] Called");
	}

	public void onPause()
	{}

	@Override
	public void onRewardedVideoAdOpened()
	{
		Log.d("AdMobManager", 
				"[onRewardedVideoAdOpened] Called");
		listener.onAdOpened();
	}

	@Override
	public void onRewarded(RewardItem rewardItem)
	{
		Log.d("AdMobManager", 
				"[onRewarded] Getting " + rewardItem.getAmount() + " of " + rewardItem.getType());
		listener.onRewarded(rewardItem);
	}

	@Override
	public void onRewardedVideoCompleted()
	{
		Log.d("AdMobManager", 
				"[onRewardedVideoCompleted] Called");
	}

	@Override
	public void onRewardedVideoAdLoaded()
	{
		Log.d("AdMobManager", 
				"[onRewardedVideoAdLoaded] Called");
		listener.onAdLoaded();
	}

	@Override
	public void onRewardedVideoStarted()
	{
		Log.d("AdMobManager", 
				"[onRewardedVideoStarted] Called");
	}

	@Override
	public void onRewardedVideoAdFailedToLoad(int errorCode)
	{
		// Neither a retry nor a listener call happens here, so a new rewarded load starts only on
		// close or on another initRewardedVideoAd call.
		Log.d("AdMobManager", 
				"[onRewardedVideoAdFailedToLoad] errorCode=" + errorCode);
	}

	/**
	 * After this, context and listener are null, so init and initRewardedVideoAd must run again
	 * before the ads are used.
	 */
	public void destroy()
	{
		// The banner and the rewarded ad get explicit destroy calls, while the interstitial
		// reference is simply dropped.
		if (bannerAdView != null)
		{
			bannerAdView.destroy();
			bannerAdView = null;
		}
		if (rewardedVideoAd != null)
		{
			// This needs the context, so it must come before context is set to null below.
			rewardedVideoAd.destroy(context);
			rewardedVideoAd = null;
		}
		context = null;
		listener = null;
		interstitialAd = null;
	}

	public void init(Context context, String appId)
	{
		this.context = context;
		this.appId = appId;
		initSdk();
		MobileAds.initialize(context, this.appId);
	}

	public void addBannerAd(FrameLayout layout, String adUnitId)
	{
		// Needs init first for the context; the banner is only added to the layout here and
		// requests nothing until loadBannerAd runs.
		bannerAdView = new AdView(context);
		bannerAdView.setId(ViewIds.admob_banner_adview);
		bannerAdView.setAdSize(AdSize.j);
		bannerAdView.setAdUnitId(adUnitId);
		bannerAdView.setContentDescription("Advertising");
		
		layout.addView(bannerAdView);
	}

	public void loadInterstitialAd(String adUnitId, final Activity activity)
	{
		interstitialAdUnitId = adUnitId;
		interstitialAd = new InterstitialAd(context);
		interstitialAd.setAdUnitId(interstitialAdUnitId);
		interstitialAd.loadAd(buildAdRequest().build());
		// On close, sound is restored and a new ad is requested, and then the given activity is
		// finished, so showing this interstitial ends that screen.
		interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener()
		{
			@Override
			public void onAdClosed()
			{
				SoundManager.setSound();
				Log.d("AdMobManager", 
						"Interstitial closed, loading new one.");
				// Checked because destroy can null the field before this callback runs.
				if (interstitialAd != null)
				{
					interstitialAd.loadAd(buildAdRequest().build());
				}
				if ((activity != null) && (!activity.isFinishing()))
				{
					activity.finish();
				}
			}
		});
	}

	/**
	 * Must run before showRewardedVideoAd, which reads rewardedVideoAd without a null check. This
	 * object becomes the listener of the instance MobileAds returns, so rewarded callbacks reach
	 * the given listener only through this registration.
	 */
	public void initRewardedVideoAd(String adUnitId, AdListener listener)
	{
		Log.d("AdMobManager", 
				"REWARD Entering initRewardedVideoAd()");
		rewardedAdUnitId = adUnitId;
		this.listener = listener;
		rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
		rewardedVideoAd.setRewardedVideoAdListener(this);
		rewardedVideoAd.loadAd(rewardedAdUnitId, new AdRequest.Builder()
				.build());
	}

	public boolean showInterstitialWithChance(int chancePercent)
	{
		if (interstitialAd != null)
		{
			Random rand = new Random();

			// nextInt(100) gives 0 to 99, so chancePercent 30 passes for draws 0 to 29, about 30%
			// of calls; 0 or less never passes and 100 or more always does. true is returned only
			// when show was called.
			if (rand.nextInt(100) < chancePercent)
			{
				if (interstitialAd.isLoaded())
				{
					Log.d("AdMobManager", 
							"[loadInterstitialAd] Mediation Name: " + interstitialAd.getMediationAdapterClassName());
					// The interstitial close listener calls setSound after this pause.
					SoundManager.pauseSound();
					interstitialAd.show();
					return true;
				}
				Log.d("AdMobManager", "The interstitial wasn't loaded yet.");
			}
		}
		return false;
	}

	public AdView getBannerView()
	{
		return bannerAdView;
	}

	public void loadBannerAd()
	{
		// Does nothing until addBannerAd has created the view.
		if (bannerAdView != null)
		{
			AdRequest adRequest = new AdRequest.Builder()
			.build();
			
			bannerAdView.loadAd(adRequest);
			Log.d("AdMobManager", 
					"[loadBannerAd] Mediation Name: " + bannerAdView.getMediationAdapterClassName());
		}
	}

	/**
	 * Shows the ad only if one has already loaded; otherwise it does nothing. Loads are started by
	 * initRewardedVideoAd and by onRewardedVideoAdClosed.
	 */
	public void showRewardedVideoAd()
	{
		Log.d("AdMobManager", 
				"REWARD Entering loadRewardedVideoAd()");
		if (rewardedVideoAd.isLoaded())
		{
			Log.d("AdMobManager", 
					"[loadRewardedVideoAd] Mediation Name: " + rewardedVideoAd.getMediationAdapterClassName());
			rewardedVideoAd.show();
		}
	}

	public void pauseAds()
	{
		if (bannerAdView != null) bannerAdView.pause();
		// Both checks are needed because either ad may not have been created yet or may have been
		// destroyed.
		if (rewardedVideoAd != null) rewardedVideoAd.pause(context);
	}

	public void resumeAds()
	{
		if (bannerAdView != null) bannerAdView.resume();
		if (rewardedVideoAd != null) rewardedVideoAd.resume(context);
	}
}
