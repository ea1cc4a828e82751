/*
 * Holds one counted bonus: a current value, an optional upper cap and, optionally, a timer that
 * counts fixed intervals since it was last reset. BonusManager reads the timer, adds the elapsed
 * intervals through increment and resets it; the item is Serializable so it can be saved inside
 * BonusManager's map.
 */
package com.welbemex.utils;

import android.util.Log;

import java.io.Serializable;

public class BonusItem implements Serializable {
    /**
     * A cap applies only when maxValue is above 0, so -1 and 0 both mean no cap.
     */
    int value, maxValue = -1;
    public AutoIncrementTimer autoIncrementTimer = null;

    /**
     * bonusStartId is not stored. A timer exists only when xSecondsEachPlus1 is nonzero, which
     * keeps getElapsedIncrements from dividing by zero.
     */
    BonusItem(int bonusStartId, int initialValue, int bonusMaxValue, long xSecondsEachPlus1) {
        // First value is always the latest, doesn't really matter what bonusStartId is
        this.value = initialValue;

        // AutoIncrementTimer
        if (xSecondsEachPlus1 != 0) {
            this.autoIncrementTimer = new AutoIncrementTimer(xSecondsEachPlus1);
        }
        this.maxValue = bonusMaxValue;
    }

    int getValue() {
        Log.d("BonusItem","[get] Testing autoincrementOnTimeCounter");

        return this.value;
    }

    void increment(int amount) {
        this.setValue(this.value + amount);
    }
    /**
     * With maxValue 10, setValue(12) stores 10; there is no floor here, so negative values are
     * kept.
     */
    public void setValue(int newValue) {
        if (this.maxValue > 0 && newValue > this.maxValue) {
            Log.d("BonusItem","[set] value="+newValue+", set to maxValue="+this.maxValue);
            newValue = this.maxValue;
        }
        this.value = newValue;
    }
    /**
     * Floors at 0 but does not apply the cap: with value 3, decrement(5) gives 0.
     */
    void decrement(int amount) {
        this.value = Math.max(0, this.value - amount);
    }


    public class AutoIncrementTimer implements Serializable {

        private long lastTimestamp; // seconds since 1970
        private long intervalSeconds; // seconds of Timer

        AutoIncrementTimer(long timerSeconds) {
            Log.d("AutoincOnTimeCounter", "[CONSTRUCTOR] timeCounter="+timerSeconds);
            this.intervalSeconds = timerSeconds;
            this.resetTimer();
        }

        public int getElapsedIncrements() {
            long unixTimeNowInsSeconds = System.currentTimeMillis() / 1000L;
            // Integer division drops partial intervals: with intervalSeconds 60 and 150 seconds
            // since the reset, the result is 2. A clock set back gives a negative difference,
            // which max turns into 0.
            int secondsBetweenLastAndNextTick = (int)(unixTimeNowInsSeconds - this.lastTimestamp);

            // Return the amount of "intervalSeconds" that fit inside the amount of "secondsBetweenLastAndNextTick"
            return (int)Math.max(0L, secondsBetweenLastAndNextTick / intervalSeconds);
        }

        public void resetTimer() {
            this.lastTimestamp = System.currentTimeMillis() / 1000L;
            Log.d("AutoincOnTimeCounter", "[initTimer] lastTimeStamp="+this.lastTimestamp);
        }

        public boolean mustIncrement() {
            long nextTimeStamp = this.lastTimestamp + this.intervalSeconds;
            long currentTimer = System.currentTimeMillis() / 1000L;

            Log.d("AutoincOnTimeCounter", "[mustIncrement] lastTimeStamp="+this.lastTimestamp+" timeCounter="+this.intervalSeconds+" currentTime="+(System.currentTimeMillis() / 1000L));

            if (nextTimeStamp <= currentTimer) {
                Log.d("AutoincOnTimeCounter", "[mustIncrement] TRUE !");
                return true;
            }

            Log.d("AutoincOnTimeCounter", "[mustIncrement] false");
            return false;
        }
    }
}
