/*
 * Drives a started MainActivity under Robolectric and prints what each library call does. It first
 * runs two rating prompts, one answered with a low rating and one with a high rating, and prints
 * the intent each one starts. It then saves the sound setting and reads it back. It builds a
 * component container from a registrar and shows one being refused, and finally prints the Java
 * version checks.
 */
package com.welbemex.utils;

import android.app.Dialog;
import android.content.Intent;
import android.widget.RatingBar;
import android.widget.TextView;

import app.runtime.JavaVersion;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.components.Dependency;
import com.google.firebase.components.MissingDependencyException;
import com.welbemex.wizardcodehunter.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Collections;
import java.util.Set;

/**
 * Example of the library jobs the game does not call, run with Robolectric as the host.
 * Not part of the test run: mvn -q test -Dtest=LibraryExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {

    public interface Greeter { String greet(); }

    private static Dialog promptAndRate(MainActivity activity, float stars) {
        // With a threshold of 3, calls 1 to 3 print false and call 4 prints true. A dialog counts
        // as shown when the latest dialog differs from the one before the call.
        for (int call = 1; call <= 4; call++) {
            Dialog before = ShadowDialog.getLatestDialog();
            AppRating.maybePromptRating(activity, 3);
            boolean shown = ShadowDialog.getLatestDialog() != before;
            System.out.println("AppRating.maybePromptRating(activity, 3) call " + call + ": dialog shown = " + shown);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("  dialog text: " + ((TextView) dialog.findViewById(ViewIds.rating_text)).getText());
        ((RatingBar) dialog.findViewById(ViewIds.rating_bar)).setRating(stars);
        dialog.findViewById(ViewIds.rating_done).performClick();
        System.out.println("  rated " + stars + " stars and pressed done");
        // After a high rating this is the new store dialog. After a low rating nothing new opens,
        // so it is still the rated dialog.
        return ShadowDialog.getLatestDialog();
    }

    private static Component<Greeter> greeter(Set<Dependency> dependencies) {
        // The factory returns a lambda as the Greeter. The false eager flag means it is built only
        // when first requested.
        return new Component<Greeter>(Collections.singleton(Greeter.class), dependencies,
                container -> () -> "hello from the container", Collections.emptySet(), false, false);
    }

    @Test
    public void run() {
        // The host's part: the device's media, then the app's start
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // setup takes the activity through create, start and resume.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        promptAndRate(activity, 2);
        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        // The chooser carries the mail intent it offers in EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        System.out.println("  intent: " + chooser.getAction() + " of " + mail.getAction() + " " + mail.getDataString());

        // The prompt count has started again from zero, so this round prompts on its fourth call
        // again.
        Dialog store = promptAndRate(activity, 5);
        System.out.println("  next dialog text: " + ((TextView) store.findViewById(ViewIds.rating_text)).getText());
        store.findViewById(ViewIds.rating_done).performClick();
        Intent review = Shadows.shadowOf(activity).getNextStartedActivity();
        System.out.println("  pressed OK, intent: " + review.getAction() + " " + review.getDataString());

        SoundManager.setSoundOnOff(false);
        // Reads back what was just saved, so the printed value shows whether the setting survives
        // being stored.
        SoundManager.loadSoundOnOff();
        System.out.println("SoundManager.setSoundOnOff(false), loadSoundOnOff(): isSoundOn() = " + SoundManager.isSoundOn());

        ComponentRegistrar registrar = () -> Collections.singletonList(greeter(Collections.emptySet()));
        ComponentRuntime container = new ComponentRuntime(Runnable::run, Collections.singletonList(registrar));
        container.initializeEagerComponents(false);
        // get builds the greeter here, on first request.
        System.out.println("Container from a registrar: get(Greeter.class).greet() = " + container.get(Greeter.class).greet());
        try {
            // Nothing provides Runnable, so the required dependency makes the constructor throw.
            new ComponentRuntime(Runnable::run, Collections.emptyList(), greeter(Collections.singleton(new Dependency(Runnable.class, true, true))));
        } catch (MissingDependencyException refused) {
            System.out.println("Container with a missing required dependency refused: " + refused.getMessage());
        }

        System.out.println("JavaVersion.getVersion() = " + JavaVersion.getVersion()
                + ", isJava9OrLater() = " + JavaVersion.isJava9OrLater());
    }
}
