package net.britefen.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import java.util.Date;
import java.util.function.BooleanSupplier;
import net.britefen.app.ui.main.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared steps of the tab tests: a food and records stored before the app starts, the main screen and its pages. */
final class TabTesting {
    /** Per 100 g: fat 10, saturates 2, sugar 20, salt 1, 200 kcal. */
    static final Nutrition FOOD = new Nutrition("Test bar", 10.0, 2.0, 20.0, 1.0, 200.0, null, true, null, null, new Date());

    private TabTesting() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Stores FOOD and one record of it per weight/time pair, through the app's own repositories. */
    static void storeRecords(Object... gramsAndTimes) {
        // Stored through its own graph before the app starts, so the app finds the data at launch.
        AppDatabase db = DaoComponent.builder().setAppModule(new RepositoryModule(app())).build();
        db.nutritionRepository().save(FOOD);
        // Arguments come in pairs: grams as any Number, then the time in millis as a Long. An
        // Integer time fails the cast, and an odd count runs past the end of the array.
        for (int i = 0; i < gramsAndTimes.length; i += 2) {
            db.weightRecordDao().save(new WeightRecord(((Number) gramsAndTimes[i]).doubleValue(), (Long) gramsAndTimes[i + 1], FOOD));
        }
    }

    static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the start-up work the activity posted.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The page fragment of the given class, once the pager has made it. */
    static <T extends Fragment> T page(MainActivity activity, Class<T> type) {
        // Returns the first fragment of that type; none fails the test.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Idles the main looper until the condition holds; Room answers on its own threads. */
    static void waitUntil(BooleanSupplier condition) {
        // Up to 3000 rounds of 20 ms, about 60 s. Each check follows an idle so work posted from
        // Room's threads has run.
        for (int i = 0; i < 3000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not met in time");
    }
}
