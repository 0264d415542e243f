/*
 * Supplies a new HomeFragment on every create call through one shared INSTANCE built when the
 * class loads; MainTabsAdapter uses it for its third page.
 */
package net.britefen.app;

import kotlin.jvm.internal.Lambda;

final class HomeTabFactory extends Lambda implements TabFactory {
    public static final HomeTabFactory INSTANCE;

    HomeTabFactory() {
        super(0);
    }

    @Override
    public final Object create() {
        return new HomeFragment();
    }

    static {
        INSTANCE = new net.britefen.app.HomeTabFactory();
    }
}
