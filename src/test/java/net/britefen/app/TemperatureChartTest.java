/*
 * Drives the temperature monitor screen through its day, week, month and year chart pages and
 * checks the points each one draws from four stored readings, plus the alert limits on the year
 * chart. points clicks a page's label, then polls that page's chart until its points match or 30 s
 * pass. chart finds the page fragment by the pager's tag. Readings are inserted through the first
 * fragment's repository after the activity has started, so points keeps polling until they show.
 */
package net.britefen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import weight.ble.bleweighter.R;
import weight.ble.bleweighter.temp_monitor.TempMonitorActivity;

@RunWith(RobolectricTestRunner.class)
public class TemperatureChartTest {
    private TempMonitorActivity screen;

    /** The points of the chart page index, as "x=y", once the page shows the expected ones. */
    private List<String> points(int index, List<String> expected) throws InterruptedException {
        screen.findViewById(new int[]{R.id.dayLabelTextView, R.id.weekLabelTextView,
                R.id.monthLabelTextView, R.id.yearLabelTextView}[index]).performClick();
        ViewPager pager = screen.findViewById(R.id.chartViewPager);
        List<String> points = new ArrayList<>();
        // The sleep sits in the loop's update clause, so it also runs after the continue when the
        // chart has no data yet.
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            // Each pass checks that the click left the pager on the requested page.
            assertEquals(index, pager.getCurrentItem());
            LineChart chart = chart(index);
            if (chart.getData() == null) continue;
            // Entries go through a TreeMap keyed by x, so the list is in ascending x whatever
            // order the data set holds, e.g. "4.0=30.0" before "7.0=20.0".
            TreeMap<Float, Float> sorted = new TreeMap<>();
            for (Entry entry : chart.getData().getDataSets().get(0).getValues()) sorted.put(entry.getX(), entry.getY());
            points.clear();
            for (Map.Entry<Float, Float> point : sorted.entrySet()) points.add(point.getKey() + "=" + point.getValue());
            if (points.equals(expected)) break;
        }
        // On time-out the last points read come back unmatched, so the caller's assertEquals fails
        // and shows what the chart drew.
        return points;
    }

    private LineChart chart(int index) {
        ViewPager pager = screen.findViewById(R.id.chartViewPager);
        // "android:switcher:" plus the pager id and the position is the tag FragmentPagerAdapter
        // gives its pages.
        return screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + index).requireView().findViewById(R.id.temp_chart);
    }

    @Test
    public void storedReadingsLandInTheirDayWeekMonthAndYearPoints() throws InterruptedException {
        SettingsUtil settings = new SettingsUtil(RuntimeEnvironment.getApplication());
        // The limits are stored before the activity is built. The year chart shows them as limit
        // lines, which are checked at the end.
        settings.setTempAlertMax(35);
        settings.setTempAlertMin(5);
        screen = Robolectric.buildActivity(TempMonitorActivity.class).setup().get();
        TemperatureRepo repo = ((TemperatureChartFragment) screen.getSupportFragmentManager().getFragments().get(0)).getRepo();
        DateTime now = new DateTime();
        DateTime today = now.withTimeAtStartOfDay();
        DateTime threeDaysAgo = today.minusDays(3).withHourOfDay(12);
        DateTime twentyDaysAgo = today.minusDays(20).withHourOfDay(12);
        repo.insert(new Temperature(now.getMillis(), 20));
        repo.insert(new Temperature(threeDaysAgo.getMillis(), 30));
        repo.insert(new Temperature(twentyDaysAgo.getMillis(), 10));
        // A reading 400 days back falls on none of the pages, since no expected list holds a 40.
        repo.insert(new Temperature(today.minusDays(400).getMillis(), 40));

        // The day page puts the reading at its hour: at 14:05 this is "14.0=20.0".
        List<String> day = Arrays.asList((float) now.getHourOfDay() + "=20.0");
        assertEquals(day, points(0, day));
        // On the week page today is x 7 and three days back is x 4. On the month page today is 30,
        // three days back is 27 and twenty days back is 10.
        assertEquals(Arrays.asList("4.0=30.0", "7.0=20.0"), points(1, Arrays.asList("4.0=30.0", "7.0=20.0")));
        List<String> month = Arrays.asList("10.0=10.0", "27.0=30.0", "30.0=20.0");
        assertEquals(month, points(2, month));
        // one point a month, the average of its readings
        TreeMap<Integer, double[]> months = new TreeMap<>();
        for (Object[] reading : new Object[][]{{today, 20.0}, {threeDaysAgo, 30.0}, {twentyDaysAgo, 10.0}}) {
            // Readings are grouped by month of year. If today is the 15th of June, twenty days
            // back is in May, giving "5.0=10.0" and "6.0=25.0". If all three fall in one month,
            // the result is a single point at 20.0.
            double[] sum = months.computeIfAbsent(((DateTime) reading[0]).getMonthOfYear(), m -> new double[2]);
            sum[0] += (Double) reading[1];
            sum[1]++;
        }
        List<String> year = new ArrayList<>();
        for (Map.Entry<Integer, double[]> m : months.entrySet()) year.add((float) m.getKey() + "=" + (float) (m.getValue()[0] / m.getValue()[1]));
        assertEquals(year, points(3, year));

        List<Float> limits = new ArrayList<>();
        for (LimitLine line : chart(3).getAxisRight().getLimitLines()) limits.add(line.getLimit());
        // Max comes first, then min.
        assertEquals(Arrays.asList(35f, 5f), limits);
    }
}
