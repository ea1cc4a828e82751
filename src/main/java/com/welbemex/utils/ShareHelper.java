package com.welbemex.utils;

import android.content.Context;
import android.content.Intent;

public class ShareHelper {

    /**
     * Makes the intent that shares a text. The send intent is wrapped in a chooser, so starting it
     * does not fail when no app takes plain text. It carries no FLAG_ACTIVITY_NEW_TASK: it is meant to
     * be started from an activity, whatever context it was made with.
     */
    public static Intent createShareIntent(String subject, String text, Context context) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        return Intent.createChooser(sendIntent, null);
    }
}
