/*
 * Drives an in-app rating prompt whose state lives in PreferenceStore under three keys: a call
 * counter, a rated flag and a ratable flag. Callers invoke maybePromptRating repeatedly; once the
 * counter reaches the threshold, proposeRating resets it and opens the first dialog. There, a
 * score below 4 opens a feedback email chooser, and a score of 4 or more opens a second dialog
 * whose OK button goes through markAsRated to the store page. The later buttons leave the flags
 * unchanged, so prompting resumes after the next run of calls.
 */
package com.welbemex.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

public class AppRating {

    /**
     * The dialog comes on every (nbCallsBeforeRating + 1)th call. With 3, the first three calls
     * store 1, 2 and 3; the fourth reads 3, which is not below 3, so it prompts, and proposeRating
     * sets the counter back to 0. Once AppRated is true or AppRatable is false, nothing happens
     * and the counter stops.
     */
    public static void maybePromptRating(Context context, int nbCallsBeforeRating) {
        PreferenceStore preferences= new PreferenceStore();

        // Prompt the user for rating each nbCallsBeforeRating calls, as long as he didn't rate it
        if (!preferences.getBoolean("AppRated",false) && preferences.getBoolean("AppRatable",true)) {
            int calls = preferences.getInt("AppRatingNbCalls", 0);

            if (calls < nbCallsBeforeRating) {
                preferences.putInt("AppRatingNbCalls", calls + 1);
            } else {
                AppRating.proposeRating(context);
            }
        }
    }

    /**
     * A null argument throws when putBoolean unboxes it.
     */
    public static void setRatable(Boolean ratable) {
        PreferenceStore preferences = new PreferenceStore();
        preferences.putBoolean("AppRatable",ratable);
    }

    private static void showRatingDialog(Context context) {
        // Create custom dialog object
        final Dialog dialog = new Dialog(context, R.style.AppRatingDialog);
        dialog.setContentView(R.layout.app_rating_dialog);

        // Set dialog title texts
        dialog.setTitle(StringIds.app_rate_dialog_title);
        TextView textView = (TextView) dialog.findViewById(ViewIds.rating_text);
        textView.setText(StringIds.app_rate_dialog_text);

        final RatingBar ratingBar = (RatingBar) dialog.findViewById(ViewIds.rating_bar);
        Button btnLater = (Button) dialog.findViewById(ViewIds.rating_later);
        btnLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button btnDone = (Button) dialog.findViewById(ViewIds.rating_done);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                float rating = ratingBar.getRating();
                Log.d("AppRating", "Rating: " + rating);
                // Ratings are floats, so 3.5 takes the feedback branch and 4.0 the store branch.
                if (rating < 4) {
                    // Propose feedback
                    AppRating.sendFeedbackEmail(context);
                } else {
                    // Ask user to rate the app
                    // Create custom dialog object
                    final Dialog dialogStore = new Dialog(context, R.style.AppRatingDialog);
                    dialogStore.setContentView(R.layout.app_rating_dialog);

                    // Set dialog title texts
                    dialogStore.setTitle(StringIds.app_rating_alertdialog_title);
                    TextView storeTextView = (TextView) dialogStore.findViewById(ViewIds.rating_text);
                    storeTextView.setText(StringIds.app_rating_alertdialog_text);

                    // Hide the rating bar
                    final RatingBar ratingBar = (RatingBar) dialogStore.findViewById(ViewIds.rating_bar);
                    // The second dialog reuses the first one's layout and ids, so the rating bar
                    // must be hidden here and the done button relabelled below.
                    ratingBar.setVisibility(View.GONE);

                    Button btnLater = (Button) dialogStore.findViewById(ViewIds.rating_later);
                    btnLater.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogStore.dismiss();
                        }
                    });
                    // Handle "OK" button
                    Button btnDone = (Button) dialogStore.findViewById(ViewIds.rating_done);
                    btnDone.setText(StringIds.ok);
                    btnDone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogStore.dismiss();
                            // Only this OK button leads to AppRated being set, which ends all
                            // later prompts.
                            AppRating.markAsRated(context);
                        }
                    });

                    dialogStore.show();
                }
            }
        });
        dialog.show();
    }

    /**
     * The context must be an Activity, since it is cast here and again in markAsRated. If a view
     * with the apprating_dialog id is found, the counter keeps its value, so the next
     * maybePromptRating call tries again.
     */
    public static void proposeRating(Context context) {
        // Check if dialog is already being shown
        Activity activity = (Activity) context;

        View viewExists = activity.findViewById(ViewIds.apprating_dialog);
        if (viewExists == null) {
            // Reset number of calls
            PreferenceStore preferences = new PreferenceStore();
            preferences.putInt("AppRatingNbCalls",0);

            AppRating.showRatingDialog(context);
        } else {
            Log.d("AppRating","[proposeRating] Dialog already visible");
        }
    }

    public static void markAsRated(Context context) {
        StoreLauncher.openStorePage((Activity) context);
        PreferenceStore preferences = new PreferenceStore();
        // The flag is written only after openStorePage returns; if that call throws, AppRated
        // stays false.
        preferences.putBoolean("AppRated",true);
    }

    private static void sendFeedbackEmail(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String uriText =
                "mailto:" + context.getString(StringIds.app_rating_send_to) +
                        "?subject=" + context.getString(StringIds.app_rating_send_subject) +
                        "&body=" + context.getString(StringIds.app_rating_send_text);
        intent.setData(Uri.parse(uriText));
        try {
            context.startActivity(Intent.createChooser(intent, context.getString(StringIds.app_rating_send_title)));
        } catch (ActivityNotFoundException anfe) {
            // Shown when starting the chooser throws ActivityNotFoundException.
            Toast.makeText(context, context.getString(StringIds.app_rating_send_no_mail_client), Toast.LENGTH_SHORT).show();
        }
    }
}
