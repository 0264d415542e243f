// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignIn of Google Play services. The
// signed-in account is kept here for the whole process: there is one once the sign-in screen
// (SignInStandInActivity) was confirmed, and it holds every permission asked for.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    /** The status code of a sign-in the user cancelled. */
    private static final int SIGN_IN_CANCELLED = 12501;
    private static GoogleSignInAccount signedInAccount;

    private GoogleSignIn() {
    }

    /** The signed-in account, else an account that has no permission yet. */
    public static synchronized GoogleSignInAccount getAccountForExtension(Context context, GoogleSignInOptionsExtension extension) {
        return signedInAccount != null ? signedInAccount : new GoogleSignInAccount();
    }

    public static synchronized boolean hasPermissions(GoogleSignInAccount account, GoogleSignInOptionsExtension extension) {
        // Ignores the extension: the signed-in account holds every permission here, where Play
        // services checks the granted scopes.
        return account != null && account == signedInAccount;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity);
    }

    /**
     * The account the sign-in screen returned: it signs in only when the screen was confirmed
     * (RESULT_OK); else the task fails with an ApiException.
     */
    public static synchronized Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || !data.getBooleanExtra(SignInStandInActivity.EXTRA_CONFIRMED, false)) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED, "sign-in cancelled")));
        }
        if (signedInAccount == null) {
            signedInAccount = new GoogleSignInAccount();
        }
        return Tasks.forResult(signedInAccount);
    }
}
