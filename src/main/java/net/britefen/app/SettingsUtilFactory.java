/*
 * Creates a new SettingsUtil from the module's Application on every get(). AppComponent wraps this
 * factory in DoubleCheck, so its screens share one instance.
 */
package net.britefen.app;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsUtilFactory implements Factory<SettingsUtil> {
    private final AppModule module;

    public SettingsUtilFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public final SettingsUtil get() {
        AppModule module = this.module;
        return Preconditions.checkNotNull(new SettingsUtil((Context) module.application),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
