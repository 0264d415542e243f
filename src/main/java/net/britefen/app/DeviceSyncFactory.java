/*
 * Dependency-injection factory that creates a new DeviceSyncController on each get call. It fills
 * the constructor from the sender, event bus and settings providers and from module.context, and
 * checkNotNull rejects a null result with the given message.
 */
package net.britefen.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DeviceSyncFactory implements Factory<DeviceSyncController> {
    private final AppModule2 module;

    private final Provider<BleCommandSender> bleSenderProvider;

    private final Provider<Broadcaster<AppEvent>> eventBusProvider;

    private final Provider<SettingsUtil> settingsUtilProvider;

    public DeviceSyncFactory(AppModule2 module, Provider<BleCommandSender> bleSenderProvider, Provider<Broadcaster<AppEvent>> eventBusProvider, Provider<SettingsUtil> settingsUtilProvider) {
        this.module = module;
        this.bleSenderProvider = bleSenderProvider;
        this.eventBusProvider = eventBusProvider;
        this.settingsUtilProvider = settingsUtilProvider;
    }

    @Override
    public DeviceSyncController get() {
        return Preconditions.checkNotNull(new DeviceSyncController(bleSenderProvider.get(), eventBusProvider.get(), settingsUtilProvider.get(), module.context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
