/*
 * Click handler for one period tab label: it moves the chart pager to its fixed index with
 * animation, then asks the activity to highlight that tab and show that period.
 */
package weight.ble.bleweighter.temp_monitor;

import android.view.View;

import net.britefen.app.ViewIds;
import net.britefen.app.ui.widget.UnScrollableViewPager;

import weight.ble.bleweighter.R;

final class TabClickListener implements View.OnClickListener {
    final TempMonitorActivity activity;
    final int index;

    @Override
    public final void onClick(View view) {
        ((UnScrollableViewPager) activity.findCachedViewById(ViewIds.id.chartViewPager)).setCurrentItem(index, true);
        TempMonitorActivity.selectPeriod(activity, index);
    }

    TabClickListener(TempMonitorActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }
}
