// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInOptions of Google Play services:
// what a sign-in asks for, the default sign-in and its extensions. The stand-in sign-in grants
// every permission (see GoogleSignIn), so the options keep nothing.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    private GoogleSignInOptions() {
    }

    public static final class Builder {
        public Builder(GoogleSignInOptions options) {
        }

        public Builder addExtension(GoogleSignInOptionsExtension extension) {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
