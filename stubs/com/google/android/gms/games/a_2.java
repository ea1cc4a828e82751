// Stand-in for Play Games' entry point.
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class a_2 {

    /** getLeaderboardsClient: the scores are kept for all accounts alike. */
    public static LeaderboardsClient a(Context context, GoogleSignInAccount account) {
        return new LeaderboardsClient();
    }
}
