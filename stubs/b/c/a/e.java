// Stand-in for Glide's entry point (Glide): hands out the request manager of an activity
package b.c.a;

import android.app.Activity;

public class e {

    private static e glide;

    private e() {
    }

    public static m a(Activity activity) {
        if (glide == null) {
            glide = new e();
        }
        // Glide's annotation processor makes this factory from the app's module (MyAppGlideModule);
        // the stand-in makes the app's request manager itself.
        return new com.welbemex.utils.ImageRequestManager(glide, new b.c.a.q.h(), new b.c.a.q.m(), activity);
    }
}
