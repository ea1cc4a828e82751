// Stand-in for Play services' sign-in result.
package com.google.android.gms.auth.api.signin;

/**
 * Succeeds when it holds an account; otherwise its status says why not.
 */
public class e {

    private final GoogleSignInAccount account;
    private final Status status;

    e(GoogleSignInAccount account, Status status) {
        this.account = account;
        this.status = status;
    }

    /** isSuccess */
    public boolean b() {
        return account != null;
    }

    /** getSignInAccount: null unless the sign-in succeeded. */
    public GoogleSignInAccount a() {
        return account;
    }

    /** getStatus */
    public Status K() {
        return status;
    }
}
