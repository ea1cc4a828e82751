package com.welbemex.utils;

import android.app.Activity;

/**
 * {@link ImageRequestManager}를 얻기 위한 클래스
 */
public final class GlideUtils {

    public static ImageRequestManager getRequestManager(Activity activity) {
        // The cast requires b.c.a.e.a to return an ImageRequestManager for this activity.
        return (ImageRequestManager)b.c.a.e.a(activity);
    }
}
