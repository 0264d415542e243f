// Stand-in for com.google.android.gms.fitness.FitnessOptions of Google Fit: the data types a sign-in
// asks access to. The stand-in sign-in grants every permission (see GoogleSignIn), so the options
// keep nothing.
package com.google.android.gms.fitness;

import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension;
import com.google.android.gms.fitness.data.DataType;

public final class FitnessOptions implements GoogleSignInOptionsExtension {
    private FitnessOptions() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder addDataType(DataType dataType) {
            return this;
        }

        public FitnessOptions build() {
            return new FitnessOptions();
        }
    }
}
