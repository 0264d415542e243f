/*
 * Robolectric tests of the home weighing screen, run against the simulated scale that the
 * StartedApp rule supplies. Each test changes the scale's load or unit, or taps a view. It then
 * waits with app.until for the screen text to change and checks the weight, unit, calories, dial,
 * stored records or the commands the scale received. Two foods are seeded before each test and
 * picked through the recent-foods dropdown. Small helpers open the manual-weight dialog, fill it
 * and confirm it, so that typed weights can be compared with weights from the scale.
 */
package net.britefen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import java.util.Date;
import java.util.List;

import net.britefen.app.testing.StartedApp;
import net.britefen.app.ui.widget.DashView;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;
import weight.ble.bleweighter.R;

@RunWith(RobolectricTestRunner.class)
public class HomeWeighingTest {
    /**
     * Each test gets a fresh started app from this rule, and every test reaches the activity, the
     * scale and home() through it.
     */
    @Rule
    public final StartedApp app = new StartedApp();

    /**
     * Seeds the nutrition repository before every test. Apple at 52 kcal per 100 g is the food
     * behind all the calorie checks here, and no test chooses Pear.
     */
    @Before
    public void foods() {
        // 52 kcal per 100 g
        app.home().getNutritionRepo().save(new Nutrition("Apple", 0, 0, 0, 0, 52, null, true, null, null, new Date()));
        app.home().getNutritionRepo().save(new Nutrition("Pear", 0, 0, 0, 0, 40, null, true, null, null, new Date(0)));
    }

    /**
     * Reads the current text of any TextView in the activity by id. Every screen assertion goes
     * through it.
     */
    private String text(int id) {
        return ((TextView) app.activity.findViewById(id)).getText().toString();
    }

    /** Picks a food from the recent-foods list under the food row. */
    private void choose(String food) {
        app.activity.findViewById(R.id.dropdown_button).performClick();
        // The condition is already true, so this call only lets the app handle the click before
        // the newest popup is fetched.
        app.until(0, () -> true);
        ListPopupWindow popup = ShadowListPopupWindow.getLatestListPopupWindow();
        ListAdapter foods = popup.getListView().getAdapter();
        // Clicks every item equal to the name and does not stop at the first. If nothing matches,
        // nothing is clicked and the check below fails unless the row already showed that name.
        for (int i = 0; i < foods.getCount(); i++) {
            if (foods.getItem(i).equals(food)) popup.performItemClick(i);
        }
        assertEquals(food, text(R.id.nutrition_textview));
    }

    /**
     * Confirms a dialog with its positive button, then lets the app process the result before the
     * test reads the screen.
     */
    private void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.until(0, () -> true);
    }

    /**
     * Opens the manual-weight dialog and types into it without confirming, so a caller can press
     * OK or send an editor action instead.
     */
    private AlertDialog typeWeight(String typed) {
        app.activity.findViewById(R.id.manual_mode_textview).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.weight_text_view)).setText(typed);
        return dialog;
    }

    @Test
    public void weightAndCaloriesFollowTheScale() {
        choose("Apple");
        app.scale.setLoad(250);
        // 250 g of Apple at 52 kcal per 100 g gives 250 × 0.52 = 130.0 kcal.
        app.until(1, () -> text(R.id.weight_number_view).equals("250.0"));
        assertEquals("G", text(R.id.unit_text_view));
        assertEquals("130.0", text(R.id.caloric_number_view));
        assertEquals(0.05, ((DashView) app.activity.findViewById(R.id.dash_view)).getDegree(), 1e-6);

        app.scale.setWeightUnit("lb");
        app.until(1, () -> text(R.id.unit_text_view).equals("LB"));
        // 250 g is shown as 0.55 lb. The calories are 129.7, not 130.0, so they follow the rounded
        // weight: 0.55 lb ≈ 249.5 g, and 249.5 × 0.52 ≈ 129.7.
        assertEquals("0.55", text(R.id.weight_number_view));
        assertEquals("129.7", text(R.id.caloric_number_view));
    }

    @Test
    public void onZeroAndOffReachTheScaleAndZeroTaresIt() {
        app.scale.setLoad(250);
        app.until(1, () -> text(R.id.weight_number_view).equals("250.0"));
        app.activity.findViewById(R.id.zero_textview).performClick();
        app.until(1, () -> text(R.id.weight_number_view).equals("0.0"));

        app.activity.findViewById(R.id.off_textview).performClick();
        app.until(0, () -> !app.scale.isAwake());
        app.activity.findViewById(R.id.on_textview).performClick();
        app.until(0, () -> app.scale.isAwake());
        List<String> sent = app.scale.getReceivedCommands();
        // Only checks that each command arrived at least once; neither order nor repeats are
        // checked.
        assertTrue(sent.containsAll(java.util.Arrays.asList("zero", "sleep 2", "wakeup")));
    }

    @Test
    public void aTypedWeightReplacesTheScales() {
        choose("Apple");
        ok(typeWeight("300"));
        assertEquals("300.0", text(R.id.weight_number_view));
        // 300 × 0.52 = 156.0 kcal.
        assertEquals("156.0", text(R.id.caloric_number_view));
        app.scale.setLoad(250);
        int polls = app.scale.getReceivedCommands().size();
        // Waits until the scale has received at least two more commands, so the app is shown to
        // keep talking to the scale while the typed 300.0 stays on screen.
        app.until(1, () -> app.scale.getReceivedCommands().size() > polls + 1);
        assertEquals("300.0", text(R.id.weight_number_view));
    }

    @Test
    public void anEmptyOrNonNumberEntryIsRefused() {
        app.scale.setLoad(250);
        app.until(1, () -> text(R.id.weight_number_view).equals("250.0"));
        // A non-number confirmed with OK must not replace the scale's reading; the check at the
        // end shows scale weights still reach the screen.
        ok(typeWeight("abc"));
        AlertDialog empty = typeWeight("");
        EditText input = empty.findViewById(R.id.weight_text_view);
        // An empty entry sent with the keyboard's done action leaves the dialog open.
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        assertTrue(empty.isShowing());
        app.scale.setLoad(100);
        app.until(1, () -> text(R.id.weight_number_view).equals("100.0"));
    }

    @Test
    public void storeWritesADietRecordAndTellsTheScale() {
        choose("Apple");
        app.scale.setLoad(200);
        app.until(1, () -> text(R.id.weight_number_view).equals("200.0"));
        long before = System.currentTimeMillis();
        app.activity.findViewById(R.id.store_textview).performClick();

        // The range from 0 to Long.MAX_VALUE takes in every stored record, so the size check
        // counts all of them.
        List<WeightRecord> records = app.home().getWeightRecordRepo().getBetween(0, Long.MAX_VALUE);
        assertEquals(1, records.size());
        WeightRecord record = records.get(0);
        assertEquals("Apple", record.nutrition.name);
        assertEquals(200.0, record.weight, 0);
        // 200 g × 0.52 = 104 kcal.
        assertEquals(104.0, record.getCalories(), 1e-9);
        assertTrue(record.timeStamp >= before && record.timeStamp <= System.currentTimeMillis());
        app.until(0, () -> app.scale.getReceivedCommands().contains("cancel"));

        // The food is cleared, so a second store is refused.
        app.activity.findViewById(R.id.store_textview).performClick();
        // Choosing nothing else after a store leaves no food, so the store is refused with a toast
        // and the record count stays at 1.
        assertEquals(app.activity.getString(R.string.food_or_weight_invalid), ShadowToast.getTextOfLatestToast());
        assertEquals(1, app.home().getWeightRecordRepo().getBetween(0, Long.MAX_VALUE).size());
    }

    @Test
    public void theExerciseSuggestionComesFromTheCaloriesAndTheProfile() {
        new PersonalInfo(app.home().getSettingsUtil()).setWeight(50f);
        choose("Apple");
        app.scale.setLoad(150);
        // 150 g × 0.52 = 78.0 kcal, and the 50 kg weight set above makes the profile's weight
        // usable.
        app.until(1, () -> text(R.id.caloric_number_view).equals("78.0"));
        app.activity.findViewById(R.id.caloric_number_view).performClick();
        app.until(0, () -> true);
        // The fragment is looked up by this tag exactly as spelled.
        DialogFragment suggestion = (DialogFragment) app.home().getParentFragmentManager()
                .findFragmentByTag("ExecrciseSuggestionDialogFragment");
        // 78 kcal for 50 kg: walking 78 / (50 * 3.5) * 4, running 78 / (50 * 8.2) * 8
        assertEquals(String.format("%.2f km", 78 / 175.0 * 4), text(suggestion, R.id.walkDistanceTextView));
        assertEquals(String.format("%.2f km", 78 / 410.0 * 8), text(suggestion, R.id.runDistanceTextView));
    }

    @Test
    public void anIncompleteProfileLeadsToTheSettingsTab() {
        app.activity.findViewById(R.id.caloric_number_view).performClick();
        ok((AlertDialog) ShadowDialog.getLatestDialog());
        // With no profile set, tapping the calories shows a prompt, and confirming it moves the
        // pager to page 4.
        assertEquals(4, ((ViewPager) app.activity.findViewById(R.id.fragmentViewPager)).getCurrentItem());
    }

    /**
     * Reads text from the dialog of a shown DialogFragment, not from the activity's own views.
     */
    private static String text(DialogFragment fragment, int id) {
        return ((TextView) fragment.getDialog().findViewById(id)).getText().toString();
    }
}
