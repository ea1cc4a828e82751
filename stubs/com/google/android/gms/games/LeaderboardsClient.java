// Stand-in for Play Games' leaderboards client.
package com.google.android.gms.games;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import com.google.android.gms.tasks.Task;

/**
 * No server: the scores stay on the device, the last one submitted per leaderboard id, in one map
 * that every client shares.
 */
public class LeaderboardsClient {

    private static final Map<String, Long> scores = new HashMap<>();

    LeaderboardsClient() {
    }

    /**
     * The kept scores by leaderboard id. This is the live map, so a caller may also clear it.
     */
    public static Map<String, Long> getScores() {
        return scores;
    }

    public void submitScore(String leaderboardId, long score) {
        scores.put(leaderboardId, score);
    }

    /** Succeeds at once with the intent that shows all leaderboards. */
    public Task<Intent> getAllLeaderboardsIntent() {
        return Task.forResult(new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS"));
    }
}
