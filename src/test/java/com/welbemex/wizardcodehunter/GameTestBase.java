package com.welbemex.wizardcodehunter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.welbemex.utils.SkuListActivity;
import com.welbemex.utils.SoundManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Starts the game as its host does: the device's media and timers, the statics that one
 * Robolectric JVM keeps from the previous test put back to a fresh process, then MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

    protected MainActivity main;

    @Before
    public void startGame() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        // The device's CountDownTimer counts down; Robolectric's stand-in for it never ticks
        System.setProperty("robolectric.useRealCountDownTimer", "true");
        setStatic(SkuListActivity.class, "mainActivityName", null);
        setStatic(SkuListActivity.class, "mainActivitySet", false);
        setStatic(SkuListActivity.class, "instanceId", null);
        setStatic(SkuListActivity.class, "appContext", null);
        setStatic(SoundManager.class, "musicPlayer", null);
        setStatic(SoundManager.class, "soundStartCounter", 0);
        setStatic(SoundManager.class, "soundOn", true);
        setStatic(Item.class, "inflater", null);
        setStatic(com.welbemex.utils.Tutorial.class, "sharedInflater", null);
        setStatic(PlaygroundActivity.class, "highestLevelId", -1);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Runs the tasks posted to the main looper within the next three seconds, delayed card flips
     * included. (The looping music never leaves the looper empty, so it is never run to its end.)
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Starts the activity that the given one has asked for, through resume. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }
}
