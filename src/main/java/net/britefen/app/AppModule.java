/*
 * Holds the Application that the factories use as a Context. It also offers two static providers:
 * provideStore returns a new Broadcaster per call, and provideSettingsRepository wraps the given
 * non-null SettingsUtil in a PersonalInfo.
 */
package net.britefen.app;

import android.app.Application;

import kotlin.jvm.internal.Intrinsics;

public final class AppModule {
    final Application application;

    public AppModule(Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        this.application = application;
    }

    public static Broadcaster<AppEvent> provideStore() {
        return new Broadcaster<>();
    }

    public static PersonalInfo provideSettingsRepository(SettingsUtil settingsUtil) {
        Intrinsics.checkNotNullParameter(settingsUtil, "settingsUtil");
        return new PersonalInfo(settingsUtil);
    }
}
