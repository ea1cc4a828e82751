/*
 * Thin wrapper over the SharedPreferences file "AppPreferences"; every instance opens the same
 * file, so separate instances see each other's values. Each put applies its change at once, so
 * reads see it immediately while the disk write runs in the background.
 */
package com.welbemex.utils;

import android.app.Activity;
import android.content.SharedPreferences;

public class PreferenceStore {

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor; // 수정을 위한 Editor

    public PreferenceStore() {
        preferences = SkuListActivity.getAppContext().getSharedPreferences("AppPreferences", Activity.MODE_PRIVATE);
        editor = preferences.edit(); // 수정을 위해 editor 호출
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    /**
     * A null defValue always throws, since it is unboxed before the lookup.
     */
    public Boolean getBoolean(String key, Boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putInt(String key, int num) {
        editor.putInt(key, num);
        editor.apply();
    }

    public void putLong(String key, long num) {
        editor.putLong(key, num);
        editor.apply();
    }

    public void putBoolean(String key, Boolean bool) {
        editor.putBoolean(key, bool);
        editor.apply();
    }

}
