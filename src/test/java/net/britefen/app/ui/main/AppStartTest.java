package net.britefen.app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.Arrays;
import java.util.Collections;

import com.google.android.gms.auth.api.signin.SignInStandInActivity;

import net.britefen.app.HomeFragment;
import net.britefen.app.Nutrition;
import net.britefen.app.NutritionRepo;
import net.britefen.app.PreloadedFoods;
import net.britefen.app.SettingsUtil;
import net.britefen.app.data.room_impl.BriteFenDatabase;
import net.britefen.app.testing.StartChain;
import net.britefen.app.ui.bluetooth.BluetoothCheckActivity;
import net.britefen.app.ui.bluetooth.BluetoothConnectActivity;
import net.britefen.app.ui.health_kit.HealthKitActivity;
import net.britefen.app.ui.splash.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import weight.ble.bleweighter.R;
import weight.ble.bleweighter.scale.StandInScale;

/** The start chain from the launcher to the Home tab, with the stand-in scale. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final StartChain chain = new StartChain();
    private StandInScale scale;

    @Before
    public void setUp() {
        // The scale is installed per test, so isConnected reflects this test's link.
        scale = StandInScale.install();
        StartChain.resetGoogleStandIns();
    }

    @After
    public void tearDown() {
        chain.close();
    }

    @Test
    public void firstStartReachesHomeWithTheScaleConnected() {
        MainActivity main = chain.start();

        // BluetoothCheckActivity appears twice because the connect screen runs its own check
        // before it scans.
        assertEquals(Arrays.asList(MainActivity.class, SplashActivity.class, HealthKitActivity.class,
                SignInStandInActivity.class, BluetoothCheckActivity.class, BluetoothConnectActivity.class,
                BluetoothCheckActivity.class), chain.shown);
        assertFalse(main.isFinishing());
        ViewPager pager = main.findViewById(R.id.fragmentViewPager);
        // Page 2 is the Home tab. A visible Bluetooth icon and a hidden connect prompt are how it
        // shows the link.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(main.getString(R.string.tab_home), pager.getAdapter().getPageTitle(2));
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":2");
        assertEquals(View.VISIBLE, home.requireView().findViewById(R.id.bluetooth_image).getVisibility());
        assertEquals(View.GONE, home.requireView().findViewById(R.id.connect_text_view).getVisibility());
        assertTrue(scale.isConnected());
    }

    @Test
    public void thePickedScaleIsStoredAndTheNextStartConnectsWithoutTheList() {
        chain.start();
        assertEquals(Collections.singletonList(StandInScale.ADDRESS), chain.listed);
        assertEquals(StandInScale.ADDRESS, new SettingsUtil(app).getDeviceAddress());
        chain.close();
        // close destroys MainActivity, which drops the link.
        assertFalse(scale.isConnected());

        MainActivity main = chain.start();

        // With an address stored, the second start connects directly and never opens the connect
        // list.
        assertFalse(chain.shown.contains(BluetoothConnectActivity.class));
        assertEquals(StandInScale.ADDRESS, main.bleUtil.getConnectedDevice().getAddress());
        assertTrue(scale.isConnected());
    }

    @Test
    public void aRefusedBluetoothCheckClosesTheApp() {
        // Refusing denies every permission asked. The chain then presses the negative button of a
        // dialog the check screen shows, which closes the app before any connect screen opens.
        chain.refusesLocation = true;

        MainActivity main = chain.start();

        assertTrue(main.isFinishing());
        assertFalse(chain.shown.contains(BluetoothConnectActivity.class));
        assertFalse(scale.isConnected());
    }

    @Test
    public void thePreloadImportRunsOnTheFirstStartOnly() {
        chain.start();
        long foods = countFoods();
        assertTrue(foods > 0);
        NutritionRepo repo = PreloadedFoods.database().nutritionRepository();
        Nutrition milk = repo.findByName("Whole milk");
        // Imported rows carry the calories, source and code the preload gives for that food.
        assertEquals(64.0, milk.calories, 0.0);
        assertEquals("Farm Fresh", milk.source);
        assertEquals("Dairy", milk.code);
        // brand_id 0 has no brand row, so the food has no brand.
        assertNull(repo.findByName("Apple").source);
        SQLiteDatabase db = openDatabase();
        // The file is opened directly, not through Room, and one food is deleted. It is closed
        // before the next start uses the database.
        String first = DatabaseUtils.stringForQuery(db, "SELECT name FROM RoomNutrition LIMIT 1", null);
        db.delete("RoomNutrition", "name = ?", new String[]{first});
        db.close();
        chain.close();

        chain.start();

        // The count stays one lower, so the second start added no foods.
        assertEquals(foods - 1, countFoods());
    }

    private SQLiteDatabase openDatabase() {
        // Opens the Room database file by its path, read-write. Each caller closes it after use.
        return SQLiteDatabase.openDatabase(app.getDatabasePath(BriteFenDatabase.getDatabaseName()).getPath(),
                null, SQLiteDatabase.OPEN_READWRITE);
    }

    private long countFoods() {
        SQLiteDatabase db = openDatabase();
        long count = DatabaseUtils.queryNumEntries(db, "RoomNutrition");
        db.close();
        return count;
    }
}
