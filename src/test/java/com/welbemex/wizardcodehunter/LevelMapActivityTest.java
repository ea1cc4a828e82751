/*
 * Drives the level map screen the way a player reaches it, by clicking play on MainActivity. It
 * checks the birth-date and consent forms, the trial cap on the level list, and which screens a
 * level click or a returned result starts. State carries between steps through saved high scores
 * and GdprManager's saved birth date and consent, written before or during each test. Started
 * activities are read from Robolectric's queue of started intents and are not run.
 */
package com.welbemex.wizardcodehunter;

import static app.gdpr.GdprManager.PersonalizationStatus.AGE_RESTRICTED;
import static app.gdpr.GdprManager.PersonalizationStatus.PERSONALIZED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;

import app.gdpr.GdprManager;

import com.welbemex.utils.HighScores;
import com.welbemex.utils.SkuListActivity;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LevelMapActivityTest extends GameTestBase {

    /**
     * Extra keys spelled out here must equal the keys the activities use, or the lookups below
     * return null or defaults.
     */
    private static final String LEVEL = "com.welbemex.wizardcodehunter.LEVELPARAMS";
    private static final String NEXT = "com.welbemex.wizardcodehunter.REQUESTED_LEVEL_ID";

    /**
     * Clicking play queues the map's intent; next checks that it names LevelMapActivity and runs
     * it through resume.
     */
    private LevelMapActivity openMap() {
        main.findViewById(R.id.button_play).performClick();
        return next(main, LevelMapActivity.class).get();
    }

    private static ViewGroup levels(Activity map) {
        return (ViewGroup) map.findViewById(R.id.level_list);
    }

    /** Plays levels 0..n-1 to a score, as won levels are saved. */
    private static void saveWonLevels(int n) {
        HighScores scores = new HighScores(LevelMapList.getSaveKey());
        for (int i = 0; i < n; i++) {
            // A new list is built before each score so that level i, opened by the previous score,
            // exists in the save before it gets one.
            new LevelMapList().init();
            scores.setScore(i, 100);
        }
    }

    private static void enterBirthDate(Activity map, int yearsAgo) {
        DatePicker picker = (DatePicker) map.findViewById(R.id.consent_birth_date_picker);
        // January 1 of the year yearsAgo years back, so 10 gives an age of exactly 10 on any day
        // of the current year.
        picker.updateDate(Calendar.getInstance().get(Calendar.YEAR) - yearsAgo, 0, 1);
        map.findViewById(R.id.consent_birth_date_button).performClick();
    }

    /** The activities started since the last call, by class name. */
    private static Map<String, Intent> started(Activity from) {
        Map<String, Intent> started = new HashMap<>();
        // Each call removes the intent it returns, so a later call sees only newer starts; a
        // second start of the same class replaces the first in the map.
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            started.put(i.getComponent().getClassName(), i);
        }
        return started;
    }

    private int trialLevels() {
        return main.getResources().getInteger(R.integer.number_of_trial_levels);
    }

    @Test
    public void anAdultsDateLeadsToTheConsentFormAndAChoiceIsSavedAndLiftsTheTrial() {
        // With the trial levels all won, the list would grow past the cap once consent lifts it.
        saveWonLevels(trialLevels());
        LevelMapActivity map = openMap();
        assertEquals(View.VISIBLE, map.findViewById(R.id.consent_birth_date_form_layout).getVisibility());
        enterBirthDate(map, 30);
        View form = map.findViewById(R.id.consent_form_layout);
        assertEquals(View.VISIBLE, form.getVisibility());
        // The option is found by its tag, not by an id.
        form.findViewWithTag("consent_personalized").performClick();
        assertEquals(View.GONE, form.getVisibility());
        assertEquals(PERSONALIZED, GdprManager.getSavedConsentStatus());
        assertTrue(levels(map).getChildCount() > trialLevels());
    }

    @Test
    public void anUnderAgeDateIsRestrictedAndKeepsTheTrialCap() {
        saveWonLevels(trialLevels());
        LevelMapActivity map = openMap();
        enterBirthDate(map, 10);
        // An under-age date saves AGE_RESTRICTED directly, so neither form stays visible.
        assertEquals(AGE_RESTRICTED, GdprManager.getSavedConsentStatus());
        assertEquals(View.GONE, map.findViewById(R.id.consent_birth_date_form_layout).getVisibility());
        assertEquals(View.GONE, map.findViewById(R.id.consent_form_layout).getVisibility());
        assertEquals(trialLevels(), levels(map).getChildCount());
    }

    @Test
    public void levelZeroOpensItsTutorialAndTheLevel() {
        LevelMapActivity map = openMap();
        levels(map).getChildAt(0).performClick();
        Map<String, Intent> started = started(map);
        // Clicking level 0 starts both the playground with that level and tutorial 1.
        LevelMap level = (LevelMap) started.get(PlaygroundActivity.class.getName()).getSerializableExtra(LEVEL);
        assertEquals(0, level.getLevelNumber());
        assertEquals(1, started.get(TutorialActivity.class.getName()).getIntExtra("TutorialId", 0));
    }

    @Test
    public void aWinReturningTheNextLevelIdOpensLevelOne() {
        LevelMapActivity map = openMap();
        levels(map).getChildAt(0).performClick();
        Intent playground = started(map).get(PlaygroundActivity.class.getName());
        // The score is saved before the result arrives, so level 1 exists when the next level id 1
        // is handled.
        new HighScores(LevelMapList.getSaveKey()).setScore(0, 100);
        shadowOf(map).receiveResult(playground, Activity.RESULT_OK, new Intent().putExtra(NEXT, 1));
        Intent next = started(map).get(PlaygroundActivity.class.getName());
        assertEquals(1, ((LevelMap) next.getSerializableExtra(LEVEL)).getLevelNumber());
    }

    @Test
    public void aReturnedLockedLevelIsNotOpenedButTheListIsRefreshedWithTheScores() {
        LevelMapActivity map = openMap();
        levels(map).getChildAt(0).performClick();
        Intent playground = started(map).get(PlaygroundActivity.class.getName());
        // A score of 15 gives one star, as the button text below shows, and opens level 1.
        new HighScores(LevelMapList.getSaveKey()).setScore(0, 15);
        // Level 2 is the locked blank after the newly opened level 1
        shadowOf(map).receiveResult(playground, Activity.RESULT_OK, new Intent().putExtra(NEXT, 2));
        // The returned id names a locked level, so nothing is started, but the list is rebuilt
        // with the three levels.
        assertTrue(started(map).isEmpty());
        assertEquals(3, levels(map).getChildCount());
        Button first = (Button) levels(map).getChildAt(0);
        // The level button text is formatted from the level number and the star string.
        assertEquals(map.getString(R.string.level_button, 0, "\u2605\u2606\u2606"), first.getText().toString());
        assertTrue(levels(map).getChildAt(1).isEnabled());
        assertFalse(levels(map).getChildAt(2).isEnabled());
    }

    @Test
    public void aScreenStartedWithoutTheMainOneClosesAlone() throws Exception {
        // Without an id set by MainActivity, the map screen closes itself when started directly;
        // destroying it must still work.
        setStatic(SkuListActivity.class, "instanceId", null); // no id asked for in this process
        ActivityController<LevelMapActivity> map = Robolectric.buildActivity(LevelMapActivity.class).setup();
        map.destroy(); // the process, and so this test, goes on
        assertTrue(map.get().isDestroyed());
    }

    @Test
    public void anAdultIsAskedOnEachVisitUntilAChoiceIsMade() {
        // A birth date 30 years back is already saved, so the date form is skipped and only the
        // consent form shows.
        Calendar adult = Calendar.getInstance();
        adult.add(Calendar.YEAR, -30);
        GdprManager.saveBirthDate(adult);
        LevelMapActivity map = openMap();
        View form = map.findViewById(R.id.consent_form_layout);
        assertEquals(View.VISIBLE, form.getVisibility());
        assertEquals(View.GONE, map.findViewById(R.id.consent_birth_date_form_layout).getVisibility());
        // The learn-how link starts an intent whose data is the partners page URL from resources.
        map.findViewById(R.id.consent_learn_how).performClick();
        assertEquals(map.getString(R.string.consent_partners_page_url),
                shadowOf(map).getNextStartedActivity().getDataString());
        form.findViewWithTag("consent_personalized").performClick();
        // Once a choice is saved, a new visit does not show the form again.
        assertEquals(View.GONE, openMap().findViewById(R.id.consent_form_layout).getVisibility());
    }
}
