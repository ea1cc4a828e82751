package com.welbemex.utils;

import android.app.Activity;

import com.bumptech.glide.Glide;

/**
 * {@link ImageRequestManager}를 얻기 위한 클래스
 */
public final class GlideUtils {

    public static ImageRequestManager getRequestManager(Activity activity) {
        // The cast requires Glide.with to return an ImageRequestManager for this activity.
        return (ImageRequestManager)Glide.with(activity);
    }
}
