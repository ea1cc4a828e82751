package com.welbemex.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class BrowserUtils {

    /**
     * Opens the page at url in the browser. Without a browser nothing opens and the failure is
     * logged.
     */
    public static void openUrl(String url, Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException anfe) {
            Log.w("BrowserUtils", "[openUrl] No activity to open " + url, anfe);
        }
    }
}
