/*
 * Dependency-injection factory that builds a new BleCommandSender on each get call. It takes the
 * event bus and settings from their providers and passes them with module.context into a new
 * BleWeighterService. checkNotNull would raise with the given message if the result were null.
 */
package net.britefen.app;

import android.bluetooth.BluetoothAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BleUtilFactory implements Factory<BleCommandSender> {
    private final AppModule2 module;

    private final Provider<Broadcaster<AppEvent>> eventBusProvider;

    private final Provider<SettingsUtil> settingsUtilProvider;

    public BleUtilFactory(AppModule2 module, Provider<Broadcaster<AppEvent>> eventBusProvider, Provider<SettingsUtil> settingsUtilProvider) {
        this.module = module;
        this.eventBusProvider = eventBusProvider;
        this.settingsUtilProvider = settingsUtilProvider;
    }

    @Override
    public BleCommandSender get() {
        Broadcaster<AppEvent> eventBus = eventBusProvider.get();
        SettingsUtil settingsUtil = settingsUtilProvider.get();
        BluetoothAdapter.getDefaultAdapter();
        return Preconditions.checkNotNull(new BleWeighterService(module.context, eventBus, settingsUtil), "Cannot return null from a non-@Nullable @Provides method");
    }

}
