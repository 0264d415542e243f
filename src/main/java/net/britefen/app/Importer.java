package net.britefen.app;

import android.content.Context;
import kotlin.jvm.internal.Intrinsics;

public final class Importer<B, C, N> {
    final Context context;
    final BaseRepository<B, C, N> importerDelegate;
    final String version;

    public Importer(Context context, BaseRepository<B, C, N> importerDelegate) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(importerDelegate, "importerDelegate");
        this.context = context;
        this.importerDelegate = importerDelegate;
        // Version tag that ImportTask hands to isNewDataVersion and saveDataVersion. The import runs only
        // when isNewDataVersion(version) is true.
        this.version = "20170513";
    }
}
