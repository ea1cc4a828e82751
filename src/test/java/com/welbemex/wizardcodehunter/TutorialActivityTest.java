/*
 * Pages through tutorial 1. Each of its five pages is checked in turn: it is visible and ends with
 * a continue button. The activity stays open until the last page's button, whose click finishes
 * it.
 */
package com.welbemex.wizardcodehunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TutorialActivityTest extends GameTestBase {

    @Test
    public void tutorialOnePagesToItsClosingButtonWhichFinishes() {
        Intent intent = new Intent(main, TutorialActivity.class).putExtra("TutorialId", 1);
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class, intent).setup().get();
        ViewGroup pages = (ViewGroup) tutorial.findViewById(R.id.tutorial_layout);
        int last = pages.getChildCount() - 1;
        assertEquals(5, pages.getChildCount());
        for (int p = 0; p <= last; p++) {
            ViewGroup page = (ViewGroup) pages.getChildAt(p);
            assertEquals(View.VISIBLE, page.getVisibility());
            Button button = (Button) page.getChildAt(page.getChildCount() - 1);
            assertEquals(tutorial.getString(R.string.button_continue), button.getText().toString());
            assertFalse(tutorial.isFinishing());
            button.performClick();
            // The last page is not checked for GONE, because its click finishes the activity
            // instead.
            if (p < last) {
                assertEquals(View.GONE, page.getVisibility());
            }
        }
        assertTrue(tutorial.isFinishing());
    }
}
