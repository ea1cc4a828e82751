/*
 * Callback from BonusManager for timer increments and for loads without data.
 */
package com.welbemex.utils;

public interface BonusListener {
    void onBonusChanged(int bonusId, int value);
    void onBonusesReset(BonusManager bonusManager);
}
