/*
 * Checks how LevelMapList rebuilds the levels from the encrypted LevelMaps save and the high
 * scores. A level is followed by the next one only after it has a score, and a blank locked entry
 * trails the list unless maxSize stops the list first. Bonus levels and stars are counted from the
 * restored states. Each init reads what earlier steps of the same test have saved.
 */
package com.welbemex.wizardcodehunter;

import static org.junit.Assert.*;

import com.welbemex.utils.EncryptedFileStore;
import com.welbemex.utils.HighScores;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class LevelMapListTest extends GameTestBase {

    static LevelMapList init(int maxSize) {
        LevelMapList list = new LevelMapList();
        // −1 is passed when no cap is wanted; 3 caps the list at three levels.
        list.setMaxSize(maxSize);
        list.init();
        return list;
    }

    static HighScores scores() {
        return HighScores.load(LevelMapList.getSaveKey());
    }

    @Test
    public void initAddsTheNextLevelOnlyAfterAScore() {
        LevelMapList list = init(-1);
        assertEquals(2, list.size()); // level 0 and the blank locked one
        assertTrue(list.getLevel(0).getBoard() != null && list.getLevel(1).getBoard() == null);
        List<Integer> saved = list.getLevel(0).toList();
        assertEquals(2, init(-1).size());
        scores().setScore(0, 500);
        list = init(-1);
        assertEquals(3, list.size());
        // Entry 8 of the save list holds the high score, so the restored level 0 equals its first
        // save with 500 there.
        saved.set(8, 500);
        assertEquals(saved, list.getLevel(0).toList()); // restored from the file
        assertTrue(list.getLevel(1).getLevelNumber() == 1 && list.getLevel(1).getBoard() != null);
        assertNull(list.getLevel(2).getBoard());
        scores().setScore(1, 300);
        // At a cap of 3, the level opened by the score of level 1 takes the last place and no
        // blank is added.
        list = init(3); // won level 1 opens level 2, no blank at the cap
        assertEquals(3, list.size());
        assertNotNull(list.getLevel(2).getBoard());
        scores().setScore(2, 100);
        assertEquals(3, init(3).size());
    }

    @Test
    public void aSaveThatCannotBeReadIsKept() throws Exception {
        // A save encrypted under another key cannot be read; init falls back to a fresh list of 2
        // and leaves the file's bytes untouched.
        EncryptedFileStore.writeEncryptedObject(new ArrayList<>(), "another key", "LevelMaps");
        File file = main.getFileStreamPath("LevelMaps");
        byte[] saved = Files.readAllBytes(file.toPath());
        assertEquals(2, init(-1).size());
        assertArrayEquals(saved, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void bonusLevelsAreRestoredAndCounted() throws Exception {
        ArrayList<List<Integer>> states = new ArrayList<>();
        HighScores scores = scores();
        for (int i = 0; i < 16; i++) {
            LevelMap m = new LevelMap(main);
            m.generateLevel(i);
            m.resetLevelType();
            states.add(m.toList());
            // 29 earns three stars below level 5, where there is no threshold, and 7 × threshold
            // does so elsewhere: 16 × 3 = 48 stars. 16 saved levels, plus the level opened by
            // level 15's score, plus the blank give 18.
            scores.setScore(i, i < 5 ? 29 : 7 * m.getThreshold()); // three stars
        }
        EncryptedFileStore.writeEncryptedObject(states, "LevelMaps", "LevelMaps");
        LevelMapList list = init(-1);
        assertEquals(18, list.size());
        assertEquals(48, list.getWonStars());
        assertEquals(1, list.countBonusLevels(3, list.size() - 1));
        assertEquals(0, list.countBonusLevels(3, 15)); // stops at level 14
        assertEquals(0, list.countBonusLevels(2, -1));
        // level 15 saved without its type: generated again, its score reset
        states.set(15, new ArrayList<>(states.get(15).subList(0, 26)));
        EncryptedFileStore.writeEncryptedObject(states, "LevelMaps", "LevelMaps");
        list = init(-1);
        // Level 15 is generated again with its score reset to 0, so only level 15 follows the
        // first 15 levels, plus the blank: 17 levels and 15 × 3 = 45 stars.
        assertEquals(17, list.size());
        assertEquals(45, list.getWonStars());
        assertEquals(0, list.countBonusLevels(3, -1));
        assertEquals(0, scores().getScore(15));
        assertEquals(LevelMap.LevelType.BONUS, list.getLevel(15).getLevelType());
    }
}
