/*
 * Drives the recipe screens through Robolectric against the preloaded foods: a recipe is created
 * from Home through the recipe list and the editor, then opened in its detail screen and shared.
 * An existing recipe is edited and saved twice. The editor refuses an empty name or an empty list.
 * The helpers below build each next screen from the intent the previous one started and pass
 * results back by hand. They pause and resume the screen behind, as returning to it would. They
 * also idle the main looper and lay out RecyclerViews explicitly, so that dialogs, snackbars and
 * row views exist before they are read.
 */
package net.britefen.app.ui.recipe_editor;

import net.britefen.app.testing.FileProviderCache;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static net.britefen.app.testing.Screens.startedFor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.britefen.app.AppDatabase;
import net.britefen.app.Material;
import net.britefen.app.MaterialEditorDialog;
import net.britefen.app.NutritionRepo;
import net.britefen.app.PreloadedFoods;
import net.britefen.app.Recipe;
import net.britefen.app.ui.main.MainActivity;
import net.britefen.app.ui.nutrition_list.NutritionListActivity;
import net.britefen.app.ui.recipe_detail.RecipeDetailActivity;
import net.britefen.app.ui.recipe_list.RecipeListActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import weight.ble.bleweighter.R;

/** Recipes: making a recipe, finding it again, its detail and share, editing it. */
@RunWith(RobolectricTestRunner.class)
public class RecipeTest {

    @Test
    public void aRecipeSavedFromTheEditorIsListedAndItsDetailShowsTheTotals() throws Exception {
        PreloadedFoods.load();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectNavigationItem(R.id.action_my_health);
        shadowOf(main).clickMenuItem(R.id.my_recipe_fragment_menu_recipes);
        // The list's controller is kept so the list can be paused while the editor is in front and
        // resumed afterwards.
        ActivityController<RecipeListActivity> listScreen = Robolectric.buildActivity(RecipeListActivity.class, startedFor(main, RecipeListActivity.class)).setup();
        RecipeListActivity list = listScreen.get();
        shadowOf(list).clickMenuItem(R.id.recipe_list_activity_menu_add);
        listScreen.pause();

        ActivityController<RecipeEditorActivity> editorScreen = Robolectric.buildActivity(RecipeEditorActivity.class, startedFor(list, RecipeEditorActivity.class)).setup();
        RecipeEditorActivity editor = editorScreen.get();
        addIngredient(editorScreen, "Apple", "150");
        addIngredient(editorScreen, "Banana", "50");
        ((EditText) editor.findViewById(R.id.name_edit_view)).setText("Fruit salad");
        editor.findViewById(R.id.save_button).performClick();
        assertTrue(editor.isFinishing());

        // The test expects the saved recipe to be listed once the list is resumed, just as when
        // the user returns to it from the editor.
        listScreen.resume();
        ListView recipes = list.findViewById(R.id.list);
        assertEquals("Fruit salad", recipes.getAdapter().getItem(0));
        recipes.performItemClick(null, 0, 0);
        RecipeDetailActivity detail = Robolectric.buildActivity(RecipeDetailActivity.class, startedFor(list, RecipeDetailActivity.class)).setup().get();
        assertEquals("Fruit salad", ((CollapsingToolbarLayout) detail.findViewById(R.id.collapsing_toolbar_layout)).getTitle().toString());
        // The weight is the sum of the two amounts entered, 150 g plus 50 g, giving 200.00 g. The
        // other totals come from the preloaded foods' values.
        assertEquals("200.00 g", text(detail, R.id.weight_value));
        assertEquals("122.5 KCal", text(detail, R.id.caloric_value));
        assertEquals("0.45 g", text(detail, R.id.fat_value));
        assertEquals("21.70 g", text(detail, R.id.sugars_value));
        assertEquals("0.05 g", text(detail, R.id.saturate_value));
        assertEquals(Arrays.asList("Apple", "Banana"), rowNames(detail.findViewById(R.id.material_list)));

        FileProviderCache.clear();
        detail.findViewById(R.id.share_button).performClick();
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri shot = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The screenshot is shared as a content URI under the app's file provider authority, not
        // as a plain file path.
        assertEquals(detail.getString(R.string.file_content_authority), shot.getAuthority());
        // The shared file sits in the cache's "screenshots" folder, under the URI's last path
        // segment.
        File file = new File(new File(detail.getCacheDir(), "screenshots"), shot.getLastPathSegment());
        try (FileInputStream in = new FileInputStream(file)) {
            // a JPEG starts with FF D8
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
    }

    @Test
    public void editingChangesAnAmountReordersDeletesWithUndoAndSavesWithoutDoublingRows() {
        AppDatabase db = PreloadedFoods.load();
        NutritionRepo foods = db.nutritionRepository();
        db.recipeDao().saveRecipe(new Recipe(0, "Lunch", new ArrayList<>(Arrays.asList(new Material(0, foods.findByName("White bread"), 100),
                new Material(0, foods.findByName("Cheddar cheese"), 30), new Material(0, foods.findByName("Carrot"), 80)))));
        // This recipe is the only one stored, so entry 0 is the recipe just saved.
        long id = db.recipeDao().getRecipes().get(0).id;
        ActivityController<RecipeDetailActivity> detailScreen = Robolectric.buildActivity(RecipeDetailActivity.class, new Intent().putExtra("RECIPE_ID", id)).setup();
        RecipeDetailActivity detail = detailScreen.get();
        shadowOf(detail).clickMenuItem(R.id.recipe_detail_activity_menu_edit);
        detailScreen.pause();
        // The editor intent is kept, so the same recipe can be opened in a second editor further
        // down.
        Intent edit = startedFor(detail, RecipeEditorActivity.class);
        RecipeEditorActivity editor = Robolectric.buildActivity(RecipeEditorActivity.class, edit).setup().get();
        // Robolectric does not lay out this RecyclerView on its own, so it is measured and laid
        // out here before any row is looked up.
        RecyclerView rows = laidOut(editor.findViewById(R.id.list));

        // Row 1 is Cheddar cheese. Tapping it opens the material editor, where its amount becomes
        // 40.
        row(rows, 1).performClick();
        setAmount(editor, "40");
        // Dragging the carrot onto the cheese: the touch helper's onMove swaps them in the presenter.
        editor.presenter.swapMaterials(2, 1);
        row(rows, 0).findViewById(R.id.delete_button).performClick();
        assertEquals("White bread removed", snackbarText(editor));
        // Undo puts White bread back at the first position, which the next assertion checks.
        editor.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals(Arrays.asList("White bread", "Carrot", "Cheddar cheese"), rowNames(rows));
        row(rows, 0).findViewById(R.id.delete_button).performClick();
        // The second delete has no undo, so only Carrot and Cheddar cheese remain.
        assertEquals(Arrays.asList("Carrot", "Cheddar cheese"), rowNames(rows));
        editor.findViewById(R.id.save_button).performClick();
        assertTrue(editor.isFinishing());

        // Saved a second time without a change.
        RecipeEditorActivity again = Robolectric.buildActivity(RecipeEditorActivity.class, edit).setup().get();
        assertEquals("Lunch", ((EditText) again.findViewById(R.id.name_edit_view)).getText().toString());
        again.findViewById(R.id.save_button).performClick();
        assertTrue(again.isFinishing());

        Recipe saved = db.recipeDao().getRecipe(id);
        // Two materials after two saves, so the save with no change added no second copy of the
        // rows.
        assertEquals(2, saved.materials.size());
        assertEquals("Carrot", saved.materials.get(0).nutrition.name);
        // Index 1 is Cheddar cheese, which keeps the 40 g set in the editor.
        assertEquals(40.0, saved.materials.get(1).equivalent, 0.0);
        // Resuming the detail screen, as returning from the editor would, makes it show the edited
        // order.
        detailScreen.resume();
        assertEquals(Arrays.asList("Carrot", "Cheddar cheese"), rowNames(detail.findViewById(R.id.material_list)));
    }

    @Test
    public void anEmptyNameOrAnEmptyListIsRefused() {
        AppDatabase db = PreloadedFoods.load();
        RecipeEditorActivity editor = Robolectric.buildActivity(RecipeEditorActivity.class).setup().get();
        editor.findViewById(R.id.save_button).performClick();
        assertEquals("Please enter a recipe name.", snackbarText(editor));
        ((EditText) editor.findViewById(R.id.name_edit_view)).setText("Soup");
        editor.findViewById(R.id.save_button).performClick();
        assertEquals("Please add at least one ingredient.", snackbarText(editor));
        assertFalse(editor.isFinishing());
        // Neither refused save stored anything.
        assertTrue(db.recipeDao().getRecipes().isEmpty());
    }

    /** Add, a food picked from the food list, its amount in the material editor, OK. */
    private static void addIngredient(ActivityController<RecipeEditorActivity> screen, String food, String grams) throws InterruptedException {
        RecipeEditorActivity editor = screen.get();
        editor.findViewById(R.id.add_button).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        // The editor is paused while the food list is in front, and resumed once the pick is
        // handed back.
        screen.pause();
        NutritionListActivity list = Robolectric.buildActivity(NutritionListActivity.class, pick).setup().get();
        ((EditText) list.findViewById(R.id.search_input)).setText(food);
        RecyclerView found = PreloadedFoods.showing(list, food);
        row(found, 0).performClick();
        shadowOf(editor).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        screen.resume();
        // After the pick, the editor opens the material editor dialog, where setAmount enters the
        // grams.
        setAmount(editor, grams);
    }

    private static void setAmount(RecipeEditorActivity editor, String grams) {
        // The looper is idled first so the dialog fragment has been added before the fragment list
        // is searched. If none is found, dialog stays null and the test fails at the first use of
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        MaterialEditorDialog dialog = null;
        for (Fragment fragment : editor.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MaterialEditorDialog) {
                dialog = (MaterialEditorDialog) fragment;
            }
        }
        EditText amount = dialog.requireDialog().findViewById(R.id.equivalent_edit_view);
        amount.setText(grams);
        dialog.requireDialog().findViewById(R.id.ok_button).performClick();
        // Idling after OK lets the new amount reach the editor before the caller reads the rows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String snackbarText(Activity activity) {
        // Main-thread work due within one second is run so the snackbar is showing before its text
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
    }

    private static RecyclerView laidOut(RecyclerView rows) {
        // The view gets exactly 480 px of width and up to 4000 px of height, enough for every row
        // of these short lists to get a view holder.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 480, 4000);
        return rows;
    }

    private static View row(RecyclerView rows, int position) {
        // Pending adapter changes are applied first. A position with no laid-out holder would fail
        // here with a null holder.
        shadowOf(Looper.getMainLooper()).idle();
        return laidOut(rows).findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> rowNames(RecyclerView rows) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(rows, i).findViewById(R.id.name_label)).getText().toString());
        }
        return names;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
