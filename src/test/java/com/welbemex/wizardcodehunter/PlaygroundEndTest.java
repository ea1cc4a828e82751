/*
 * Tests the end screen that lostLevel reaches, and the ads a level sets up when it opens. Each
 * test drives PlaygroundActivity through PlaygroundTestBase's controller and activity. It then
 * checks what the activity left behind: its result intent, started activities, dialogs, and
 * private fields read by reflection. LeaderboardsClient's score map and RewardedVideoAd's reward
 * are static, so tests clear or restore them to start from a known state.
 */
package com.welbemex.wizardcodehunter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.games.LeaderboardsClient;
import com.welbemex.utils.GoogleSignInHelper;
import com.welbemex.utils.SoundManager;

import app.gdpr.GdprManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.Map;

/** The end screen's actions and the rewarded ad. */
public class PlaygroundEndTest extends PlaygroundTestBase {

    /**
     * The extra under which the activity's result intent carries the level it asks for next.
     */
    private static final String NEXT = "com.welbemex.wizardcodehunter.REQUESTED_LEVEL_ID";

    @Test
    public void replayRecreatesTheLevel() {
        // Leaves the end screen of level 5 lost on time, with a score of 100 saved for each of
        // levels 0 to 5.
        lostLevel(5);
        tap(R.string.button_replay);
        idle();
        // Replay replaces the activity: the controller now holds a new instance and the old one is
        // destroyed, so play is re-pointed before views are read.
        assertNotSame(play, level.get());
        assertTrue(play.isDestroyed());
        play = level.get();
        // The new instance opens on its start screen, titled with the same level number, 5.
        assertTrue(shown(R.id.button_start));
        assertEquals(play.getString(R.string.get_ready, 5), text(R.id.tv_start_title));
    }

    @Test
    public void nextLevelReturnsTheFollowingLevel() {
        lostLevel(5);
        assertTrue(shown(R.id.button_continue));
        play.findViewById(R.id.button_continue).performClick();
        assertTrue(play.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(play).getResultCode());
        // Continue asks for level n + 1 (5 gives 6) and returns it with RESULT_OK.
        assertEquals(6, shadowOf(play).getResultIntent().getIntExtra(NEXT, -1));
    }

    @Test
    public void theLastTrialLevelEndsTheTrialInsteadWithoutAds() {
        // Level 9 is the last level lostLevel accepts; its end screen shows the ad replacement
        // instead of the rewarded ad row.
        lostLevel(9);
        assertFalse(shown(R.id.show_rewarded_ad_layout));
        assertTrue(shown(R.id.adview_replacement));
        play.findViewById(R.id.button_continue).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(play.getString(R.string.free_version_end), shadowOf(dialog).getMessage().toString());
        // The dialog keeps the activity open until its OK is pressed.
        assertFalse(play.isFinishing());
        // Its OK asks for the last trial level again
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(play.isFinishing());
        assertEquals(9, shadowOf(play).getResultIntent().getIntExtra(NEXT, -1));
    }

    @Test
    public void shareStartsAChooserOfTheSendIntent() {
        lostLevel(5);
        tap(R.string.button_share);
        // getNextStartedActivity takes the first started intent, here the chooser that wraps the
        // send intent.
        Intent chooser = shadowOf(play).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith(play.getString(R.string.share_app)));
        // The shared text starts with the share_app string and names this package after "id=".
        assertTrue(text.contains("id=" + play.getPackageName()));
    }

    @Test
    public void leaderboardOpensThroughTheSignIn() {
        // The map is static in LeaderboardsClient; clearing it means only scores sent in this test
        // count.
        Map<String, Long> scores = LeaderboardsClient.getScores();
        scores.clear();
        lostLevel(5);
        tap(R.string.button_leaderboard);
        // The leaderboard first launches sign-in with GoogleSignInHelper's request code; nothing
        // else starts and no score is sent before its result.
        IntentForResult signIn = shadowOf(play).getNextStartedActivityForResult();
        assertEquals(GoogleSignInHelper.requestCode, signIn.requestCode);
        assertNull(shadowOf(play).getNextStartedActivityForResult());
        assertTrue(scores.isEmpty());

        // A RESULT_OK result carrying an account name completes sign-in; the activity then sends
        // four scores and opens the leaderboards screen.
        shadowOf(play).receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "player@example.com"));
        assertEquals(4, scores.size());
        // Six levels saved at 100 each give a total of 600; the best single score is 100.
        assertEquals(600L, (long) scores.get(play.getString(R.string.leaderboard_total_high_score)));
        assertEquals(100L, (long) scores.get(play.getString(R.string.leaderboard_max_score)));
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS",
                shadowOf(play).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void aCancelledSignInShowsItsErrorAndOpensNothing() {
        LeaderboardsClient.getScores().clear();
        lostLevel(5);
        tap(R.string.button_leaderboard);
        IntentForResult signIn = shadowOf(play).getNextStartedActivityForResult();
        // A cancelled result with no data shows an error dialog, sends nothing and opens nothing.
        shadowOf(play).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(play).getNextStartedActivityForResult());
        assertTrue(LeaderboardsClient.getScores().isEmpty());
    }

    /**
     * getDeclaredField looks only at the runtime class itself, so a field declared in a superclass
     * throws NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void adsLoadTheirOwnUnitsAsTheSavedConsentAllows() throws Exception {
        // Both saves come before openLevel, because the ad manager checked below is built by the
        // new activity.
        saveAdultBirthDate();
        GdprManager.saveConsentStatus(GdprManager.PersonalizationStatus.NON_PERSONALIZED);
        openLevel(5);
        Object ads = field(play, "adManager");
        // Each ad object holds the unit id that the activity keeps for it.
        assertEquals(field(play, "interstitialAdUnitId"), field(field(ads, "interstitialAd"), "adUnitId"));
        assertEquals(field(play, "rewardedAdUnitId"), field(field(ads, "rewardedVideoAd"), "adUnitId"));
        assertEquals(true, field(ads, "nonPersonalizedAds")); // with the sound on
        GdprManager.saveConsentStatus(GdprManager.PersonalizationStatus.PERSONALIZED);
        // Level 6 opens after consent turns PERSONALIZED and sound is switched off; its new
        // manager reports nonPersonalizedAds false.
        SoundManager.setSoundOnOff(false);
        openLevel(6);
        assertEquals(false, field(field(play, "adManager"), "nonPersonalizedAds"));
    }

    @Test
    public void rewardedAdGrantsTheRewardsBonuses() {
        saveAdultBirthDate();
        openFirstLevel();
        assertTrue(shown(R.id.show_rewarded_ad_layout)); // the ad has loaded
        int magic = count(R.id.bonus_magic), time = count(R.id.bonus_time), show = count(R.id.bonus_show);
        tap(R.string.button_rewarded_ad);
        assertEquals(magic + 1, count(R.id.bonus_magic));
        assertEquals(time + 1, count(R.id.bonus_time));
        assertEquals(show + 3, count(R.id.bonus_show));

        // setReward is static; the finally block puts back "reward", 1 even when the tap fails, so
        // other tests keep the default.
        RewardedVideoAd.setReward("TIME", 2);
        try {
            // The counts carry over to this new activity, since the asserts compare them with
            // counts read from the first one.
            openLevel(1);
            tap(R.string.button_rewarded_ad);
        } finally {
            RewardedVideoAd.setReward("reward", 1);
        }
        assertEquals(magic + 1, count(R.id.bonus_magic));
        assertEquals(time + 3, count(R.id.bonus_time));
        assertEquals(show + 3, count(R.id.bonus_show));
    }
}
