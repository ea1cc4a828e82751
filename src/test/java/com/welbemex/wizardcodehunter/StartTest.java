/*
 * Checks that the main screen's play button starts LevelMapActivity and that the map it opens has
 * its level list.
 */
package com.welbemex.wizardcodehunter;

import static org.junit.Assert.assertNotNull;

import android.view.View;

import org.junit.Test;

public class StartTest extends GameTestBase {

    @Test
    public void playOpensTheLevelMap() {
        View play = main.findViewById(R.id.button_play);
        play.performClick();
        LevelMapActivity map = next(main, LevelMapActivity.class).get();
        assertNotNull(map.findViewById(R.id.level_list));
    }
}
