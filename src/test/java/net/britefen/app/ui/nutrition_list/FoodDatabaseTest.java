/*
 * Drives the food screens through Robolectric against foods that PreloadedFoods.load puts in the
 * database: Home opens the food list, and the list's result comes back to Home; the list opens the
 * add-food screen and a second list of the user's own foods; the barcode scanner's result is
 * handed back; Home's recent-foods dropdown is checked. Robolectric does not deliver results
 * between activities that are built separately. So each test takes the intent a screen started
 * (startedFor or getNextStartedActivityForResult), builds the next screen from it, and passes the
 * result back with receiveResult. Last-used order depends on millisecond stamps, which is why the
 * tests sleep before updateLastUsed.
 */
package net.britefen.app.ui.nutrition_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static net.britefen.app.testing.Screens.startedFor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.journeyapps.barcodescanner.CaptureActivity;
import net.britefen.app.AppDatabase;
import net.britefen.app.NutritionRepo;
import net.britefen.app.PreloadedFoods;
import net.britefen.app.ui.main.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import weight.ble.bleweighter.R;
import weight.ble.bleweighter.select_nutrition.AddNutritionActivity;

/** The food database: the food list, picking a food for Home, adding a food, barcode scans, Home's recent foods. */
@RunWith(RobolectricTestRunner.class)
public class FoodDatabaseTest {

    @Test
    public void searchAndPickReturnAPreloadedFoodToHome() throws InterruptedException {
        AppDatabase db = PreloadedFoods.load();
        // The import stamps every food with its own now; a later millisecond makes this one the last used.
        Thread.sleep(5);
        // Cheddar cheese now holds the newest last-used stamp, so the "ch" search below lists it
        // ahead of Chicken breast.
        db.nutritionRepository().updateLastUsed("Cheddar cheese");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment home = homeOf(main);
        home.requireView().findViewById(R.id.nutrition_textview).performClick();
        // The list is built from the very intent Home started, so it gets whatever request Home
        // put in, and its result can later be handed back to Home under that same request.
        Intent request = startedFor(main, NutritionListActivity.class);

        NutritionListActivity list = Robolectric.buildActivity(NutritionListActivity.class, request).setup().get();
        ((EditText) list.findViewById(R.id.search_input)).setText("ch");
        // Both names hold "ch"; the one used last comes first.
        PreloadedFoods.showing(list, "Cheddar cheese", "Chicken breast");
        // Each word of the search text matches a part of the name, in order.
        ((EditText) list.findViewById(R.id.search_input)).setText("ch br");
        // With "ch br", only Chicken breast has a part matching "ch" followed by a part matching
        // "br". Cheddar cheese has no "br", so one row is left.
        RecyclerView rows = PreloadedFoods.showing(list, "Chicken breast");
        rows.getChildAt(0).performClick();
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());

        // Home only sees the picked food once the list's result is handed over here, and then its
        // text view shows the name.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals("Chicken breast", ((TextView) home.requireView().findViewById(R.id.nutrition_textview)).getText().toString());
    }

    @Test
    public void aNewFoodIsSavedAndListedAndOneWithAnEmptyNameIsRefused() throws InterruptedException {
        AppDatabase db = PreloadedFoods.load();
        // Built without an intent, as when the list is opened on its own rather than to pick a
        // food for Home.
        NutritionListActivity list = Robolectric.buildActivity(NutritionListActivity.class).setup().get();
        ((EditText) list.findViewById(R.id.search_input)).setText("Oat bar");
        shadowOf(list).clickMenuItem(R.id.nutrition_list_activity_menu_add);
        AddNutritionActivity add = Robolectric.buildActivity(AddNutritionActivity.class, startedFor(list, AddNutritionActivity.class)).setup().get();
        EditText name = add.findViewById(R.id.name_input);
        // The add screen starts with the search text from the list already in its name field.
        assertEquals("Oat bar", name.getText().toString());

        name.setText("");
        shadowOf(add).clickMenuItem(R.id.add_nutrition_activity_menu_save);
        assertEquals("Please enter a valid value for Name.", ShadowToast.getTextOfLatestToast());
        // An empty name only raises the toast, and the screen stays open so the user can correct
        // it.
        assertFalse(add.isFinishing());

        name.setText("Oat bar");
        // The values are matched in order to fat, saturates, sugar, salt, calories, brand and
        // category; see fill.
        fill(add, "7.5", "1.2", "20", "0.3", "410", "Hill Farm", "Snacks");
        shadowOf(add).clickMenuItem(R.id.add_nutrition_activity_menu_save);
        assertTrue(add.isFinishing());
        NutritionRepo foods = db.nutritionRepository();
        // A partial text, "Hill" or "Snack", finds the brand and category that were just saved
        // with the food.
        assertEquals("Hill Farm", foods.findBrands("Hill").get(0).brand);
        assertEquals("Snacks", foods.findCategories("Snack").get(0).category);

        // The user's own foods hold the new food and none of the preloaded ones.
        shadowOf(list).clickMenuItem(R.id.nutrition_list_activity_menu_own);
        // The own-foods menu starts another list screen. Built from that intent, it shows Oat bar
        // alone.
        PreloadedFoods.showing(Robolectric.buildActivity(NutritionListActivity.class, startedFor(list, NutritionListActivity.class)).setup().get(), "Oat bar");

        // Back in the list, the search typed before now finds the new food.
        RecyclerView rows = PreloadedFoods.showing(list, "Oat bar");
        rows.getChildAt(0).performClick();
        // The picked food's name travels back in the KEY_NAME extra of the result intent.
        assertEquals("Oat bar", shadowOf(list).getResultIntent().getStringExtra(NutritionListActivity.KEY_NAME));
    }

    @Test
    public void aScannedBarcodeFillsTheNewFoodAndFindsAStoredFood() {
        PreloadedFoods.load();
        AddNutritionActivity add = Robolectric.buildActivity(AddNutritionActivity.class).setup().get();
        add.findViewById(R.id.scan_barcode).performClick();
        Intent scan = shadowOf(add).getNextStartedActivityForResult().intent;
        // The app's "ScanBarcode" intent reaches the camera scanner declared in the manifest.
        assertEquals(CaptureActivity.class.getName(), add.getPackageManager().resolveActivity(scan, 0).activityInfo.name);
        // a scan that brings back no barcode leaves the field empty
        shadowOf(add).receiveResult(scan, Activity.RESULT_OK, null);
        assertEquals("", ((EditText) add.findViewById(R.id.barcode_input)).getText().toString());
        add.findViewById(R.id.scan_barcode).performClick();
        scan = shadowOf(add).getNextStartedActivityForResult().intent;
        // SCAN_RESULT is the extra in which the scanner returns the decoded text, and the add
        // screen copies it into the barcode field.
        shadowOf(add).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "5012345678900"));
        assertEquals("5012345678900", ((EditText) add.findViewById(R.id.barcode_input)).getText().toString());

        NutritionListActivity list = Robolectric.buildActivity(NutritionListActivity.class).setup().get();
        shadowOf(list).clickMenuItem(R.id.nutrition_list_activity_menu_scan);
        scan = shadowOf(list).getNextStartedActivityForResult().intent;
        shadowOf(list).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "2000000000015"));
        assertTrue(list.isFinishing());
        // This barcode belongs to a preloaded food, so the list returns that food at once and
        // closes.
        assertEquals("Whole milk", shadowOf(list).getResultIntent().getStringExtra(NutritionListActivity.KEY_NAME));
    }

    @Test
    public void anUnknownBarcodeIsOfferedForAdding() {
        PreloadedFoods.load();
        NutritionListActivity list = Robolectric.buildActivity(NutritionListActivity.class).setup().get();
        shadowOf(list).clickMenuItem(R.id.nutrition_list_activity_menu_scan);
        Intent scan = shadowOf(list).getNextStartedActivityForResult().intent;
        shadowOf(list).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "5012345678900"));
        // A barcode that matches no stored food brings up a dialog instead of a result.
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The work set off by the button click is run on the main looper before the test looks for
        // the started add screen.
        shadowOf(Looper.getMainLooper()).idle();
        Intent editor = startedFor(list, AddNutritionActivity.class);
        assertEquals("5012345678900", editor.getStringExtra(AddNutritionActivity.getBarcodeExtra()));
        // The list stays open behind the add screen, so the new food can be picked once it is
        // saved.
        assertFalse(list.isFinishing());
    }

    @Test
    public void homesRecentFoodsListTheLastUsedFirst() throws InterruptedException {
        AppDatabase db = PreloadedFoods.load();
        // The sleep gives Banana a stamp later than the import's, putting it first in the recent
        // foods.
        Thread.sleep(5);
        db.nutritionRepository().updateLastUsed("Banana");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment home = homeOf(main);
        ListView recent = openRecentFoods(home);
        assertEquals("Banana", recent.getAdapter().getItem(0));
        int carrot = positionOf(recent, "Carrot");
        // The sleep gives Carrot's pick a later stamp than Banana's, so the reopened dropdown
        // lists Carrot first and Banana second.
        Thread.sleep(5);
        recent.performItemClick(recent.getAdapter().getView(carrot, null, recent), carrot, carrot);
        assertEquals("Carrot", ((TextView) home.requireView().findViewById(R.id.nutrition_textview)).getText().toString());

        recent = openRecentFoods(home);
        assertEquals("Carrot", recent.getAdapter().getItem(0));
        assertEquals("Banana", recent.getAdapter().getItem(1));
    }

    private static Fragment homeOf(MainActivity main) {
        // A FragmentPagerAdapter tags each fragment as "android:switcher:" plus the pager's id and
        // the item's id. This looks up item 2 of the main pager, which these tests use as Home.
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.fragmentViewPager + ":2");
    }

    private static ListView openRecentFoods(Fragment home) {
        // The dropdown opens a ListPopupWindow. Robolectric's application shadow keeps the latest
        // one, and its ListView holds the food names.
        home.requireView().findViewById(R.id.dropdown_button).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
    }

    private static int positionOf(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                return i;
            }
        }
        // A food missing from the dropdown fails the test with its name in the message, instead of
        // an out-of-range position.
        throw new AssertionError(name + " not listed");
    }

    private static void fill(AddNutritionActivity add, String... values) {
        // values must hold at least seven entries, in the same order as these field ids.
        int[] ids = {R.id.fat_input, R.id.saturates_input, R.id.sugar_input, R.id.salt_input, R.id.caloric_input, R.id.brand_input, R.id.category_input};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) add.findViewById(ids[i])).setText(values[i]);
        }
    }
}
