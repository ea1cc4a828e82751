// Stand-in for Play services' signed-in Google account.
package com.google.android.gms.auth.api.signin;

/**
 * An account that a sign-in result carried, known by its name (an e-mail address).
 */
public class GoogleSignInAccount {

    private final String email;

    GoogleSignInAccount(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
