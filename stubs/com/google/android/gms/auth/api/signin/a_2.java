// Stand-in for Play services' sign-in entry point.
package com.google.android.gms.auth.api.signin;

import android.content.Context;

/**
 * This stand-in keeps no account between sign-ins: an account exists only in the sign-in result
 * that carries it.
 */
public class a_2 {

    /** getClient */
    public static GoogleSignInClient a(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    /** getLastSignedInAccount: no account is kept, so none. */
    public static GoogleSignInAccount a(Context context) {
        return null;
    }

    /** hasPermissions: this stand-in's accounts hold every scope, so any account has them. */
    public static boolean a(GoogleSignInAccount account, String[] scopes) {
        return account != null;
    }
}
