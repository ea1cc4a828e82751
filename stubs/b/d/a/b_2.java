// Stand-in for the analytics SDK hook that is told the current activity.
package b.d.a;

import android.app.Activity;
import android.util.Log;

public class b_2 {

    /**
     * The stand-in sends nothing, so it needs no activity; the call is only logged.
     */
    public static void d(Activity activity) {
        Log.d("Analytics", "activity " + activity.getClass().getSimpleName());
    }
}
