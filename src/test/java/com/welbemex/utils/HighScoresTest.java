/*
 * setScore replaces the score at an index. After index 0 goes 120 → 150, the total is 150 + 300 +
 * 80 = 530 and the highest is 300. An unset index reads 0. Loading with the same key gives the
 * same values without an explicit save.
 */
package com.welbemex.utils;

import static org.junit.Assert.assertEquals;

import com.welbemex.wizardcodehunter.GameTestBase;

import org.junit.Test;

import java.util.Arrays;

public class HighScoresTest extends GameTestBase {

    @Test
    public void scoresTotalsAndHighestSurviveLoading() {
        HighScores scores = HighScores.load("scores-key");
        assertEquals(Arrays.asList(0, 0L, 0L), Arrays.asList(scores.getScore(1), scores.getTotalScore(), scores.getHighestScore()));
        scores.setScore(0, 120);
        scores.setScore(1, 300);
        scores.setScore(2, 80);
        scores.setScore(0, 150);

        HighScores loaded = HighScores.load("scores-key");
        for (HighScores s : Arrays.asList(scores, loaded)) {
            assertEquals(Arrays.asList(150, 300, 80, 0), Arrays.asList(s.getScore(0), s.getScore(1), s.getScore(2), s.getScore(7)));
            assertEquals(530L, s.getTotalScore());
            assertEquals(300L, s.getHighestScore());
        }
    }
}
