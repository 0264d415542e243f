package net.britefen.app;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the Context from which the command sender and the device sync controller are built.
 */
public final class AppModule2 {
    final Context context;

    public AppModule2(Context context) {
        // A null context throws right away, not later on first use.
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }
}
