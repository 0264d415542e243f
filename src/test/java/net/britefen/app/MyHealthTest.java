/*
 * Robolectric tests of the My Health tab, built on the TabTesting helpers. Each test writes
 * profile values through PersonalInfo and stores weight records before or after startMain. It then
 * polls the summary binding, the calorie charts, dialogs or the diet record activity until they
 * show the expected values. All stored records use TabTesting.FOOD, so grams turn into calories,
 * fat and the other nutrients by fixed per-gram rates. The last test checks that sharing from the
 * tab starts a send intent whose stream is a JPEG file served by the file provider.
 */
package net.britefen.app;

import net.britefen.app.testing.FileProviderCache;
import static net.britefen.app.TabTesting.app;
import static net.britefen.app.TabTesting.page;
import static net.britefen.app.TabTesting.startMain;
import static net.britefen.app.TabTesting.storeRecords;
import static net.britefen.app.TabTesting.waitUntil;
import static net.britefen.app.testing.Screens.startedFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;
import net.britefen.app.ui.main.MainActivity;
import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import weight.ble.bleweighter.R;
import weight.ble.bleweighter.diet_record.DietRecordActivity;

/** The My Health tab (page 0): summary dial and cards, nutrient limits, calorie charts, diet record, share. */
@RunWith(RobolectricTestRunner.class)
public class MyHealthTest {
    /**
     * Profile values go through a SettingsUtil on the test application, and the started activity
     * is expected to read them from there.
     */
    private final PersonalInfo info = new PersonalInfo(new SettingsUtil(app()));
    // Today's records lie after the start of the day and not after now, whatever the hour.
    private final DateTime now = new DateTime();
    private final DateTime today = now.withTimeAtStartOfDay();
    /**
     * Records stamped here fall in the day's first hour, which is the hour index of today.
     */
    private final long firstMoment = today.getMillis() + 1;

    /**
     * Binds afresh to the My Health page's current root view on every call.
     */
    private static HealthFragmentBinding summary(MainActivity activity) {
        return HealthFragmentBinding.bind(page(activity, MyHealthFragment.class).getView());
    }

    private static int background(View view) {
        // Expects a plain ColorDrawable background, which is how card colours are compared.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void todaysRecordsShowOnTheDialAndCardsAndACardTurnsRedPastItsLimit() {
        info.setWeight(70f);
        info.setHeight(175);
        info.setAge(30);
        info.setFatMax(20f);
        // Stored before the activity starts and three hours before today's midnight, so it belongs
        // to yesterday.
        storeRecords(500, today.minusHours(3).getMillis());
        MainActivity activity = startMain();
        HealthFragmentBinding binding = summary(activity);
        // With only yesterday's record the target view starts at "0", which shows the summary has
        // loaded before today's records are added.
        waitUntil(() -> "0".equals(binding.calorieTargetView.getText().toString()));

        // Weighed while the app runs, 250 g today: 500 kcal, fat 25 g, saturates 5 g, sugar 50 g,
        // salt 2.5 g; yesterday's record does not count.
        activity.weightRecordRepo.save(new WeightRecord(150, firstMoment, TabTesting.FOOD),
                new WeightRecord(100, now.getMillis(), TabTesting.FOOD));
        // 150 g + 100 g = 250 g gives 500 kcal, so FOOD carries 200 kcal per 100 g.
        waitUntil(() -> "500".equals(binding.calorieTargetView.getText().toString()));

        // The summary's values reach the main thread one by one, salt last of those read here.
        waitUntil(() -> "2.5".equals(binding.boneView.getText().toString()));
        // The dial's full scale is twice the daily need, so the need sits at its middle.
        assertEquals(500 / (2 * CalorieNeeds.calorieNeedForPlan(info, CalorieMode.KEEP)), binding.dashView.getDegree(), 1e-4);
        assertEquals("25.0", binding.fatView.getText().toString());
        assertEquals("5.0", binding.muscleView.getText().toString());
        assertEquals("50.0", binding.waterView.getText().toString());
        assertEquals("2.5", binding.boneView.getText().toString());
        // Fat, at 25 g, is past the 20 g limit set above, so its card turns red. Sugar has no
        // limit set, so its card stays gray.
        assertEquals(ContextCompat.getColor(app(), R.color.light_red), background(binding.fatView));
        assertEquals(ContextCompat.getColor(app(), R.color.darker_gray), background(binding.waterView));
    }

    @Test
    public void aTypedLimitIsStoredAndANonNumberIsRefused() {
        HealthFragmentBinding binding = summary(startMain());
        binding.waterView.performClick();
        // Tapping the sugar card, waterView, opens the limit dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.weight_text_view);
        input.setText("abc");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(dialog.isShowing());
        // An unset limit reads as Float.MAX_VALUE, and the refused entry leaves it there.
        assertEquals(Float.MAX_VALUE, info.getSugarMax(), 0f);

        input.setText("12.5");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the queued main-thread work so the dialog's dismissal and the store take effect
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(12.5f, info.getSugarMax(), 0f);
    }

    /**
     * Finds the chart page whose "args_range" argument is this range and whose view exists,
     * comparing enum values by identity. It returns null until that page has been created.
     */
    private static BarChart chart(MyHealthFragment health, TimeRange range) {
        for (Fragment page : health.getChildFragmentManager().getFragments()) {
            if (page.getArguments().getSerializable("args_range") == range && page.getView() != null) {
                return page.getView().findViewById(R.id.calorie_chart);
            }
        }
        return null;
    }

    /**
     * Waits for the chart to get data, then returns the bars of its first data set.
     */
    private static List<BarEntry> bars(MyHealthFragment health, TimeRange range) {
        waitUntil(() -> chart(health, range) != null && chart(health, range).getData() != null);
        return ((BarData) chart(health, range).getData()).getDataSets().get(0).getValues();
    }

    /**
     * The x value must match exactly, and the calories within 1e-3.
     */
    private static void assertBar(List<BarEntry> bars, int index, float x, float calories) {
        assertEquals(x, bars.get(index).getX(), 0f);
        assertEquals(calories, bars.get(index).getY(), 1e-3f);
    }

    @Test
    public void thePeriodButtonsMoveTheChartWhoseBarsSumTheRecordsByHourDayAndMonth() {
        DateTime twoMonthsAgo = today.minusMonths(2).withHourOfDay(12);
        DateTime yesterday = today.minusDays(1).withHourOfDay(12);
        // At 200 kcal per 100 g: 150 g at firstMoment makes 300 kcal, 100 g now makes 200,
        // yesterday noon 200 and two months ago noon 200.
        storeRecords(100, firstMoment, 50, firstMoment,
                100, now.getMillis(), 100, yesterday.getMillis(), 100, twoMonthsAgo.getMillis());
        MainActivity activity = startMain();
        MyHealthFragment health = page(activity, MyHealthFragment.class);
        HealthFragmentBinding binding = summary(activity);

        List<BarEntry> day = bars(health, TimeRange.DAY);
        // Both today's records fall in the same hour only when now is still in the day's first
        // hour, so 300 + 200 = 500 then share one bar.
        if (now.getHourOfDay() == today.getHourOfDay()) {
            // In the day's first hour all of today's records share one bar.
            assertEquals(1, day.size());
            assertBar(day, 0, today.getHourOfDay(), 500);
        } else {
            assertEquals(2, day.size());
            assertBar(day, 0, today.getHourOfDay(), 300);
            assertBar(day, 1, now.getHourOfDay(), 200);
        }

        binding.weekButton.performClick();
        // The pager shows the week chart at index 1 and, below, the year chart at index 3.
        waitUntil(() -> binding.viewPager.getCurrentItem() == 1);
        List<BarEntry> week = bars(health, TimeRange.WEEK);
        assertEquals(2, week.size());
        // The week chart puts today at x 7 and yesterday at x 6, so the bars are 200 and 300 + 200
        // = 500.
        assertBar(week, 0, 6, 200);
        assertBar(week, 1, 7, 500);

        binding.yearButton.performClick();
        waitUntil(() -> binding.viewPager.getCurrentItem() == 3);
        List<BarEntry> year = bars(health, TimeRange.YEAR);
        boolean sameMonth = yesterday.getMonthOfYear() == today.getMonthOfYear();
        // Yesterday counts toward this month's bar unless the month has just turned, so the year
        // chart has two bars or three.
        assertEquals(sameMonth ? 2 : 3, year.size());
        float thisMonth = 0;
        for (BarEntry bar : year) {
            if (bar.getX() == twoMonthsAgo.getMonthOfYear()) {
                assertEquals(200, bar.getY(), 1e-3f);
            } else if (bar.getX() == today.getMonthOfYear()) {
                thisMonth = bar.getY();
            }
        }
        // This month totals 500, plus yesterday's 200 when yesterday falls in the same month.
        assertEquals(sameMonth ? 700 : 500, thisMonth, 1e-3f);
    }

    @Test
    public void deletingADayInTheDietRecordRemovesItsRecordsAndLoadMoreReachesOlderDays() {
        storeRecords(100, firstMoment, 50, now.getMillis(),
                100, today.minusDays(10).withHourOfDay(12).getMillis());
        MainActivity activity = startMain();
        MyHealthFragment health = page(activity, MyHealthFragment.class);
        waitUntil(() -> chart(health, TimeRange.DAY) != null);
        ((View) chart(health, TimeRange.DAY).getParent()).performClick();
        // The diet record screen is built from the intent that the main activity started when the
        // chart was clicked.
        DietRecordActivity record = Robolectric.buildActivity(DietRecordActivity.class, startedFor(activity, DietRecordActivity.class)).setup().get();
        ListView list = record.findViewById(R.id.record_listview);
        // The last 7 days hold today's group, then the "load more" footer.
        assertEquals(2, list.getAdapter().getCount());
        View todayRow = list.getAdapter().getView(0, null, list);
        assertEquals(today.toString("MM-dd-yyyy"), ((TextView) todayRow.findViewById(R.id.date_text_view)).getText().toString());

        // A long press on today's group and then confirming deletes both of today's records,
        // leaving only the record from ten days back.
        todayRow.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, record.weightRecordRepo.count());
        // With today's group gone, only the footer row is left.
        assertEquals(1, list.getAdapter().getCount());

        // Row 0 is now the "load more" footer. Clicking it brings in the group from ten days back,
        // and the list again holds one row.
        list.getAdapter().getView(0, null, list).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(today.minusDays(10).toString("MM-dd-yyyy"),
                ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.date_text_view)).getText().toString());
    }

    @Test
    public void shareSendsAJpegOfTheScreenFromTheFileProvider() throws Exception {
        MainActivity activity = startMain();
        activity.selectNavigationItem(R.id.action_my_health);
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing started activities and the provider cache makes sure the intent and the file
        // checked below come from this share.
        shadowOf(activity).clearNextStartedActivities();
        FileProviderCache.clear();
        shadowOf(activity).clickMenuItem(R.id.my_recipe_fragment_menu_share);

        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(app().getString(R.string.file_content_authority), image.getAuthority());
        // The shared file is looked up in the cache's screenshots folder under the URI's last path
        // segment.
        File jpeg = new File(new File(app().getCacheDir(), "screenshots"), image.getLastPathSegment());
        try (InputStream in = new FileInputStream(jpeg)) {
            // JPEG data begins with the bytes 0xFF 0xD8.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
    }
}
