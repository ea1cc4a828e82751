/*
 * Runs BonusManager through its limits, a timed increment, saving and loading, and the reset
 * callback, with a listener that records each callback. Bonus 1 is held between 0 and 5. Bonus 2
 * starts at 2 with no upper limit seen.
 */
package com.welbemex.utils;

import static org.junit.Assert.assertEquals;

import com.welbemex.wizardcodehunter.GameTestBase;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BonusManagerTest extends GameTestBase {

    @Test
    public void capFloorTimedIncrementsSavedCountsAndReset() throws Exception {
        List<String> calls = new ArrayList<>();
        BonusListener listener = new BonusListener() {
            public void onBonusChanged(int bonusId, int value) { calls.add("changed " + bonusId + " " + value); }
            public void onBonusesReset(BonusManager manager) { calls.add("reset"); }
        };
        BonusManager bonuses = new BonusManager(listener);
        bonuses.loadBonuses("bonus-key");
        bonuses.addBonus(1, 0, 3, 5, 100);
        bonuses.addBonus(2, 0, 2);
        // Bonus 1 goes to 3 + 4 = 7, which is held at 5. setValue(9) is held at 5 in the same way.
        bonuses.incrementValue(1, 4);
        assertEquals(5, bonuses.getValue(1));
        bonuses.setValue(1, 9);
        assertEquals(5, bonuses.getValue(1));
        // 2 + 40 = 42, with no cap.
        bonuses.incrementValue(2, 40);
        // 5 - 8 would be -3, which is held at 0.
        bonuses.decrementValue(1, 8);
        // An unknown id is ignored and reads as 0.
        bonuses.incrementValue(99, 1);
        assertEquals(Arrays.asList(0, 42, 0), Arrays.asList(bonuses.getValue(1), bonuses.getValue(2), bonuses.getValue(99)));

        // 250 s later: two whole 100 s intervals, then the timer starts again
        Field last = BonusItem.AutoIncrementTimer.class.getDeclaredField("lastTimestamp");
        last.setAccessible(true);
        Object timer = bonuses.getBonuses().get(1).autoIncrementTimer;
        // The saved timestamp moves back 250 units. From 0, two whole intervals of 100 give 2. The
        // second read stays at 2 because the timer started again.
        last.setLong(timer, last.getLong(timer) - 250);
        assertEquals(2, bonuses.getValue(1));
        assertEquals(2, bonuses.getValue(1));
        // Only the timed increment reaches the listener. The "reset" comes from the first load of
        // this key.
        assertEquals(Arrays.asList("reset", "changed 1 2"), calls);

        BonusManager reloaded = new BonusManager(listener);
        reloaded.loadBonuses("bonus-key");
        assertEquals(Arrays.asList(2, 42), Arrays.asList(reloaded.getValue(1), reloaded.getValue(2)));
        // Loading saved data adds no callbacks.
        assertEquals(2, calls.size());

        BonusManager empty = new BonusManager(listener);
        empty.loadBonuses("bonus-key");
        empty.getBonuses().clear();
        empty.saveBonuses();
        empty.loadBonuses("bonus-key");
        // Once an empty list is saved, loading it fires reset again.
        assertEquals(Arrays.asList("reset", "changed 1 2", "reset"), calls);
    }
}
