package com.welbemex.wizardcodehunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.Consumer;
import java.util.function.Predicate;

/** Plays a level in PlaygroundActivity: opens it, taps its cards and runs its clock. */
public abstract class PlayTestBase extends GameTestBase {

    static final String LEVEL = "com.welbemex.wizardcodehunter.LEVELPARAMS";

    protected ActivityController<PlaygroundActivity> controller;
    protected PlaygroundActivity pg;
    /** The level the screen plays: the one its intent carries. */
    protected LevelMap level;

    /** Opens level n as the game generates it, its puzzle's special cards set first. */
    protected void play(int n, Consumer<LevelBoard> specials) {
        LevelMap map = new LevelMap(main);
        map.generateLevel(n);
        if (specials != null) {
            specials.accept(map.getPuzzle());
        }
        open(Robolectric.buildActivity(PlaygroundActivity.class,
                new Intent(main, PlaygroundActivity.class).putExtra(LEVEL, map)).setup());
    }

    protected void open(ActivityController<PlaygroundActivity> screen) {
        controller = screen;
        pg = screen.get();
        level = (LevelMap) pg.getIntent().getSerializableExtra(LEVEL);
    }

    protected void click(int id) {
        pg.findViewById(id).performClick();
        run(0);
    }

    protected void tap(Item card) {
        card.getCardView().performClick();
        run(0);
    }

    protected static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected String text(int id) {
        return ((TextView) pg.findViewById(id)).getText().toString();
    }

    protected Item card(Predicate<Item> which) {
        for (Item item : level.getPuzzle().getItems()) {
            if (item.isSelectable() && which.test(item)) {
                return item;
            }
        }
        throw new AssertionError("no such card");
    }

    protected Item card(ItemType.Category category) {
        return card(item -> item.getItemType().getCategory() == category);
    }

    /** A card of the code board's current target. */
    protected Item match() {
        ItemType target = level.getBoard().findLastRevealed().getItemType();
        return card(item -> item.getItemType() == target);
    }

    /** A normal card that is not the target. */
    protected Item miss() {
        ItemType target = level.getBoard().findLastRevealed().getItemType();
        return card(item -> item.getItemType() != target
                && item.getItemType().getCategory() == ItemType.Category.NORMAL);
    }

    /** A shown time left ("12.34 s") in hundredths of a second. */
    protected static int hundredths(String shown) {
        return Integer.parseInt(shown.replaceAll("\\D", ""));
    }

    protected int timeLeft() {
        return hundredths(text(R.id.tv_limited_time));
    }

    /** Matches every code card left; returns the time shown before the last match. */
    protected String winAll() {
        String shown = null;
        while (!level.getBoard().isFinished()) {
            shown = text(R.id.tv_limited_time);
            tap(match());
        }
        run(10_000);
        assertEquals(pg.getString(R.string.you_win), text(R.id.tv_end_result));
        return shown;
    }

    /** Every card turns face up, then the end screen says lost. */
    protected void assertLost() {
        run(8_000);
        assertEquals(0, level.getPuzzle().countHidden());
        assertTrue(pg.findViewById(R.id.tv_end_result).isShown());
        assertEquals(pg.getString(R.string.you_loose), text(R.id.tv_end_result));
    }
}
