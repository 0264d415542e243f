/*
 * Maps the app's Room entities to SQLite tables. Each insert, delete and update call runs one
 * prepared statement inside its own transaction. Each blocking read acquires a pooled query, walks
 * a cursor column by column and rebuilds entity objects from it. The statement adapters are built
 * once in the constructor and reused by the write methods; they bind entity fields to numbered
 * placeholders in the order the SQL lists its columns. Besides blocking lookups there are paged
 * factories that rerun one bound query per page, and Flowables that rerun a bound query whenever a
 * named table changes; booleans travel as 1 or 0 and dates as nullable long timestamps through
 * DateConverter.
 */
package net.britefen.app;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public final class BriteFenDaoImpl implements BriteFenDao {
    /**
     * The anonymous data sources and callables further down read this through
     * BriteFenDaoImpl.this, so every query here, whether blocking, paged or observed, runs against
     * this one database.
     */
    final RoomDatabase database;
    /**
     * One insertion adapter per entity type. Each pairs an INSERT OR REPLACE statement with a bind
     * method whose parameter numbers follow that statement's column list, so reordering one
     * without the other stores fields in the wrong columns.
     */
    private final EntityInsertionAdapter dataVersionInsertionAdapter;
    private final EntityInsertionAdapter brandInsertionAdapter;
    private final EntityInsertionAdapter categoryInsertionAdapter;
    private final EntityInsertionAdapter nutritionInsertionAdapter;
    private final EntityInsertionAdapter recipeInsertionAdapter;
    private final EntityInsertionAdapter materialInsertionAdapter;
    private final EntityInsertionAdapter weightRecordInsertionAdapter;
    private final EntityInsertionAdapter temperatureInsertionAdapter;
    /**
     * Deletion adapters bind only the key column their DELETE matches on. Every other field of the
     * passed entity is ignored, and an entity whose key matches no row deletes nothing.
     */
    private final EntityDeletionOrUpdateAdapter nutritionDeletionAdapter;
    private final EntityDeletionOrUpdateAdapter recipeDeletionAdapter;
    private final EntityDeletionOrUpdateAdapter materialDeletionAdapter;
    private final EntityDeletionOrUpdateAdapter weightRecordDeletionAdapter;
    /**
     * Room's EntityDeletionOrUpdateAdapter serves both kinds of statement; this one issues the
     * UPDATE built at the end of the constructor.
     */
    private final EntityDeletionOrUpdateAdapter nutritionUpdateAdapter;

    /**
     * All adapters are created here and only hold the database. They prepare their SQL from
     * createQuery when first used, so constructing the DAO runs no SQL.
     */
    public BriteFenDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.dataVersionInsertionAdapter = new EntityInsertionAdapter<DataVersionEntity>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, DataVersionEntity value) {
                // bindString does not accept a null value, so every nullable string field in these
                // bind methods takes an explicit bindNull branch instead.
                if (value.version == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.version);
                }
                statement.bindLong(2, value.id);
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) turns a bound id of 0 into NULL. With an integer primary key SQLite
                // then picks a fresh rowid, while a non-zero id targets that exact row and OR
                // REPLACE swaps out any row already holding it. For example, version bound at
                // position 1 with id 0 adds a new row, but id 3 replaces row 3.
                return "INSERT OR REPLACE INTO `RoomDataVersion`(`version`,`id`) VALUES (?,nullif(?, 0))";
            }
        };
        this.brandInsertionAdapter = new EntityInsertionAdapter<BrandEntity>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, BrandEntity value) {
                if (value.brand == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.brand);
                }
                // Booleans are stored as integers, binding 1 for true and 0 for false. This is
                // what the customerAdded = 1 filter and the getInt != 0 reads further down rely
                // on.
                statement.bindLong(2, value.customerAdded ? 1L : 0L);
            }

            @Override
            public String createQuery() {
                // Because of OR REPLACE, inserting a brand that clashes with a stored row on a
                // unique or primary key replaces that row, including its customerAdded flag,
                // instead of failing.
                return "INSERT OR REPLACE INTO `RoomBrand`(`brand`,`customerAdded`) VALUES (?,?)";
            }
        };
        this.categoryInsertionAdapter = new EntityInsertionAdapter<CategoryEntity>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, CategoryEntity value) {
                if (value.category == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.category);
                }
                statement.bindLong(2, value.customerAdded ? 1L : 0L);
            }

            @Override
            public String createQuery() {
                // Same replace-on-conflict behaviour as the brand insert, with the same 1/0
                // encoding of customerAdded.
                return "INSERT OR REPLACE INTO `RoomCategory`(`category`,`customerAdded`) VALUES (?,?)";
            }
        };
        this.nutritionInsertionAdapter = new EntityInsertionAdapter<NutritionEntity>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, NutritionEntity value) {
                if (value.name == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.name);
                }
                // The five nutrient values are primitive doubles, so they are always bound and
                // have no null case.
                statement.bindDouble(2, value.fat);
                statement.bindDouble(3, value.saturates);
                statement.bindDouble(4, value.sugar);
                statement.bindDouble(5, value.salt);
                statement.bindDouble(6, value.calorie);
                if (value.barcode == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.barcode);
                }
                statement.bindLong(8, value.customerAdded ? 1L : 0L);
                if (value.brandName == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.brandName);
                }
                if (value.categoryName == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.categoryName);
                }
                // DateConverter turns the Date into a Long. A null result is stored as SQL NULL,
                // which the reads detect with isNull, and which SQLite sorts after every real date
                // in the DESC orderings used by the searches.
                Long l = DateConverter.dateToTimestamp(value.lastUsedDate);
                if (l == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, l);
                }
            }

            @Override
            public String createQuery() {
                // Eleven columns and eleven placeholders, bound 1 to 11 in the order listed. The
                // update statement uses the same first eleven positions with the same binding
                // code.
                return "INSERT OR REPLACE INTO `RoomNutrition`(`name`,`fat`,`saturates`,`sugar`,`salt`,`calorie`,`barcode`,`customerAdded`,`brand_name`,`category_name`,`lastUsedDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.recipeInsertionAdapter = new EntityInsertionAdapter<RecipeEntity>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, RecipeEntity value) {
                // id comes first here because this column list starts with id, unlike the
                // data-version insert. A value of 0 again reaches SQL as NULL through nullif.
                statement.bindLong(1, value.id);
                if (value.name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.name);
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `RoomRecipe`(`id`,`name`) VALUES (nullif(?, 0),?)";
            }
        };
        this.materialInsertionAdapter = new EntityInsertionAdapter<MaterialEntity>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, MaterialEntity value) {
                statement.bindLong(1, value.id);
                if (value.nutritionName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.nutritionName);
                }
                // getMaterialsOfRecipe finds materials by this recipe_id. A material therefore has
                // to carry the id that insertRecipe returned for its recipe to show up in that
                // recipe's list.
                statement.bindLong(3, value.recipeId);
                statement.bindDouble(4, value.equivalent);
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `RoomMaterial`(`id`,`nutrition_name`,`recipe_id`,`equivalent`) VALUES (nullif(?, 0),?,?,?)";
            }
        };
        this.weightRecordInsertionAdapter = new EntityInsertionAdapter<RoomWeightRecord>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, RoomWeightRecord value) {
                // Here id is the last placeholder because the column list ends with it. A 0 id
                // becomes NULL through nullif, as in the other id-keyed inserts.
                statement.bindDouble(1, value.weight);
                statement.bindLong(2, value.timeStamp);
                if (value.nutritionName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.nutritionName);
                }
                statement.bindLong(4, value.id);
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `RoomWeightRecord`(`weight`,`timeStamp`,`nutrition_name`,`id`) VALUES (?,?,?,nullif(?, 0))";
            }
        };
        this.temperatureInsertionAdapter = new EntityInsertionAdapter<RoomTemperature>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, RoomTemperature value) {
                statement.bindLong(1, value.timeStamp);
                statement.bindDouble(2, value.value);
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `RoomTemperature`(`timeStamp`,`value`) VALUES (?,?)";
            }
        };
        this.nutritionDeletionAdapter = new EntityDeletionOrUpdateAdapter<NutritionEntity>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, NutritionEntity value) {
                // A null name binds NULL, and name = NULL is never true in SQL, so such an entity
                // deletes nothing.
                if (value.name == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.name);
                }
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `RoomNutrition` WHERE `name` = ?";
            }
        };
        this.recipeDeletionAdapter = new EntityDeletionOrUpdateAdapter<RecipeEntity>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, RecipeEntity value) {
                // Only the id is bound. An entity still carrying id 0 deletes nothing unless a row
                // with id 0 exists, because the inserts send 0 as NULL rather than storing it.
                statement.bindLong(1, value.id);
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `RoomRecipe` WHERE `id` = ?";
            }
        };
        this.materialDeletionAdapter = new EntityDeletionOrUpdateAdapter<MaterialEntity>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, MaterialEntity value) {
                statement.bindLong(1, value.id);
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `RoomMaterial` WHERE `id` = ?";
            }
        };
        this.weightRecordDeletionAdapter = new EntityDeletionOrUpdateAdapter<RoomWeightRecord>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, RoomWeightRecord value) {
                statement.bindLong(1, value.id);
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `RoomWeightRecord` WHERE `id` = ?";
            }
        };
        this.nutritionUpdateAdapter = new EntityDeletionOrUpdateAdapter<NutritionEntity>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, NutritionEntity value) {
                // The entity's name is bound both at position 1 (the new value) and at position 12
                // (the WHERE key). As a result the row updated is the one already named like the
                // entity. Setting a new name on an entity and updating it does not rename the old
                // row; the WHERE clause looks for the new name instead.
                if (value.name == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.name);
                }
                statement.bindDouble(2, value.fat);
                statement.bindDouble(3, value.saturates);
                statement.bindDouble(4, value.sugar);
                statement.bindDouble(5, value.salt);
                statement.bindDouble(6, value.calorie);
                if (value.barcode == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.barcode);
                }
                statement.bindLong(8, value.customerAdded ? 1L : 0L);
                if (value.brandName == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.brandName);
                }
                if (value.categoryName == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.categoryName);
                }
                Long l = DateConverter.dateToTimestamp(value.lastUsedDate);
                if (l == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, l);
                }
                if (value.name == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.name);
                }
            }

            @Override
            public String createQuery() {
                // With OR ABORT, a constraint violation undoes this statement and throws.
                // updateNutritions then ends its transaction without marking it successful, so
                // rows already updated in the same call are rolled back too.
                return "UPDATE OR ABORT `RoomNutrition` SET `name` = ?,`fat` = ?,`saturates` = ?,`sugar` = ?,`salt` = ?,`calorie` = ?,`barcode` = ?,`customerAdded` = ?,`brand_name` = ?,`category_name` = ?,`lastUsedDate` = ? WHERE `name` = ?";
            }
        };
    }

    @Override
    public void insertDataVersion(DataVersionEntity dataVersionEntity) {
        // Room's guard against running this blocking call inside a suspending transaction comes
        // first. After it, begin, mark-successful and end make the write atomic: if insert throws,
        // setTransactionSuccessful is skipped and endTransaction in finally rolls the work back.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            dataVersionInsertionAdapter.insert(dataVersionEntity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insertBrands(BrandEntity... brandEntities) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // All brands of one call share this transaction, so a single failing row leaves none
            // of that call's rows stored.
            brandInsertionAdapter.insert(brandEntities);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insertCategories(CategoryEntity... categoryEntities) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Categories of one call likewise commit together or not at all.
            categoryInsertionAdapter.insert(categoryEntities);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

    }

    @Override
    public void insertNutritions(NutritionEntity... nutritionEntities) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The varargs array is inserted row by row with the one shared statement, all inside
            // this transaction.
            nutritionInsertionAdapter.insert(nutritionEntities);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public long insertRecipe(RecipeEntity recipeEntity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // insertAndReturnId reports the rowid SQLite gives the inserted row, so a recipe
            // passed with id 0 comes back with its newly assigned id. The value is captured before
            // setTransactionSuccessful, and the finally block ends the transaction before the
            // caller receives it.
            long result = recipeInsertionAdapter.insertAndReturnId(recipeEntity);
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insertMaterials(MaterialEntity... materialEntities) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Materials of one call commit together, and each row keeps whatever recipe_id the
            // caller set on it.
            materialInsertionAdapter.insert(materialEntities);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insertWeightRecords(RoomWeightRecord... weightRecords) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // A 0 id on any record in the array gets its own fresh rowid, so one call can add
            // several new records.
            weightRecordInsertionAdapter.insert(weightRecords);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insertTemperatures(RoomTemperature... temperatures) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Readings of one call are stored atomically, like the other varargs inserts.
            temperatureInsertionAdapter.insert(temperatures);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteNutrition(NutritionEntity nutritionEntity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handle returns the number of deleted rows, but that count is dropped here, so the
            // caller cannot tell whether a row matched.
            nutritionDeletionAdapter.handle(nutritionEntity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteMaterials(MaterialEntity... materialEntities) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handleMultiple runs the DELETE once per entity inside this single transaction. The
            // summed count of deleted rows is discarded.
            materialDeletionAdapter.handleMultiple(materialEntities);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteWeightRecords(RoomWeightRecord... weightRecords) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Records are matched only by id; weight, timestamp and name on the passed objects
            // play no part.
            weightRecordDeletionAdapter.handleMultiple(weightRecords);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void updateNutritions(NutritionEntity... entities) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Each entity updates the row with its own name. An entity with no matching row
            // changes nothing without error, while a constraint failure on any one of them rolls
            // back the whole call.
            nutritionUpdateAdapter.handleMultiple(entities);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public String getDataVersion() {
        // The row with the highest id is taken as the current version. Null is returned both for
        // an empty table and for a row whose version is NULL.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT version FROM RoomDataVersion ORDER BY id DESC LIMIT 1", 0);
        this.database.assertNotSuspendingTransaction();
        String version = null;
        Cursor cursor = this.database.query(query);
        try {
            if (cursor.moveToFirst()) {
                version = cursor.getString(0);
            }
            return version;
        } finally {
            // The cursor is closed before the query goes back to Room's pool. Both happen in
            // finally, so an exception while reading cannot leave either open.
            cursor.close();
            query.release();
        }
    }

    @Override
    public BrandEntity getBrand(String brand) {
        // acquire hands out a pooled query sized for one argument, and that count matches the
        // single placeholder bound below.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM RoomBrand WHERE brand = ?", 1);
        // A null brand makes the comparison brand = NULL, which SQL never treats as true, so a
        // null argument always yields a null result.
        if (brand == null) {
            // mark argument 1 as bound to null
            statement.bindNull(1);
        } else {
            statement.bindString(1, brand);
        }
        this.database.assertNotSuspendingTransaction();
        BrandEntity result = null;
        Cursor cursor = this.database.query(statement);
        try {
            // Column indexes are looked up by name before any row is read, so a table lacking one
            // of these columns throws IllegalArgumentException even when no row matches.
            int brandNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "brand");
            int customerAddedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "customerAdded");
            // Only the first matching row is read, and any further matches are ignored.
            if (cursor.moveToFirst()) {
                String brandName = cursor.getString(brandNameIndex);
                // customerAdded comes back as an int. Any non-zero value reads as true, matching
                // the 1 the inserts store for true.
                boolean customerAdded = cursor.getInt(customerAddedIndex) != 0;
                result = new BrandEntity(brandName, customerAdded);
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public List<BrandEntity> searchBrands(String brand) {
        // The caller supplies the LIKE wildcards: 'ab%' finds brands starting with ab, while plain
        // 'ab' matches only ab itself. SQLite's LIKE ignores case for ASCII letters by default, so
        // 'AB%' finds the same rows.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM RoomBrand WHERE brand LIKE ?", 1);
        if (brand == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, brand);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = this.database.query(statement);
        try {
            int brandNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "brand");
            int customerAddedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "customerAdded");
            // The list is pre-sized to the row count. A pattern that matches nothing yields an
            // empty list, never null.
            List<BrandEntity> results = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String brandName = cursor.getString(brandNameIndex);
                boolean customerAdded = cursor.getInt(customerAddedIndex) != 0;
                results.add(new BrandEntity(brandName, customerAdded));
            }
            return results;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public CategoryEntity getCategory(String category) {
        // Exact match on the category text; a null or unknown category returns null.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM RoomCategory WHERE category = ?", 1);
        if (category == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, category);
        }
        this.database.assertNotSuspendingTransaction();
        CategoryEntity result = null;
        Cursor cursor = this.database.query(statement);
        try {
            int categoryNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category");
            int customerAddedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "customerAdded");
            if (cursor.moveToFirst()) {
                String categoryName = cursor.getString(categoryNameIndex);
                boolean customerAdded = cursor.getInt(customerAddedIndex) != 0;
                result = new CategoryEntity(categoryName, customerAdded);
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public List<CategoryEntity> searchCategories(String category) {
        // Same pattern rules as searchBrands: wildcards come from the caller, and a null pattern
        // matches nothing.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM RoomCategory WHERE category LIKE ?", 1);
        if (category == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, category);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = this.database.query(statement);
        try {
            int categoryNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category");
            int customerAddedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "customerAdded");
            List<CategoryEntity> results = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String categoryName = cursor.getString(categoryNameIndex);
                boolean customerAdded = cursor.getInt(customerAddedIndex) != 0;
                results.add(new CategoryEntity(categoryName, customerAdded));
            }
            return results;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public NutritionEntity getNutrition(String name) {
        // A null name binds NULL and so matches no row; the method then returns null, the same as
        // for an unknown name.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM RoomNutrition WHERE name = ?", 1);
        if (name == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, name);
        }
        this.database.assertNotSuspendingTransaction();
        NutritionEntity result = null;
        Cursor cursor = this.database.query(statement);
        try {
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int fatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fat");
            int saturatesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "saturates");
            int sugarIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sugar");
            int saltIndex = CursorUtil.getColumnIndexOrThrow(cursor, "salt");
            int calorieIndex = CursorUtil.getColumnIndexOrThrow(cursor, "calorie");
            int barcodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "barcode");
            int customerAddedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "customerAdded");
            int brand_nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "brand_name");
            int category_nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category_name");
            int lastUsedDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastUsedDate");
            if (cursor.moveToFirst()) {
                String someName = cursor.getString(nameIndex);
                double fat = cursor.getDouble(fatIndex);
                double saturates = cursor.getDouble(saturatesIndex);
                double sugar = cursor.getDouble(sugarIndex);
                double salt = cursor.getDouble(saltIndex);
                double calorie = cursor.getDouble(calorieIndex);
                String barcode = cursor.getString(barcodeIndex);
                boolean customerAdded = cursor.getInt(customerAddedIndex) != 0;
                String brandName = cursor.getString(brand_nameIndex);
                String categoryName = cursor.getString(category_nameIndex);
                Date lastUsedDate;
                Long date;
                // isNull is checked first because getLong has no way to return null. A missing
                // date would otherwise come back as some number instead of reaching DateConverter
                // as null.
                if (cursor.isNull(lastUsedDateIndex)) {
                    date = null;
                } else {
                    date = cursor.getLong(lastUsedDateIndex);
                }
                lastUsedDate = DateConverter.fromTimestamp(date);
                result = new NutritionEntity(someName, fat, saturates, sugar, salt, calorie, barcode, customerAdded, brandName, categoryName, lastUsedDate);
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public DataSource.Factory<Integer, NutritionEntity> searchNutritions(String wildName) {
        // The query is bound once here and then shared by every DataSource the factory creates.
        // ORDER BY lastUsedDate DESC lists the most recently used first; rows with a NULL date
        // come last, because SQLite treats NULL as smaller than any value.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM RoomNutrition WHERE name LIKE ? ORDER BY lastUsedDate DESC", 1);
        if (wildName == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, wildName);
        }
        // The factory is asked for a new DataSource each time the paged list is invalidated. Each
        // one reuses the single bound statement above, so searching for a different wildName needs
        // a new call to searchNutritions.
        return new DataSource.Factory<Integer, NutritionEntity>() {
            @Override
            public DataSource<Integer, NutritionEntity> create() {
                // LimitOffsetDataSource observes the RoomNutrition table and invalidates itself
                // when it changes. It loads the bound query one page at a time using LIMIT and
                // OFFSET; false means those count and page loads are not wrapped in a transaction.
                return new LimitOffsetDataSource<NutritionEntity>(BriteFenDaoImpl.this.database, statement, false, "RoomNutrition") {
                    @Override
                    public List<NutritionEntity> convertRows(Cursor cursor) {
                        int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        int fatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fat");
                        int saturatesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "saturates");
                        int sugarIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sugar");
                        int saltIndex = CursorUtil.getColumnIndexOrThrow(cursor, "salt");
                        int calorieIndex = CursorUtil.getColumnIndexOrThrow(cursor, "calorie");
                        int barcodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "barcode");
                        int customerAddedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "customerAdded");
                        int brand_nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "brand_name");
                        int category_nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category_name");
                        int lastUsedDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastUsedDate");
                        final List<NutritionEntity> _result = new ArrayList<NutritionEntity>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            final NutritionEntity _item;
                            final String _tmpName;
                            _tmpName = cursor.getString(nameIndex);
                            final double _tmpFat;
                            _tmpFat = cursor.getDouble(fatIndex);
                            final double _tmpSaturates;
                            _tmpSaturates = cursor.getDouble(saturatesIndex);
                            final double _tmpSugar;
                            _tmpSugar = cursor.getDouble(sugarIndex);
                            final double _tmpSalt;
                            _tmpSalt = cursor.getDouble(saltIndex);
                            final double _tmpCalorie;
                            _tmpCalorie = cursor.getDouble(calorieIndex);
                            final String _tmpBarcode;
                            _tmpBarcode = cursor.getString(barcodeIndex);
                            final boolean _tmpCustomerAdded;
                            final int _tmp;
                            _tmp = cursor.getInt(customerAddedIndex);
                            _tmpCustomerAdded = _tmp != 0;
                            final String _tmpBrandName;
                            _tmpBrandName = cursor.getString(brand_nameIndex);
                            final String _tmpCategoryName;
                            _tmpCategoryName = cursor.getString(category_nameIndex);
                            final Date _tmpLastUsedDate;
                            final Long _tmp_1;
                            // As in getNutrition, NULL is tested before getLong so that an absent
                            // date stays null.
                            if (cursor.isNull(lastUsedDateIndex)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = cursor.getLong(lastUsedDateIndex);
                            }
                            _tmpLastUsedDate = DateConverter.fromTimestamp(_tmp_1);
                            _item = new NutritionEntity(_tmpName, _tmpFat, _tmpSaturates, _tmpSugar, _tmpSalt, _tmpCalorie, _tmpBarcode, _tmpCustomerAdded, _tmpBrandName, _tmpCategoryName, _tmpLastUsedDate);
                            _result.add(_item);
                        }
                        return _result;
                    }
                };
            }
        };
    }

    @Override
    public DataSource.Factory<Integer, NutritionEntity> searchCustomerNutritions(String wildName) {
        // Adds customerAdded = 1 to the searchNutritions query. That matches exactly the rows
        // saved with customerAdded true, since the adapters bind true as 1.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM RoomNutrition WHERE name LIKE ? AND customerAdded = 1 ORDER BY lastUsedDate DESC", 1);
        if (wildName == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, wildName);
        }
        return new DataSource.Factory<Integer, NutritionEntity>() {
            @Override
            public DataSource<Integer, NutritionEntity> create() {
                // Also tied to RoomNutrition, so any change there rebuilds the page list,
                // including a row being saved with a different customerAdded flag.
                return new LimitOffsetDataSource<NutritionEntity>(BriteFenDaoImpl.this.database, statement, false, "RoomNutrition") {
                    @Override
                    public List<NutritionEntity> convertRows(Cursor cursor) {
                        int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        int fatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fat");
                        int saturatesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "saturates");
                        int sugarIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sugar");
                        int saltIndex = CursorUtil.getColumnIndexOrThrow(cursor, "salt");
                        int calorieIndex = CursorUtil.getColumnIndexOrThrow(cursor, "calorie");
                        int barcodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "barcode");
                        int customerAddedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "customerAdded");
                        int brand_nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "brand_name");
                        int category_nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category_name");
                        int lastUsedDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastUsedDate");
                        final List<NutritionEntity> _result = new ArrayList<NutritionEntity>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            final NutritionEntity _item;
                            final String _tmpName;
                            _tmpName = cursor.getString(nameIndex);
                            final double _tmpFat;
                            _tmpFat = cursor.getDouble(fatIndex);
                            final double _tmpSaturates;
                            _tmpSaturates = cursor.getDouble(saturatesIndex);
                            final double _tmpSugar;
                            _tmpSugar = cursor.getDouble(sugarIndex);
                            final double _tmpSalt;
                            _tmpSalt = cursor.getDouble(saltIndex);
                            final double _tmpCalorie;
                            _tmpCalorie = cursor.getDouble(calorieIndex);
                            final String _tmpBarcode;
                            _tmpBarcode = cursor.getString(barcodeIndex);
                            final boolean _tmpCustomerAdded;
                            final int _tmp;
                            _tmp = cursor.getInt(customerAddedIndex);
                            _tmpCustomerAdded = _tmp != 0;
                            final String _tmpBrandName;
                            _tmpBrandName = cursor.getString(brand_nameIndex);
                            final String _tmpCategoryName;
                            _tmpCategoryName = cursor.getString(category_nameIndex);
                            final Date _tmpLastUsedDate;
                            final Long _tmp_1;
                            if (cursor.isNull(lastUsedDateIndex)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = cursor.getLong(lastUsedDateIndex);
                            }
                            _tmpLastUsedDate = DateConverter.fromTimestamp(_tmp_1);
                            _item = new NutritionEntity(_tmpName, _tmpFat, _tmpSaturates, _tmpSugar, _tmpSalt, _tmpCalorie, _tmpBarcode, _tmpCustomerAdded, _tmpBrandName, _tmpCategoryName, _tmpLastUsedDate);
                            _result.add(_item);
                        }
                        return _result;
                    }
                };
            }
        };
    }

    @Override
    public NutritionEntity getNutritionByBarcode(String barcode) {
        // Barcodes are compared with = rather than LIKE, so only an exact match is found. A null
        // barcode matches nothing, not even rows whose barcode is NULL.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM RoomNutrition WHERE barcode = ?", 1);
        if (barcode == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, barcode);
        }
        this.database.assertNotSuspendingTransaction();
        NutritionEntity result = null;
        Cursor cursor = this.database.query(statement);
        try {
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int fatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fat");
            int saturatesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "saturates");
            int sugarIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sugar");
            int saltIndex = CursorUtil.getColumnIndexOrThrow(cursor, "salt");
            int calorieIndex = CursorUtil.getColumnIndexOrThrow(cursor, "calorie");
            int barcodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "barcode");
            int customerAddedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "customerAdded");
            int brand_nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "brand_name");
            int category_nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category_name");
            int lastUsedDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastUsedDate");
            // If several rows share the barcode, only the first the cursor returns is used. The
            // query has no ORDER BY, so which row that is has no fixed rule.
            if (cursor.moveToFirst()) {
                String someName = cursor.getString(nameIndex);
                double fat = cursor.getDouble(fatIndex);
                double saturates = cursor.getDouble(saturatesIndex);
                double sugar = cursor.getDouble(sugarIndex);
                double salt = cursor.getDouble(saltIndex);
                double calorie = cursor.getDouble(calorieIndex);
                String someBarcode = cursor.getString(barcodeIndex);
                boolean customerAdded = cursor.getInt(customerAddedIndex) != 0;
                String brandName = cursor.getString(brand_nameIndex);
                String categoryName = cursor.getString(category_nameIndex);
                Date lastUsedDate;
                Long date;
                if (cursor.isNull(lastUsedDateIndex)) {
                    date = null;
                } else {
                    date = cursor.getLong(lastUsedDateIndex);
                }
                lastUsedDate = DateConverter.fromTimestamp(date);
                result = new NutritionEntity(someName, fat, saturates, sugar, salt, calorie, someBarcode, customerAdded, brandName, categoryName, lastUsedDate);
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public List<String> getRecentNutritionNames() {
        // Returns up to ten names, most recently used first. Rows with no lastUsedDate come after
        // dated ones and appear only when fewer than ten rows have a date; an empty table gives an
        // empty list.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT name FROM RoomNutrition ORDER BY lastUsedDate DESC LIMIT 10", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = this.database.query(statement);
        try {
            List<String> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Column 0 is the only column selected, so no lookup by column name is needed.
                result.add(cursor.getString(0));
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public RecipeEntity getRecipe(long recipeId) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM RoomRecipe WHERE id = ?", 1);
        // recipeId is a primitive long, so there is no null branch. An id with no row yields null.
        statement.bindLong(1, recipeId);
        this.database.assertNotSuspendingTransaction();
        RecipeEntity result = null;
        Cursor cursor = this.database.query(statement);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(idIndex);
                String name = cursor.getString(nameIndex);
                result = new RecipeEntity(id, name);
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public List<RecipeEntity> getRecipes() {
        // Every recipe, by name, for the recipe list.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM RoomRecipe ORDER BY name ASC", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = this.database.query(statement);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            List<RecipeEntity> results = new ArrayList<RecipeEntity>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Each row becomes a RecipeEntity directly; the sorting itself was done by SQLite.
                results.add(new RecipeEntity(cursor.getLong(idIndex), cursor.getString(nameIndex)));
            }
            return results;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public List<MaterialEntity> getMaterialsOfRecipe(long recipeId) {
        // Materials come back in ascending id order. A recipe with no materials, or an unknown
        // recipe id, gives an empty list.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM RoomMaterial WHERE recipe_id = ? ORDER BY id ASC", 1);
        statement.bindLong(1, recipeId);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = this.database.query(statement);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nutritionNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nutrition_name");
            int recipeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recipe_id");
            int equivalentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "equivalent");
            List<MaterialEntity> results = new ArrayList<MaterialEntity>(cursor.getCount());
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                String nutritionName = cursor.getString(nutritionNameIndex);
                long _tmpRecipeId = cursor.getLong(recipeIdIndex);
                double equivalent = cursor.getDouble(equivalentIndex);
                results.add(new MaterialEntity(id, nutritionName, _tmpRecipeId, equivalent));
            }
            return results;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public Flowable<List<RoomWeightRecord>> observeWeightRecordsAfter(Long timeStamp) {
        // The statement is bound once, so every emission re-queries with this same timeStamp. A
        // null timeStamp compares as NULL and so yields empty lists.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM RoomWeightRecord WHERE timeStamp > ?", 1);
        if (timeStamp == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, timeStamp);
        }
        // createFlowable runs call on subscription and again whenever Room reports a change to
        // RoomWeightRecord, emitting a fresh list each time. There is no ORDER BY, so list order
        // is whatever SQLite returns.
        return RxRoom.createFlowable(this.database, new String[]{"RoomWeightRecord"}, new Callable<List<RoomWeightRecord>>() {
            @Override
            public List<RoomWeightRecord> call() throws Exception {
                // Unlike the blocking reads, call closes only the cursor. The statement stays
                // bound and ready for the next run.
                final Cursor _cursor = BriteFenDaoImpl.this.database.query(statement);
                try {
                    final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
                    final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
                    final int _cursorIndexOfNutritionName = CursorUtil.getColumnIndexOrThrow(_cursor, "nutrition_name");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final List<RoomWeightRecord> _result = new ArrayList<RoomWeightRecord>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final RoomWeightRecord _item;
                        final double _tmpWeight;
                        _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
                        final long _tmpTimeStamp;
                        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                        final String _tmpNutritionName;
                        _tmpNutritionName = _cursor.getString(_cursorIndexOfNutritionName);
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item = new RoomWeightRecord(_tmpWeight, _tmpTimeStamp, _tmpNutritionName, _tmpId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // the query is reused on every emission, so it is released only when the callable is collected
            @Override
            protected void finalize() {
                statement.release();
            }
        });
    }

    @Override
    public Long getWeightRecordCount() {
        // COUNT(*) always returns exactly one row, 0 for an empty table, so in practice the result
        // is never null. The moveToFirst and isNull checks only follow the cursor API.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM RoomWeightRecord", 0);
        this.database.assertNotSuspendingTransaction();
        Long result = null;
        Cursor cursor = this.database.query(statement);
        try {
            if (cursor.moveToFirst()) {
                if (!cursor.isNull(0)) {
                    result = cursor.getLong(0);
                }
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public List<RoomWeightRecord> getWeightRecordsBetween(Long lowerTimeStamp, Long upperTimeStamp) {
        // Both bounds are exclusive: with lower 100 and upper 200, a record at 150 is returned but
        // records at exactly 100 or 200 are not. A lower bound at or above the upper bound gives
        // an empty list, as does null for either bound, since a comparison with NULL is never
        // true.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM RoomWeightRecord WHERE timeStamp > ? AND timeStamp < ?", 2);
        if (lowerTimeStamp == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, lowerTimeStamp);
        }
        if (upperTimeStamp == null) {
            statement.bindNull(2);
        } else {
            statement.bindLong(2, upperTimeStamp);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = this.database.query(statement);
        try {
            int weightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "weight");
            int timeStampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
            int nutritionNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nutrition_name");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            // Rows come back unordered because the query has no ORDER BY.
            List<RoomWeightRecord> results = new ArrayList<RoomWeightRecord>(cursor.getCount());
            while (cursor.moveToNext()) {
                double weight = cursor.getDouble(weightIndex);
                long timeStamp = cursor.getLong(timeStampIndex);
                String name = cursor.getString(nutritionNameIndex);
                long id = cursor.getLong(idIndex);
                results.add(new RoomWeightRecord(weight, timeStamp, name, id));
            }
            return results;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public Flowable<List<RoomTemperature>> observeTemperaturesAfter(Long timeStamp) {
        // Works like observeWeightRecordsAfter but watches RoomTemperature. The bound timeStamp is
        // fixed for the Flowable's life, and readings strictly after it are re-emitted whenever
        // that table changes.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM RoomTemperature WHERE timeStamp > ?", 1);
        if (timeStamp == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, timeStamp);
        }
        return RxRoom.createFlowable(this.database, new String[]{"RoomTemperature"}, new Callable<List<RoomTemperature>>() {
            @Override
            public List<RoomTemperature> call() throws Exception {
                final Cursor _cursor = BriteFenDaoImpl.this.database.query(statement);
                try {
                    final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
                    final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
                    // A fresh list is built on every emission, so earlier emitted lists are never
                    // changed afterwards.
                    final List<RoomTemperature> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final RoomTemperature _item;
                        final long _tmpTimeStamp;
                        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                        final double _tmpValue;
                        _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
                        _item = new RoomTemperature(_tmpTimeStamp, _tmpValue);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // finalize runs only when the garbage collector reclaims this callable, so the pooled
            // query stays out of Room's pool for as long as the Flowable keeps the callable
            // reachable.
            @Override
            protected void finalize() {
                statement.release();
            }
        });
    }
}
