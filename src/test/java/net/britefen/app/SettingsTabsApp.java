package net.britefen.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import net.britefen.app.ui.main.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import weight.ble.bleweighter.R;
import weight.ble.bleweighter.scale.StandInScale;

/**
 * The app as the settings and courses tests meet it: MainActivity with its tabs (the Application
 * builds the graph) and the stand-in scale in reach. Make one in each test.
 */
final class SettingsTabsApp {
    final StandInScale scale = StandInScale.install();
    final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    /** Links the app to the scale, as the start chain does, and waits until the link is up. */
    SettingsTabsApp connected() {
        activity.bleUtil.connect(StandInScale.ADDRESS);
        waitUntil(() -> activity.bleUtil.isConnected());
        // Lets the commands sent after connecting finish before the test starts.
        settle();
        return this;
    }

    /** Selects a bottom-navigation item and returns the view of the page it shows. */
    View tab(int navigationItem) {
        activity.selectNavigationItem(navigationItem);
        settle();
        ViewPager pager = activity.findViewById(R.id.fragmentViewPager);
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + pager.getCurrentItem()).requireView();
    }

    /** Taps a row of the open choice dialog. */
    void choose(int which) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Clicks with a real row view and uses the position as the id.
        list.performItemClick(list.getAdapter().getView(which, null, list), which, which);
        settle();
    }

    /** Lets the scale, the app's command thread and the main looper run until the condition holds. */
    void waitUntil(BooleanSupplier condition) {
        // Up to 1500 settles of at least 60 ms each, then a last check that fails the test.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) settle();
        if (!condition.getAsBoolean()) throw new AssertionError("condition not met in time");
    }

    void settle() {
        try {
            // Gives the scale and the app's command thread time to run.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        scale.flush();
        // Advances the clock by 50 ms so delayed posts such as pauses can fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
