/*
 * Returns a fresh Broadcaster from AppModule.provideStore() on each get(). AppComponent wraps this
 * factory in DoubleCheck, so one Broadcaster serves the whole component.
 */
package net.britefen.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StoreProviderFactory implements Factory<Broadcaster<AppEvent>> {
    private final AppModule module;

    public StoreProviderFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public final Broadcaster<AppEvent> get() {
        return Preconditions.checkNotNull(AppModule.provideStore(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
