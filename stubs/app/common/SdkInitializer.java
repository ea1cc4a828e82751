// Stand-in for the ad network SDK initialiser (started before MobileAds).
package app.common;

import android.content.Context;
import android.util.Log;

/**
 * There is no SDK to start and nothing to fetch; the call is only logged.
 */
public class SdkInitializer {

    public static void initialize(Context context) {
        Log.d("SdkInitializer", "initialize " + context.getPackageName());
    }
}
