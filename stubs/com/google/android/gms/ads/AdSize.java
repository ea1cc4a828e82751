// Stand-in for the Google Mobile Ads SDK banner size.
package com.google.android.gms.ads;

/**
 * A banner size in density-independent pixels.
 */
public final class AdSize {

    /** The standard banner, 320x50. */
    public static final AdSize j = new AdSize(320, 50);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
