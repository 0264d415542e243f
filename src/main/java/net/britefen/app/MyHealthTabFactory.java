/*
 * Supplies a new MyHealthFragment on every create call through one shared INSTANCE built when the
 * class loads; MainTabsAdapter uses it for its first page.
 */
package net.britefen.app;

import kotlin.jvm.internal.Lambda;

final class MyHealthTabFactory extends Lambda implements TabFactory {
    public static final MyHealthTabFactory INSTANCE;

    MyHealthTabFactory() {
        super(0);
    }

    @Override
    public final Object create() {
        return new MyHealthFragment();
    }

    static {
        INSTANCE = new net.britefen.app.MyHealthTabFactory();
    }
}
