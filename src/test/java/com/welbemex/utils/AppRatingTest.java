/*
 * Checks that AppRating, with a threshold of 3, prompts on the fourth call. A low rating starts a
 * chooser. A high rating shows a store dialog, whose done button opens the store page. After that,
 * no prompt appears.
 */
package com.welbemex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.RatingBar;

import com.welbemex.wizardcodehunter.GameTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AppRatingTest extends GameTestBase {

    /**
     * The first three calls must show no dialog, and the fourth shows one.
     */
    private Dialog promptAfterThreeCalls() {
        for (int call = 0; call < 3; call++) {
            AppRating.maybePromptRating(main, 3);
        }
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        AppRating.maybePromptRating(main, 3);
        return ShadowDialog.getLatestDialog();
    }

    private static void rate(Dialog dialog, float stars) {
        ((RatingBar) dialog.findViewById(ViewIds.rating_bar)).setRating(stars);
        dialog.findViewById(ViewIds.rating_done).performClick();
    }

    @Test
    public void promptsAfterTheSetCallsUntilRated() {
        ShadowDialog.reset();
        // A rating of 2 stars starts a chooser instead of a second dialog.
        rate(promptAfterThreeCalls(), 2);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        ShadowDialog.reset();

        // Not rated yet: the count starts again from zero
        rate(promptAfterThreeCalls(), 5);
        // After a rating of 5, the latest dialog is a new store dialog, and no activity has
        // started yet.
        Dialog store = ShadowDialog.getLatestDialog();
        assertNull(shadowOf(main).getNextStartedActivity());
        store.findViewById(ViewIds.rating_done).performClick();
        assertEquals("market://details?id=" + main.getPackageName(),
                shadowOf(main).getNextStartedActivity().getDataString());

        for (int call = 0; call < 8; call++) {
            AppRating.maybePromptRating(main, 3);
        }
        // The two dialogs since the reset are the rating dialog and the store dialog. The eight
        // extra calls add none.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }
}
