/*
 * Holds a serializable width and height pair, and converts dp to pixels using the screen's
 * horizontal physical density.
 */
package com.welbemex.utils;

import android.util.DisplayMetrics;

import java.io.Serializable;

/**
 * Represents object dimensions
 */

public class Size implements Serializable {
    public int width;
    public int height;

    public Size(int inWidth, int inHeight) {
        this.width = inWidth;
        this.height = inHeight;
    }

    public static int dpToPx(int dp) {
        DisplayMetrics displayMetrics = SkuListActivity.getAppContext().getResources().getDisplayMetrics();
        // Scales by xdpi over 160 and rounds, so 10 dp at an xdpi of 320 gives 20 px.
        return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    @Override
    public String toString() {
        return "width=" + width + " height=" + height;
    }
}
