/*
 * Opens the SharedPreferences file named by SettingsUtil.getPrefsName() through the module's
 * Application, with null checks on the result. MODE_PRIVATE keeps the file readable only by this
 * app. AppComponent memoizes the result, and CaloricUnitSettings wraps it.
 */
package net.britefen.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlin.jvm.internal.Intrinsics;

public final class SharedPreferencesFactory implements Factory<SharedPreferences> {
    private final AppModule module;

    public SharedPreferencesFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public final SharedPreferences get() {
        Application application = module.application;
        SharedPreferences sharedPreferences = application.getSharedPreferences(SettingsUtil.getPrefsName(), Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "application.getSharedPre\u2026ES, Context.MODE_PRIVATE)");
        return Preconditions.checkNotNull(sharedPreferences,
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
