/*
 * Sign-in through getSignInIntent and handleSignInResult, then varargs insert and removal of
 * weight records.
 */
package net.britefen.app;

import android.content.Intent;

public interface FitnessSync {
    void handleSignInResult(Intent intent);

    Intent getSignInIntent(BaseActivity activity);

    void insertWeights(WeightRecord... event);

    void remove(WeightRecord... event);
}
