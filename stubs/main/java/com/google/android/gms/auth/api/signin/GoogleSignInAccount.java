// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInAccount of Google Play services:
// a Google account; the one signed in is kept by GoogleSignIn.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    GoogleSignInAccount() {
    }
}
