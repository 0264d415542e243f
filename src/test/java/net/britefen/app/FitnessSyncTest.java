/*
 * Runs the app start through StartChain against a StandInScale, then reads back the nutrition
 * points written to the fitness history. storeRecords writes weight records to the database before
 * a start, and history reads the points' times sorted. awaitHistory and the wait loops poll with
 * StartChain.pass until the asynchronous work shows up or a bound runs out. setUp installs a fresh
 * scale and calls resetGoogleStandIns before each test, and tearDown closes what the chain
 * started.
 */
package net.britefen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.SignInStandInActivity;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataReadRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.britefen.app.testing.StartChain;
import net.britefen.app.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import weight.ble.bleweighter.R;
import weight.ble.bleweighter.diet_record.DietRecordActivity;
import weight.ble.bleweighter.scale.StandInScale;

/** The fitness sync: sign-in on the first start, the first push, and the weighings stored and deleted later. */
@RunWith(RobolectricTestRunner.class)
public class FitnessSyncTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final StartChain chain = new StartChain();
    private StandInScale scale;

    @Before
    public void setUp() {
        scale = StandInScale.install();
        StartChain.resetGoogleStandIns();
    }

    @After
    public void tearDown() {
        chain.close();
    }

    @Test
    public void theFirstStartSignsInOnceAndSendsEveryStoredRecordOnce() {
        long now = System.currentTimeMillis();
        // Two records, one and two hours old, exist before the first start, so the first sync has
        // both to push.
        storeRecords(now - 7_200_000L, now - 3_600_000L);

        chain.start();
        // Returns once two points are in the history or after 300 passes of 50.
        awaitHistory(2);

        // chain.shown lists the activities started during the start, and sign-in must appear
        // exactly once.
        assertEquals(1, Collections.frequency(chain.shown, SignInStandInActivity.class));
        assertEquals(Arrays.asList(now - 7_200_000L, now - 3_600_000L), history());
        // Closing and starting again checks that a second start neither signs in again nor pushes
        // again: the history still holds two points, not four.
        chain.close();

        chain.start();
        // A fixed wait, since nothing new is expected to arrive here.
        StartChain.pass(500);

        assertEquals(0, Collections.frequency(chain.shown, SignInStandInActivity.class));
        assertEquals(Arrays.asList(now - 7_200_000L, now - 3_600_000L), history());
    }

    @Test
    public void aWeighingStoredOnHomeReachesTheFitnessHistory() {
        MainActivity main = chain.start();
        View home = homeView(main);
        home.findViewById(R.id.nutrition_textview).performClick();
        ShadowActivity.IntentForResult list = shadowOf(main).getNextStartedActivityForResult();
        // the food list answers with the food the user picked
        shadowOf(main).receiveResult(list.intent, Activity.RESULT_OK, new Intent().putExtra("nutrition_name", "Apple"));
        // The scale load is set to 150, and the weight text is polled until it reads 150.0, for up
        // to 600 passes of 50.
        scale.setLoad(150);
        TextView weight = home.findViewById(R.id.weight_number_view);
        for (int i = 0; i < 600 && !weight.getText().toString().equals("150.0"); i++) {
            StartChain.pass(50);
        }

        home.findViewById(R.id.store_textview).performClick();
        StartChain.pass(100);

        // The upper bound is one past now because getBetween excludes both ends, as DataLayerTest
        // shows.
        List<WeightRecord> stored = main.weightRecordRepo.getBetween(0, System.currentTimeMillis() + 1);
        assertEquals(1, stored.size());
        // The single history point carries the stored record's own timestamp.
        assertEquals(Collections.singletonList(stored.get(0).timeStamp), history());
    }

    @Test
    public void deletingADayInTheDietRecordRemovesItsPointsFromTheHistory() {
        long today = System.currentTimeMillis() - 1;
        long yesterday = today - TimeUnit.DAYS.toMillis(1);
        storeRecords(yesterday, today);
        chain.start();
        awaitHistory(2);
        // DietRecordActivity is built and set up directly, outside the chain, and the chain's sync
        // must still see the delete.
        ActivityController<DietRecordActivity> record = Robolectric.buildActivity(DietRecordActivity.class).setup();
        ListView days = record.get().findViewById(R.id.record_listview);
        StartChain.idle();
        View todayRow = days.getChildAt(1);

        // The long press opens a confirm dialog whose positive button deletes that row's day.
        todayRow.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartChain.idle();

        // Only yesterday's point remains in the history and one record remains in the database, so
        // the delete reached both.
        assertEquals(Collections.singletonList(yesterday), history());
        assertEquals(1, chain.main.get().weightRecordRepo.count());
        // The activity is driven through the rest of its lifecycle so it does not outlive the
        // test.
        record.pause().stop().destroy();
    }

    private void storeRecords(long... times) {
        // Opens the database through the app's own wiring, so the records land in the file the app
        // reads on start.
        AppDatabase db = DaoComponent.builder().setAppModule(new RepositoryModule(app)).build();
        // The food is saved before the records that refer to it.
        Nutrition porridge = new Nutrition("Porridge", 1.5, 0.3, 12.0, 0.1, 70, null, true, null, null, new Date());
        db.nutritionRepository().save(porridge);
        for (long time : times) {
            db.weightRecordDao().save(new WeightRecord(200, time, porridge));
        }
    }

    private static View homeView(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.fragmentViewPager);
        // The home page is the pager's fragment at position 2. It is found by the tag
        // FragmentPagerAdapter gives its fragments: "android:switcher:" plus the pager id and the
        // position.
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":2").requireView();
    }

    private void awaitHistory(int points) {
        for (int i = 0; i < 300 && history().size() < points; i++) {
            StartChain.pass(50);
        }
    }

    /** The times (ms) of the nutrition points in the fitness history, oldest first. */
    private List<Long> history() {
        List<Long> times = new ArrayList<>();
        // The range runs from 1 ms to one day ahead, so points with any past or near-future time
        // are read.
        long end = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1);
        List<DataPoint> points = Fitness.getHistoryClient(app, GoogleSignIn.getAccountForExtension(app,
                        FitnessOptions.builder().addDataType(DataType.TYPE_NUTRITION).build()))
                .readData(new DataReadRequest.Builder().read(DataType.TYPE_NUTRITION)
                        .setTimeRange(1, end, TimeUnit.MILLISECONDS).build())
                .getResult().getDataSet(DataType.TYPE_NUTRITION).getDataPoints();
        for (DataPoint point : points) {
            times.add(point.getTimestamp(TimeUnit.MILLISECONDS));
        }
        // Sorting makes comparisons with the expected lists independent of the order the history
        // returns points.
        Collections.sort(times);
        return times;
    }
}
