package com.welbemex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class GoogleSignInHelper {

  public static int requestCode = 12;
  private Context context;
  private GoogleSignInAccount signedInAccount = null;


  public GoogleSignInHelper(Context ctx) {
    this.context = ctx;
    this.signInSilently();
  }

  private void startSignIn(){
    // requestCode is a constant >= 0.
    Intent signInIntent = com.google.android.gms.auth.api.signin.a_2.a(context, com.google.android.gms.auth.api.signin.GoogleSignInOptions.p).i();
    ((Activity)context).startActivityForResult(signInIntent, requestCode);
  }

  public GoogleSignInAccount getSignedInAccount(){
    return this.signedInAccount;
  }

  public void processLoginFormResult (Intent data){
    com.google.android.gms.auth.api.signin.e signInResult = b.e.b.a.a.a.a_2.f.a(data);
    if (signInResult.b()) {
      Log.d("GoogleTools", "[processLoginFormResult] Success, get signedInAccount");
      this.signedInAccount = signInResult.a();
    } else {
      Log.d("GoogleTools", "[processLoginFormResult] Error !");
      String statusMessage = signInResult.K().Q();
      String msg ="";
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
            GoogleSignInOptions.p;
    GoogleSignInAccount account = com.google.android.gms.auth.api.signin.a_2.a(context);

    if (com.google.android.gms.auth.api.signin.a_2.a(account, signInOptions.R())) {
      // Already signed in.
      // The signed in account is stored in the 'account' variable.
      this.signedInAccount = account;
    } else {
      // Haven't been signed-in before. Try the silent sign-in first.
      com.google.android.gms.auth.api.signin.a_2.a(context, signInOptions)
              .j()
              .a(new b.e.b.a.f.c<GoogleSignInAccount>() {
                @Override
                public void a(b.e.b.a.f.g<GoogleSignInAccount> task) {
                  if (task.e())
                    signedInAccount = task.b();
                }
              });
    }
  }

  public boolean isSignedIn(){
    if(this.signedInAccount == null){
      this.startSignIn();
      return false;
    } else {
      return true;
    }
  }

  public void releaseContext(){
    this.context = null;
  }
}
