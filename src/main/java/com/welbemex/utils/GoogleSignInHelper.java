/*
 * Tracks the account signed in with the default games sign-in options. The constructor first tries
 * a cached account and then an asynchronous silent sign-in. If no account is stored yet,
 * isSignedIn launches the interactive sign-in screen through the Activity. The caller then passes
 * the returned Intent to processLoginFormResult, which stores the account or shows an error
 * dialog.
 */
package com.welbemex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class GoogleSignInHelper {

  /**
   * Sent with the sign-in Intent so the Activity's result for this request can be told apart from
   * others.
   */
  public static int requestCode = 12;
  private Context context;
  private GoogleSignInAccount signedInAccount = null;


  public GoogleSignInHelper(Context ctx) {
    this.context = ctx;
    this.signInSilently();
  }

  /**
   * Requires context to be an Activity, or the cast throws; the result arrives later in that
   * Activity, not here.
   */
  private void startSignIn(){
    // requestCode is a constant >= 0.
    Intent signInIntent = GoogleSignIn.getClient(context, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).getSignInIntent();
    ((Activity)context).startActivityForResult(signInIntent, requestCode);
  }

  public GoogleSignInAccount getSignedInAccount(){
    return this.signedInAccount;
  }

  public void processLoginFormResult (Intent data){
    GoogleSignInResult signInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
    if (signInResult.isSuccess()) {
      Log.d("GoogleTools", "[processLoginFormResult] Success, get signedInAccount");
      this.signedInAccount = signInResult.getSignInAccount();
    } else {
      Log.d("GoogleTools", "[processLoginFormResult] Error !");
      String statusMessage = signInResult.getStatus().getStatusMessage();
      String msg ="";
      // Falls back to the app's own error string when the status has no message, so the dialog
      // never shows an empty text.
      if(statusMessage == null || statusMessage.isEmpty()) {
        msg = context.getString(R.string.google_signin_error);
      } else {
        msg = statusMessage;
      }
      android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(context);
      dialog.setMessage(msg);
      dialog.setPositiveButton(android.R.string.ok, null);
      dialog.show();
    }
  }

  public void signInSilently()
  {
    GoogleSignInOptions signInOptions =
            GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
    GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);

    // A cached account that lacks any of the games scopes is not used; the code tries a silent
    // sign-in instead.
    if (GoogleSignIn.hasPermissions(account, signInOptions.getScopeArray())) {
      // Already signed in.
      // The signed in account is stored in the 'account' variable.
      this.signedInAccount = account;
    } else {
      // Haven't been signed-in before. Try the silent sign-in first.
      GoogleSignIn.getClient(context, signInOptions)
              .silentSignIn()
              .addOnCompleteListener(new OnCompleteListener<GoogleSignInAccount>() {
                @Override
                public void onComplete(Task<GoogleSignInAccount> task) {
                  // The result arrives asynchronously, so isSignedIn called before this runs still
                  // sees null and opens the sign-in screen.
                  if (task.isSuccessful())
                    signedInAccount = task.getResult();
                }
              });
    }
  }

  /**
   * When no account is stored, this launches the sign-in screen and returns false, so call it only
   * where a sign-in prompt is acceptable.
   */
  public boolean isSignedIn(){
    if(this.signedInAccount == null){
      this.startSignIn();
      return false;
    } else {
      return true;
    }
  }

  /**
   * Every path that starts sign-in, shows the error dialog or signs in silently uses context, so
   * call this only once the helper is no longer used.
   */
  public void releaseContext(){
    this.context = null;
  }
}
