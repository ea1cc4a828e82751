// Stand-in for Play Games' leaderboards client.
package com.google.android.gms.games;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import b.e.b.a.f.g;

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

    /** submitScore */
    public void a(String leaderboardId, long score) {
        scores.put(leaderboardId, score);
    }

    /** getAllLeaderboardsIntent: succeeds at once with the intent that shows all leaderboards. */
    public g<Intent> i() {
        return g.forResult(new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS"));
    }
}
