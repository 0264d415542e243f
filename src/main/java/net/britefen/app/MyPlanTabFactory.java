/*
 * Supplies a new PlanFragment on every create call through one shared INSTANCE built when the
 * class loads; MainTabsAdapter uses it for its second page.
 */
package net.britefen.app;

import kotlin.jvm.internal.Lambda;

final class MyPlanTabFactory extends Lambda implements TabFactory {
    public static final MyPlanTabFactory INSTANCE;

    MyPlanTabFactory() {
        super(0);
    }

    @Override
    public final Object create() {
        return new PlanFragment();
    }

    static {
        INSTANCE = new net.britefen.app.MyPlanTabFactory();
    }
}
