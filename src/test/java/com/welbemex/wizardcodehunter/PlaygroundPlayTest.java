/*
 * Plays levels through PlayTestBase. Each test opens a level, presses start, taps cards and moves
 * the main looper's clock on. It then checks the tries, time, score, bonus counts and end screen
 * the activity shows. Special cards are forced in through play()'s callback, which edits the
 * puzzle before the intent is built. Expected scores are rebuilt from STREAK, 200 per try left and
 * the time left.
 */
package com.welbemex.wizardcodehunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welbemex.utils.HighScores;

import org.junit.Test;

public class PlaygroundPlayTest extends PlayTestBase {

    /** The streak bonus for a run of n matches. */
    static final int[] STREAK = {0, 0, 1000, 5000, 10000, 20000, 30000, 40000};

    /**
     * Counts the cards shown at least once, not how many times each was shown.
     */
    private int shownCards() {
        int shown = 0;
        for (Item item : level.getPuzzle().getItems()) {
            shown += item.getNbShown() > 0 ? 1 : 0;
        }
        return shown;
    }

    /** Animations move the clock on a little between two readings. */
    private void assertTenSecondsAdded(int before) {
        // Ten seconds is 1000 hundredths, and 901 to 1000 passes: for example 2500 before and 3480
        // after gives 980.
        int added = timeLeft() - before;
        assertTrue(added + " of 1000", added > 900 && added <= 1000);
    }

    @Test
    public void matchingEveryCodeCardWinsScoresAndSavesTheHighScore() {
        // Level 0 is reached as a player reaches it: menu, map, first level button; the tutorial
        // started above it is taken off the queue so next() finds the playground.
        main.findViewById(R.id.button_play).performClick();
        LevelMapActivity map = next(main, LevelMapActivity.class).get();
        ((ViewGroup) map.findViewById(R.id.level_list)).getChildAt(0).performClick();
        shadowOf(map).getNextStartedActivity(); // the level's tutorial, above it
        open(next(map, PlaygroundActivity.class));
        click(R.id.button_start);
        // Read before winAll, which finishes the board.
        int codeCards = level.getBoard().getItemCount();
        winAll();
        // Level 0 has no limits: a flat 1000, plus the streak of every card found in a row
        int score = 1000 + STREAK[codeCards];
        // With 4 code cards this gives 1000 + 10000 = 11000; it is also saved as level 0's high
        // score and lights the third star.
        assertEquals(pg.getString(R.string.your_score, score), text(R.id.tv_score));
        assertEquals(score, new HighScores(LevelMapList.getSaveKey()).getScore(0));
        ImageView star3 = pg.findViewById(R.id.tv_end_star3);
        assertEquals(R.drawable.star_on,
                shadowOf(((BitmapDrawable) star3.getDrawable()).getBitmap()).getCreatedFromResId());
    }

    @Test
    public void runningOutOfTriesLosesTheLevel() {
        play(20, null);
        click(R.id.button_start);
        Item card = miss();
        // Clicks the same missed card once per allowed try, leaving zero tries.
        for (int tries = level.getMovesLimit(); tries > 0; tries--) {
            card.getCardView().performClick(); // the clock stays, far from the time limit
        }
        assertEquals(pg.getString(R.string.magic_limited, 0), text(R.id.tv_limited_tries));
        assertLost();
        // The loss came from tries, not time: time is still left.
        assertTrue(timeLeft() > 0);
    }

    @Test
    public void runningOutOfTimeLosesTheLevel() {
        play(20, null);
        click(R.id.button_start);
        // The points limit is treated as seconds: running that many thousand milliseconds brings
        // the clock to zero.
        run(level.getPointsLimit() * 1000L);
        assertEquals(pg.getString(R.string.time_left, 0, 0), text(R.id.tv_limited_time));
        assertLost();
    }

    @Test
    public void specialCardsShowAddTriesAddTimeScareAndExplode() {
        // Level 120's puzzle gets one card of each special kind, so each card(category) lookup
        // below finds one.
        play(120, puzzle -> {
            puzzle.setShowCount(1);
            puzzle.setTriesBonus(1);
            puzzle.setTimeAddBonus(1);
            puzzle.setGhostCount(1);
            puzzle.setBombCount(1);
            puzzle.setTimeLimit(1); // the bomb's seconds
        });
        click(R.id.button_start);
        tap(card(ItemType.Category.SHOW));
        assertTrue(shownCards() >= 2);
        tap(card(ItemType.Category.TRIES_ADD_2));
        // The SHOW and TRIES_ADD_2 taps spent no try: the count is the limit plus 2.
        assertEquals(pg.getString(R.string.magic_limited, level.getMovesLimit() + 2),
                text(R.id.tv_limited_tries));
        int time = timeLeft();
        tap(card(ItemType.Category.TIME_ADD_10));
        assertTenSecondsAdded(time);
        tap(card(ItemType.Category.GHOST));
        ViewGroup frame = pg.findViewById(R.id.playground_framelayout);
        // The ghost is the frame's last child, added on top of the board.
        ViewGroup ghost = (ViewGroup) frame.getChildAt(frame.getChildCount() - 1);
        assertTrue(ghost.isShown() && ghost.getChildAt(0) instanceof ImageView);
        tap(card(ItemType.Category.BOMB));
        // 1100 ms passes the 1-second bomb timer set above.
        run(1_100);
        assertLost();
    }

    @Test
    public void aBombWithNoTimeExplodesAtOnce() {
        play(120, puzzle -> {
            puzzle.setBombCount(1);
            puzzle.setTimeLimit(0);
        });
        click(R.id.button_start);
        // Only assertLost's own 8-second run follows the tap.
        tap(card(ItemType.Category.BOMB));
        assertLost();
    }

    @Test
    public void bonusButtonsAddTriesAndTimeAndShowCardsOnce() {
        play(20, null);
        click(R.id.button_start);
        // Each bonus starts at 3: magic adds 2 tries, time adds ten seconds, and each use leaves
        // 2.
        click(R.id.bonus_magic_layout);
        int time = timeLeft();
        click(R.id.bonus_time_layout);
        assertTenSecondsAdded(time);
        assertEquals(pg.getString(R.string.magic_limited, level.getMovesLimit() + 2),
                text(R.id.tv_limited_tries));
        assertEquals("2", text(R.id.bonus_magic));
        assertEquals("2", text(R.id.bonus_time));
        click(R.id.bonus_show_layout);
        assertEquals("2", text(R.id.bonus_show)); // selected: shown as used
        click(R.id.bonus_magic_layout); // cancels the selection only
        assertEquals("3", text(R.id.bonus_show));
        assertEquals("2", text(R.id.bonus_magic));
        click(R.id.bonus_show_layout);
        Item card = miss();
        // With the show bonus selected, a missed card is only shown: shown once, show count 2,
        // tries unchanged.
        tap(card);
        assertEquals(1, card.getNbShown());
        assertEquals("2", text(R.id.bonus_show));
        assertEquals(pg.getString(R.string.magic_limited, level.getMovesLimit() + 2),
                text(R.id.tv_limited_tries)); // the shown card cost no try
    }

    @Test
    public void aThreeStarBonusLevelRanksTheHeroUp() {
        // Winning level 15 shows ok_check on bonus_checked and moves the hero's next accessory on.
        play(15, null);
        click(R.id.button_start);
        winAll();
        ImageView checked = pg.findViewById(R.id.bonus_checked);
        assertTrue(checked.isShown());
        assertEquals(R.drawable.ok_check, shadowOf(checked.getDrawable()).getCreatedFromResId());
        // Rank 0 adds glasses next; rank 1 a hat
        assertEquals("hero_hat_03", HeroAvatar.getInstance().getNextAccessoryName());
    }

    @Test
    public void aMissBanksTheStreakAndTheScoreCountsTimeTriesAndStreaks() {
        play(20, null);
        click(R.id.button_start);
        int codeCards = level.getBoard().getItemCount();
        tap(match());
        tap(match());
        tap(miss());
        // The time left at the win, a point per 10 ms
        int score = hundredths(winAll())
                + (level.getMovesLimit() - 1) * 200
                + STREAK[2] + STREAK[codeCards - 2];
        assertEquals(pg.getString(R.string.your_score, score), text(R.id.tv_score));
    }

    @Test
    public void aPausedGameIgnoresCardAndBonusTaps() {
        play(20, null);
        click(R.id.button_start);
        // While paused, the card tap and the bonus tap change nothing; after resume the same miss
        // costs one try.
        controller.pause();
        Item card = miss();
        tap(card);
        click(R.id.bonus_magic_layout);
        assertEquals(0, card.getNbShown());
        assertEquals("3", text(R.id.bonus_magic));
        controller.resume();
        tap(card);
        assertEquals(pg.getString(R.string.magic_limited, level.getMovesLimit() - 1),
                text(R.id.tv_limited_tries));
    }

    @Test
    public void bonusesLeaveAnUnlimitedLevelUnlimited() {
        // Level 0 has no limits: after both bonuses the tries still read "not set", and 15 s pass
        // with no end screen.
        play(0, null);
        click(R.id.button_start);
        click(R.id.bonus_magic_layout);
        click(R.id.bonus_time_layout);
        assertEquals(pg.getString(R.string.magic_not_set), text(R.id.tv_limited_tries));
        run(15_000);
        assertFalse(pg.findViewById(R.id.tv_end_result).isShown());
    }
}
