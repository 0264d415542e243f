package net.britefen.app;

import android.app.Application;

/**
 * The app's process: builds the dependency graph before any screen asks ComponentHolder for it.
 */
public final class BleWeighterApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Android runs this once per process on the main thread, before any activity is created.
        ComponentHolder.init(this);
    }
}
