package net.britefen.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.RecyclerView;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.britefen.app.ui.nutrition_list.NutritionListActivity;
import org.robolectric.RuntimeEnvironment;
import weight.ble.bleweighter.R;

/** Test helper: the app graph's database, with the preloaded foods imported as the splash does, and the food list's rows. */
public final class PreloadedFoods {
    /**
     * Only static helpers, so no instances.
     */
    private PreloadedFoods() {
    }

    public static AppDatabase database() {
        return ((AppComponent) ComponentHolder.getComponent()).appDeps;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static AppDatabase load() {
        AppDatabase db = database();
        // Blocks until the import has finished; blockingGet rethrows any error from the import.
        Single.create(new ImportTask<>(new Importer(RuntimeEnvironment.getApplication(), db.dataVersionDao())))
                .subscribeOn(Schedulers.io()).blockingGet();
        return db;
    }

    /** Waits (up to 30 s) for the food list to show the given foods, as the paged search delivers them. */
    public static RecyclerView showing(NutritionListActivity list, String... foods) throws InterruptedException {
        RecyclerView rows = list.findViewById(R.id.list);
        // Up to 1200 rounds of 25 ms, about 30 s. The loop ends as soon as the names match exactly
        // and in order.
        for (int i = 0; i < 1200 && !names(rows).equals(Arrays.asList(foods)); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked again so a timeout fails with the two lists shown.
        assertEquals(Arrays.asList(foods), names(rows));
        // Gives the list a size, 480 by 2000 px, so its rows are laid out and can be clicked.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 2000);
        return rows;
    }

    private static List<String> names(RecyclerView rows) {
        List<String> names = new ArrayList<>();
        PagedList<?> foods = ((NutritionListAdapter) rows.getAdapter()).getCurrentList();
        // A missing current list counts as no rows.
        for (int i = 0; foods != null && i < foods.size(); i++) {
            names.add(((Nutrition) foods.get(i)).name);
        }
        return names;
    }
}
