// Stand-in for Play services' sign-in client.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    /**
     * Asks for a sign-in with the options' scopes. The activity that answers it
     * returns the account as GoogleSignInApi reads it.
     */
    public Intent getSignInIntent() {
        Intent intent = new Intent("com.google.android.gms.auth.api.signin.SIGN_IN");
        intent.putExtra("scopes", options.getScopeArray());
        return intent;
    }

    /**
     * This stand-in keeps no account between sign-ins, so there is none to sign in
     * again without the user and the task fails.
     */
    public Task<GoogleSignInAccount> silentSignIn() {
        return Task.forException(new Exception("Sign-in required"));
    }
}
