/*
 * Runs one sign-in round trip with the fitness sync and then closes. After injection it asks the
 * sync for a sign-in intent and launches it for a result. When that result comes back under the
 * same request code, the returned data is handed to the sync and the activity finishes. If the
 * sync offers no intent, it finishes straight away, showing only the empty layout.
 */
package net.britefen.app.ui.health_kit;

import android.content.Intent;
import android.os.Bundle;

import net.britefen.app.BaseActivity;
import net.britefen.app.ComponentHolder;
import net.britefen.app.FitnessSync;
import net.britefen.app.WeightRecordRepository;

import kotlin.jvm.internal.Intrinsics;

import weight.ble.bleweighter.R;

public final class HealthKitActivity extends BaseActivity {
    public WeightRecordRepository weightRecordRepo;
    public FitnessSync healthDataRepo;
    /**
     * Never assigned, so it stays 0; the launch and the result check both use that same value.
     */
    private int healthRequestCode;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_empty);
        ComponentHolder.getComponent().inject(this);
        FitnessSync sync = this.healthDataRepo;
        if (sync == null) {
            Intrinsics.throwUninitializedPropertyAccessException("healthDataRepo");
        }

        Intent authorizationIntent = sync.getSignInIntent(this);
        if (authorizationIntent != null) {
            this.startActivityForResult(authorizationIntent, this.healthRequestCode);
        } else {
            this.finish();
        }

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results under any other request code are ignored, and the activity stays open.
        if (requestCode == this.healthRequestCode) {
            FitnessSync sync = this.healthDataRepo;
            if (sync == null) {
                Intrinsics.throwUninitializedPropertyAccessException("healthDataRepo");
            }

            sync.handleSignInResult(data);
            this.finish();
        }

    }
}
