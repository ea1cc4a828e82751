package com.welbemex.wizardcodehunter;

import android.util.Log;

import com.welbemex.utils.EncryptedFileStore;
import com.welbemex.utils.HighScores;
import com.welbemex.utils.SkuListActivity;

import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * WizardHunter - - class LevelMapList List of global king maps
 *
 * The LevelMapList class defines the whole group of LevelMap that the player has played
 * They also contain the whole state of each LevelMap
 */
public class LevelMapList {

    /**
     * Null until init and again after release. getLevel, addLevel and the loops need init to have
     * run.
     */
    private ArrayList<LevelMap> levels = null;

    private HighScores scoreTable;
    private String saveKey;
    /**
     * -1 means no limit. It must be set before init to affect which levels init adds.
     */
    private int maxSize = -1;

    private void restoreLevels(List<List<Integer>> list) {

        for (List<Integer> state : list) {
            // init later overwrites each restored level's number with its list index.
            LevelMap level = new LevelMap(SkuListActivity.getAppContext());

            level.loadState(state);

            levels.add(level);
        }
    }

    protected static String getSaveKey() {
        return "HighScores" + "For" + "Zapbar2018";
    }

    private List<List<Integer>> snapshotLevels() {
        List<List<Integer>> ret = new ArrayList<List<Integer>>();

        for(int i = 0; i < levels.size(); ++i) {
            ret.add(i, levels.get(i).toList());
        }
        return ret;
    }

    public LevelMapList() {

    }

    // return the number of bonus levels cleared with nbStars max before levelMax
    public int countBonusLevels(int nbStars, int levelMax) {
        int count = 0;
        // Counts only exact star matches. The level numbered levelMax-1 is still counted before
        // the loop stops, and a negative levelMax scans every level.
        for (LevelMap level : levels) {
            if (level.isBonusLevel(level.getLevelNumber()) && level.getStars(level.getHighScore()) == nbStars) {
                ++count;
            }
            if (levelMax >= 0 && level.getLevelNumber() >= levelMax-1) {
                break;
            }

        }

        Log.d("LevelMapList", "[getBonusLevelCount] nbStars=" + nbStars + " levelMax=" + levelMax + " count=" + count);
        return count;
    }

    public HighScores getScoreTable() {
        // Reads storage on every call rather than returning the scoreTable field.
        return HighScores.load(getSaveKey());
    }

    // Public method used to find proper levelMap for a gameLevel
    public LevelMap getLevel(int index) {
        return levels.get(index);
    }

    public void addLevel(LevelMap level) {
        levels.add(level);
    }

    public long getWonStars() {
        long wonStars = 0;

        for (LevelMap level : levels) {
            wonStars += level.getStars(level.getHighScore());
        }

        Log.d("LevelMapList", "[getWonStars] wonStars=" + wonStars);

        return wonStars;
    }

    public LevelMap createLevel(int nb) {
        LevelMap level = new LevelMap(SkuListActivity.getAppContext());
        level.generateLevel(nb);

        // Add previous score to level
        level.setHighScore(scoreTable.getScore(nb));

        return level;
    }

    public void init() {
        saveKey = "LevelMaps";
        List<List<Integer>> levelData = null;
        boolean unreadable = false;

        try {
            // A failed read is logged and treated as having no saved levels.
            levelData = (List<List<Integer>>) EncryptedFileStore.readEncryptedObject(saveKey, "LevelMaps");
        } catch (Exception e) {
            Log.e("LevelMapList", "Unable to load Level Map List: " + e.toString());
            // Only a missing file may be written anew; a save that could not be read is kept
            unreadable = !(e.getCause() instanceof FileNotFoundException);
        }

        if (levels == null) {
            levels = new ArrayList<>();
        }
        if (levelData != null) {
            restoreLevels(levelData);
        }

        Log.d("LevelMapList", "[LevelMapList] Nb of generated levels = " + levels.size());

        scoreTable = getScoreTable();

        int i;
        // Refresh score and check new levels
        for (i = 0; i < size(); ++i) {

            // Regenerate levels that should be bonus levels but were not saved as such
            if (levels.get(i).isBonusLevel(i) && levels.get(i).getLevelType() != LevelMap.LevelType.BONUS) {
                // Levels saved without a type load as NORMAL, so their bonus slots are generated
                // again and their scores reset.
                levels.set(i, createLevel(i));

                // Also update the score table
                scoreTable.setScore(i, 0);
            }

            // Set the right number and level type
            levels.get(i).resetLevelType();
            // The list index becomes the level number. This happens after resetLevelType has used
            // the stored number.
            levels.get(i).setLevelNumber(i);

            updateHighScore(i);
        }
        // After the loop i equals the number of levels. A new level is added only if the last one
        // has a nonzero high score and maxSize allows it.
        if(i == 0) {
            addLevel(createLevel(i));
        } else if(maxSize < 0 || i < maxSize){
            // Check that we have cleared previously level before adding a new level
            if (getLevel(i - 1).getHighScore() != 0) {
                addLevel(createLevel(i));
            }
        }

        // Saved before the blank LevelMap below is added, so that placeholder is never written to
        // the file.
        if (!unreadable) {
            save();
        }

        Log.d("LevelMapList", "i/maxSize = " + i + "/" + maxSize);
        // i still holds the count from before any level was added above.
        if (maxSize < 0 || i+1 < maxSize) {
            addLevel(new LevelMap(SkuListActivity.getAppContext()));
        }

    }


    public void setMaxSize(int nb) {
        maxSize = nb;
    }


    public void release() {
        for (LevelMap level : levels) {
            level.release();
        }
        levels = null;
     }


    // Refresh the level's high score from the score table
    public void updateHighScore(int levelNumber) {

        Log.d("LevelMapList","[updateHighScore] Refreshing HighScore for level=" + levelNumber + ", previous=" + levels.get(levelNumber).getHighScore() + ", new=" + scoreTable.getScore(levelNumber));
        levels.get(levelNumber).setHighScore(scoreTable.getScore(levelNumber));
    }


    public void save() {
        try {
            // Write failures are only logged. The list in memory is unchanged.
            EncryptedFileStore.writeEncryptedObject((Serializable) snapshotLevels(), saveKey, "LevelMaps");
        } catch (Exception e) {
            Log.e("LevelMapList", "[save] Error writing to file: " + e.toString());
        }
    }

    public int size() {
        if (levels != null) {
            return levels.size();
        } else {
            return 0;
        }
    }

}
