/*
 * Feeds a fragment pager with five pages. Each page's fragment is built by the tab factory at its
 * index, and its title comes from the string resource at the same index.
 */
package net.britefen.app;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import kotlin.jvm.internal.Intrinsics;

import weight.ble.bleweighter.R;

public final class MainTabsAdapter extends FragmentPagerAdapter {
    private final Context context;
    public final TabFactory<BaseFragment>[] tabFactories;
    private final int[] tabTitles;

    public MainTabsAdapter(Context context, FragmentManager fm) {
        super(fm);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(fm, "fm");
        this.context = context;
        // Both arrays share one order: tabTitles[i] names the page built by tabFactories[i], so
        // adding, removing or moving a tab means changing both arrays together.
        this.tabTitles = new int[]{R.string.tab_my_health, R.string.tab_my_plan, R.string.tab_home, R.string.tab_my_courses, R.string.tab_settings};
        this.tabFactories = new TabFactory[]{(TabFactory)MyHealthTabFactory.INSTANCE, (TabFactory)MyPlanTabFactory.INSTANCE, (TabFactory)HomeTabFactory.INSTANCE, (TabFactory)CoursesTabFactory.INSTANCE, (TabFactory)SettingsTabFactory.INSTANCE};
    }

    @Override
    public final BaseFragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment for the position exists yet, and
        // each call builds a new fragment.
        TabFactory f = tabFactories[position];
        return (BaseFragment)f.create();
    }

    @Override
    public final int getCount() {
        return tabFactories.length;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return context.getString(tabTitles[position]);
    }
}
