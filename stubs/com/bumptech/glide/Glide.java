// Stand-in for Glide's entry point (Glide): hands out the request manager of an activity
package com.bumptech.glide;

import android.app.Activity;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestTracker;

public class Glide {

    private static Glide glide;

    private Glide() {
    }

    public static RequestManager with(Activity activity) {
        if (glide == null) {
            glide = new Glide();
        }
        // Glide's annotation processor makes this factory from the app's module (MyAppGlideModule);
        // the stand-in makes the app's request manager itself.
        return new com.welbemex.utils.ImageRequestManager(glide, new RequestTracker(), new Lifecycle(), activity);
    }
}
