// Stand-in for Play services' sign-in API.
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.content.Intent;

import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {

    /**
     * The account is the one whose name the intent carries under
     * AccountManager.KEY_ACCOUNT_NAME; an intent without one (or no intent, as after a cancel)
     * gives a failed result.
     */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String name = (data == null) ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (name == null || name.isEmpty()) {
            return new GoogleSignInResult(null, new Status("The sign-in result carries no account"));
        }
        return new GoogleSignInResult(new GoogleSignInAccount(name), new Status(null));
    }
}
