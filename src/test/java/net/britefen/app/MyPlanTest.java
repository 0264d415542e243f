/*
 * Robolectric tests of the My Plan tab. openPlan sets an 80 kg profile with a 70 kg target and the
 * LIGHT plan, stores 250 g of food for today, starts the app and selects the tab. assertPlanShown
 * then works out the daily need and the days to the target with CalorieNeeds and the stored
 * profile, and checks that the bindings show the same values. Other tests cover the missing-weight
 * prompt, switching plans, and checking the target weight typed into the dialog.
 */
package net.britefen.app;

import static net.britefen.app.TabTesting.app;
import static net.britefen.app.TabTesting.page;
import static net.britefen.app.TabTesting.startMain;
import static net.britefen.app.TabTesting.storeRecords;
import static net.britefen.app.TabTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import java.util.List;
import java.util.Locale;
import net.britefen.app.ui.main.MainActivity;
import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import weight.ble.bleweighter.R;

/** The My Plan tab (page 1): the weight-loss plan. */
@RunWith(RobolectricTestRunner.class)
public class MyPlanTest {
    private final PersonalInfo info = new PersonalInfo(new SettingsUtil(app()));

    private PlanFragmentBinding openPlan() {
        info.setWeight(80f);
        info.setHeight(175);
        info.setAge(30);
        info.setTargetWeight(70);
        info.setSlimPlan(CalorieMode.LIGHT);
        // 250 g today: 500 kcal.
        DateTime now = new DateTime();
        // One record falls just after midnight and one at the current moment, so both count as
        // today whatever the hour.
        storeRecords(150, now.withTimeAtStartOfDay().getMillis() + 1, 100, now.getMillis());
        MainActivity activity = startMain();
        activity.selectNavigationItem(R.id.action_my_plan);
        shadowOf(Looper.getMainLooper()).idle();
        return PlanFragmentBinding.bind(page(activity, PlanFragment.class).getView());
    }

    private static String oneDecimal(double value) {
        // Formats to one decimal in the default locale, the form the need title is compared in.
        return String.format(Locale.getDefault(), "%.1f", value);
    }

    /** Days to lose the weight above the target at the plan's daily loss, as the presenter reckons them. */
    private int daysToTarget() {
        double keepNeed = CalorieNeeds.calorieNeedForPlan(info, CalorieMode.KEEP);
        // The plan's factor is the share of the keep need that is eaten, so the rest is the daily
        // calorie cut.
        double cut = 1.0 - info.getSlimPlan().factor;
        // The cut is split by the exercise level's ratios into fat at 9 kcal per gram and protein
        // at 4 kcal per gram, which gives the grams lost per day.
        double lossPerDay = keepNeed * cut * info.getExercise().fatRatio / 9.0 + keepNeed * cut * info.getExercise().proteinRatio / 4.0;
        // kg above the target × 1000 gives grams, and the cast truncates. For example, 10 kg at
        // 100 g a day gives 100 days.
        return (int) ((info.getWeight() - info.getTargetWeight()) * 1000f / lossPerDay);
    }

    private void assertPlanShown(PlanFragmentBinding binding) {
        double need = CalorieNeeds.dailyCalorieNeed(info);
        // Waits for the need title, then checks the pie: the first slice is the 500 kcal eaten and
        // the second is the need minus 500.
        waitUntil(() -> oneDecimal(need).equals(binding.chartEstimateTitleView.getText().toString()));
        assertEquals("500.0", binding.chartCaloriView.getText().toString());
        List<PieEntry> pie = ((PieData) binding.chartView.getData()).getDataSet().getValues();
        assertEquals(500f, pie.get(0).getValue(), 1e-3f);
        assertEquals((float) (need - 500), pie.get(1).getValue(), 1e-2f);
        int days = daysToTarget();
        assertEquals(app().getString(R.string.eta, days), binding.caloriUnitView.getText().toString());
        // The date range runs from today to today plus the computed days.
        assertEquals(LocalDate.now().toString("yyyy/MM/dd") + "-" + LocalDate.now().plusDays(days).toString("yyyy/MM/dd"),
                binding.caloriIntakeUnitView.getText().toString());
    }

    @Test
    public void withNoWeightInTheProfileTheTabAsksForItAndGoesToSettings() {
        MainActivity activity = startMain();
        activity.selectNavigationItem(R.id.action_my_plan);
        shadowOf(Looper.getMainLooper()).idle();
        // With no weight in the profile, opening the tab shows a prompt dialog.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the prompt moves the main pager to page 4.
        assertEquals(4, MainActivity.getFragmentViewPager(activity).getCurrentItem());
    }

    @Test
    public void aProfileAndTodaysRecordsGiveTheNeedTheEatenAndRemainingCaloriesAndTheDays() {
        assertPlanShown(openPlan());
    }

    @Test
    public void changingThePlanStoresItAndChangesTheNeedAndTheDays() {
        PlanFragmentBinding binding = openPlan();
        binding.heavyButton.performClick();
        assertEquals(CalorieMode.HEAVY, info.getSlimPlan());
        // daysToTarget reads the stored plan, so the same check now expects the HEAVY figures.
        assertPlanShown(binding);

        binding.keepButton.performClick();
        assertEquals(CalorieMode.KEEP, info.getSlimPlan());
        waitUntil(() -> "----".equals(binding.caloriIntakeUnitView.getText().toString()));
        // The keep plan shows no date range and hides the days view.
        assertEquals(View.GONE, binding.caloriUnitView.getVisibility());
    }

    @Test
    public void aTargetAboveTheCurrentWeightOrNotWholeIsRefusedAndOneBelowIsStored() {
        PlanFragmentBinding binding = openPlan();
        binding.startCaloriUnitView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView input = dialog.findViewById(R.id.input);
        // 65.5 is refused because it is not a whole number, and the dialog stays open with an
        // error.
        input.setText("65.5");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        assertNotNull(input.getError());

        // 81 is above the 80 kg current weight, so it is refused and the 70 kg target is kept.
        input.setText("81");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        assertNotNull(input.getError());
        assertEquals(70, info.getTargetWeight());

        input.setText("75");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(75, info.getTargetWeight());
        // 75 is stored, and the target view is then updated to the formatted value.
        waitUntil(() -> app().getString(R.string.format_kg, 75).equals(binding.startCaloriUnitView.getText().toString()));
    }
}
