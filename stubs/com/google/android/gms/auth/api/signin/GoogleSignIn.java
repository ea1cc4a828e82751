// Stand-in for Play services' sign-in entry point.
package com.google.android.gms.auth.api.signin;

import android.content.Context;

/**
 * This stand-in keeps no account between sign-ins: an account exists only in the sign-in result
 * that carries it.
 */
public class GoogleSignIn {

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    /** No account is kept, so none. */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return null;
    }

    /** This stand-in's accounts hold every scope, so any account has them. */
    public static boolean hasPermissions(GoogleSignInAccount account, String[] scopes) {
        return account != null;
    }
}
