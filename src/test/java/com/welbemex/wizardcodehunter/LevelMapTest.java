/*
 * Checks level generation and its save format, read back from the integer list of toList at the
 * named positions. A table per level tier gives the ranges for grid sides, locked and mystery
 * cells, item types and pieces, and the factors from which points, moves and thresholds follow.
 * Bonus levels at set numbers replace those shapes with their own layouts. Generation is random,
 * so each check is repeated over many draws. Stars, the progress between bonus levels and save and
 * restore round trips are checked as well.
 */
package com.welbemex.wizardcodehunter;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class LevelMapTest extends GameTestBase {

    // Positions in the save list (toList)
    static final int POINTS = 1, MOVES = 2, THR = 9, DBL = 10, W = 13, H = 14, CELLS = 15,
            LOCK = 16, MYST = 17, MAXP = 18, TYPES = 19, FA = 20, FB = 21, FC = 22, P = 24, PL = 25;

    LevelMap gen(int level) {
        LevelMap m = new LevelMap(main);
        m.generateLevel(level);
        return m;
    }

    /**
     * Turns the save list into an int array so the position constants can index it.
     */
    static int[] f(LevelMap m) {
        return m.toList().stream().mapToInt(Integer::intValue).toArray();
    }

    @Test
    public void generationFollowsTheLevelTier() {
        // level, side min/max, points and half-moves per piece, threshold factor/divisor,
        // locked min/max, mysteries min/max, item types, pieces min/max
        int[][] tiers = {{7, 2, 5, 8, 6, 100, 5, 0, 0, 0, 0, 10, 2, 6}, {20, 3, 6, 6, 5, 100, 4, 0, 0, 0, 3, 10, 3, 7},
                {70, 4, 7, 5, 4, 110, 4, 0, 1, 2, 5, 10, 4, 8}, {110, 4, 7, 5, 4, 110, 4, 0, 2, 2, 5, 8, 4, 8},
                {140, 5, 8, 4, 3, 120, 4, 0, 3, 2, 9, 8, 6, 8}, {190, 5, 8, 4, 3, 120, 4, 1, 5, 2, 9, 7, 6, 8},
                {230, 5, 8, 4, 3, 120, 4, 2, 7, 2, 9, 5, 6, 8}};
        for (int r = 0; r < 30; r++) {
            for (int[] t : tiers) {
                int[] v = f(gen(t[0]));
                String s = Arrays.toString(v);
                assertTrue(s, v[W] >= t[1] && v[W] <= t[2] && v[H] >= t[1] && v[H] <= t[2] && v[CELLS] == v[W] * v[H]);
                assertTrue(s, v[LOCK] >= t[7] && v[LOCK] <= t[8] && v[MYST] >= t[9] && v[MYST] <= t[10] && v[TYPES] == t[11]);
                assertTrue(s, v[P] >= t[12] && v[P] <= v[MAXP] && v[PL] == v[P]
                        && v[MAXP] <= Math.min(t[13], v[CELLS] - v[LOCK] - v[MYST]));
                // At level 20, for example, 4 pieces on a 4 × 5 grid give 6 × 4 + 4 + 5 = 33
                // points and 5 × 4 / 2 = 10 moves. The threshold is (10 + 33) × 100 / 4 = 1075
                // with integer division, and the double threshold is 2150.
                assertEquals(s, t[3] * v[P] + v[W] + v[H], v[POINTS]);
                assertEquals(s, t[4] * v[P] / 2, v[MOVES]);
                assertEquals(s, (v[MOVES] + v[POINTS]) * t[5] / t[6], v[THR]);
                assertEquals(s, 2 * v[THR], v[DBL]);
            }
            int[] v = f(gen(3)); // below level 5: no limits
            // −1 means no limit for moves, points or threshold.
            assertTrue(v[MOVES] == -1 && v[POINTS] == -1 && v[THR] == -1 && v[DBL] == 10);
            assertTrue(f(gen(0))[CELLS] == 4);
        }
        // Pairs of level and expected bonus code, with −1 for no code.
        int[][] codes = {{0, 1}, {1, 2}, {2, -1}, {4, -1}, {5, 3}, {6, 4}, {7, 5}, {8, 6}, {9, 7}, {10, 8}, {11, -1},
                {50, 9}, {51, 10}, {52, -1}};
        for (int[] c : codes) assertEquals("" + c[0], c[1], gen(c[0]).getBonusCode());
    }

    @Test
    public void bonusLevelsAndProgressFollowTheRateOfTheirRange() {
        LevelMap m = new LevelMap(main);
        assertEquals(LevelMap.LevelType.NORMAL, m.getLevelType());
        for (int n : new int[]{15, 30, 60, 90, 100, 125, 150, 200, 220, 240, 300, 310, 400})
            assertTrue("" + n, m.isBonusLevel(n));
        for (int n : new int[]{0, 1, 14, 16, 45, 50, 75, 110, 210, 250, 305})
            assertFalse("" + n, m.isBonusLevel(n));
        m.setLevelNumber(14);
        // A negative argument asks about the level after the current one: after 14 comes 15, a
        // bonus level.
        assertTrue(m.isBonusLevel(-1)); // negative: the next level
        m.setLevelNumber(15);
        assertFalse(m.isBonusLevel(-1));
        // resetLevelType turns level 15 into a bonus level.
        m.resetLevelType();
        assertEquals(LevelMap.LevelType.BONUS, m.getLevelType());
        // progress between the surrounding bonus levels
        int[][] progress = {{5, 33}, {20, 33}, {16, 6}, {31, 3}, {110, 40}, {305, 50}, {15, 100}, {30, 100}, {125, 100}};
        // Progress is the distance from the previous bonus level over the gap to the next: 110
        // lies between 100 and 125, so 10 × 100 / 25 = 40. A bonus level itself gives 100.
        for (int[] c : progress) assertEquals("" + c[0], c[1], m.getProgressPercent(c[0]));
    }

    @Test
    public void bonusVariantsReshapeTheGeneratedLevel() {
        // Expected columns by number of pieces: 4 = 2 × 2, 5 = 5 × 1, 6 = 2 × 3, 7 = 7 × 1, 8 = 2
        // × 4, so the pieces exactly fill the grid.
        int[] width = {0, 0, 0, 0, 2, 5, 2, 7, 2};
        for (int r = 0; r < 60; r++) {
            for (int level : new int[]{15, 30}) { // fillers take every other cell
                int[] v = f(gen(level));
                assertTrue(v[FC] == v[CELLS] - v[P] && v[MAXP] == v[P] && v[PL] == v[P]
                        && v[LOCK] + v[MYST] + v[FA] + v[FB] == 0);
            }
            int[] v = f(gen(60)); // mysteries take every other cell
            assertTrue(v[MYST] == v[CELLS] - v[P] && v[MAXP] == v[P] && v[LOCK] + v[FA] + v[FB] + v[FC] == 0);
            v = f(gen(90));
            assertTrue(v[MAXP] == v[PL] && v[LOCK] + v[MYST] + v[FA] + v[FB] + v[FC] == 0);
            LevelMap m = gen(100 * (1 + r % 2)); // 100 and 200: the pieces alone fill the grid
            v = f(m);
            String s = Arrays.toString(v);
            assertTrue(s, v[W] == width[v[P]] && v[W] * v[H] == v[P] && v[CELLS] == v[P] && v[MAXP] == v[P] && v[MOVES] == v[P]
                    && v[POINTS] == 3 * v[P] && v[THR] == 4 * v[P] * 110 / 4 && v[DBL] == 2 * v[THR]);
            assertTrue(s, v[LOCK] + v[MYST] + v[FA] + v[FB] + v[FC] == 0);
            assertTrue(m.getPuzzle().getActualSize() == v[P] && m.getPuzzle().getColumns() == v[W]);
            m = gen(125); // one item type on the code board
            assertTrue(f(m)[PL] == 1 && m.getBoard().getNbItemTypes() == 1);
        }
    }

    @Test
    public void starsFromThresholdsOrSavedHighScore() {
        LevelMap low = gen(3); // threshold -1, doubleThreshold 10
        int[][] lowStars = {{0, 0}, {8, 0}, {9, 1}, {28, 2}, {29, 3}, {900, 3}};
        for (int[] c : lowStars) assertEquals("" + c[0], c[1], low.getStars(c[0]));
        LevelMap m = gen(20);
        int t = m.getThreshold();
        // With threshold t: below 3t no star, from 3t one, from 5t two, from 7t three.
        int[][] stars = {{t, 0}, {3 * t - 1, 0}, {3 * t, 1}, {5 * t, 2}, {7 * t, 3}, {100 * t, 3}};
        for (int[] c : stars) assertEquals("" + c[0], c[1], m.getStars(c[0]));
        m.setHighScore(5 * t);
        // −1 stands for the saved high score.
        assertEquals(2, m.getStars(-1)); // -1: the saved high score
        m.setHighScore(-1);
        assertEquals(0, m.getStars(-1));
        // A level that was never generated gives no stars for any score.
        assertEquals(0, new LevelMap(main).getStars(1000));
    }

    @Test
    public void saveAndRestoreKeepTheLevel() {
        LevelMap m = gen(60);
        m.resetLevelType();
        m.setHighScore(4321);
        List<Integer> saved = m.toList();
        LevelMap back = new LevelMap(main);
        back.loadState(saved);
        // A restored level must save exactly the same list.
        assertEquals(saved, back.toList());
        assertEquals(LevelMap.LevelType.BONUS, back.getLevelType());
        assertTrue(back.getPuzzle().getActualSize() == saved.get(CELLS) && back.getBoard().getActualSize() == saved.get(P));
        LevelMap old = new LevelMap(main); // a save without the type loads as NORMAL
        // A save cut to its first 26 entries has no level type; it loads as NORMAL and keeps every
        // other value.
        old.loadState(new ArrayList<>(saved.subList(0, 26)));
        assertEquals(LevelMap.LevelType.NORMAL, old.getLevelType());
        assertEquals(saved.subList(0, 26), old.toList().subList(0, 26));
    }
}
