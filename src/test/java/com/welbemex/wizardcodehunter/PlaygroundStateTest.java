/*
 * Checks what the playground leaves outside itself. It covers analytics events, and high scores
 * and bonus counts read back after startGame rebuilds the main screen. It also covers the LevelMap
 * round trip through Java serialization, which the intent extra needs, and how back and the
 * leaving buttons treat later input.
 */
package com.welbemex.wizardcodehunter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;

import com.welbemex.utils.HighScores;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/** Analytics, saved state across a restart, and the rules the leaving paths rest on. */
public class PlaygroundStateTest extends PlaygroundTestBase {

    @Test
    public void startAndBonusUseReachAnalytics() {
        openFirstLevel();
        List<String> events = b.d.a.e.getEvents();
        // Clearing the returned list keeps only the start and bonus events, compared in order.
        events.clear();
        tap(R.string.button_start);
        play.findViewById(R.id.bonus_time_layout).performClick();
        assertEquals(List.of("Start:Level0:null:null", "Sink:bonus:1.0:time:2"), events);
    }

    @Test
    public void highScoreAndBonusesSurviveARestart() throws Exception {
        openFirstLevel();
        tap(R.string.button_start);
        play.findViewById(R.id.bonus_magic_layout).performClick();
        // A score of 5000 on level 0 shows three stars on its button after the restart and enables
        // level 1.
        new HighScores(LevelMapList.getSaveKey()).setScore(0, 5000);

        startGame();
        ViewGroup levels = (ViewGroup) openMap().findViewById(R.id.level_list);
        assertEquals(main.getString(R.string.level_button, 0, "\u2605\u2605\u2605"),
                ((Button) levels.getChildAt(0)).getText().toString());
        assertTrue(levels.getChildAt(1).isEnabled());
        openFirstLevel();
        // The magic bonus spent before the restart stays spent: 3 becomes 2.
        assertEquals(2, count(R.id.bonus_magic));
        assertEquals(play.getString(R.string.highscore_to_beat, 5000), text(R.id.tv_start_highscore));
    }

    @Test
    public void aShownLevelSerializesWithItsCards() throws Exception {
        openLevel(20);
        LevelMap shown = (LevelMap) play.getIntent().getSerializableExtra("com.welbemex.wizardcodehunter.LEVELPARAMS");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Writes and reads back the extra, then compares the puzzle's size and the first board
        // card's drawable.
        new ObjectOutputStream(bytes).writeObject(shown);
        LevelMap back = (LevelMap) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(shown.getPuzzle().getItemCount(), back.getPuzzle().getItemCount());
        assertEquals(shown.getBoard().getItem(0).getItemType().getDrawableId(),
                back.getBoard().getItem(0).getItemType().getDrawableId());
    }

    @Test
    public void backClosesTheStoreBeforeLeaving() {
        openFirstLevel();
        tap(R.string.button_store);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back only closes the store; the second finishes the activity.
        play.dispatchKeyEvent(back);
        assertFalse(shown(R.id.store_layout));
        assertFalse(play.isFinishing());
        play.dispatchKeyEvent(back);
        assertTrue(play.isFinishing());
    }

    @Test
    public void leavingIgnoresFurtherTaps() {
        lostLevel(5);
        tap(R.string.button_menu);
        assertTrue(play.isFinishing());
        // After the menu button finishes the activity, these taps do nothing: same activity,
        // nothing started, and the result stays RESULT_CANCELED.
        tap(R.string.button_replay);
        tap(R.string.button_share);
        play.findViewById(R.id.button_continue).performClick();
        idle();
        assertSame(play, level.get());
        assertNull(shadowOf(play).getNextStartedActivity());
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(play).getResultCode());
    }
}
