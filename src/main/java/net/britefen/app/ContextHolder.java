/*
 * Keeps one non-null Android context, which WeightSyncProvider reads when it builds
 * GoogleFitWeightSync.
 */
package net.britefen.app;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class ContextHolder {
    final Context context;

    public ContextHolder(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
    }
}
