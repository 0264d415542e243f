package weight.ble.bleweighter.import_record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import net.britefen.app.AppEvent;
import net.britefen.app.BleWeighterService;
import net.britefen.app.GetWeightCommand;
import net.britefen.app.Nutrition;
import net.britefen.app.WeightRecord;
import net.britefen.app.testing.StartedApp;
import net.britefen.app.ui.nutrition_list.NutritionListActivity;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import weight.ble.bleweighter.R;

@RunWith(RobolectricTestRunner.class)
public class ImportRecordTest {
    @Rule
    public final StartedApp app = new StartedApp();

    private ImportRecordActivity screen;
    private ListView list;

    @Before
    public void twoWeighings() {
        // Index 0 holds 120.5 g and index 1 holds 80 g. The tests below depend on this order.
        app.scale.storeWeighing(120.5);
        app.scale.storeWeighing(80);
    }

    /** Opens the import screen from Home's link, shown while the scale is connected. */
    private void open() {
        app.activity.findViewById(R.id.import_records_textview).performClick();
        Intent started = shadowOf(app.activity).getNextStartedActivity();
        screen = Robolectric.buildActivity(ImportRecordActivity.class, started).setup().get();
        list = screen.findViewById(R.id.record_listview);
    }

    private List<String> rows() {
        String[] rows = new String[list.getAdapter().getCount()];
        // Each adapter item is the row text, for example "120.50 g  Select a food": the weight to
        // two decimals, two spaces, then the food or the prompt.
        for (int i = 0; i < rows.length; i++) rows[i] = (String) list.getAdapter().getItem(i);
        return Arrays.asList(rows);
    }

    @Test
    public void storedWeighingsAreListedAndStoredWithAFood() {
        // The Apple has 52 kcal per 100 g, so each record's calories are its grams times 0.52.
        app.home().getNutritionRepo().save(new Nutrition("Apple", 0, 0, 0, 0, 52, null, true, null, null, new Date()));
        open();
        // the scale has nothing at index 2, which ends the reading
        app.until(0, () -> app.scale.getReceivedCommands().contains("get weight 2"));
        app.until(0, () -> rows().size() == 2);
        assertEquals(Arrays.asList("120.50 g  Select a food", "80.00 g  Select a food"), rows());

        for (int row = 0; row < 2; row++) {
            shadowOf(list).performItemClick(row);
            Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
            assertEquals(NutritionListActivity.class.getName(), pick.getComponent().getClassName());
            // The list screen is not built here. Its result is handed back directly, carrying the
            // Apple's name.
            shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(NutritionListActivity.KEY_NAME, "Apple"));
        }
        assertEquals(Arrays.asList("120.50 g  Apple", "80.00 g  Apple"), rows());
        screen.findViewById(R.id.save_button).performClick();

        List<WeightRecord> records = app.home().getWeightRecordRepo().getBetween(0, Long.MAX_VALUE);
        assertEquals(2, records.size());
        // 120.5 g × 52 / 100 gives 62.66 kcal, and 80 g × 0.52 gives 41.6 kcal.
        assertEquals(120.5 * 0.52, records.get(0).getCalories(), 1e-9);
        assertEquals(80 * 0.52, records.get(1).getCalories(), 1e-9);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aDisconnectEndsTheReadingAndKeepsWhatWasRead() {
        open();
        app.until(0, () -> rows().size() == 1);
        // the link drops before the second weighing is asked for
        BluetoothGatt client = ((BleWeighterService) app.home().getBleUtil()).getGatt();
        app.scale.disconnect();
        app.until(0, () -> !app.home().getBleUtil().isConnected());
        // One more pass with a condition that is already true lets the work set off by the
        // disconnect run before the checks.
        app.until(1, () -> true);
        // the dropped client is closed, not left to link up again by itself
        assertTrue(shadowOf(client).isClosed());

        assertEquals(Arrays.asList("120.50 g  Select a food"), rows());
        // Index 1 was never asked for, so the disconnect ended the reading and the first weighing
        // was kept.
        assertFalse(app.scale.getReceivedCommands().contains("get weight 1"));
    }

    @Test
    public void aReplyThatComesAfterItsWaitReachesItsCommandAndIsNotManualMode() {
        List<AppEvent> events = new ArrayList<>();
        ((BleWeighterService) app.home().getBleUtil()).getEventBus().subscribe(events::add);
        // From here the scale keeps its replies back. sendRequest returns before the command has
        // parsed anything, as the next assertion shows.
        app.scale.holdReplies();
        GetWeightCommand late = new GetWeightCommand(0);
        app.home().getBleUtil().sendRequest(late);
        assertFalse(late.parsed);
        // what the app's callbacks throw on the scale's thread comes out of release()
        app.scale.release();
        // Replies delivered on the scale's thread may post work to the main looper, and it is run
        // here before the events are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.stream().noneMatch(event -> event instanceof AppEvent.ManualModeEvent));
        // The late reply still reaches its own command, which gets the weighing at index 0, 120.5
        // g.
        assertEquals(120.5, (Double) late.getResult(), 1e-9);
    }
}
