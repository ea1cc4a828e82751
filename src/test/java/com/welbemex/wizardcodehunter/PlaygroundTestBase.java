package com.welbemex.wizardcodehunter;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.gdpr.GdprManager;
import com.welbemex.utils.HighScores;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;

/** Opens a level as the app does and taps its shown views. */
public abstract class PlaygroundTestBase extends GameTestBase {

    protected ActivityController<PlaygroundActivity> level;
    protected PlaygroundActivity play;

    protected LevelMapActivity openMap() {
        main.findViewById(R.id.button_play).performClick();
        return next(main, LevelMapActivity.class).get();
    }

    /** The level map's first level button. */
    protected void openFirstLevel() {
        LevelMapActivity map = openMap();
        ((ViewGroup) map.findViewById(R.id.level_list)).getChildAt(0).performClick();
        shadowOf(map).getNextStartedActivity(); // its tutorial, opened above it
        play = (level = next(map, PlaygroundActivity.class)).get();
    }

    /** The level that LevelMap.generateLevel(n) makes, handed over as the map does. */
    protected void openLevel(int n) {
        LevelMap map = new LevelMap(main);
        map.generateLevel(n);
        Intent intent = new Intent(main, PlaygroundActivity.class)
                .putExtra("com.welbemex.wizardcodehunter.LEVELPARAMS", map);
        play = (level = Robolectric.buildActivity(PlaygroundActivity.class, intent).setup()).get();
    }

    /** Timed level n (5 to 9) with a saved high score, started and lost on time: the end screen. */
    protected void lostLevel(int n) {
        HighScores scores = new HighScores(LevelMapList.getSaveKey());
        for (int i = 0; i <= n; i++) {
            scores.setScore(i, 100);
        }
        openLevel(n);
        tap(R.string.button_start);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
    }

    protected static void saveAdultBirthDate() {
        Calendar date = Calendar.getInstance();
        date.set(1990, Calendar.JANUARY, 1);
        GdprManager.saveBirthDate(date);
    }

    /** Taps the shown view that has this text. */
    protected void tap(int textId) {
        ArrayList<View> views = new ArrayList<>();
        play.getWindow().getDecorView().findViewsWithText(views, play.getString(textId), View.FIND_VIEWS_WITH_TEXT);
        views.get(0).performClick();
    }

    protected String text(int id) {
        return ((TextView) play.findViewById(id)).getText().toString();
    }

    protected int count(int id) {
        return Integer.parseInt(text(id));
    }

    protected boolean shown(int id) {
        return play.findViewById(id).isShown();
    }
}
