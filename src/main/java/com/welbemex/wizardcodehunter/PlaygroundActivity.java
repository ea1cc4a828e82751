/*
 * Runs one level of a card-matching game. The level arrives as a serialized LevelMap in the
 * launching intent, onCreate lays out the selection and search boards, and the start button starts
 * the round timer. Item clicks come back through an Item.ItemHost into onItemSelected, which
 * handles matches, misses and special items and calls endGame when the level is won or lost. On a
 * win, showEndScreen runs calculateScore, which turns leftover time, tries and streak bonus into
 * points step by step, and then saveScoreAndShowStars stores the high score and lights the stars.
 * Bonus counts (ids 1 magic, 2 time, 3 show) live in a BonusManager that rewarded ads, purchases
 * and the subscription refill, and pauseCounter gates every timer and bonus tap.
 */
package com.welbemex.wizardcodehunter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import app.ads.AdListener;
import app.ads.AdMobManager;
import app.analytics.AnalyticsTracker;
import app.gdpr.GdprManager;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.OnSuccessListener;
import com.welbemex.utils.BonusListener;
import com.welbemex.utils.BonusManager;
import com.welbemex.utils.Counter;
import com.welbemex.utils.GoogleSignInHelper;
import com.welbemex.utils.HighScores;
import com.welbemex.utils.ImageTools;
import com.welbemex.utils.PreferenceStore;
import com.welbemex.utils.ShareHelper;
import com.welbemex.utils.SkuListActivity;
import com.welbemex.utils.Size;
import com.welbemex.utils.SoundManager;
import com.welbemex.utils.billing.SkuCatalog;

/**
 * The activity is its own BonusListener. onCreate stores this in bonusListener before
 * initBonusManager, so the manager it builds sends onBonusesReset and onBonusChanged back here.
 */
public class PlaygroundActivity extends SkuListActivity implements BonusListener
{

    /**
     * Key handed to BonusManager.loadBonuses in initBonusManager. The same string is used on every
     * run, so bonus counts are stored and loaded under one name.
     */
    protected static String getBonusKey() {
        return "Bonus" +
               "For" +
               "CodeHunter";
    }

    // Level parameters
    private LevelMap levelParams;
    /**
     * Level number read with getLevelNumber in onCreate. It keys the high score, the analytics
     * event names, the trial-limit check and the next-level request.
     */
    private Integer levelId;
    /**
     * Time limit in seconds, where -1 means no limit. The round timer sets it to 0 when it runs
     * out so endGame can flash "time over", and calculateScore sets it to 0 after paying the
     * unlimited-level bonus.
     */
    private Integer maxTime;
    /**
     * Tries left, where -1 means unlimited. Each miss decrements it, addMagicTries raises it, and
     * calculateScore uses up what remains at 200 points per try.
     */
    private Integer maxTries;
    /**
     * High score for this level, loaded once in onCreate and compared against in
     * saveScoreAndShowStars and the start and end screens.
     */
    private Integer highScore;
    // Layouts
    private FrameLayout playgroundFrame;
    /**
     * startLayout and endLayout are inflated in onCreate and added to playgroundFrame. The three
     * bonus layouts come from the content view itself.
     */
    private LinearLayout startLayout;
    private RelativeLayout endLayout;
    private FrameLayout bonusLevelLayout;
    private RelativeLayout bonusAnnounceLayout;
    private RelativeLayout bonusResultLayout;
    // User counters and timers
    private Integer score;
    /**
     * Last value the round timer reported. addTime restarts the timer from it, and calculateScore
     * drains it into points.
     */
    private long remainingTimeMs = 0;
    /**
     * Number of consecutive matches. updateBonusStreak raises it on a match and sets it back to
     * zero on a miss.
     */
    private Integer bonusStreak = 0;
    /**
     * Bonus that the current streak is worth, looked up from the table in updateBonusStreak.
     */
    private Integer streakBonusScore = 0;
    /**
     * Sum of streak bonuses banked when streaks ended. calculateScore adds it to the score in a
     * single step after time and tries.
     */
    private Integer streakScore = 0;
    /**
     * These flags make the "remaining time" and "remaining magic" flash messages show once per
     * scoring run, and not on every 10 ms step.
     */
    private boolean timeScoreShown = false;
    private boolean magicScoreShown = false;
    /**
     * Only one round timer exists at a time. startRoundTimer cancels the previous one before it
     * creates another.
     */
    private CountDownTimer roundTimer = null;
    /**
     * Set by endGame. checkGameOver shows the losing end screen only after this is true.
     */
    private boolean gameEnded = false;
    /**
     * Set by the first navigation action so that backToMenu, replay, shareApp, displayStoreLayout
     * and gotoNextLevel ignore further taps.
     */
    private boolean leaving = false;

    // Thread pause flag counter
    private Counter pauseCounter = new Counter(2);

    /**
     * Singleton from HeroAvatar.getInstance in onCreate. It draws the wizard into titleImage and
     * supplies the bitmap and icon for the ad replacement and the bonus announce.
     */
    private HeroAvatar hero = null;
    ImageView titleImage = null;
    /**
     * Set in prepareStartScreen. showBonusResult shows the result layout only when the announce
     * was shown, so a bonus level that already has 3 stars skips both.
     */
    private boolean hasBonusAnnounce;
    private int bonusIconRes;
    /**
     * Assigned and animated only when a bonus is announced. onDestroy clears its animation if it
     * was set.
     */
    private ImageView bonusArrow = null;

    /**
     * Runs when the ghost animation ends and returns the wizard to its normal face after the
     * afraid face set in onItemSelected.
     */
    private void resetWizardImage()
    {
        hero.updateExpression(titleImage, HeroAvatar.Expression.Normal, true);
    }

    /**
     * Created on first use by showGhost and removed from playgroundFrame when endGame's disappear
     * animation finishes.
     */
    private RelativeLayout ghostLayout = null;

    /**
     * Adds the ghost item's picture to the shared ghost layout and plays the ghost animation. Each
     * ghost adds another ImageView, so several ghosts stack in the same layout.
     */
    public void showGhost(final Item item)
    {
        if (ghostLayout == null)
        {
            ghostLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.ghost_layout, null);
            ghostLayout.setVisibility(View.GONE);
            playgroundFrame.addView(ghostLayout);
        }
        final ImageView ghostImage = new ImageView(this);
        // The ghost is three times the card's maximum size. For example, a back image capped at
        // 100 by 120 px gives a 300 by 360 px ghost centred in the layout.
        RelativeLayout.LayoutParams ghostLayoutParams =
            new RelativeLayout.LayoutParams(item.getBackImage().getMaxWidth() * 3, item.getBackImage().getMaxHeight() * 3);
        ghostLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        ImageTools.fillImage(this, item.getItemType().getDrawableId(), ghostImage);
        ghostLayout.addView(ghostImage, ghostLayoutParams);
        final Animation ghostAnim = AnimationUtils.loadAnimation(this, R.anim.ghost_anim);
        ghostAnim.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {

            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                resetWizardImage();
            }
        });
        // The animation starts in a posted runnable so the new view is attached first. The
        // finishing check stops it from starting on an activity that is closing.
        ghostImage.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (!isFinishing()) {
                    ghostImage.startAnimation(ghostAnim);
                    ghostLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Set to true only by provisionPurchase for the subscription SKU. It starts false in each new
     * instance.
     */
    private boolean subscribed = false;
    /**
     * Set from GdprManager.isUnderAge. Together with subscribed, it caps the level list at
     * number_of_trial_levels and hides the ads and the reward button.
     */
    private boolean trialVersion = false;

    /**
     * Static, so the value is shared by every instance of this activity. -1 means the level list
     * has not been read yet.
     */
    private static int highestLevelId = -1;
    private BonusManager bonusManager = null;
    private LinearLayout rewardButtonLayout;

    /**
     * Created in onCreate. It gives the signed-in account to the leaderboard calls, and onDestroy
     * releases its context.
     */
    GoogleSignInHelper signInHelper = null;

    /**
     * Submits four leaderboard values, only when an account is signed in: the total and the
     * highest score from HighScores, plus the won stars and the level count from a freshly
     * initialised LevelMapList.
     */
    private void submitLeaderboardScores()
    {
        if (signInHelper.getSignedInAccount() != null)
        {
            HighScores highScores = new HighScores(LevelMapList.getSaveKey());
            LevelMapList levelMapList = new LevelMapList();
            // The list is capped the same way as in onCreate, so the won stars and the level count
            // are taken from the levels a trial player can reach.
            if (!subscribed && trialVersion) {
                levelMapList.setMaxSize(getResources().getInteger(R.integer.number_of_trial_levels));
            }
            levelMapList.init();
            // Submit high scores
            Games.getLeaderboardsClient(this, signInHelper.getSignedInAccount())
                .submitScore(getString(R.string.leaderboard_total_high_score), highScores.getTotalScore());
            Games.getLeaderboardsClient(this, signInHelper.getSignedInAccount())
                .submitScore(getString(R.string.leaderboard_max_score), highScores.getHighestScore());
            Games.getLeaderboardsClient(this, signInHelper.getSignedInAccount())
                .submitScore(getString(R.string.leaderboard_won_stars), levelMapList.getWonStars());
            Games.getLeaderboardsClient(this, signInHelper.getSignedInAccount())
                .submitScore(getString(R.string.leaderboard_achieved_level), levelMapList.size() - 1);
        }
    }

    /**
     * Found in onCreate. Until then flashMessage only logs.
     */
    private RelativeLayout flashMessageLayout = null;

    /**
     * Flash a message with a zoom animation, hiding it when the animation ends
     */
    private void flashMessage(final String toastMessage)
    {
        // Does nothing but log when the layout has not been found yet or the activity is
        // finishing, so it is safe to call from timer and animation callbacks.
        if (!isFinishing() && flashMessageLayout != null) {
            final Animation flashAnim = AnimationUtils.loadAnimation(this, R.anim.flash_zoom_in);
            flashAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (flashMessageLayout != null) {
                        flashMessageLayout.setVisibility(View.GONE);
                    }
                }
            });
            flashAnim.setInterpolator(new DecelerateInterpolator());
            final TextView messageView = (TextView) findViewById(R.id.flash_message);
            // The previous animation is cleared so that a second message flashed during a running
            // one restarts the zoom with the new text.
            flashMessageLayout.clearAnimation();
            flashMessageLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        messageView.setText(toastMessage);
                        flashMessageLayout.setVisibility(View.VISIBLE);
                        flashMessageLayout.startAnimation(flashAnim);
                    }
                }
            });
        } else {
            Log.d("PlaygroundActivity",
                  "[flashMessage] Layout is null or activity is finishing");
        }
    }

    /**
     * On a bonus level that announced its reward, shows a check or a cross next to the reward
     * icon. Elsewhere it shows the bonus-level progress.
     */
    private void showBonusResult(int starsNumber)
    {
        if (levelParams.isBonusLevel(levelId))
        {
            if (hasBonusAnnounce) {
                // Set the bonus object
                ImageView bonusObjectResult = (ImageView) findViewById(R.id.bonus_object_result);
                bonusObjectResult.setImageResource(bonusIconRes);
                ImageView bonusChecked = (ImageView) findViewById(R.id.bonus_checked);
                // Only exactly 3 stars counts as success. It ranks the hero up and preloads the
                // images for the new rank, and showEndScreen's loss path passes 0 to force the
                // cross.
                if (starsNumber == 3) {
                    bonusChecked.setImageResource(R.drawable.ok_check);
                    hero.rankUp();
                    hero.preloadImages();
                } else {
                    bonusChecked.setImageResource(R.drawable.fail_check);
                }
                bonusResultLayout.setVisibility(View.VISIBLE);
            }
            bonusLevelLayout.setVisibility(View.GONE);
        } else {
            bonusLevelLayout.setVisibility(View.VISIBLE);
            bonusResultLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows how far the player is toward the next bonus level, using the highest level reached so
     * far.
     */
    private void setBonusLevelProgress(int levelNumber)
    {
        // Read the highest reached level from the level list on first use
        if (highestLevelId == -1) {
            LevelMapList levelMapList = new LevelMapList();
            if (!subscribed && trialVersion) {
                levelMapList.setMaxSize(getResources().getInteger(R.integer.number_of_trial_levels));
            }
            levelMapList.init();
            // On first use the highest level is taken as the list size minus two. For example, a
            // list of 7 entries gives 5.
            highestLevelId = levelMapList.size() - 2;
        }
        // The value only ever rises. Calling with 8 after reading 5 stores 8, and calling with -1
        // from prepareStartScreen leaves it unchanged.
        if (levelNumber > highestLevelId)
        {
            highestLevelId = levelNumber;
        }
        ProgressBar bonusLevelProgress = (ProgressBar) findViewById(R.id.bonus_level_progress);
        // getProgressPercent converts the highest level into the percentage used for both the bar
        // and the label.
        int nextBonusPercent = levelParams.getProgressPercent(highestLevelId);
        Log.d("PlaygroundActivity",
              "[setBonusLevelProgress] highestLevelId=" + highestLevelId
              + " nextBonusPercent=" + nextBonusPercent);
        bonusLevelProgress.setProgress(nextBonusPercent);
        TextView bonusProgressText = (TextView) findViewById(R.id.bonus_progress_text);
        bonusProgressText.setText(
            String.format(getResources().getString(R.string.next_bonus_level_percent),
                          nextBonusPercent)
        );
    }

    /**
     * Ends the round for both outcomes. A loss reveals every hidden card and leaves the end screen
     * to checkGameOver, while a win schedules the end screen itself.
     */
    public void endGame()
    {
        // Freeze other threads by pausing game
        pauseCounter.setToOne();
        gameEnded = true;
        // A ghost still on screen fades out, and its layout is removed from the frame when the
        // fade ends.
        if (ghostLayout != null)
        {
            final Animation disappearAnim = AnimationUtils.loadAnimation(this, R.anim.disappear);
            disappearAnim.setAnimationListener(new Animation.AnimationListener()
            {
                @Override
                public void onAnimationStart(Animation animation)
                {

                }

                @Override
                public void onAnimationRepeat(Animation animation)
                {

                }

                @Override
                public void onAnimationEnd(Animation animation)
                {
                    playgroundFrame.removeView(ghostLayout);
                }
            });
            ghostLayout.post(new Runnable()
            {
                @Override
                public void run()
                {
                    if (!isFinishing()) {
                        ghostLayout.startAnimation(disappearAnim);
                    }
                }
            });
        }
        Log.d("PlaygroundActivity", "[endGame] isFound=" + levelParams.getBoard().isFinished());
        // isFinished on the search board decides the outcome. False means the player lost, whether
        // by time, tries or bomb.
        if (!levelParams.getBoard().isFinished())
        {
            SoundManager.playSound("GAME_LOST");
            // maxTime is 0 only after the round timer ran out, and maxTries is 0 after the last
            // miss. A bomb loss matches neither and relies on the "bombed" flash already shown.
            if (maxTime == 0)
            {
                flashMessage(getResources().getString(R.string.time_over));
            }
            else if (maxTries == 0)
            {
                flashMessage(getResources().getString(R.string.magic_over));
            }
            Log.d("PlaygroundActivity", "[endGame] Showing all still hidden items");
            // After revealAll, each card flip calls onFlipFinished, which calls checkGameOver.
            // That method shows the end screen once no card is hidden.
            levelParams.getPuzzle().revealAll();
        }
        else
        {
            // Display end level for winning
            long wait = 0;
            // A streak still running at the win is banked into streakScore here. The one-second
            // wait lets its flash play before "you win".
            if (streakBonusScore > 0)
            {
                updateBonusStreak(false);
                wait = 1000;
            }
            SoundManager.playSound("GAME_WON");
            hero.updateExpression(titleImage, HeroAvatar.Expression.Smile, true);
            // Timing example: with a pending streak, "you win" flashes at 1 s and the end screen
            // opens at 2 s; without one, they come at 0 s and 1 s.
            endLayout.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    flashMessage(getResources().getString(R.string.you_win));
                    endLayout.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Display end level for winning
                            showEndScreen();
                        }
                    }, 1000);
                }
            }, wait);
        }
    }

    /**
     * Exposed to the board through ItemHost.getDelay.
     */
    public long getTimeLimit() {
        return levelParams.getTimeLimit();
    }

    /**
     * Connects AdMobManager's rewarded-video events to this activity: a loaded ad shows the
     * button, a reward grants bonuses, opening pauses sound, and closing restores sound and hides
     * the button.
     */
    class RewardedAdListener implements AdListener {
        @Override
        public void onAdLoaded() {
            showRewardButton();
        }

        @Override
        public void onRewarded(RewardItem item) {
            onRewardEarned(item);
        }

        @Override
        public void onAdOpened() {
            PlaygroundActivity.this.onRewardedAdOpened();
        }

        @Override
        public void onAdClosed() {
            hideRewardButton();
        }
    }

    /**
     * Points at this activity once onCreate has run. initBonusManager passes it to the
     * BonusManager it creates.
     */
    private BonusListener bonusListener;
    private LinearLayout storeLayout;
    /**
     * Built once by initStore with two bonus packs and one monthly subscription. provisionPurchase
     * recognises the same three SKU strings.
     */
    private SkuCatalog skuCatalog = null;
    /**
     * Application and ad unit identifiers passed to AdMobManager in initAds.
     */
    private String appAdId = "YOUR_ADMOB_APP_ID";
    private String bannerAdUnitId = "YOUR_AD_UNIT_ID_1";
    private String rewardedAdUnitId = "YOUR_AD_UNIT_ID_2";
    private String interstitialAdUnitId = "YOUR_AD_UNIT_ID_3";
    /**
     * Passed to showInterstitialWithChance in gotoNextLevel.
     */
    private int adThreshold = 50;

    /**
     * Created by initAds only for non-subscribed, non-trial players. onDestroy destroys it and
     * sets it to null, and onPause and onResume skip it while it is null.
     */
    private AdMobManager adManager = null;

    /**
     * Replaces the banner with the hero bitmap and hides the reward button. It also assigns
     * rewardButtonLayout, which onRewardEarned and hideRewardButton use later.
     */
    public void showAdReplacement() {
        if (adManager != null) {
            adManager.getBannerView().setVisibility(View.GONE);
        }
        ImageView bannerReplacement = (ImageView) findViewById(R.id.adview_replacement);
        bannerReplacement.setImageBitmap(hero.getHeroBitmap());
        bannerReplacement.setVisibility(View.VISIBLE);
        rewardButtonLayout = (LinearLayout) findViewById(R.id.show_rewarded_ad_layout);
        rewardButtonLayout.setVisibility(View.GONE);
    }

    /**
     * Creates the ad manager and banner on the first call only. Each call then swaps the banner
     * back in and reloads the banner, interstitial and rewarded ads.
     */
    private void initAds() {
        // Prepare ad management
        if (adManager == null) {
            adManager = new AdMobManager();
            adManager.init(getApplicationContext(), appAdId);
            FrameLayout bannerLayout = (FrameLayout) findViewById(R.id.advertising_layout);
            adManager.addBannerAd(bannerLayout, bannerAdUnitId);
            adManager.onPause();
        }
        // The replacement image is hidden again here, undoing showAdReplacement for players who
        // get ads.
        ImageView bannerReplacement = (ImageView) findViewById(R.id.adview_replacement);
        ViewGroup bannerAd = adManager.getBannerView();
        bannerReplacement.setVisibility(View.GONE);
        bannerAd.setVisibility(View.VISIBLE);
        adManager.loadBannerAd();
        adManager.loadInterstitialAd(interstitialAdUnitId, this);
        adManager.initRewardedVideoAd(rewardedAdUnitId, new RewardedAdListener());
    }

    /**
     * Returned to the board through ItemHost.getActivity.
     */
    public Activity getActivity()
    {
        return this;
    }

    /**
     * Sets up in-app purchases for the store list. The catalog and the billing manager are each
     * built once, so calling this again does not add SKUs or key parts twice.
     */
    private void initStore() {
        // Initiate purchase support
        RecyclerView storeContent = (RecyclerView) findViewById(R.id.store_content);
        if (skuCatalog == null) {
            skuCatalog = new SkuCatalog();
            skuCatalog.addSku("wch_bonus_pack_20", SkuCatalog.INAPP, R.drawable.hero_wizard_bonus20_small, true);
            skuCatalog.addSku("wch_bonus_pack_50", SkuCatalog.INAPP, R.drawable.hero_wizard_bonus50_small, true);
            skuCatalog.addSku("wch_monthly_subscription_1", SkuCatalog.SUBS, R.drawable.hero_subscription_small, false);
        }
        // init creates the billing manager that the following lines use. The key parts are
        // appended in the order listed.
        if (getBillingManager() == null) {
            init(skuCatalog, storeContent, new PurchaseConsumer());
            // The billing key is given in several parts
            getBillingManager().addKeyPart("YOUR_LICENSE_KEY_PART_01");
            getBillingManager().addKeyPart("YOUR_LICENSE_KEY_PART_02");
            getBillingManager().addKeyPart("YOUR_LICENSE_KEY_PART_03");
            getBillingManager().addKeyPart("YOUR_LICENSE_KEY_PART_04");
            getBillingManager().addKeyPart("YOUR_LICENSE_KEY_PART_05");
            getBillingManager().addKeyPart("YOUR_LICENSE_KEY_PART_06");
            getBillingManager().addKeyPart("YOUR_LICENSE_KEY_PART_07");
            getBillingManager().addKeyPart("YOUR_LICENSE_KEY_PART_08");
            getBillingManager().addKeyPart("YOUR_LICENSE_KEY_PART_09");
            getBillingManager().addKeyPart("YOUR_LICENSE_KEY_PART_10");
            getBillingManager().addKeyPart("YOUR_LICENSE_KEY_PART_11");
            getBillingManager().addKeyPart("YOUR_LICENSE_KEY_PART_12");
            getBillingManager().addKeyPart("YOUR_LICENSE_KEY_PART_13");
        }
    }

    /**
     * Converts what is left of the round into points, one small step every 10 ms, in a fixed
     * order: the unlimited-level bonus, then time, then tries, then the banked streak. When
     * nothing is left it schedules saveScoreAndShowStars.
     */
    private void calculateScore()
    {
        final TextView scoreView = (TextView) findViewById(R.id.tv_score);
        // The score restarts from zero here, so anything added during play is replaced by this
        // tally.
        score = 0;
        scoreView.setText(
            String.format(
                (String) getResources().getText(R.string.your_score), score));
        // Convert remaining time, then remaining magic tries, into score,
        // then add the streak bonus and show the end stars
        Log.d("PlaygroundActivity",
              "[calculateScore] remainingTime=" + remainingTimeMs
              + ", maxTries=" + maxTries);
        if (!isFinishing()) {
            // The fill sound plays once up front when there is time, tries or the unlimited bonus
            // to convert. A level with only a streak bonus plays it in the streak step instead.
            if (remainingTimeMs > 0 || maxTries > 0
                || (maxTime == -1 && maxTries == -1)) {
                SoundManager.playSound("FILL_SCORE");
            }
            // The runnable re-posts itself every 10 ms until it reaches the streak step and
            // returns. Each step rechecks isFinishing so it stops if the activity closes.
            scoreView.post(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        // A level with neither limit gets a flat 1000. Setting maxTime to 0 makes
                        // this branch run only once, and the next step falls through because
                        // remainingTimeMs stays 0 when no timer ran.
                        if (maxTime == -1 && maxTries == -1) {
                            score += 1000;
                            scoreView.setText(
                                String.format(
                                    (String) getResources().getText(R.string.your_score),
                                    score));
                            maxTime = 0;
                        } else if (remainingTimeMs > 0) {
                            if (!timeScoreShown) {
                                timeScoreShown = true;
                                flashMessage(getString(R.string.remaining_time_score));
                            }
                            // Large chunks go first, at about one point per 10 ms. Example, 6000
                            // ms left: 199 (down to 4010), then 99 three times (down to 1040),
                            // then 20 five times (down to 40), then 4, for 600 points in total.
                            if (remainingTimeMs > 5000) {
                                score += 199;
                                remainingTimeMs -= 1990;
                            } else if (remainingTimeMs > 2000) {
                                score += 99;
                                remainingTimeMs -= 990;
                            } else if (remainingTimeMs > 200) {
                                score += 20;
                                remainingTimeMs -= 200;
                            } else {
                                // The last fragment pays one point per 10 ms and resets the time
                                // to exactly zero. The sound restarts only if tries will be
                                // converted next.
                                score += (int) (remainingTimeMs / 10);
                                remainingTimeMs = 0;
                                if (maxTries > 0) {
                                    SoundManager.playSound("FILL_SCORE");
                                }
                            }
                            timeLimitText.setText(
                                String.format(
                                    (String) getResources().getText(R.string.time_left),
                                    remainingTimeMs / 1000, ((remainingTimeMs % 1000) / 10)));
                            scoreView.setText(
                                String.format(
                                    (String) getResources().getText(R.string.your_score),
                                    score));
                        } else if (maxTries > 0) {
                            // Each remaining try is worth 200. For example, 3 tries left add 600
                            // over three steps while the label counts down to 0.
                            if (!magicScoreShown) {
                                magicScoreShown = true;
                                flashMessage(getString(R.string.remaining_magic_score));
                            }
                            score += 200;
                            --maxTries;
                            magicLimitText.setText(
                                String.format(
                                    (String) getResources().getText(R.string.magic_limited),
                                    maxTries));
                            scoreView.setText(
                                String.format(
                                    (String) getResources().getText(R.string.your_score),
                                    score));
                            // The label colour goes back to normal at zero, because
                            // updateTriesText leaves the warning colour on for counts below 3.
                            if (maxTries == 0) {
                                magicLimitText.setTextColor(
                                    getResources().getColor(R.color.resource));
                            }
                        } else {
                            // The banked streak total is added in a single step. For example, a
                            // finished 3-match streak adds 5000.
                            if (streakScore > 0) {
                                flashMessage(
                                    String.format(getString(R.string.streak_bonus_score),
                                                  streakScore));
                                SoundManager.playSound("FILL_SCORE");
                                score += streakScore;
                                scoreView.setText(
                                    String.format(
                                        (String) getResources().getText(R.string.your_score),
                                        score));
                            }
                            // The one-second delay lets the last flash play before the stars and
                            // the high-score check.
                            scoreView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    saveScoreAndShowStars();
                                }
                            }, 1000);
                            return; // no more score to add
                        }
                        scoreView.postDelayed(this, 10);
                    }
                }
            });
        }
    }

    /**
     * Handles a click on a selection-board card. Special cards apply their effect and return.
     * Normal cards are compared with the last revealed search card, and a win or the last failed
     * try falls through to endGame.
     */
    public void onItemSelected(final Item item)
    {
        switch (item.getItemType().getCategory())
        {

            // Special cards become unselectable and stay face up once their effect has been
            // applied.
            case TRIES_ADD_2:
                item.setSelectable(false);
                item.setHidden(false);
                addMagicTries(2);
                return;

            case TIME_ADD_10:
                item.setSelectable(false);
                item.setHidden(false);
                addTime(10);
                return;

            // The ghost leaves the game running; resetWizardImage restores the face when the ghost
            // animation ends.
            case GHOST:
                // Animate wizard:
                hero.updateExpression(titleImage, HeroAvatar.Expression.Afraid, true);
                item.setSelectable(false);
                item.setHidden(false);
                showGhost(item);
                return;

            // A bomb starts a countdown, or explodes at once, through startBombTimer.
            case BOMB:
                // Animate wizard:
                hero.updateExpression(titleImage, HeroAvatar.Expression.Afraid, true);
                item.setSelectable(false);
                item.setHidden(false);
                startBombTimer(item);
                return;

            // A show card reveals its neighbours and passes the level's maximum score, as
            // tryPlaceBonus does for the show bonus.
            case SHOW:
                item.setSelectable(false);
                item.setHidden(false);
                levelParams.getPuzzle().revealAdjacent(item,
                                                 levelParams.getExtraMoves(),
                                                 levelParams.getTimeLimit(),
                                                 levelParams.getMaxScore());
                return;

            default: // Normal item
                // The card to match is the last one revealed on the search board. Null means none
                // is revealed yet, which always counts as a miss.
                Item current = levelParams.getBoard().findLastRevealed();
                if (current != null && item.getItemType() == current.getItemType())
                {
                    // Matching case (winning)
                    // Light selected blocks appearing in green one after another
                    // End the game if last target is found
                    updateBonusStreak(true);
                    item.animateImage(R.drawable.item_1_bg_item_border_green,
                                      R.anim.blink_twice,
                                      0, 0);
                    current.animateImage(R.drawable.item_1_bg_item_border_green,
                                         R.anim.blink_twice,
                                         0, 0);
                    // Set actor Smiling
                    hero.updateExpression(titleImage, HeroAvatar.Expression.Smile, false);
                    // When advance returns true, play continues. When it returns false, control
                    // leaves the switch and endGame runs, where isFinished decides the outcome.
                    if (levelParams.getBoard().advance())
                    {
                        return;
                    }
                }
                else
                {
                    // Failing case
                    updateBonusStreak(false);
                    // Light wrong blocks appearing in red
                    item.animateImage(R.drawable.item_1_bg_item_border_red,
                                      R.anim.blink_twice,
                                      R.drawable.nnull, 0);
                    if (current != null)
                    {
                        current.animateImage(R.drawable.item_1_bg_item_border_red,
                                             R.anim.blink_twice,
                                             R.drawable.item_1_bg_item_border_blue, R.anim.blink);
                    }
                    // Set actor Normal
                    hero.updateExpression(titleImage, HeroAvatar.Expression.Normal, false);
                    // If maxTries == -1 then no limitation else at zero, end it.
                    if (maxTries == -1)
                    {
                        // Show next card
                        levelParams.getPuzzle().revealAdjacent(item,
                                                         levelParams.getExtraMoves(),
                                                         levelParams.getTimeLimit(),
                                                         0);
                        return;
                    }
                    // The try is spent before the check, so the miss that reaches 0 ends the game
                    // without revealing the next card.
                    --maxTries;
                    updateTriesText();
                    if (maxTries == 0)
                    {
                        // End the game
                        break;
                    }
                    // Show next card
                    levelParams.getPuzzle().revealAdjacent(item,
                                                     levelParams.getExtraMoves(),
                                                     levelParams.getTimeLimit(),
                                                     0);
                    return;
                }
        }
        // End of game
        endGame();
    }

    /**
     * Updates the consecutive-match streak. A win raises the count and flashes the message for
     * that length. A loss values the streak as it stood, banks that value into streakScore, and
     * resets the count.
     */
    public void updateBonusStreak(boolean bWin)
    {
        // Streak bonus depends on the number of consecutive matches
        if (bWin) {
            ++bonusStreak;
        }
        // Streaks of six or more keep this generic message. Counts 0 and 1 set no message, but
        // they also set no bonus, so nothing is flashed for them.
        int messageId = R.string.bonus_streak_higher;
        // Table: 2 gives 1000, 3 gives 5000, 4 gives 10000, 5 gives 20000, 6 to 10 give 30000 to
        // 70000 in steps of 10000, and anything longer gives 100000.
        switch (bonusStreak) {
            case 0:
            case 1:
                streakBonusScore = 0;
                messageId = 0;
                break;

            case 2:
                streakBonusScore = 1000;
                messageId = R.string.bonus_streak_2;
                break;

            case 3:
                streakBonusScore = 5000;
                messageId = R.string.bonus_streak_3;
                break;

            case 4:
                streakBonusScore = 10000;
                messageId = R.string.bonus_streak_4;
                break;

            case 5:
                streakBonusScore = 20000;
                messageId = R.string.bonus_streak_5;
                break;

            case 6:
                streakBonusScore = 30000;
                break;

            case 7:
                streakBonusScore = 40000;
                break;

            case 8:
                streakBonusScore = 50000;
                break;

            case 9:
                streakBonusScore = 60000;
                break;

            case 10:
                streakBonusScore = 70000;
                break;

            default:
                streakBonusScore = 100000;
                break;

        }
        if (bWin) {
            if (streakBonusScore > 0) {
                flashMessage((String) getResources().getText(messageId));
            }
        } else {
            bonusStreak = 0;
            if (streakBonusScore > 0) {
                flashMessage(String.format((String) getResources().getText(R.string.streak_bonus_score),
                                           streakBonusScore));
                streakScore += streakBonusScore;
            }
        }
    }

    /**
     * Called by the board before it acts on a click. It returns false to block the click while
     * paused, or when the pending show bonus is spent on this card instead.
     */
    public boolean tryPlaceBonus(Item destItem) {
        if (pauseCounter.isPositive()) {
            // Return to do nothing
            return false;
        }
        // Show bonus: reveals the card's neighbours, uses up one show, clears the selection and
        // refreshes the counters. Returning false keeps the click from also counting as a move.
        if (selectedBonus == 3) {
            levelParams.getPuzzle().revealAdjacent(destItem,
                                             levelParams.getExtraMoves(),
                                             levelParams.getTimeLimit(),
                                             levelParams.getMaxScore());
            bonusManager.decrementValue(3, 1);
            selectedBonus = 0;
            AnalyticsTracker analyticsTracker = new AnalyticsTracker();
            analyticsTracker.logMetric(
                AnalyticsTracker.FlowRole.Sink,
                "bonus",
                1, "show", String.valueOf(3));
            refreshBonusButtons();
            return false;
        }
        return true; // placeBonus allowed
    }

    /**
     * Leaves the level once; later taps are ignored while leaving is set.
     */
    public void backToMenu(View view)
    {
        if (leaving ) {
            // Already leaving
            return;
        }
        leaving = true;
        finish();
    }

    /**
     * True for a normal-category card whose type differs from the current target, or for any
     * normal card when no target is revealed yet.
     */
    public boolean isNonTargetNormalItem(Item item)
    {
        ItemType itemType = item.getItemType();
        Item target = levelParams.getBoard().findLastRevealed();
        return (
                   (target == null || itemType != target.getItemType())
                   && item.getItemType().getCategory() == ItemType.Category.NORMAL
        );
    }

    /**
     * Adds tries and refreshes the label. The bonus message flashes even on unlimited levels,
     * where the count stays -1.
     */
    public void addMagicTries(int tries)
    {
        flashMessage(getResources().getString(R.string.magic_bonus));
        // Unlimited tries (-1) stay unlimited
        if (maxTries != -1)
            maxTries += tries;
        updateTriesText();
    }

    /**
     * Starts a visible countdown on the bomb card that ends the game when it reaches zero. A time
     * limit of 0 explodes at once, and a negative limit does nothing.
     */
    public void startBombTimer(final Item item)
    {
        final int maxBombTime = levelParams.getPuzzle().getTimeLimit();
        if (maxBombTime > 0 && !isFinishing())
        {
            // Start a countdown for maxBombTime seconds
            // Zoom out the remaining seconds on the bomb at each step
            // End game and display "Bombed" when the countdown runs out
            final TextView timeView = item.getTextView();
            timeView.setText(String.valueOf(maxBombTime));
            final Animation zoomOutAnim =
                AnimationUtils.loadAnimation(this, R.anim.disappear_zoom_out);
            // The countdown runs for the limit in milliseconds and ticks every 100 ms, so the
            // label changes on about one tick in ten.
            new CountDownTimer(maxBombTime * 1000, 100)
            {
                int countDown = maxBombTime;
                @Override
                public void onTick(long millisUntilFinished)
                {
                    if (pauseCounter.isPositive() || isFinishing()) {
                        return;
                    }
                    // Rounding up keeps the shown value at the whole seconds left. For example,
                    // 2350 ms shows 3, and the label drops to 2 only once 2000 ms or less remain.
                    int remainingTime = (int) Math.ceil(millisUntilFinished / 1000.0);
                    if (remainingTime < countDown)
                    {
                        --countDown;
                        SoundManager.playSound("BOMB_TIMER");
                        timeView.clearAnimation();
                        timeView.setText(String.valueOf(countDown));
                        timeView.startAnimation(zoomOutAnim);
                    }
                }

                @Override
                public void onFinish()
                {
                    timeView.clearAnimation();
                    // A paused or finished game (endGame sets the counter to one) leaves the bomb
                    // unexploded. Only a live game is ended by it.
                    if (pauseCounter.isPositive() || isFinishing()) {
                        return;
                    }
                    timeView.setText(String.valueOf(0));
                    // Blown actor animation
                    hero.updateExpression(titleImage, HeroAvatar.Expression.Bombed, true);
                    // Display text "Bombed"
                    flashMessage(getResources().getString(R.string.bombed));
                    endGame();
                }
            }.start();
        }
        else if (maxBombTime == 0)
        {
            // Blown actor animation
            hero.updateExpression(titleImage, HeroAvatar.Expression.Bombed, true);
            // Display text "Bombed"
            flashMessage(getResources().getString(R.string.bombed));
            endGame();
        }
    }

    /**
     * Opens the store overlay unless the activity is already leaving. hideStoreLayout and the back
     * key close it.
     */
    public void displayStoreLayout(View view)
    {
        if (leaving) {
            // Already leaving
            return;
        }
        // Show store layout
        storeLayout.setVisibility(View.VISIBLE);
    }

    public void addTime(int amount_sec)
    {
        flashMessage(getResources().getString(R.string.time_bonus));
        // Restarts the round timer with the time left plus the bonus. For example, 4200 ms + 10 s
        // restarts at 14200 ms. A level without a time limit (-1) keeps running without one.
        if (maxTime != -1)
            startRoundTimer(remainingTimeMs + amount_sec * 1000);
    }

    /**
     * Counts the round down from time_ms, updating the label and remainingTimeMs, and ends the
     * game at zero. Any earlier timer is cancelled first, so addTime can restart it with more
     * time.
     */
    public void startRoundTimer(long time_ms)
    {
        if (roundTimer != null) {
            roundTimer.cancel();
        }
        // A value of zero or less starts no timer. For example, an unlimited level passes -1 *
        // 1000 from the start button and runs untimed.
        if ((time_ms > 0) && !isFinishing())
        {
            timeLimitText = (TextView) findViewById(R.id.tv_limited_time);
            // Lower time to zero
            // Ticks every 99 ms. The display shows seconds and hundredths, for example 12345 ms
            // shows as 12 and 34.
            roundTimer = new CountDownTimer(time_ms, 99)
            {
                boolean zoomStarted = false;

                public void onTick(long millisUntilFinished)
                {
                    if (pauseCounter.isPositive() || isFinishing()) {
                        return;
                    }
                    timeLimitText.setText(String.format((String) getResources().getText(R.string.time_left),
                                                       millisUntilFinished / 1000,
                                                       ((millisUntilFinished % 1000)) / 10));
                    // This mirror of the countdown is what addTime and calculateScore read.
                    remainingTimeMs = millisUntilFinished;
                    // Under 10 seconds the label turns to the warning colour. The zoom starts once
                    // per timer, so restarting the timer through addTime can start it again.
                    if ((millisUntilFinished / 1000) < 10)
                    {
                        // Highlight depleting resource
                        timeLimitText.setTextColor(getResources().getColor(R.color.low_resource));
                        if (!zoomStarted)
                        {
                            zoomStarted = true;
                            Animation zoomOutAnim = AnimationUtils.loadAnimation(PlaygroundActivity.this,
                                                                                 R.anim.zoom_out_in);
                            timeLimitText.startAnimation(zoomOutAnim);
                        }
                    }
                    else
                    {
                        timeLimitText.setTextColor(getResources().getColor(R.color.resource));
                        timeLimitText.clearAnimation();
                    }
                }

                // Ending by time sets maxTime to 0 before endGame, which lets endGame choose the
                // "time over" message.
                public void onFinish()
                {
                    timeLimitText.clearAnimation();
                    if (pauseCounter.isPositive() || isFinishing()) {
                        return;
                    }
                    timeLimitText.setText(String.format((String) getResources().getText(R.string.time_left),
                                                       0, 0));
                    // No time is left, which endGame tells the player
                    maxTime = 0;
                    endGame();
                }
            };
            roundTimer.start();
        }
    }

    /**
     * Grants the bonus named by the reward type, in the reward's amount. An unknown type grants a
     * fixed bundle of one magic, one time and three show. The button stays hidden until the next
     * ad loads.
     */
    public void onRewardEarned(RewardItem rewardItem) {
        // Hide the reward button for now
        rewardButtonLayout.setVisibility(View.INVISIBLE);

        // Grant item
        // Add reward to corresponding item/item backend
        Log.d("PlaygroundActivity",
              "[rewardVideoAdCB] Got item <" + rewardItem.getType() + ">, amount=" + rewardItem.getAmount());
        // -1 marks the bundle case, so the common granting code below is skipped for it.
        int selectedBonus = -1;
        AnalyticsTracker analyticsTracker = new AnalyticsTracker();
        switch (rewardItem.getType()) {
            case "MAGIC":
                selectedBonus = 1;
                break;

            case "TIME":
                selectedBonus = 2;
                break;

            case "SHOW":
                selectedBonus = 3;
                break;

            default:
                bonusManager.incrementValue(1, 1);
                bonusManager.incrementValue(2, 1);
                bonusManager.incrementValue(3, 3);
                analyticsTracker.logMetric(
                    AnalyticsTracker.FlowRole.Source,
                    "bonus",
                    1, "magic", String.valueOf(1));
                analyticsTracker.logMetric(
                    AnalyticsTracker.FlowRole.Source,
                    "bonus",
                    1, "time", String.valueOf(2));
                analyticsTracker.logMetric(
                    AnalyticsTracker.FlowRole.Source,
                    "bonus",
                    3, "show", String.valueOf(3));
                refreshBonusButtons();
        }
        // For example, a reward of type TIME with amount 2 adds 2 to bonus 2 and logs it under
        // "time".
        if (selectedBonus > -1) {
            bonusManager.incrementValue(selectedBonus,
                                        rewardItem.getAmount());
            String bonusName = "show";
            switch (selectedBonus) {
                case 1:
                    bonusName = "magic";
                    break;

                case 2:
                    bonusName = "time";
                    break;
            }
            analyticsTracker.logMetric(AnalyticsTracker.FlowRole.Source,
                                       "bonus",
                                       rewardItem.getAmount(),
                                       bonusName,
                                       String.valueOf(selectedBonus));
            refreshBonusButtons();
        }
    }

    /**
     * Pending selection: 0 means none, 3 means a show bonus waiting for a card tap. Magic and time
     * are applied at once, so they are never stored here.
     */
    private int selectedBonus;

    /**
     * Registers the three bonus ids used across this class, 1 magic, 2 time and 3 show, with the
     * arguments shown.
     */
    @Override
    public void onBonusesReset(BonusManager bonusManager) {
        Log.i("PlaygroundActivity", "Creating Bonuses");
        bonusManager.addBonus(1, 0x01, 3);
        bonusManager.addBonus(2, 0x02, 3);
        bonusManager.addBonus(3, 0x01, 3);
    }

    @Override
    public void onBonusChanged(int id, int value) {
        // Nothing is done
    }

    /**
     * Passed to the board as ItemHost.canBeShown. It is true while the count is below the puzzle's
     * starting tries, so a negative starting value makes it false for any non-negative count.
     */
    public boolean canBeShown(int nbShown) {
        Log.d("PlaygroundActivity",
              "[canBeShown] nbShown=" + nbShown + ", maxNbShown=" + levelParams.getPuzzle().getStartingTries());
        return (nbShown < levelParams.getPuzzle().getStartingTries());
    }

    /**
     * Passed to the board as ItemHost.getTypeIndex. With a starting value of 5 and 2 shown it
     * returns 3. A negative starting value leaves the default of 10.
     */
    public int getRemainingShows(int nbShown) {
        // Default when no maximum is set
        int nbLeft = 10;
        Log.d("PlaygroundActivity",
              "[getRemainingShows] nbShown=" + nbShown + ", maxNbShown=" + levelParams.getPuzzle().getStartingTries());
        if (levelParams.getPuzzle().getStartingTries() >= 0)
        {
            nbLeft = levelParams.getPuzzle().getStartingTries() - nbShown;
        }
        return (nbLeft);
    }

    /**
     * Billing callback that turns purchases into bonuses or the subscription. Setup and flow-start
     * events need no action here.
     */
    public class PurchaseConsumer implements PurchaseCallback
    {
        @Override
        public void onSetupComplete() {

        }

        @Override
        public void onPurchaseFlowStarted() {

        }

        @Override
        public int provisionPurchase(String sku,
                                     String purchaseToken,
                                     long purchaseTime,
                                     boolean isAutoRenewing) {
            // resultCode is returned as set here. No branch below changes it.
            int resultCode = -1;
            Log.d("PurchaseConsumer", "[consumePurchase] Consuming purchase: SKU=" + sku);
            AnalyticsTracker analyticsTracker = new AnalyticsTracker();
            // Each pack adds the same amount to all three bonuses and logs one analytics entry per
            // bonus.
            if (sku.equals("wch_bonus_pack_20")) {
                bonusManager.incrementValue(1, 20);
                bonusManager.incrementValue(2, 20);
                bonusManager.incrementValue(3, 20);
                analyticsTracker.logMetric(AnalyticsTracker.FlowRole.Source,
                                           "bonus",
                                           20.0f,
                                           "magic",
                                           String.valueOf(1));
                analyticsTracker.logMetric(AnalyticsTracker.FlowRole.Source,
                                           "bonus",
                                           20.0f,
                                           "time",
                                           String.valueOf(2));
                analyticsTracker.logMetric(AnalyticsTracker.FlowRole.Source,
                                           "bonus",
                                           20.0f,
                                           "show",
                                           String.valueOf(3));
            } else if (sku.equals("wch_bonus_pack_50")) {
                bonusManager.incrementValue(1, 50);
                bonusManager.incrementValue(2, 50);
                bonusManager.incrementValue(3, 50);
                analyticsTracker.logMetric(AnalyticsTracker.FlowRole.Source,
                                           "bonus",
                                           50.0f,
                                           "magic",
                                           String.valueOf(1));
                analyticsTracker.logMetric(AnalyticsTracker.FlowRole.Source,
                                           "bonus",
                                           50.0f,
                                           "time",
                                           String.valueOf(2));
                analyticsTracker.logMetric(AnalyticsTracker.FlowRole.Source,
                                           "bonus",
                                           50.0f,
                                           "show",
                                           String.valueOf(3));
            } else if (sku.equals("wch_monthly_subscription_1")) {
                Log.d("PurchaseConsumer",
                      "[consumePurchase] Subscribed purchaseTime=" + String.valueOf(purchaseTime)
                      + " isAutoRenewing=" + isAutoRenewing);
                // The subscription state is also saved to preferences, then applied at once, which
                // tops up the bonuses and removes the ads.
                subscribed = true;
                PreferenceStore preferenceStore = new PreferenceStore();
                preferenceStore.putBoolean("LAST_SUBSCRIPTION_STATE", subscribed);
                applySubscription();
            }
            // The counters refresh for every SKU, including unknown ones that granted nothing.
            refreshBonusButtons();
            return resultCode;
        }
    }

    /**
     * For subscribers, raises each bonus to at least 3 and replaces the ads. For example, counts
     * of 1, 0 and 5 become 3, 3 and 5.
     */
    public void applySubscription() {
        if (subscribed) {
            // Grant at least 3 of each bonus
            if (bonusManager == null) {
                initBonusManager();
            }
            bonusManager.setValue(1,
                                  Math.max(3, bonusManager.getValue(1)));
            bonusManager.setValue(2,
                                  Math.max(3, bonusManager.getValue(2)));
            bonusManager.setValue(3,
                                  Math.max(3, bonusManager.getValue(3)));
            refreshBonusButtons();
            // Remove ads
            showAdReplacement();
        }
    }

    /**
     * Creates the bonus manager once and loads the saved counts. It needs bonusListener set first,
     * which onCreate does just before calling it.
     */
    public void initBonusManager()
    {
        // Initialize bonus manager if not done
        if (bonusManager == null) {
            bonusManager = new BonusManager(bonusListener);
            bonusManager.loadBonuses(getBonusKey());
        }
    }

    /**
     * Called after each card flip. It shows the losing end screen two seconds after the last
     * hidden card is revealed, once endGame has run on a loss.
     */
    public void checkGameOver() {
        if (!isFinishing() && gameEnded && !levelParams.getBoard().isFinished()
            && levelParams.getPuzzle().countHidden() == 0)
        {
            endLayout.postDelayed(new Runnable()
            {
                @Override
                public void run() {
                    showEndScreen();
                }
            }, 2000);
        }
    }

    /**
     * Sound pauses while the rewarded video plays and resumes in hideRewardButton when the ad
     * closes.
     */
    public void onRewardedAdOpened() {
        SoundManager.pauseSound();
    }

    public void hideRewardButton() {
        SoundManager.setSound();
        rewardButtonLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Subscribers and trial players never see the reward button.
     */
    public void showRewardButton() {
        if (!subscribed && !trialVersion) {
            rewardButtonLayout = (LinearLayout) findViewById(R.id.show_rewarded_ad_layout);
            rewardButtonLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * After the sign-in screen, an account that is now signed in retries showLeaderboard. Other
     * request codes, including the leaderboard's own, are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("PlaygroundActivity", "[onActivityResult] Entering");
        if (requestCode == GoogleSignInHelper.requestCode) {
            Log.d("PlaygroundActivity", "[onActivityResult] Processing sign-in request");
            signInHelper.processLoginFormResult(data);
            if (signInHelper.getSignedInAccount() != null) {
                Log.d("PlaygroundActivity", "[onActivityResult] Trying to show leaderboard again");
                showLeaderboard(null);
            }
        }
    }

    /**
     * Builds the level in a fixed order: read the level from the intent, create the board host,
     * lay out both boards, find the layouts, set up the hero, fill the start screen, then the
     * store and ads. Play waits for the start button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playground);

        signInHelper = new GoogleSignInHelper(this);

        // Check if user is below legal age
        trialVersion = GdprManager.isUnderAge(getAppContext());

        // Retrieve parameters from intent
        levelParams = (LevelMap) getIntent().getExtras().getSerializable("com.welbemex.wizardcodehunter.LEVELPARAMS");
        levelParams.attachContext(getApplicationContext());

        // Create Item.ItemHost instance
        Item.ItemHost itemHost = new Item.ItemHost()
        {
            @Override
            public boolean canBeShown(int itemId)
            {
                return PlaygroundActivity.this.canBeShown(itemId);
            }

            @Override
            public int getTypeIndex(int itemId)
            {
                return PlaygroundActivity.this.getRemainingShows(itemId);
            }

            @Override
            public boolean isNonTargetNormalItem(Item item)
            {
                return PlaygroundActivity.this.isNonTargetNormalItem(item);
            }

            @Override
            public void onItemClicked(Item item)
            {
                PlaygroundActivity.this.onItemSelected(item);
            }

            @Override
            public long getDelay()
            {
                return PlaygroundActivity.this.getTimeLimit();
            }

            @Override
            public void onFlipFinished()
            {
                PlaygroundActivity.this.checkGameOver();
            }

            @Override
            public Activity getActivity()
            {
                return PlaygroundActivity.this.getActivity();
            }

            @Override
            public boolean canClick(Item destItem) {
                return PlaygroundActivity.this.tryPlaceBonus(destItem);
            }
        };
        // Show board
        LevelMapList levelMapList = new LevelMapList();
        if (!subscribed && trialVersion) {
            levelMapList.setMaxSize(getResources().getInteger(R.integer.number_of_trial_levels));
        }
        levelMapList.init();
        // The rank comes from the full level list, which is capped for trial players, and feeds
        // both showLevel and the hero.
        int rank = levelMapList.countBonusLevels(3,
                                                 levelMapList.size() - 1);
        levelId = levelParams.getLevelNumber();
        // The second argument cycles through min(rank + 1, 4) values starting at 1. For example,
        // rank 1 and level 5 give 5 % 2 + 1 = 2, and rank 3 or more cycles 1 to 4.
        levelParams.showLevel(itemHost, levelId % Math.min(rank + 1, 4) + 1);
        if (levelParams.isBonusLevel(levelId))
        {
            ImageView background = (ImageView) findViewById(R.id.playground_background);
            background.setBackgroundResource(R.drawable.background_bonus);
        }
        Log.d("PlaygroundActivity", "[onCreate] levelId=" + levelId);
        HighScores highScores = new HighScores(LevelMapList.getSaveKey());
        highScore = highScores.getScore(levelId);

        // Both limits come from the level, and -1 means unlimited for each of them everywhere in
        // this class.
        maxTime = levelParams.getPointsLimit();
        maxTries = levelParams.getMovesLimit();

        bonusListener = this;
        initBonusManager();

        // No bonus is selected at the start, which refreshBonusButtons reads when drawing the
        // counters.
        selectedBonus = 0; // No selected bonus

        // Size the boards to the screen width and a share of its height
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Size puzzleSize = new Size(
            metrics.widthPixels - Size.dpToPx(16) * 2,
            metrics.heightPixels * 10 / 18 - Size.dpToPx(16) * 2);
        // These calls also find timeLimitText and magicLimitText, which the timers and scoring use
        // later.
        updateTimeText();
        updateTriesText();
        // Fill selection board
        levelParams.getPuzzle().layoutItems((TableLayout) findViewById(R.id.playground_gridlayout),
                                         puzzleSize);
        Size codeSize = new Size(
            metrics.widthPixels - Size.dpToPx(16) * 2,
            metrics.heightPixels * 2 / 14 - Size.dpToPx(16) * 2);
        // Fill search board
        levelParams.getBoard().layoutItems((TableLayout) findViewById(R.id.playground_codelayout),
                                        codeSize);

        // Reactivate bonuses buttons
        refreshBonusButtons();

        if (playgroundFrame != null)
        {
            Log.d("PlaygroundActivity", "[onCreate] ZGC Recycling frameLayout");
            playgroundFrame = null;
        }
        playgroundFrame = (FrameLayout) findViewById(R.id.playground_framelayout);
        startLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.start_layout, null);
        playgroundFrame.addView(startLayout);
        bonusLevelLayout = (FrameLayout) findViewById(R.id.bonus_level_layout);
        bonusAnnounceLayout = (RelativeLayout) findViewById(R.id.bonus_announce);
        bonusResultLayout = (RelativeLayout) findViewById(R.id.bonus_result);
        // The end screen is inflated hidden and revealed by showEndScreen.
        endLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.end_layout, null);
        endLayout.setVisibility(View.GONE);
        playgroundFrame.addView(endLayout);
        flashMessageLayout = (RelativeLayout) findViewById(R.id.flash_message_layout);
        flashMessageLayout.setVisibility(View.GONE);

        // Update ranking
        titleImage = (ImageView) findViewById(R.id.tv_playground_title);
        // The hero is set up before prepareStartScreen, which takes the hero's icon for the bonus
        // announce.
        hero = HeroAvatar.getInstance();
        hero.setRank(rank);
        hero.updateExpression(titleImage, HeroAvatar.Expression.Normal, true);
        titleImage.setVisibility(View.VISIBLE);

        // This must run after the start, bonus and end layouts are found, because it sets their
        // visibility.
        prepareStartScreen();
        // Initiate purchase support
        initStore();
        storeLayout = (LinearLayout) findViewById(R.id.store_layout);

        Button startButton = (Button) findViewById(R.id.button_start);
        // Starting resets the score and the pause gate, then starts the countdown in milliseconds.
        startButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                AnalyticsTracker analyticsTracker = new AnalyticsTracker();
                analyticsTracker.logEvent(AnalyticsTracker.EventPhase.Start,
                                          "Level" + String.valueOf(levelId),
                                          null, null);
                startLayout.setVisibility(View.GONE);
                bonusLevelLayout.setVisibility(View.GONE);
                bonusAnnounceLayout.setVisibility(View.GONE);
                bonusResultLayout.setVisibility(View.GONE);

                // Start scoring and counting down
                score = 0;
                pauseCounter.reset();
                startRoundTimer(maxTime * 1000);
            }
        });

        // Prepare ad management
        if (subscribed) {
            applySubscription();
        } else if (trialVersion) {
            showAdReplacement();
        } else {
            initAds();
        }
    }

    /**
     * Stops the ads and the round timer, clears the running animations, releases both boards and
     * the hero layers, and lets the sign-in helper drop this context before the platform teardown.
     */
    @Override
    public void onDestroy()
    {
        Log.d("PlaygroundActivity", "[onDestroy]");
        if (adManager != null) {
            adManager.destroy();
            adManager = null;
        }
        if (roundTimer != null)
        {
            roundTimer.cancel();
        }
        if (endLayout != null)
        {
            endLayout.clearAnimation();
        }
        if (flashMessageLayout != null)
        {
            flashMessageLayout.clearAnimation();
        }
        if (timeLimitText != null)
        {
            timeLimitText.clearAnimation();
        }
        if (magicLimitText != null)
        {
            magicLimitText.clearAnimation();
        }
        levelParams.getBoard().destroy();
        levelParams.getPuzzle().destroy();
        if (hero != null) {
            hero.clearLayers();
        }
        if (titleImage != null)
        {
            titleImage.clearAnimation();
            titleImage = null;
        }
        if (bonusArrow != null)
        {
            bonusArrow.clearAnimation();
        }
        signInHelper.releaseContext();
        super.onDestroy();
    }

    /**
     * recreate rebuilds the activity through onCreate with the same intent, so the same level
     * starts over from its start screen.
     */
    public void replay(View view)
    {
        if (leaving) {
            // Already leaving
            return;
        }
        leaving = true;
        this.recreate();
    }

    /**
     * Opens the platform share chooser with the app's links. The package name fills the Android
     * store link format.
     */
    public void shareApp(View view)
    {
        if (leaving) {
            // Already leaving
            return;
        }
        Intent intent = ShareHelper.createShareIntent(getResources().getString(R.string.share_app_subject),
                                             getResources().getString(R.string.share_app) + "\n" +
                                             getResources().getString(R.string.share_app_url_ios) +
                                             " \n" + String.format(
                                                 getResources().getString(R.string.share_app_url_android) + " ",
                                                 getAppContext().getPackageName(),
                                                 getAppContext().getPackageName()
                                             ),
                                             getAppContext());
        startActivity(intent);
    }

    /**
     * Redraws each known bonus counter. Ids other than 1 to 3 are skipped. A selected bonus shows
     * one less, as if already spent.
     */
    public void refreshBonusButtons()
    {
        for (int bonusId : bonusManager.getBonuses().keySet())
        {
            TextView textView = null;
            RelativeLayout layout = null;
            switch (bonusId)
            {
                case 1:
                    textView = (TextView) findViewById(R.id.bonus_magic);
                    layout = (RelativeLayout) findViewById(R.id.bonus_magic_layout);
                    break;

                case 2:
                    textView = (TextView) findViewById(R.id.bonus_time);
                    layout = (RelativeLayout) findViewById(R.id.bonus_time_layout);
                    break;

                case 3:
                    textView = (TextView) findViewById(R.id.bonus_show);
                    layout = (RelativeLayout) findViewById(R.id.bonus_show_layout);
                    break;

                default:
                    continue;
            }
            // A selected bonus is shown as already used
            int selectingBonus = (selectedBonus == bonusId) ? 1 : 0;
            textView.setText(String.valueOf(
                                 Math.max(0, bonusManager.getValue(bonusId)  - selectingBonus)));
            // A bonus at zero keeps whatever background it had before.
            if (bonusManager.getValue(bonusId) == 0) {
                continue;
            }
            layout.setBackgroundColor(
                (selectedBonus == bonusId) ?
                getResources().getColor(R.color.bonus_background_selecting) :
                getResources().getColor(R.color.bonus_background));
        }
    }

    /**
     * Handles a tap on a bonus button. While a show is selected, any tap only cancels it.
     * Otherwise magic and time apply at once, while show becomes selected and waits for
     * tryPlaceBonus.
     */
    public void selectBonus(View view)
    {
        if (pauseCounter.isPositive()) {
            // Return to do nothing
            return;
        }
        int bonusId = 0;
        switch (view.getId())
        {
            case R.id.bonus_magic_layout:
                bonusId = 1;
                break;

            case R.id.bonus_time_layout:
                bonusId = 2;
                break;

            case R.id.bonus_show_layout:
                bonusId = 3;
                break;

            default:
                return;
        }
        AnalyticsTracker analyticsTracker = null;
        // Cancelling does not refund anything, because a selected show is only taken from the
        // count when it is placed.
        if ((selectedBonus != 0)) {
            // Cancel the selection
            selectedBonus = 0;
            refreshBonusButtons();
        }
        else if (bonusManager.getValue(bonusId) == 0)
        {
            return;
        }
        else
        {
            analyticsTracker = new AnalyticsTracker();
            switch (bonusId)
            {
                case 1:
                    addMagicTries(2);
                    bonusManager.decrementValue(1, 1);
                    analyticsTracker.logMetric(
                        AnalyticsTracker.FlowRole.Sink,
                        "bonus",
                        1, "magic", String.valueOf(1));
                    break;

                case 2:
                    addTime(10);
                    bonusManager.decrementValue(2, 1);
                    analyticsTracker.logMetric(
                        AnalyticsTracker.FlowRole.Sink,
                        "bonus",
                        1, "time", String.valueOf(2));
                    break;

                case 3:
                    selectedBonus = 3;
                    break;

            }
            refreshBonusButtons();
        }
    }



    /**
     * Logs completion with the final score. If it beats the stored high score, it saves it,
     * updates the level and submits the leaderboards. Then it lights the stars.
     */
    public void saveScoreAndShowStars()
    {
        if (isFinishing()) {
            return;
        }
        AnalyticsTracker analyticsTracker = new AnalyticsTracker();
        analyticsTracker.logEventWithInt(AnalyticsTracker.EventPhase.Complete,
                                         "Level" + String.valueOf(levelId),
                                         null, null,
                                         score);

        Log.d("PlaygroundActivity",
              "scoreValue/highScore = " + score + "/" + highScore);
        if (score > highScore)
        {
            SoundManager.playSound("NEW_HIGHSCORE");
            flashMessage(getResources().getString(R.string.new_highscore));
            // Save levelMap high score
            HighScores highScores = new HighScores(LevelMapList.getSaveKey());
            highScores.setScore(levelId, score);
            levelParams.setHighScore(score);
            submitLeaderboardScores();
        }
        showEndStars();
        // Continue appears once the level has any score, old or new.
        if (highScore > 0 || score > 0)
        {
            ImageView continueButton = (ImageView) findViewById(R.id.button_continue);
            continueButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing unless signed in. Otherwise it submits fresh scores and opens all leaderboards
     * with request code 10.
     */
    public void showLeaderboard(View view)
    {
        Log.d("PlaygroundActivity", "[showLeaderboard] Entering");
        if (signInHelper.isSignedIn())
        {
            Log.d("PlaygroundActivity", "[showLeaderboard] Logged-in");
            submitLeaderboardScores();
            Games.getLeaderboardsClient(this, signInHelper.getSignedInAccount())
                .getAllLeaderboardsIntent()
                .addOnSuccessListener(new OnSuccessListener<Intent>()
                {
                    @Override
                    public void onSuccess(Intent intent)
                    {
                        startActivityForResult(intent, 10);
                    }
                });
        }
    }

    /**
     * Asks the caller for the next level. Trial players at the trial limit see a notice first.
     * Others may see an interstitial before closing.
     */
    public void gotoNextLevel(View view)
    {
        if (leaving) {
            // Already leaving
            return;
        }
        Log.d("PlaygroundActivity",
              "levelId=" + levelId
              + " number_of_trial_levels=" + getResources().getInteger(R.integer.number_of_trial_levels));
        // For example, with 10 trial levels, level 9 asks for level 10 and gets the notice. OK
        // then sets levelId to 8, and the second call requests level 9.
        if (!subscribed
            && trialVersion && (
                (levelId + 1) >= getResources().getInteger(R.integer.number_of_trial_levels))) {
            // Save subscription final status
            PreferenceStore preferenceStore = new PreferenceStore();
            preferenceStore.putBoolean("LAST_SUBSCRIPTION_STATE", false);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.information);
            builder.setMessage(R.string.free_version_end);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    // The recursive call now passes the trial check and takes the normal path
                    // below.
                    levelId = getResources().getInteger(R.integer.number_of_trial_levels) - 2;
                    gotoNextLevel(view);
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {
            // leaving is set before the interstitial, so taps during the ad do nothing. The result
            // is set first, so it is still returned when the activity closes after the ad.
            leaving = true;
            // Return the requested next level to the caller
            Intent intent = new Intent();
            intent.putExtra("com.welbemex.wizardcodehunter.REQUESTED_LEVEL_ID", levelId + 1);
            setResult(RESULT_OK, intent);
            if (!subscribed && !trialVersion) {
                if (adManager.showInterstitialWithChance(adThreshold)) {
                    // Stopping here as we are showing the interstitial ad
                    return;
                }
            }
            finish();
        }
    }

    /**
     * Only reachable from the reward button, which is shown only after an ad loads through
     * initAds.
     */
    public void showRewardedAd(View view) {
        adManager.showRewardedVideoAd();
    }

    /**
     * Shows the end overlay. A win fills in progress, resets the label colours and starts
     * calculateScore. A loss shows the result, allows continuing if there was an earlier high
     * score, and logs a failure.
     */
    public void showEndScreen()
    {
        endLayout.setVisibility(View.VISIBLE);
        if (!levelParams.isBonusLevel(levelId)) {
            // Show bonus level progress
            bonusLevelLayout.setVisibility(View.VISIBLE);
            bonusAnnounceLayout.setVisibility(View.GONE);
            bonusResultLayout.setVisibility(View.GONE);
        }
        TextView endHighscore = (TextView) findViewById(R.id.tv_end_highscore);
        endHighscore.setText(
            String.format((String) getResources().getText(R.string.highscore), highScore));
        if (levelParams.getBoard().isFinished())
        {
            // Init end labels
            ((TextView)findViewById(R.id.tv_end_result)).setText(
                getResources().getText(R.string.you_win));
            // The progress counts the level just won. For example, winning level 4 records 5 as
            // reached.
            setBonusLevelProgress(levelParams.getLevelNumber() + 1);
            // The warning colours and zooms from low time or tries are cleared so the scoring
            // drain is shown in normal colours.
            magicLimitText.setTextColor(getResources().getColor(R.color.resource));
            magicLimitText.clearAnimation();
            timeLimitText.setTextColor(getResources().getColor(R.color.resource));
            timeLimitText.clearAnimation();
            // Calculate end points
            calculateScore();
        }
        else
        {
            ((TextView)findViewById(R.id.tv_end_result)).setText(
                getResources().getText(R.string.you_loose));
            ((TextView)findViewById(R.id.tv_score)).setText("");
            showBonusResult(0);
            if (highScore > 0)
            {
                ImageView continueButton = (ImageView) findViewById(R.id.button_continue);
                continueButton.setVisibility(View.VISIBLE);
            }
            AnalyticsTracker analyticsTracker = new AnalyticsTracker();
            analyticsTracker.logEventWithInt(AnalyticsTracker.EventPhase.Fail,
                                             "Level" + String.valueOf(levelId),
                                             null, null,
                                             score);
        }
    }

    /**
     * Back closes the store when it is open and otherwise finishes the activity. It is consumed in
     * both cases.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Close the store first, otherwise leave
            if (storeLayout.getVisibility() == View.VISIBLE) {
                Log.d("PlaygroundActivity", "[onKeyDown] Going back to playground from store");
                hideStoreLayout(storeLayout);
            } else {
                Log.d("PlaygroundActivity", "[onKeyDown] Finishing activity");
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onPause()
    {
        Log.d("PlaygroundActivity", "[onPause]");
        if (adManager != null) {
            adManager.pauseAds();
        }
        // Each pause adds one, so the timers and bonus taps stop while the activity is in the
        // background.
        pauseCounter.add(1);
        super.onPause();
    }

    @Override
    public void onResume()
    {
        Log.d("PlaygroundActivity", "[onResume]");
        super.onResume();
        // The matching subtraction for onPause reopens the gate when there is no other pause
        // reason.
        pauseCounter.subtract(1);
        if (adManager != null) {
            adManager.resumeAds();
        }
    }

    public void hideStoreLayout(View view)
    {
        // Hide store layout
        storeLayout.setVisibility(View.GONE);
        // Purchases made in the store may have changed the counts, so the counters are redrawn.
        refreshBonusButtons(); // Since counters may have changes
    }

    /**
     * Found in updateTimeText and updateTriesText. The timers, calculateScore, showEndScreen and
     * onDestroy use them afterward.
     */
    private TextView timeLimitText;
    private TextView magicLimitText;

    /**
     * Shows the full limit as whole seconds with 00 hundredths, or the "not set" text for -1.
     */
    public void updateTimeText()
    {
        timeLimitText = (TextView) findViewById(R.id.tv_limited_time);
        timeLimitText.setText(
            (maxTime == -1) ?
            getResources().getText(R.string.time_not_set) :
            String.format((String) getResources().getText(R.string.time_left),
                          maxTime,
                          0));
    }

    /**
     * Shows the tries left, or the "not set" text for a negative count. Reaching exactly 3 turns
     * on the warning colour and zoom, and counts above 3 clear them; counts below 3 keep the
     * warning that 3 set.
     */
    public void updateTriesText()
    {
        magicLimitText = (TextView) findViewById(R.id.tv_limited_tries);
        if (!isFinishing()) {
            if (maxTries >= 0) {
                magicLimitText.setText(
                    String.format((String) getResources().getText(R.string.magic_limited),
                                  maxTries));
                if (maxTries == 3) {
                    // Highlight depleting resource
                    magicLimitText.setTextColor(getResources().getColor(R.color.low_resource));
                    Animation zoomOutAnim = AnimationUtils.loadAnimation(this, R.anim.zoom_out_in);
                    magicLimitText.startAnimation(zoomOutAnim);
                } else if (maxTries > 3) {
                    magicLimitText.setTextColor(getResources().getColor(R.color.resource));
                    magicLimitText.clearAnimation();
                }
            } else {
                magicLimitText.setText((String) getResources().getText(R.string.magic_not_set));
            }
        }
    }

    /**
     * Lights the stars that getStars awards for the final score, then shows the bonus result for
     * that count.
     */
    public void showEndStars()
    {
        // Light the won stars
        int stars = levelParams.getStars(score);
        switch (stars)
        {
            // Fall through to light all lower stars
            case 3:
                if (!isFinishing()) {
                    ImageView endStar3 = (ImageView) findViewById(R.id.tv_end_star3);
                    ImageTools.fillImage(this, R.drawable.star_on, endStar3);
                }
            case 2:
                if (!isFinishing()) {
                    ImageView endStar2 = (ImageView) findViewById(R.id.tv_end_star2);
                    ImageTools.fillImage(this, R.drawable.star_on, endStar2);
                }
            case 1:
                if (!isFinishing()) {
                    ImageView endStar1 = (ImageView) findViewById(R.id.tv_end_star1);
                    ImageTools.fillImage(this, R.drawable.star_on, endStar1);
                }
        }
        showBonusResult(stars);
    }

    /**
     * Fills the start screen with the level number and any limits or high score worth showing. It
     * also sets up the bonus area: an announce on bonus levels, progress toward the next one on
     * other levels.
     */
    public void prepareStartScreen()
    {
        TextView startMaxTime = (TextView) findViewById(R.id.tv_start_maxtime);
        TextView startMaxTries = (TextView) findViewById(R.id.tv_start_max_tries);
        TextView startHighscore = (TextView) findViewById(R.id.tv_start_highscore);
        TextView getReady = (TextView) findViewById(R.id.tv_start_title);
        Log.d("PlaygroundActivity", "[onCreate] levelId=" + levelId);
        getReady.setText(
            String.format((String) getResources().getText(R.string.get_ready),
                          levelId));
        // Only positive values are shown. An unlimited or zero limit hides its line, and the same
        // rule applies to tries and the high score below.
        if (maxTime > 0)
        {
            startMaxTime.setText(
                String.format((String) getResources().getText(R.string.max_time),
                              maxTime));
            startMaxTime.setVisibility(View.VISIBLE);
        }
        else
        {
            startMaxTime.setVisibility(View.GONE);
        }
        if (maxTries > 0)
        {
            startMaxTries.setText(
                String.format((String) getResources().getText(R.string.max_magic),
                              maxTries));
            startMaxTries.setVisibility(View.VISIBLE);
        }
        else
        {
            startMaxTries.setVisibility(View.GONE);
        }
        if (highScore > 0)
        {
            startHighscore.setText(
                String.format((String) getResources().getText(R.string.highscore_to_beat),
                              highScore));
            startHighscore.setVisibility(View.VISIBLE);
        }
        else
        {
            startHighscore.setVisibility(View.GONE);
        }
        // Show start screen
        startLayout.setVisibility(View.VISIBLE);

        if (levelParams.isBonusLevel(levelId))
        {
            // Show bonus announce or skip if level already has 3 stars
            if (levelParams.getStars(-1) == 3)
            {
                hasBonusAnnounce = false;
                bonusAnnounceLayout.setVisibility(View.GONE);
            } else {
                hasBonusAnnounce = true;
                bonusIconRes = hero.getIconId();
                ImageView bonusObject = (ImageView) findViewById(R.id.bonus_object_announce);
                bonusObject.setImageResource(bonusIconRes);
                bonusArrow = (ImageView) findViewById(R.id.bonus_arrow);
                Animation arrowAnim = AnimationUtils.loadAnimation(this, R.anim.bonus_arrow_anim);
                bonusArrow.startAnimation(arrowAnim);
                bonusAnnounceLayout.setVisibility(View.VISIBLE);
            }
            bonusLevelLayout.setVisibility(View.GONE);
        } else {
            // Passing -1 refreshes the bar without raising the highest reached level.
            setBonusLevelProgress(-1);
            bonusLevelLayout.setVisibility(View.VISIBLE);
            bonusAnnounceLayout.setVisibility(View.GONE);
        }
        bonusResultLayout.setVisibility(View.GONE);
    }
}
