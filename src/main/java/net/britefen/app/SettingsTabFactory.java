/*
 * Supplies a new SettingsFragment on every create call through one shared INSTANCE built when the
 * class loads; MainTabsAdapter uses it for its fifth page.
 */
package net.britefen.app;

import kotlin.jvm.internal.Lambda;

final class SettingsTabFactory extends Lambda implements TabFactory {
    public static final SettingsTabFactory INSTANCE;

    SettingsTabFactory() {
        super(0);
    }

    @Override
    public final Object create() {
        return new SettingsFragment();
    }

    static {
        INSTANCE = new net.britefen.app.SettingsTabFactory();
    }
}
