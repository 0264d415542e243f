/*
 * Supplies a new CoursesFragment on every create call through one shared INSTANCE built when the
 * class loads; MainTabsAdapter uses it for its fourth page.
 */
package net.britefen.app;

import kotlin.jvm.internal.Lambda;

final class CoursesTabFactory extends Lambda implements TabFactory {
    public static final CoursesTabFactory INSTANCE;

    CoursesTabFactory() {
        super(0);
    }

    @Override
    public final Object create() {
        return new CoursesFragment();
    }

    static {
        INSTANCE = new net.britefen.app.CoursesTabFactory();
    }
}
