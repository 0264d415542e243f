package weight.ble.bleweighter.import_record;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import net.britefen.app.AppEvent;
import net.britefen.app.BaseActivity;
import net.britefen.app.BleCommand;
import net.britefen.app.BleCommandSender;
import net.britefen.app.Broadcaster;
import net.britefen.app.ComponentHolder;
import net.britefen.app.ErrorLogger;
import net.britefen.app.FitnessSync;
import net.britefen.app.GetWeightCommand;
import net.britefen.app.Nutrition;
import net.britefen.app.NutritionRepo;
import net.britefen.app.WeightRecord;
import net.britefen.app.WeightRecordRepository;
import net.britefen.app.ui.nutrition_list.NutritionListActivity;

import weight.ble.bleweighter.R;

/**
 * Reads the weighings stored on the scale, one index at a time from 0, lists them, lets the user
 * give each a food, and stores those with a food as weight records, as Home's store does.
 */
public final class ImportRecordActivity extends BaseActivity implements Broadcaster.Listener<AppEvent> {
    /**
     * Set by the inject call in onCreate; null before it.
     */
    public BleCommandSender bleUtil;
    public NutritionRepo nutritionRepo;
    public WeightRecordRepository weightRecordRepo;
    public FitnessSync healthDataRepo;
    public Broadcaster<AppEvent> eventBus;

    private final int nutritionRequestCode = 1001;
    // The weighings read so far, in grams, with the food given to each (null until one is chosen).
    private final List<Double> weights = new ArrayList<>();
    private final List<Nutrition> foods = new ArrayList<>();
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private Disposable reading;
    // The row whose food the nutrition list is choosing.
    private int selectedRow = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any injected field is read below.
        ComponentHolder.getComponent().inject(this);
        setContentView(R.layout.activity_import_record);
        adapter = new ArrayAdapter<>(this, R.layout.item_simple_textview, rows);
        ListView listView = findViewById(R.id.record_listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedRow = position;
                startActivityForResult(new Intent(ImportRecordActivity.this, NutritionListActivity.class), nutritionRequestCode);
            }
        });
        findViewById(R.id.save_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                storeRecords();
            }
        });
        // Subscribed before the first read, so a disconnect during it is seen.
        eventBus.subscribe(this);
        // Index 0 starts the chain; each decoded reply asks for the next index.
        readWeighing(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing and disposing stop further rows being added after the screen is gone.
        eventBus.unsubscribe(this);
        if (reading != null) {
            reading.dispose();
        }
    }

    @Override
    public void onEvent(AppEvent event) {
        // A lost connection ends the reading; what was read stays listed.
        if (event instanceof AppEvent.ConnectionEvent && !((AppEvent.ConnectionEvent) event).connected && reading != null) {
            reading.dispose();
        }
    }

    // Asks the scale for its weighing at index; a reply that does not decode (an empty one past the
    // last weighing, or none at all) ends the reading.
    private void readWeighing(final int index) {
        // Each read starts from the previous one's reply, so reads are sequential and reading
        // always holds the latest. Disposing it stops the chain.
        reading = bleUtil.send(new BleCommand[]{new GetWeightCommand(index)}).subscribe(new Consumer<BleCommand<?>>() {
            @Override
            public void accept(BleCommand<?> command) {
                if (command.parsed) {
                    weights.add((Double) command.getResult());
                    foods.add(null);
                    // The three lists grow together, so one row number addresses the same weighing
                    // in weights, foods and rows; the third weighing is row 2.
                    rows.add(rowText(weights.size() - 1));
                    adapter.notifyDataSetChanged();
                    readWeighing(index + 1);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // An error is only logged. Rows already read stay, and no further index is asked
                // for.
                ErrorLogger.log(throwable);
            }
        });
    }

    private String rowText(int row) {
        Nutrition food = foods.get(row);
        return String.format(getString(R.string.format_2_f_g), weights.get(row)) + "  " + (food != null ? food.name : getString(R.string.select_nutrition));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // selectedRow >= 0 ignores a result that arrives before any row was tapped; a cancelled
        // pick changes nothing.
        if (requestCode == nutritionRequestCode && resultCode == RESULT_OK && data != null && selectedRow >= 0) {
            // If findByName gives null, the row shows the prompt again and storing skips it.
            foods.set(selectedRow, nutritionRepo.findByName(data.getStringExtra(NutritionListActivity.KEY_NAME)));
            rows.set(selectedRow, rowText(selectedRow));
            adapter.notifyDataSetChanged();
        }
    }

    // As Home's store: a record needs a food and a non-zero weight, and goes to the weight records
    // and the fitness sync.
    private void storeRecords() {
        List<WeightRecord> records = new ArrayList<>();
        // Every record gets this one save time, not the time it was weighed.
        long now = System.currentTimeMillis();
        for (int row = 0; row < weights.size(); row++) {
            // The Double is unboxed for the compare, so -0.0 also counts as zero.
            if (foods.get(row) != null && weights.get(row) != 0.0) {
                records.add(new WeightRecord(weights.get(row), now, foods.get(row)));
            }
        }
        // Nothing is stored and the screen stays open.
        if (records.isEmpty()) {
            Toast.makeText(this, R.string.food_or_weight_invalid, Toast.LENGTH_SHORT).show();
            return;
        }
        WeightRecord[] stored = records.toArray(new WeightRecord[0]);
        weightRecordRepo.save(stored);
        healthDataRepo.insertWeights(stored);
        finish();
    }
}
