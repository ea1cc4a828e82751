package com.welbemex.utils;

import android.media.MediaPlayer;
import android.util.Log;

import java.util.HashMap;

/**
 * Manages sound playing
 */
public class SoundManager {

    /* ************  CONSTANTS  ************ */
    private static final String  TAG = "SoundManager";

    private static final String  SOUND_MANAGER_SOUND_IS_ON = "SOUND_MANAGER_SOUND_IS_ON";

    /* ************  MEMBERS  ************ */
    private static int musicResId = -1;
    /**
     * Static and shared by all callers. Starts on until loadSoundOnOff reads the stored
     * preference, which also defaults to on.
     */
    private static Boolean soundOn = true;
    private static HashMap<String, Integer> soundResIds = new HashMap<>();
    private static MediaPlayer musicPlayer;
    /**
     * Counts current users of the background music. setSound adds one, pauseSound removes one,
     * and music pauses only when the last user leaves or sound is off.
     */
    private static int soundStartCounter = 0;

    public static void setMusicResId(int musicResIdIn) {
        musicResId = musicResIdIn;
    }

    public static void playSound(final String soundName) {
        Thread soundThread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (soundOn) {
                    Log.d(TAG, "playSound(): Start playing sound " + soundName);
                    // Unregistered names only log an error. Each play gets its own player,
                    // released when playback completes.
                    if (soundResIds.get(soundName) != null) {
                        MediaPlayer soundPlayer = MediaPlayer.create(SkuListActivity.getAppContext(),
                                soundResIds.get(soundName));
                        soundPlayer.start();
                        soundPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mp.release();
                                Log.d(TAG, "playSound(): Release mediaPlayer for sound " + soundName);
                            }
                        });
                    } else {
                        Log.e(TAG, "playSound(): Resource does not exist: " + soundName);
                    }
                }
            }
        });

        // Runs on the calling thread
        soundThread.run();
    }

    public static void registerSound(String soundName, int soundResId) {
        soundResIds.put(soundName, soundResId);
    }

    public static void setSoundOnOff(boolean soundOnOff) {
        soundOn = soundOnOff;
        PreferenceStore prefs = new PreferenceStore();
        prefs.putBoolean(SOUND_MANAGER_SOUND_IS_ON, soundOn);
        Log.d(TAG, "setSoundOnOff(): soundIsOn forced to " + soundOn);
        // Offsets the increment setSound makes, so toggling leaves the count unchanged. From 1,
        // switching off gives 0, setSound's two increments give 2 and its pause drops it to 1.
        soundStartCounter--;
        setSound();
    }

    public static void loadSoundOnOff() {
        PreferenceStore prefs = new PreferenceStore();
        soundOn = prefs.getBoolean(SOUND_MANAGER_SOUND_IS_ON, true);
    }

    public static boolean isSoundOn() {
        return soundOn;
    }

    public static void pauseSound() {
        Log.d(TAG, "pauseSound(): soundStartCounter=" + soundStartCounter);
        // When sound is off, pause no matter how many users remain.
        if (!soundOn || soundStartCounter == 1) {
            if (musicPlayer != null) {
                if (musicPlayer.isPlaying()) {
                    musicPlayer.pause();
                    Log.d(TAG, "pauseSound(): Music paused");
                }
            }
        }
        soundStartCounter--;
        Log.d(TAG, "pauseSound(): Decreased soundStartCounter=" + soundStartCounter);
    }

    public static void releaseSound() {
        if (musicPlayer != null) {
            musicPlayer.release();
            musicPlayer = null;
        }
        // Nulls the player and zeroes the count, so the next setSound builds a fresh player and
        // starts counting from one.
        soundStartCounter = 0;
        Log.d(TAG, "releaseSound(): soundStartCounter set to 0");
    }

    public static void setSound() {
        Log.d(TAG, "[setSound()] musicResId=" + musicResId + ", musicPlayer=" + musicPlayer);
        if (musicPlayer == null) {
            // -1 means no music was set; returning here also skips the counter, so no pause should
            // follow.
            if (musicResId == -1) { //no music registered
                return;
            }
            Log.d(TAG, "[setSound()] Create musicPlayer");
            musicPlayer = MediaPlayer.create(SkuListActivity.getAppContext(), musicResId);

            //set music player looping mode to true (replay upon end)
            musicPlayer.setLooping(true);
        }
        musicPlayer.setVolume(0.5f, 0.5f);
        soundStartCounter++;

        if (soundOn) {
            Log.d(TAG, "setSound(): soundIsOn, soundStartCounter=" + soundStartCounter);
            musicPlayer.start();
        } else {
            // Extra increment cancels the decrement inside pauseSound, so the net change for this
            // call stays +1.
            soundStartCounter++;
            Log.d(TAG, "setSound(): !!! soundIsOff, call pauseSound(), soundStartCounter=" + soundStartCounter);
            pauseSound();
        }
    }
}
