// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInOptions of Google Play services:
// what a sign-in asks for, the default sign-in and its extensions.
package com.google.android.gms.auth.api.signin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN =
            new GoogleSignInOptions(Collections.<GoogleSignInOptionsExtension>emptyList());

    private final List<GoogleSignInOptionsExtension> extensions;

    private GoogleSignInOptions(List<GoogleSignInOptionsExtension> extensions) {
        this.extensions = extensions;
    }

    public static final class Builder {
        private final List<GoogleSignInOptionsExtension> extensions;

        public Builder(GoogleSignInOptions options) {
            extensions = new ArrayList<>(options.extensions);
        }

        public Builder addExtension(GoogleSignInOptionsExtension extension) {
            extensions.add(extension);
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(Collections.unmodifiableList(extensions));
        }
    }
}
