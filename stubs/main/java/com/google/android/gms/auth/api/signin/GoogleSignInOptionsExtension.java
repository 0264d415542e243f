// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension of Google Play
// services: the further access (such as FitnessOptions) a sign-in asks for.
package com.google.android.gms.auth.api.signin;

public interface GoogleSignInOptionsExtension {
}
