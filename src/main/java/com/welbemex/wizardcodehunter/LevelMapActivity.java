/*
 * Builds one button per level from a fresh LevelMapList in three cases: on create, on each return
 * from a level and after each consent choice. That way unlocks, stars and a lifted age cap always
 * show. Consent runs through GdprManager, which this activity sets up with its allowed statuses
 * and itself as listener. The manager's outcome comes back to onConsentResolved, which either
 * shows the form or hides it. A level opens PlaygroundActivity for a result, and the result may
 * name another level to open straight away.
 */
package com.welbemex.wizardcodehunter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.gdpr.GdprManager;
import app.gdpr.GdprManager.PersonalizationStatus;

import com.welbemex.utils.SkuListActivity;

/**
 * Level map: lists the levels of a LevelMapList, opens a level (after its tutorial) and hosts the
 * birth-date and consent forms.
 */
public class LevelMapActivity extends SkuListActivity implements GdprManager.ConsentListener {

    /**
     * Lets onActivityResult tell the playground's result apart from other results.
     */
    private static final int LEVEL_REQUEST = 1;

    private GdprManager gdprManager;
    private LevelMapList levelMapList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_map);

        gdprManager = new GdprManager();
        gdprManager.initialize(new String[]{"YOUR_PUBLISHER_ID"},
                new PersonalizationStatus[]{PersonalizationStatus.NON_PERSONALIZED, PersonalizationStatus.PERSONALIZED},
                this, getApplicationContext());
        // The views are bound before the request is made. The request can lead to
        // onConsentResolved, which shows or hides this form.
        gdprManager.bindViews((ScrollView) findViewById(R.id.consent_form_scroll_layout));
        gdprManager.requestConsentInfo();

        showLevels();
    }

    /**
     * Reads the level list again, capped at the trial levels while the user is under age, and
     * shows one button per level; the blank level that init adds last is locked.
     */
    private void showLevels() {
        // A new list is made on each call so that a changed age status or changed progress is read
        // again.
        levelMapList = new LevelMapList();
        if (GdprManager.isUnderAge(getAppContext())) {
            // The cap is set before init, the call that reads the levels.
            levelMapList.setMaxSize(getResources().getInteger(R.integer.number_of_trial_levels));
        }
        levelMapList.init();

        LinearLayout levelList = (LinearLayout) findViewById(R.id.level_list);
        // Clears the buttons from the last call so that repeated calls do not stack duplicates.
        levelList.removeAllViews();
        for (int i = 0; i < levelMapList.size(); i++) {
            final LevelMap level = levelMapList.getLevel(i);
            Button levelButton = new Button(this);
            if (isOpen(level)) {
                // stars must lie in 0..3 for the two substrings below. For example, 2 stars gives
                // the first two filled stars plus the last empty one, so three symbols in all.
                int stars = level.getStars(-1);
                levelButton.setText(getString(R.string.level_button, i,
                        "\u2605\u2605\u2605".substring(0, stars) + "\u2606\u2606\u2606".substring(stars)));
                levelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openLevel(level);
                    }
                });
            } else {
                // A locked level gets a disabled button and no listener, so it cannot be opened.
                levelButton.setText(getString(R.string.level_locked, i));
                levelButton.setEnabled(false);
            }
            levelList.addView(levelButton);
        }
    }

    private static boolean isOpen(LevelMap level) {
        // A level counts as open only when it has a board.
        return level.getBoard() != null;
    }

    private void openLevel(LevelMap level) {
        Intent playground = new Intent(this, PlaygroundActivity.class);
        playground.putExtra("com.welbemex.wizardcodehunter.LEVELPARAMS", level);
        startActivityForResult(playground, LEVEL_REQUEST);
        // The tutorial opens above the level, which shows once the tutorial is closed
        if (level.getBonusCode() > 0) {
            Intent tutorial = new Intent(this, TutorialActivity.class);
            tutorial.putExtra("TutorialId", level.getBonusCode());
            startActivity(tutorial);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rebuilding comes first, so the requested id is checked against the list that includes
        // this level's new results.
        showLevels();
        if (requestCode == LEVEL_REQUEST && data != null
                && data.hasExtra("com.welbemex.wizardcodehunter.REQUESTED_LEVEL_ID")) {
            int levelId = data.getIntExtra("com.welbemex.wizardcodehunter.REQUESTED_LEVEL_ID", 0);
            // An id past the end of the list, or one that points at a locked level, is ignored.
            if (levelId < levelMapList.size() && isOpen(levelMapList.getLevel(levelId))) {
                openLevel(levelMapList.getLevel(levelId));
            }
        }
    }

    public void onConsentFormChoice(View view) {
        // Hands the tapped form view to the manager, which reads the choice from it.
        gdprManager.onConsentFormChoice(view);
    }

    public void openPartnersPage(View view) {
        gdprManager.openPartnersPage(this);
    }

    @Override
    public void onConsentChosen(PersonalizationStatus status) {
        // The birth date may have lifted the trial cap
        showLevels();
    }

    @Override
    public void onConsentResolved(PersonalizationStatus status) {
        // UNKNOWN means no usable choice has been resolved, so the user must be asked with the
        // form.
        if (status == PersonalizationStatus.UNKNOWN) {
            gdprManager.showConsentForm();
        } else {
            gdprManager.hideAll();
        }
    }
}
