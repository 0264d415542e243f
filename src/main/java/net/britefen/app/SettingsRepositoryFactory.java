/*
 * Supplies a PersonalInfo built by AppModule.provideSettingsRepository from the SettingsUtil its
 * provider returns at each get(). AppComponent memoizes the result, so one PersonalInfo is shared
 * across screens.
 */
package net.britefen.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SettingsRepositoryFactory implements Factory<PersonalInfo> {

    private final AppModule module;
    private final Provider<SettingsUtil> settingsUtilProvider;

    public SettingsRepositoryFactory(AppModule module, Provider<SettingsUtil> settingsUtilProvider) {

        this.module = module;
        this.settingsUtilProvider = settingsUtilProvider;
    }

    @Override
    public final PersonalInfo get() {
        return Preconditions.checkNotNull(AppModule.provideSettingsRepository(settingsUtilProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
