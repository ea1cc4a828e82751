// Stand-in for Play services' sign-in options.
package com.google.android.gms.auth.api.signin;

/**
 * What a sign-in asks for: the scopes, by name.
 */
public class GoogleSignInOptions {

    /** The options for signing in to games. */
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN =
            new GoogleSignInOptions(new String[] { "https://www.googleapis.com/auth/games_lite" });

    private final String[] scopes;

    private GoogleSignInOptions(String[] scopes) {
        this.scopes = scopes;
    }

    public String[] getScopeArray() {
        return scopes.clone();
    }
}
