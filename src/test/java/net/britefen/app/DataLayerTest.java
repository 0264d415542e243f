/*
 * Runs Room through the app's own wiring on Robolectric's file system. It covers creating and
 * reopening a version 4 file, callback order, migration of a hand-built version 1 file, and range
 * queries after the import. open builds a new DaoComponent on each call, so two calls in one test
 * open the same database file. runImport blocks until the importer finishes on an I/O thread.
 */
package net.britefen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.britefen.app.data.room_impl.BriteFenDatabase;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The data layer as the app wires it: DaoComponent over RepositoryModule, the importer and the asset. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private AppDatabase open() {
        // Each call builds a fresh component over RepositoryModule, but the database file on disk
        // is shared between calls within a test.
        return DaoComponent.builder().setAppModule(new RepositoryModule(app)).build();
    }

    /**
     * blockingGet makes the test thread wait until the import on the I/O scheduler ends and
     * returns its boolean.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private boolean runImport(AppDatabase db) {
        // SplashActivity runs the import off the main thread, as Room requires.
        return Single.create(new ImportTask<>(new Importer(app, db.dataVersionDao())))
                .subscribeOn(Schedulers.io()).blockingGet();
    }

    @Test
    public void version4DatabaseOpensAndPassesIdentityCheck() {
        // The first open creates the file at version 4 with no weight records.
        assertEquals(0, open().weightRecordDao().count());
        // A second open of the existing file goes through Room's identity check.
        assertEquals(0, open().weightRecordDao().count());
        // The file is reopened with plain SQLite, read-only, to read what Room stored: the
        // identity hash row and the user version.
        SQLiteDatabase raw = SQLiteDatabase.openDatabase(app.getDatabasePath(BriteFenDatabase.getDatabaseName()).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = raw.rawQuery("SELECT identity_hash FROM room_master_table", null);
        assertTrue(cursor.moveToFirst());
        // The expected hash is fixed here, so any change to the entity schema makes this assertion
        // fail until it is updated.
        assertEquals("0472279f5d71349083de4c875c03d523", cursor.getString(0));
        assertEquals(4, raw.getVersion());
        cursor.close();
        raw.close();
    }

    @Test
    public void callbacksRegisteredInTheBuilderHearTheCreateAndTheOpen() {
        List<String> heard = new ArrayList<>();
        // An in-memory database fires the create callback and then the open callback on its first
        // writable access.
        BriteFenDatabase db = Room.inMemoryDatabaseBuilder(app, BriteFenDatabase.class).addCallback(new RoomDatabase.Callback() {
            @Override
            public void onCreate(SupportSQLiteDatabase database) {
                heard.add("create");
            }

            @Override
            public void onOpen(SupportSQLiteDatabase database) {
                heard.add("open");
            }
        }).build();
        // Room opens lazily, so this call forces the open that fires both callbacks before the
        // assertion.
        db.getOpenHelper().getWritableDatabase();
        assertEquals(Arrays.asList("create", "open"), heard);
        db.close();
    }

    @Test
    public void migrationsFrom1To4KeepTheRows() {
        // Builds a version 1 file by hand at the app's database path, with every table and one row
        // in each, so open() must migrate it step by step to 4.
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(BriteFenDatabase.getDatabaseName()), null);
        for (String sql : new String[]{
                "CREATE TABLE RoomDataVersion (`version` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT)",
                "CREATE TABLE RoomBrand (`brand` TEXT, `customerAdded` INTEGER, PRIMARY KEY(`brand`))",
                "CREATE TABLE RoomCategory (`category` TEXT, `customerAdded` INTEGER, PRIMARY KEY(`category`))",
                "CREATE TABLE RoomNutrition (`name` TEXT, `fat` REAL, `saturates` REAL, `sugar` REAL, `salt` REAL, `calorie` REAL, `barcode` TEXT, `customerAdded` INTEGER, `brand_name` TEXT, `category_name` TEXT, `lastUsedDate` INTEGER, PRIMARY KEY(`name`))",
                "CREATE TABLE RoomRecipe (`id` INTEGER PRIMARY KEY, `name` TEXT)",
                "CREATE TABLE RoomMaterial (`id` INTEGER PRIMARY KEY, `nutrition_name` TEXT, `recipe_id` INTEGER, `equivalent` REAL)",
                "CREATE TABLE RoomWeightRecord (`weight` REAL, `timeStamp` INTEGER, `nutrition_name` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT)",
                "CREATE TABLE RoomTemperature (`timeStamp` INTEGER, `value` REAL, PRIMARY KEY(`timeStamp`))",
                "INSERT INTO RoomDataVersion VALUES ('20170513', 1)",
                "INSERT INTO RoomBrand VALUES ('Farm Fresh', 0)",
                "INSERT INTO RoomCategory VALUES ('Dairy', 0)",
                "INSERT INTO RoomNutrition VALUES ('Whole milk', 3.6, 2.3, 4.8, 0.1, 64, NULL, 0, 'Farm Fresh', 'Dairy', 1000)",
                "INSERT INTO RoomRecipe VALUES (7, 'Milk shake')",
                "INSERT INTO RoomMaterial VALUES (3, 'Whole milk', 7, 250)",
                "INSERT INTO RoomWeightRecord VALUES (200, 5000, 'Whole milk', 1)",
                "INSERT INTO RoomTemperature VALUES (6000, 21.5)"}) {
            v1.execSQL(sql);
        }
        // The user version of 1 is what makes Room run the migrations instead of treating the file
        // as new.
        v1.setVersion(1);
        v1.close();

        AppDatabase db = open();
        // The version 1 brand_name value comes back as the food's source.
        assertEquals("Farm Fresh", db.nutritionRepository().findByName("Whole milk").source);
        // Migration 1 to 2 gives the recipe a new id and links its material to it.
        Recipe recipe = db.recipeDao().getRecipe(1);
        assertEquals("Milk shake", recipe.name);
        // The material keeps its equivalent of 250 under the recipe's new id.
        assertEquals(250.0, recipe.materials.get(0).equivalent, 0.0);
        assertEquals(1, db.weightRecordDao().getBetween(0, 10000).size());
        // blockingFirst takes the first emission of temperatures after time 0, which holds the
        // single row at 6000.
        assertEquals(1, db.temperatureDao().queryTemperatureRecords(0).blockingFirst().size());
        // The data version written into the version 1 file survives the migrations, so that same
        // version string is not reported as new.
        assertFalse(db.dataVersionDao().isNewDataVersion("20170513"));
    }

    @Test
    public void weightRecordsBetweenTwoTimesAndTemperaturesAfterATime() {
        AppDatabase db = open();
        // The import fills the foods, which supplies the Apple looked up next.
        runImport(db);
        Nutrition apple = db.nutritionRepository().findByName("Apple");
        WeightRecordRepository records = db.weightRecordDao();
        records.save(new WeightRecord(120, 1000, apple), new WeightRecord(80, 2000, apple), new WeightRecord(50, 3000, apple));
        // Both bounds are exclusive.
        List<WeightRecord> between = records.getBetween(1000, 3000);
        // Of 1000, 2000 and 3000, only 2000 lies strictly inside, so one record comes back: the 80
        // g one.
        assertEquals(1, between.size());
        assertEquals(80.0, between.get(0).weight, 0.0);
        assertEquals(3, records.count());

        TemperatureRepo temperatures = db.temperatureDao();
        temperatures.insert(new Temperature(1000, 20.5));
        temperatures.insert(new Temperature(2000, 21.0));
        // The reading at exactly 1000 is left out and only the one at 2000 is emitted, so this
        // bound is exclusive too.
        assertEquals(Arrays.asList(new Temperature(2000, 21.0)), temperatures.queryTemperatureRecords(1000).blockingFirst());
    }
}
