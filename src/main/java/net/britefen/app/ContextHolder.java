package net.britefen.app;

import android.content.Context;

/**
 * Holds the Context that WeightSyncProvider passes into GoogleFitWeightSync.
 */
public final class ContextHolder {
    final Context context;

    public ContextHolder(Context context) {
        Intrinsics.b(context, "context");
        this.context = context;
    }
}
