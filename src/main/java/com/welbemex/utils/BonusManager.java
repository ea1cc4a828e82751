/*
 * Keeps a map from bonus id to BonusItem and writes the whole map to an encrypted file through
 * EncryptedFileStore after every change. loadBonuses must run first, since it sets the key that
 * saveBonuses uses; before that, saves fail and are only logged. Reads through getValue also apply
 * any timer increments that are due and report them to the listener.
 */
package com.welbemex.utils;

import android.util.Log;

import java.io.Serializable;
import java.util.HashMap;

public class BonusManager implements Serializable {
    /**
     * getBonuses hands out this map itself, so changes made through it are stored only at the next
     * saveBonuses.
     */
    private HashMap<Integer, BonusItem> bonuses = new HashMap<>();

    private BonusListener listener;

    // Encryption key of the bonus file
    private String key;

    public BonusManager(BonusListener listener) {
        this.setListener(listener);
    }

    /**
     * Unknown ids give 0. When a timer is due, the elapsed intervals are added, the timer restarts
     * from now and the listener gets the amount added, not the new value. With interval 60 and 150
     * seconds passed, 2 is added and the leftover 30 seconds are not carried over.
     */
    public int getValue(int bonusId) {
        int val = 0;
        if (this.bonuses.containsKey(bonusId)) {
            // Test if it needs incrementing
            BonusItem bonus = this.bonuses.get(bonusId);
            if (bonus.autoIncrementTimer != null) {
                Log.d("Bonus", "[get] autoincrementOnTimeCounter is set");
                if (bonus.autoIncrementTimer.mustIncrement()) {
                    int increment = bonus.autoIncrementTimer.getElapsedIncrements();

                    // Increment
                    bonus.autoIncrementTimer.resetTimer();
                    bonus.increment(increment);
                    Log.d("Bonus", "[get] Incrementing bonus id=" + bonusId + " with increment= " + increment + ", new value=" + bonus.getValue());
                    this.saveBonuses();
                    this.listener.onBonusChanged(bonusId,increment);
                }
            }
            val = this.bonuses.get(bonusId).getValue();

        }
        return val;
    }

    public HashMap<Integer, BonusItem> getBonuses() {
        return this.bonuses;
    }

    public void incrementValue(int bonusId, int value) {
        if (this.bonuses.containsKey(bonusId)) {
            BonusItem bonus = this.bonuses.get(bonusId);
            bonus.increment(value);
            this.saveBonuses();
        }
    }
    public void addBonus(int bonusId, int bonusStartId, int initialValue) {
        this.addBonus(bonusId, bonusStartId, initialValue, -1, 0);
    }
    /**
     * For an id already present only the value changes, still capped by the existing max; the
     * stored max and timer are kept and the new ones ignored.
     */
    public void addBonus(int bonusId, int bonusStartId, int initialValue, int bonusMaxValue, long xSecondsEachPlus1) {
        if (this.bonuses.containsKey(bonusId)) {
            // Only set the latest value
            this.bonuses.get(bonusId).setValue(initialValue);
        } else {
            this.bonuses.put(bonusId,new BonusItem(bonusStartId, initialValue, bonusMaxValue, xSecondsEachPlus1));
        }
        this.saveBonuses();
    }

    public void setListener(BonusListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    public void loadBonuses(String key) {
        SkuListActivity.getAppContext();

        this.key = key;

        try {
            // A null result makes size() throw, which reaches the catch like any read failure, and
            // the previous map then stays in place. Both an empty map and a failure call
            // onBonusesReset.
            this.bonuses = (HashMap<Integer, BonusItem>)EncryptedFileStore.readEncryptedObject(key, "Bonuses");
            // Test if it's new or contains data
            int s = this.bonuses.size();

            if (s < 1) {
                Log.i("Bonus","[loadBonus] Missing bonus info, bonusList.size() "+s);
                // Call listener
                this.listener.onBonusesReset(this);
            }
        } catch (Exception e) {
            // Reset the whole file
            Log.e("Bonus","[loadBonus] Problem detected, recreating bonus file: "+e.toString());
            // Call listener
            this.listener.onBonusesReset(this);
        }
    }

    public void saveBonuses() {
        try {
            EncryptedFileStore.writeEncryptedObject(this.bonuses, this.key, "Bonuses");
            Log.d("Bonus","[saveBonus] Bonus saved");
        } catch (Exception e) {
            Log.e("Bonus","[saveBonus] Error writing to file: "+e.toString());
        }
    }

    public void setValue(int bonusId, int amount) {
        // Get the proper bonus first
        if (this.bonuses.containsKey(bonusId)) {
            this.bonuses.get(bonusId).setValue(amount);
            this.saveBonuses();
        }
    }

    public void decrementValue(int bonusId, int amount) {
        // Get the bonus index to decrement
        BonusItem bonus = this.bonuses.get(bonusId);
        if (bonus != null) {
            bonus.decrement(amount);
            this.saveBonuses();
        }
    }
}
