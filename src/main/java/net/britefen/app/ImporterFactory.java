/*
 * Builds an Importer from the module's Application, used as a Context, and the repository pulled
 * from the delegate provider at each get(). A null repository is rejected before construction.
 * AppComponent wraps this factory in DoubleCheck, so get() runs once per component.
 */
package net.britefen.app;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class ImporterFactory implements Factory<Importer<?, ?, ?>> {
    private final AppModule module;

    private final Provider<BaseRepository<?, ?, ?>> importerDelegateProvider;

    public ImporterFactory(
            AppModule module,
            Provider<BaseRepository<?, ?, ?>> importerDelegateProvider) {

        this.module = module;
        this.importerDelegateProvider = importerDelegateProvider;
    }

    @Override
    public final Importer<?, ?, ?> get() {
        AppModule module = this.module;
        BaseRepository importerDelegate = importerDelegateProvider.get();
        Intrinsics.checkNotNullParameter(importerDelegate, "importerDelegate");
        return Preconditions.checkNotNull(new Importer((Context) module.application, importerDelegate),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
