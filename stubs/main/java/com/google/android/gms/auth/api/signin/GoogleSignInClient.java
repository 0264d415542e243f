// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInClient of Google Play services:
// gives the intent of the sign-in screen (here the stand-in SignInStandInActivity).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

public class GoogleSignInClient {
    private final Activity activity;

    GoogleSignInClient(Activity activity) {
        this.activity = activity;
    }

    public Intent getSignInIntent() {
        return new Intent(activity, SignInStandInActivity.class);
    }
}
