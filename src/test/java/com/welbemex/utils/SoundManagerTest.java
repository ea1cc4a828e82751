/*
 * Checks that the shared music player follows a count of users. Each setSound adds a user, each
 * pauseSound removes one, and the music stops when none remain or when sound is switched off. The
 * player is a private static read by reflection, so the test depends on the field name musicPlayer
 * and on GameTestBase resetting the counter before MainActivity starts.
 */
package com.welbemex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.media.MediaPlayer;

import com.welbemex.wizardcodehunter.GameTestBase;

import org.junit.Test;

import java.lang.reflect.Field;

public class SoundManagerTest extends GameTestBase {

    /**
     * get(null) works because the field is static; if no player exists yet, isPlaying is called on
     * null and throws.
     */
    private static boolean musicPlays() throws Exception {
        Field player = SoundManager.class.getDeclaredField("musicPlayer");
        player.setAccessible(true);
        return ((MediaPlayer) player.get(null)).isPlaying();
    }

    @Test
    public void musicPausesWhenTheLastUserLeavesOrSoundIsOff() throws Exception {
        // MainActivity's onStart is the first user
        assertEquals(true, musicPlays());
        // This is a second user, so the first pause below leaves one user and the music keeps
        // playing.
        SoundManager.setSound();
        SoundManager.pauseSound();
        assertEquals(true, musicPlays());
        SoundManager.pauseSound();
        assertEquals(false, musicPlays());

        SoundManager.setSound();
        assertEquals(true, musicPlays());
        // Switching off stops the music even though one user is still counted.
        SoundManager.setSoundOnOff(false);
        assertEquals(false, musicPlays());
        // Still counted while sound is off, so the count becomes 2; the pause below brings it back
        // to 1 before sound is switched on.
        SoundManager.setSound();
        assertEquals(false, musicPlays());
        SoundManager.pauseSound();
        SoundManager.setSoundOnOff(true);
        assertEquals(true, musicPlays());
        // Switching off and on again left one user: a second one leaving keeps the music on
        SoundManager.setSound();
        SoundManager.pauseSound();
        assertEquals(true, musicPlays());
        SoundManager.pauseSound();
        assertEquals(false, musicPlays());

        // setSoundOnOff must persist the choice: loadSoundOnOff reads false back even though the
        // static flag was forced to true.
        SoundManager.setSoundOnOff(false);
        setStatic(SoundManager.class, "soundOn", true);
        SoundManager.loadSoundOnOff();
        assertFalse(SoundManager.isSoundOn());
    }
}
