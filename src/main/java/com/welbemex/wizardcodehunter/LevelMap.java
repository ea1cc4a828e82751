/*
 * Holds the parameters of one game level and builds its two boards from them. generateLevel picks
 * the grid size, lock and mystery counts, piece counts, limits and score thresholds from the level
 * number in tiers. configureLevel then overrides some of them for bonus levels, and
 * createBoardAndPuzzle builds a TutorialBoard and a LevelBoard from the final values. showLevel
 * needs both boards and fills the board first, then the puzzle from that board. toList and
 * loadState write and read the same fields in the same order, and the static lockId and mysteryId
 * are shared by every instance.
 */
package com.welbemex.wizardcodehunter;

import android.content.Context;

import com.welbemex.utils.RandomUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * WizardHunter - - class LevelMap Game level definition
 *
 * The LevelMap class defines every level including the mechanics and goals of the levels
 * A level is generated based on the level number so that the difficulty grows as the level increases
 * For display purpose, a level is split into a TutorialBoard, a LevelBoard and a ItemGrid
 */
public class LevelMap implements Serializable {

    /**
     * Transient, so after Java deserialization it is null until attachContext sets it again.
     */
    private transient Context context;

    // Board belonging to this level
    private TutorialBoard board = null;
    private LevelBoard puzzle = null;
    /**
     * Numbering starts at 0; isBonusLevel treats 0 and below as never bonus.
     */
    private int levelNumber = 0;
    /**
     * Set to -1 by the constructor and for levels below 5, and left at -1 until generateLevel or
     * loadState assigns it.
     */
    private int pointsLimit = 0;
    private int movesLimit = 0;
    private int bonusCode = 0;
    private int bonusSlot = 0;
    private int timeLimit = 0;
    private int maxScore = 5000;
    private int extraMoves = 0;
    private int highScore = 0;
    /**
     * threshold and doubleThreshold are the only inputs to getStars besides the score.
     */
    private int threshold = 0;
    private int doubleThreshold = 0;

    // Drawable ids for locks and mysteries, shared by all levels
    private static int lockId;
    /**
     * Zero means not resolved yet; showLevel resolves each once, and loadState overwrites both for
     * every instance.
     */
    private static int mysteryId;

    // Random generation of a level
    private int gridWidth = 0;
    private int gridHeight = 0;
    private int cellCount = 0;
    private int lockedCells = 0;
    private int mysteryCells = 0;
    private int maxPieces = 0;
    // Number of item types for this level
    private int typeCount = 10;
    /**
     * Only configureLevel sets fillerC above zero; generateLevel never assigns fillerA or fillerB,
     * so they keep their previous value.
     */
    private int fillerA = 0;
    private int fillerB = 0;
    private int fillerC = 0;
    private int spawnRate = 0;
    private int pieceCount = 0;
    private int pieceLimit = 0;

    /**
     * The code is what toList stores as the last entry and what loadState reads back.
     */
    public enum LevelType {
        NORMAL(0),
        BONUS(1);

        private final int code;

        LevelType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Linear search over the constants; returns null when no constant has the given code.
         */
        public static LevelType fromCode(int code) {
            for (LevelType type : LevelType.values()) {
                if (type.getCode() == code) {
                    return type;
                }
            }
            return null;
        }
    }
    private LevelType levelType;

    /**
     * Boards stay null until generateLevel or loadState runs; since levelNumber is 0 here,
     * resetLevelType yields NORMAL.
     */
    public LevelMap(Context context) {
        this.context = context;
        setLevelNumber(0);

        setPointsLimit(-1);
        setThreshold(-1);
        setHighScore(-1);
        setTimeLimit(200); // Default time limit for a level
        setBonusCode(-1);
        setBonusSlot(-1);
        // Find correct levelType for this level
        resetLevelType();

    }

    // Find the bonus level after levelNumber or Max
    private int findNextBonusLevel(int levelNumber) {
        // Zero or below means the level after this one. The search includes the start value
        // itself, e.g. from 16 it steps up to 30. It ends because some larger number always passes
        // isBonusLevel, and returns 0 only when the start is still not positive.
        if (levelNumber <= 0) {
            levelNumber = this.levelNumber + 1;
        }

        while (levelNumber > 0) {
            if (isBonusLevel(levelNumber)) {
                return levelNumber;
            }
            levelNumber++;
        }

        return 0;
    }

    // Find the bonus level BEFORE levelNumber or Max
    private int findPreviousBonusLevel(int levelNumber) {
        // Only negative input is replaced, so 0 returns 0 at once. The search steps down and
        // includes the start, e.g. 16 gives 15, and 10 walks down to 1 and returns 0.
        if (levelNumber < 0) {
            levelNumber = this.levelNumber + 1;
        }

        while (levelNumber > 0) {
            if (isBonusLevel(levelNumber)) {
                return levelNumber;
            }
            levelNumber--;
        }

        return 0;
    }

    // Overwrite the generated parameters when this level is a bonus level
    private void configureLevel() {
        if (isBonusLevel(levelNumber)) {
            // The variant depends on the tens digit. Level 60 gives 61/10-3 = 3, level 90 gives 6,
            // level 100 gives 7, level 125 gives 9, and level 30 gives 0, which goes to default.
            // Level 15 gives -2, because Java keeps the sign of %, so it also goes to default.
            switch (((levelNumber + 1) / 10 - 3) % 10) {
                case 3:
                    // Fill the remaining cells with mysteries
                    maxPieces    = pieceCount;
                    pieceLimit   = pieceCount;
                    lockedCells  = 0;
                    mysteryCells = cellCount - maxPieces;
                    fillerA      = 0;
                    fillerB      = 0;
                    fillerC      = 0;
                    break;
                case 6:
                    // pieceLimit here is min(pieceCount, maxPieces) as set by generateLevel, so
                    // maxPieces can only shrink.
                    maxPieces    = pieceLimit;
                    lockedCells  = 0;
                    mysteryCells = 0;
                    fillerA      = 0;
                    fillerB      = 0;
                    fillerC      = 0;
                    break;
                case 7:
                    // Rearrange all pieces into a grid with no empty spot
                    if (pieceCount % 4 == 0 && pieceCount != 4) {
                        gridWidth  = pieceCount / 4;
                        gridHeight = 4;
                    } else if (pieceCount % 3 == 0 && pieceCount != 3) {
                        gridWidth  = pieceCount / 3;
                        gridHeight = 3;
                    } else if (pieceCount % 2 == 0 && pieceCount != 2) {
                        gridWidth  = pieceCount / 2;
                        gridHeight = 2;
                    } else {
                        gridWidth  = pieceCount;
                        gridHeight = 1;
                    }

                    cellCount    = pieceCount;
                    maxPieces    = pieceCount;
                    lockedCells  = 0;
                    mysteryCells = 0;
                    fillerA      = 0;
                    fillerB      = 0;
                    fillerC      = 0;
                    movesLimit   = cellCount;

                    // With 6 pieces: movesLimit 6, pointsLimit 18, threshold (660+1980)/4 = 660,
                    // doubleThreshold 1320.
                    pointsLimit = cellCount * 3;
                    threshold        = (movesLimit * 110 + pointsLimit * 110) / 4;
                    doubleThreshold  = 2 * threshold;
                    break;
                case 9:
                    // Only the board limit changes; the grid and cells keep the generated values.
                    pieceLimit = 1;
                    break;
                default:
                    // Fill the remaining cells with fillers
                    maxPieces    = pieceCount;
                    pieceLimit   = pieceCount;
                    lockedCells  = 0;
                    mysteryCells = 0;
                    fillerA      = 0;
                    fillerB      = 0;
                    // Any cell not taken by a piece becomes a filler, and locks and mysteries are
                    // cleared.
                    fillerC      = cellCount - pieceCount;
                    break;
            }
        }
    }

    // Generate a level from its number
    public void generateLevel(int levelNumber) {
        // bonusCode and bonusSlot are reset first so that levels without an entry in the switches
        // below keep -1.
        this.levelNumber = levelNumber;
        bonusCode = -1;
        bonusSlot = -1;

        if (levelNumber < 10) {
            // Easy level
            int range = 2 * levelNumber + 2;
            gridWidth = RandomUtil.randomInt(2, Math.min(range, 5));
            gridHeight = RandomUtil.randomInt(2, Math.min(range, 5));

            cellCount = gridWidth * gridHeight;

            lockedCells = 0;
            mysteryCells = 0;

            // The random upper bound is always 6, and maxPieces never exceeds the free cells.
            maxPieces = Math.min(cellCount - lockedCells - mysteryCells, RandomUtil.randomInt(2, Math.max(2, 6)));
            pieceCount = RandomUtil.randomInt(2, maxPieces);

            timeLimit = 500;
            spawnRate = 10;
            maxScore = 10000;

            if (levelNumber < 5) {
                // With threshold -1 and doubleThreshold 10, getStars gives (score+1)/10 capped at
                // 3, e.g. a score of 25 gives 2.
                movesLimit = pointsLimit = threshold = -1;
                doubleThreshold = 10;
            } else {
                // From level 5, normal levels have movement limitations
                pointsLimit = 8 * pieceCount + gridWidth + gridHeight;
                movesLimit =   3 * pieceCount;

                threshold       = (movesLimit * 100 + pointsLimit * 100) / 5;
                doubleThreshold = 2 * threshold;
            }
            extraMoves  = RandomUtil.randomInt(5, 8);

            // Bonus codes for the first levels
            switch (levelNumber) {
                case 0:
                    bonusCode = 1;
                    break;
                case 1:
                    bonusCode = 2;
                    break;
                case 5:
                    bonusCode = 3;
                    break;
                case 6:
                    bonusCode = 4;
                    break;
                case 7:
                    bonusCode = 5;
                    break;
                case 8:
                    bonusCode = 6;
                    break;
                case 9:
                    bonusCode = 7;
                    break;
            }
        } else if (levelNumber < 50) {
            // typeCount is not assigned in this tier or the one below, so it keeps its previous
            // value, which is 10 on a new instance.
            gridWidth = RandomUtil.randomInt(3, 6);
            gridHeight = RandomUtil.randomInt(3, 6);

            cellCount = gridWidth * gridHeight;

            lockedCells = 0;
            mysteryCells = RandomUtil.randomInt(0, 3);

            maxPieces = Math.min(cellCount - lockedCells - mysteryCells, RandomUtil.randomInt(3, Math.max(3, 7)));
            pieceCount = RandomUtil.randomInt(3, maxPieces);

            timeLimit = RandomUtil.randomInt(450, 500);
            spawnRate = 6;
            maxScore = 8000;

            pointsLimit = 6 * pieceCount + gridWidth + gridHeight;
            // Integer division, e.g. 5 pieces gives 12 moves.
            movesLimit = 5 * pieceCount / 2;

            threshold = (movesLimit * 100 + pointsLimit * 100) / 4;
            doubleThreshold = 2 * threshold;

            extraMoves = RandomUtil.randomInt(3, 8);

            // Starting with bonuses
            switch (levelNumber) {
                case 10:
                    bonusCode = 8;
                    break;
            }

        } else if (levelNumber < 120) {
            gridWidth = RandomUtil.randomInt(4, 7);
            gridHeight = RandomUtil.randomInt(4, 7);

            cellCount = gridWidth * gridHeight;

            // Levels 50 to 79 use 10 item types, and levels 80 to 119 use 8 item types with more
            // locks.
            if (levelNumber < 80) {
                lockedCells = RandomUtil.randomInt(0, 1);
                typeCount = 10;
             } else {
                 lockedCells = RandomUtil.randomInt(0, 2);
                 typeCount = 8;

             }

            mysteryCells = RandomUtil.randomInt(2, 5);

            maxPieces = Math.min(cellCount - lockedCells - mysteryCells, RandomUtil.randomInt(4, Math.max(4, 8)));
            pieceCount = RandomUtil.randomInt(4, maxPieces);

            timeLimit = RandomUtil.randomInt(400, 450);
            spawnRate = 5;
            maxScore = 5000;

            pointsLimit = 5 * pieceCount + gridWidth + gridHeight;
            movesLimit = 2 * pieceCount;

            threshold = (movesLimit * 110 + pointsLimit * 110) / 4;
            doubleThreshold = 2 * threshold;

            extraMoves = RandomUtil.randomInt(3, 7);

            // Starting with bonuses
            switch (levelNumber) {
                case 50:
                    bonusCode = 9;
                    break;
                case 51:
                    bonusCode = 10;
                    break;
            }

        } else {
            gridWidth = RandomUtil.randomInt(5, 8);
            gridHeight = RandomUtil.randomInt(5, 8);

            cellCount = gridWidth * gridHeight;

             // From level 120 the locks grow and the item types shrink to 8, then 7, then 5.
             if (levelNumber < 150) {
                 lockedCells = RandomUtil.randomInt(0, 3);
                 typeCount = 8;
             } else if (levelNumber < 200) {
                 lockedCells = RandomUtil.randomInt(1, 5);
                 typeCount = 7;
             } else {
                 lockedCells = RandomUtil.randomInt(2, 7);
                 typeCount = 5;
             }

            mysteryCells = RandomUtil.randomInt(2, 9);

            maxPieces = Math.min(cellCount - lockedCells - mysteryCells, RandomUtil.randomInt(6, Math.max(6, 8)));
            pieceCount = RandomUtil.randomInt(6, maxPieces);

            timeLimit = RandomUtil.randomInt(400, 450);
            spawnRate = 4;
            maxScore = 3000;

            pointsLimit = 4 * pieceCount + gridWidth + gridHeight;
            // Integer division, e.g. 7 pieces gives 10 moves.
            movesLimit = 3 * pieceCount / 2;

            threshold = (movesLimit * 120 + pointsLimit * 120) / 4;
            doubleThreshold = 2 * threshold;

            extraMoves = RandomUtil.randomInt(2, 6);
        }

        // Just to be safe make sure that the limits are OK
        pieceLimit = Math.min(pieceCount, maxPieces);

        // Overwrite parameters in case we have a bonus level
        configureLevel();

        // Now create the corresponding boards
        createBoardAndPuzzle();
    }

    /**
     * Reads the final fields, so it runs after configureLevel and after loadState has restored
     * every value; it replaces any earlier board and puzzle.
     */
    public void createBoardAndPuzzle() {
        board = new TutorialBoard(context, pieceCount, pieceLimit);
        puzzle = new LevelBoard(context, gridWidth, gridHeight, maxPieces, spawnRate, lockedCells, typeCount,
                mysteryCells, fillerA, fillerB, fillerC);
    }

    /**
     * Both boards must exist, so this only works after generateLevel or loadState.
     */
    public void attachContext(Context context) {
        board.setContext(context);
        puzzle.setContext(context);

        this.context = context;
    }

    /**
     * The puzzle gets the full item type list, and the board gets a copy cut to the board's own
     * type count.
     */
    public void showLevel(Item.ItemHost obj, int itemTypeListId) {
        // Item types used by the puzzle
        ItemTypeList itemTypeList = new ItemTypeList();
        itemTypeList.setListId(itemTypeListId);
        itemTypeList.generate(context, puzzle.getNbItemTypes(), ItemType.Category.NORMAL);

        // Make sure that there is the same nb of puzzle Pieces in the puzzle and the board
        ItemTypeList boardItemTypeList = new ItemTypeList(itemTypeList);
        boardItemTypeList.trimToSize(board.getNbItemTypes());

        // Get corresponding drawable for locks
        if (lockId == 0) {
            // Resolved only on the first call because the field is static; later levels reuse the
            // same drawable.
            lockId = ItemTypeList.create(context, ItemType.Category.LOCK, itemTypeListId).getItemType(0).getDrawableId();
        }

        board.setTypeOffset(lockId);

        // Populate the board
        board.populate(obj, new ItemGrid(context), boardItemTypeList);

        // Get the drawable for puzzle mysteries
        if (mysteryId == 0) {
            mysteryId = ItemTypeList.create(context, ItemType.Category.MYSTERY, itemTypeListId).getItemType(0).getDrawableId();
        }

        puzzle.setTypeOffset(mysteryId);

        // Populate the puzzle grid with item
        puzzle.populate(obj, board, itemTypeList);
    }


    // Load a level configuration based on a list of integers
    public void loadState(List<Integer> params) {
        // The read order must match toList exactly, and a list that is too short fails in get. The
        // trailing type code is optional: a list of 26 entries keeps the type from the
        // constructor.
        int offset = 0;
        levelNumber = params.get(offset++);
        pointsLimit = params.get(offset++);
        movesLimit   = params.get(offset++);
        bonusCode = params.get(offset++);
        bonusSlot = params.get(offset++);
        timeLimit = params.get(offset++);
        maxScore  = params.get(offset++);
        extraMoves = params.get(offset++);
        highScore  = params.get(offset++);
        threshold       = params.get(offset++);
        doubleThreshold = params.get(offset++);
        lockId          = params.get(offset++);
        mysteryId       = params.get(offset++);
        gridWidth    = params.get(offset++);
        gridHeight   = params.get(offset++);
        cellCount    = params.get(offset++);
        lockedCells  = params.get(offset++);
        mysteryCells = params.get(offset++);
        maxPieces    = params.get(offset++);
        typeCount    = params.get(offset++);
        fillerA      = params.get(offset++);
        fillerB      = params.get(offset++);
        fillerC      = params.get(offset++);
        spawnRate = params.get(offset++);
        pieceCount = params.get(offset++);
        pieceLimit = params.get(offset++);
        if (offset < params.size()) {
            this.levelType = LevelType.fromCode(params.get(offset++));
        }

        // Boards are rebuilt from the restored fields, not read from the list.
        createBoardAndPuzzle();
    }

    /**
     * A score of -1 means use the stored high score.
     */
    public int getStars(int score) {
        // In case we have to compute stars number from levelNumber's previous highScore
        if (score == -1) {
            score = highScore;
        }

        // Calculated based on some threshold parameters
        if (score > 0 && doubleThreshold != 0) {
            // With threshold 1040 and doubleThreshold 2080, a score of 5000 gives 3960/2080 = 1
            // star and 7300 gives 3. A score below the threshold goes negative and is clamped to
            // 0.
            return Math.min(3, Math.max(0, (score - threshold) / doubleThreshold));
        } else {
            return 0;
        }
    }

    public TutorialBoard getBoard() {
        return board;
    }

    public int getTimeLimit() {
        return timeLimit;
    }

    // Position of levelNumber between the surrounding bonus levels, in percent
    public int getProgressPercent(int levelNumber) {
        int next = findNextBonusLevel(levelNumber);
        int previous = findPreviousBonusLevel(levelNumber);
        int range = next - previous;
        if (range == 0) {
            return 100;
        }
        return (int) ((levelNumber - previous) * 100.0F / range);
    }

    public LevelBoard getPuzzle() {
        return puzzle;
    }

    /**
     * A negative argument means the level after this one, and 0 or below is never bonus.
     */
    public boolean isBonusLevel(int levelNumber) {

        // A negative value means the next level
        if (levelNumber < 0) {
            levelNumber = this.levelNumber + 1;
        }
        // For security
        if (levelNumber <= 0) {
            return false;
        }

        // Level 15 is always a bonus level
        if (levelNumber == 15) {
            return true;
        }

        // Rules for bonus level
        int rate = 30;
        // Multiples of 30 below 100, of 25 up to 200, of 20 up to 300, and of 10 above that; e.g.
        // 90, 125, 260 and 310 are bonus levels.
        if (levelNumber >= 100) {
            if (levelNumber <= 200) {
                rate = 25;
            } else if (levelNumber <= 300) {
                rate = 20;
            } else {
                rate = 10;
            }
        }

        return levelNumber % rate == 0;
    }

    public int getHighScore() {
        return highScore;
    }

    public void setBonusSlot(int bonusSlot) {
        this.bonusSlot = bonusSlot;
    }

    public int getMaxScore() {
        return maxScore;
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    public int getLevelNumber() {
        return levelNumber;
    }

    public void setHighScore(int highScore) {
        this.highScore = highScore;
    }

    public LevelType getLevelType() {
        return levelType;
    }

    public void setLevelNumber(int levelNumber) {
        this.levelNumber = levelNumber;
    }

    public int getPointsLimit() {
        return pointsLimit;
    }

    public void setPointsLimit(int pointsLimit) {
        this.pointsLimit = pointsLimit;
    }

    public int getMovesLimit() {
        return movesLimit;
    }

    public void setBonusCode(int bonusCode) {
        this.bonusCode = bonusCode;
    }

    public int getExtraMoves() {
        return extraMoves;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public int getDoubleThreshold() {
        return doubleThreshold;
    }

    public int getBonusCode() {
        return bonusCode;
    }

    public int getThreshold() {
        return threshold;
    }

    /**
     * The board references are kept after destroy, and the context is dropped, so attachContext is
     * needed before any further use.
     */
    public void release() {
        if (board != null) {
            board.destroy();
        }
        if (puzzle != null) {
            puzzle.destroy();
        }

        context = null;
    }

    public void resetLevelType() {
        // Uses the current levelNumber, so it gives a different result if called before or after
        // setLevelNumber.
        this.levelType = isBonusLevel(this.levelNumber) ? LevelType.BONUS : LevelType.NORMAL;
    };

    // Parameters needed to restore a level from a save file
    public List<Integer> toList() {
        // Writes 27 entries in the order loadState reads them; levelType must be non-null for the
        // last entry. Each add at offset equals an append.
        List<Integer> list = new ArrayList<>();

        int offset=0;

        list.add(offset++, levelNumber);
        list.add(offset++, pointsLimit);
        list.add(offset++, movesLimit);
        list.add(offset++, bonusCode);
        list.add(offset++, bonusSlot);
        list.add(offset++, timeLimit);
        list.add(offset++, maxScore);
        list.add(offset++, extraMoves);
        list.add(offset++, highScore);
        list.add(offset++, threshold);
        list.add(offset++, doubleThreshold);
        list.add(offset++, lockId);
        list.add(offset++, mysteryId);

        list.add(offset++, gridWidth);
        list.add(offset++, gridHeight);
        list.add(offset++, cellCount);
        list.add(offset++, lockedCells);
        list.add(offset++, mysteryCells);
        list.add(offset++, maxPieces);
        list.add(offset++, typeCount);
        list.add(offset++, fillerA);
        list.add(offset++, fillerB);
        list.add(offset++, fillerC);
        list.add(offset++, spawnRate);
        list.add(offset++, pieceCount);
        list.add(offset++, pieceLimit);
        list.add(offset++, levelType.getCode());

        return list;

    }
}
