/*
 * Supplies four pager pages, each a TemperatureChartFragment for one time range: position 0 is
 * DAY, 1 is WEEK, 2 is MONTH and 3 is YEAR. The pager asks getCount for the number of pages and
 * getItem for a page's fragment.
 */
package net.britefen.app;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class TemperaturePeriodPagerAdapter extends FragmentPagerAdapter {
    public TemperaturePeriodPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        Intrinsics.checkParameterIsNotNull(fragmentManager, "fragmentManager");
    }

    @Override
    public final Fragment getItem(int i) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for a position, so each
        // range's fragment is normally built once and then reused.
        switch (i) {
            case 0:
                TemperatureChartFragment.Companion companion = TemperatureChartFragment.Companion;
                return TemperatureChartFragment.Companion.newInstance(TimeRange.DAY);
            case 1:
                TemperatureChartFragment.Companion companion2 = TemperatureChartFragment.Companion;
                return TemperatureChartFragment.Companion.newInstance(TimeRange.WEEK);
            case 2:
                TemperatureChartFragment.Companion companion3 = TemperatureChartFragment.Companion;
                return TemperatureChartFragment.Companion.newInstance(TimeRange.MONTH);
            case 3:
                TemperatureChartFragment.Companion companion4 = TemperatureChartFragment.Companion;
                return TemperatureChartFragment.Companion.newInstance(TimeRange.YEAR);
            default:
                // Positions outside 0 to 3 throw instead of returning no page.
                throw new IllegalArgumentException("Fragment with position " + i + " is invalid");
        }
    }

    @Override
    public final int getCount() {
        // Must equal the number of cases above; a larger count would reach the default case and
        // throw.
        return 4;
    }
}
