/*
 * Feeds a ViewPager four pages, each a WeightChartFragment for one time range in the order day,
 * week, month, year, so each page index stays paired with one range.
 */
package net.britefen.app;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class PeriodPagerAdapter extends FragmentPagerAdapter {
    public PeriodPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        // The null check runs after the super call, because Java requires the super call to come
        // first.
        Intrinsics.checkParameterIsNotNull(fragmentManager, "fragmentManager");
    }

    @Override
        public final BaseFragment getItem(int i) {
        switch (i) {
            case 0:
                WeightChartFragment next = WeightChartFragment.Companion.newInstance(TimeRange.DAY);
                return (BaseFragment) next;
            case 1:
                WeightChartFragment next2 = WeightChartFragment.Companion.newInstance(TimeRange.WEEK);
                return (BaseFragment) next2;
            case 2:
                WeightChartFragment next3 = WeightChartFragment.Companion.newInstance(TimeRange.MONTH);
            return (BaseFragment) next3;
            case 3:
                WeightChartFragment next4 = WeightChartFragment.Companion.newInstance(TimeRange.YEAR);
            return (BaseFragment) next4;
        default:
            // getCount keeps the pager to positions 0 to 3, so this throws only when getItem is
            // called directly with another index.
            throw new IllegalArgumentException("Fragment with position " + i + " is invalid");
    }
    }

    @Override
        public final int getCount() {
        return 4;
    }
}
