/*
 * Implements BriteFenDatabase on Room at schema version 4 with eight tables: brands and categories
 * keyed by their text, nutrition entries that reference them, recipes with their material rows,
 * weight records tied to a nutrition entry, a version log, and temperature values keyed by
 * timestamp. createOpenHelper gives Room a delegate that creates, drops and validates these
 * tables. On each open, the delegate turns on SQLite foreign-key enforcement, which the schema's
 * NO ACTION and CASCADE rules depend on. clearAllTables empties all eight tables in one
 * transaction with foreign-key checks deferred to commit. dao lazily builds one shared
 * BriteFenDaoImpl.
 */
package net.britefen.app.data.room_impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import androidx.room.util.DBUtil;
import androidx.room.DatabaseConfiguration;
import net.britefen.app.BriteFenDao;
import androidx.room.InvalidationTracker;
import net.britefen.app.BriteFenDaoImpl;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.util.TableInfo;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BriteFenDatabase_Impl extends BriteFenDatabase {
  // Volatile so that a DAO assigned inside the synchronized block is seen complete by threads
  // taking the unlocked path in dao().
  private volatile BriteFenDao _briteFenDao;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper compares version 4 with the file's stored version. A lower stored version
    // sends the open through the migration path, and validateMigration below then checks the
    // result.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public final void createAllTables(SupportSQLiteDatabase _db) {
        // With AUTOINCREMENT, SQLite never reuses an id, even after the highest row is deleted; it
        // keeps the last value in its sqlite_sequence table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RoomDataVersion` (`version` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Brands and categories are keyed by their own text, so inserting an existing name
        // collides on the primary key; that text is also what RoomNutrition stores to refer to
        // them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RoomBrand` (`brand` TEXT NOT NULL, `customerAdded` INTEGER NOT NULL, PRIMARY KEY(`brand`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RoomCategory` (`category` TEXT NOT NULL, `customerAdded` INTEGER NOT NULL, PRIMARY KEY(`category`))");
        // brand_name and category_name are nullable references, and SQLite skips the check for a
        // NULL value, so an entry may have no brand or category. With NO ACTION, deleting a brand
        // or category that rows still name fails once foreign keys are on.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RoomNutrition` (`name` TEXT NOT NULL, `fat` REAL NOT NULL, `saturates` REAL NOT NULL, `sugar` REAL NOT NULL, `salt` REAL NOT NULL, `calorie` REAL NOT NULL, `barcode` TEXT, `customerAdded` INTEGER NOT NULL, `brand_name` TEXT, `category_name` TEXT, `lastUsedDate` INTEGER NOT NULL, PRIMARY KEY(`name`), FOREIGN KEY(`brand_name`) REFERENCES `RoomBrand`(`brand`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`category_name`) REFERENCES `RoomCategory`(`category`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Unlike the tables, the indexes lack IF NOT EXISTS. This works because createAllTables
        // runs on a new file or right after dropAllTables, and dropping a table also drops its
        // indexes. An index on each child column also lets SQLite find referencing rows without a
        // full scan when a parent row is deleted.
        _db.execSQL("CREATE  INDEX `index_RoomNutrition_brand_name` ON `RoomNutrition` (`brand_name`)");
        _db.execSQL("CREATE  INDEX `index_RoomNutrition_category_name` ON `RoomNutrition` (`category_name`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RoomRecipe` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL)");
        // Deleting a recipe deletes its material rows by cascade. A nutrition entry that any
        // material row still names cannot be deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RoomMaterial` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `nutrition_name` TEXT NOT NULL, `recipe_id` INTEGER NOT NULL, `equivalent` REAL NOT NULL, FOREIGN KEY(`nutrition_name`) REFERENCES `RoomNutrition`(`name`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`recipe_id`) REFERENCES `RoomRecipe`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_RoomMaterial_nutrition_name` ON `RoomMaterial` (`nutrition_name`)");
        _db.execSQL("CREATE  INDEX `index_RoomMaterial_recipe_id` ON `RoomMaterial` (`recipe_id`)");
        // nutrition_name is NOT NULL, so while foreign keys are on every weight record must name
        // an existing nutrition entry.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RoomWeightRecord` (`weight` REAL NOT NULL, `timeStamp` INTEGER NOT NULL, `nutrition_name` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`nutrition_name`) REFERENCES `RoomNutrition`(`name`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE  INDEX `index_RoomWeightRecord_nutrition_name` ON `RoomWeightRecord` (`nutrition_name`)");
        // Temperature values are keyed by timeStamp, so a second value with the same timestamp
        // conflicts with the first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RoomTemperature` (`timeStamp` INTEGER NOT NULL, `value` REAL NOT NULL, PRIMARY KEY(`timeStamp`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must match the first hash string passed to RoomOpenHelper below. Room checks
        // the stored value on open to detect a schema other than this one.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0472279f5d71349083de4c875c03d523')");
      }

      @Override
      public final void dropAllTables(SupportSQLiteDatabase _db) {
        // room_master_table is kept. createAllTables replaces its row, so drop-then-create leaves
        // a single current hash.
        _db.execSQL("DROP TABLE IF EXISTS `RoomDataVersion`");
        _db.execSQL("DROP TABLE IF EXISTS `RoomBrand`");
        _db.execSQL("DROP TABLE IF EXISTS `RoomCategory`");
        _db.execSQL("DROP TABLE IF EXISTS `RoomNutrition`");
        _db.execSQL("DROP TABLE IF EXISTS `RoomRecipe`");
        _db.execSQL("DROP TABLE IF EXISTS `RoomMaterial`");
        _db.execSQL("DROP TABLE IF EXISTS `RoomWeightRecord`");
        _db.execSQL("DROP TABLE IF EXISTS `RoomTemperature`");
      }

      @Override
      public final void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were added on the builder, so the loop is guarded.
        if (mCallbacks != null) {
          // Each callback registered in the builder hears of the new database.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public final void onOpen(SupportSQLiteDatabase _db) {
        // Stored before anything else so that the tracker setup and the callbacks below all use
        // this connection.
        mDatabase = _db;
        // SQLite starts each connection with foreign-key enforcement off, so it is switched on at
        // every open. Without it, neither the NO ACTION checks nor the RoomMaterial cascade would
        // take effect. It comes before the callbacks, so their statements are already enforced.
        _db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          // Each callback registered in the builder hears of the opening.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public final void onPreMigrate(SupportSQLiteDatabase db) {
        // Drops Room's full-text-search sync triggers before migration steps run.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public final void validateMigration(SupportSQLiteDatabase _db) {
        // Each block below rebuilds the expected TableInfo for one table and compares it with
        // TableInfo.read on the migrated file. The fourth Column argument is the primary-key
        // position, so here id gets 1 and version gets 0.
        final HashMap<String, TableInfo.Column> _columnsRoomDataVersion = new HashMap<String, TableInfo.Column>(2);
        _columnsRoomDataVersion.put("version", new TableInfo.Column("version", "TEXT", true, 0));
        _columnsRoomDataVersion.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRoomDataVersion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRoomDataVersion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRoomDataVersion = new TableInfo("RoomDataVersion", _columnsRoomDataVersion, _foreignKeysRoomDataVersion, _indicesRoomDataVersion);
        final TableInfo _existingRoomDataVersion = TableInfo.read(_db, "RoomDataVersion");
        if (!_infoRoomDataVersion.equals(_existingRoomDataVersion)) {
          throw new IllegalStateException("Migration didn't properly handle RoomDataVersion(net.britefen.app.data.room_impl.RoomDataVersion).\n"
                  + " Expected:\n" + _infoRoomDataVersion + "\n"
                  + " Found:\n" + _existingRoomDataVersion);
        }
        final HashMap<String, TableInfo.Column> _columnsRoomBrand = new HashMap<String, TableInfo.Column>(2);
        // The key column is brand itself, at position 1, matching PRIMARY KEY(`brand`).
        _columnsRoomBrand.put("brand", new TableInfo.Column("brand", "TEXT", true, 1));
        _columnsRoomBrand.put("customerAdded", new TableInfo.Column("customerAdded", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRoomBrand = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRoomBrand = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRoomBrand = new TableInfo("RoomBrand", _columnsRoomBrand, _foreignKeysRoomBrand, _indicesRoomBrand);
        final TableInfo _existingRoomBrand = TableInfo.read(_db, "RoomBrand");
        if (!_infoRoomBrand.equals(_existingRoomBrand)) {
          throw new IllegalStateException("Migration didn't properly handle RoomBrand(net.britefen.app.data.room_impl.RoomBrand).\n"
                  + " Expected:\n" + _infoRoomBrand + "\n"
                  + " Found:\n" + _existingRoomBrand);
        }
        final HashMap<String, TableInfo.Column> _columnsRoomCategory = new HashMap<String, TableInfo.Column>(2);
        _columnsRoomCategory.put("category", new TableInfo.Column("category", "TEXT", true, 1));
        _columnsRoomCategory.put("customerAdded", new TableInfo.Column("customerAdded", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRoomCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRoomCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRoomCategory = new TableInfo("RoomCategory", _columnsRoomCategory, _foreignKeysRoomCategory, _indicesRoomCategory);
        final TableInfo _existingRoomCategory = TableInfo.read(_db, "RoomCategory");
        if (!_infoRoomCategory.equals(_existingRoomCategory)) {
          throw new IllegalStateException("Migration didn't properly handle RoomCategory(net.britefen.app.data.room_impl.RoomCategory).\n"
                  + " Expected:\n" + _infoRoomCategory + "\n"
                  + " Found:\n" + _existingRoomCategory);
        }
        final HashMap<String, TableInfo.Column> _columnsRoomNutrition = new HashMap<String, TableInfo.Column>(11);
        _columnsRoomNutrition.put("name", new TableInfo.Column("name", "TEXT", true, 1));
        _columnsRoomNutrition.put("fat", new TableInfo.Column("fat", "REAL", true, 0));
        _columnsRoomNutrition.put("saturates", new TableInfo.Column("saturates", "REAL", true, 0));
        _columnsRoomNutrition.put("sugar", new TableInfo.Column("sugar", "REAL", true, 0));
        _columnsRoomNutrition.put("salt", new TableInfo.Column("salt", "REAL", true, 0));
        _columnsRoomNutrition.put("calorie", new TableInfo.Column("calorie", "REAL", true, 0));
        _columnsRoomNutrition.put("barcode", new TableInfo.Column("barcode", "TEXT", false, 0));
        _columnsRoomNutrition.put("customerAdded", new TableInfo.Column("customerAdded", "INTEGER", true, 0));
        // brand_name and category_name are expected nullable, as is barcode, so a migration that
        // made any of them NOT NULL fails here.
        _columnsRoomNutrition.put("brand_name", new TableInfo.Column("brand_name", "TEXT", false, 0));
        _columnsRoomNutrition.put("category_name", new TableInfo.Column("category_name", "TEXT", false, 0));
        _columnsRoomNutrition.put("lastUsedDate", new TableInfo.Column("lastUsedDate", "INTEGER", true, 0));
        // Foreign keys and indexes are part of the comparison, so a migration must recreate both
        // references and both indexes exactly as createAllTables declares them.
        final HashSet<TableInfo.ForeignKey> _foreignKeysRoomNutrition = new HashSet<TableInfo.ForeignKey>(2);
        // ForeignKey takes the referenced table, then the ON DELETE action, then the ON UPDATE
        // action, then the child and parent column lists.
        _foreignKeysRoomNutrition.add(new TableInfo.ForeignKey("RoomBrand", "NO ACTION", "NO ACTION", Arrays.asList("brand_name"), Arrays.asList("brand")));
        _foreignKeysRoomNutrition.add(new TableInfo.ForeignKey("RoomCategory", "NO ACTION", "NO ACTION", Arrays.asList("category_name"), Arrays.asList("category")));
        final HashSet<TableInfo.Index> _indicesRoomNutrition = new HashSet<TableInfo.Index>(2);
        // The false flag marks a non-unique index, matching the plain CREATE INDEX above.
        _indicesRoomNutrition.add(new TableInfo.Index("index_RoomNutrition_brand_name", false, Arrays.asList("brand_name")));
        _indicesRoomNutrition.add(new TableInfo.Index("index_RoomNutrition_category_name", false, Arrays.asList("category_name")));
        final TableInfo _infoRoomNutrition = new TableInfo("RoomNutrition", _columnsRoomNutrition, _foreignKeysRoomNutrition, _indicesRoomNutrition);
        final TableInfo _existingRoomNutrition = TableInfo.read(_db, "RoomNutrition");
        if (!_infoRoomNutrition.equals(_existingRoomNutrition)) {
          throw new IllegalStateException("Migration didn't properly handle RoomNutrition(net.britefen.app.data.room_impl.RoomNutrition).\n"
                  + " Expected:\n" + _infoRoomNutrition + "\n"
                  + " Found:\n" + _existingRoomNutrition);
        }
        final HashMap<String, TableInfo.Column> _columnsRoomRecipe = new HashMap<String, TableInfo.Column>(2);
        _columnsRoomRecipe.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsRoomRecipe.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRoomRecipe = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRoomRecipe = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRoomRecipe = new TableInfo("RoomRecipe", _columnsRoomRecipe, _foreignKeysRoomRecipe, _indicesRoomRecipe);
        final TableInfo _existingRoomRecipe = TableInfo.read(_db, "RoomRecipe");
        if (!_infoRoomRecipe.equals(_existingRoomRecipe)) {
          throw new IllegalStateException("Migration didn't properly handle RoomRecipe(net.britefen.app.data.room_impl.RoomRecipe).\n"
                  + " Expected:\n" + _infoRoomRecipe + "\n"
                  + " Found:\n" + _existingRoomRecipe);
        }
        final HashMap<String, TableInfo.Column> _columnsRoomMaterial = new HashMap<String, TableInfo.Column>(4);
        _columnsRoomMaterial.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsRoomMaterial.put("nutrition_name", new TableInfo.Column("nutrition_name", "TEXT", true, 0));
        _columnsRoomMaterial.put("recipe_id", new TableInfo.Column("recipe_id", "INTEGER", true, 0));
        _columnsRoomMaterial.put("equivalent", new TableInfo.Column("equivalent", "REAL", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRoomMaterial = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysRoomMaterial.add(new TableInfo.ForeignKey("RoomNutrition", "NO ACTION", "NO ACTION", Arrays.asList("nutrition_name"), Arrays.asList("name")));
        // The delete action comes first, so "CASCADE" here is ON DELETE and "NO ACTION" is ON
        // UPDATE, the reverse of their order in the CREATE statement.
        _foreignKeysRoomMaterial.add(new TableInfo.ForeignKey("RoomRecipe", "CASCADE", "NO ACTION", Arrays.asList("recipe_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesRoomMaterial = new HashSet<TableInfo.Index>(2);
        _indicesRoomMaterial.add(new TableInfo.Index("index_RoomMaterial_nutrition_name", false, Arrays.asList("nutrition_name")));
        _indicesRoomMaterial.add(new TableInfo.Index("index_RoomMaterial_recipe_id", false, Arrays.asList("recipe_id")));
        final TableInfo _infoRoomMaterial = new TableInfo("RoomMaterial", _columnsRoomMaterial, _foreignKeysRoomMaterial, _indicesRoomMaterial);
        final TableInfo _existingRoomMaterial = TableInfo.read(_db, "RoomMaterial");
        if (!_infoRoomMaterial.equals(_existingRoomMaterial)) {
          throw new IllegalStateException("Migration didn't properly handle RoomMaterial(net.britefen.app.data.room_impl.RoomMaterial).\n"
                  + " Expected:\n" + _infoRoomMaterial + "\n"
                  + " Found:\n" + _existingRoomMaterial);
        }
        final HashMap<String, TableInfo.Column> _columnsRoomWeightRecord = new HashMap<String, TableInfo.Column>(4);
        _columnsRoomWeightRecord.put("weight", new TableInfo.Column("weight", "REAL", true, 0));
        _columnsRoomWeightRecord.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0));
        _columnsRoomWeightRecord.put("nutrition_name", new TableInfo.Column("nutrition_name", "TEXT", true, 0));
        // id is listed last but still has primary-key position 1; map order is irrelevant, and
        // only each column's own values are compared.
        _columnsRoomWeightRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRoomWeightRecord = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysRoomWeightRecord.add(new TableInfo.ForeignKey("RoomNutrition", "NO ACTION", "NO ACTION", Arrays.asList("nutrition_name"), Arrays.asList("name")));
        final HashSet<TableInfo.Index> _indicesRoomWeightRecord = new HashSet<TableInfo.Index>(1);
        _indicesRoomWeightRecord.add(new TableInfo.Index("index_RoomWeightRecord_nutrition_name", false, Arrays.asList("nutrition_name")));
        final TableInfo _infoRoomWeightRecord = new TableInfo("RoomWeightRecord", _columnsRoomWeightRecord, _foreignKeysRoomWeightRecord, _indicesRoomWeightRecord);
        final TableInfo _existingRoomWeightRecord = TableInfo.read(_db, "RoomWeightRecord");
        if (!_infoRoomWeightRecord.equals(_existingRoomWeightRecord)) {
          throw new IllegalStateException("Migration didn't properly handle RoomWeightRecord(net.britefen.app.data.room_impl.RoomWeightRecord).\n"
                  + " Expected:\n" + _infoRoomWeightRecord + "\n"
                  + " Found:\n" + _existingRoomWeightRecord);
        }
        final HashMap<String, TableInfo.Column> _columnsRoomTemperature = new HashMap<String, TableInfo.Column>(2);
        // timeStamp is the sole key column, at position 1.
        _columnsRoomTemperature.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 1));
        _columnsRoomTemperature.put("value", new TableInfo.Column("value", "REAL", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRoomTemperature = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRoomTemperature = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRoomTemperature = new TableInfo("RoomTemperature", _columnsRoomTemperature, _foreignKeysRoomTemperature, _indicesRoomTemperature);
        final TableInfo _existingRoomTemperature = TableInfo.read(_db, "RoomTemperature");
        if (!_infoRoomTemperature.equals(_existingRoomTemperature)) {
          throw new IllegalStateException("Migration didn't properly handle RoomTemperature(net.britefen.app.data.room_impl.RoomTemperature).\n"
                  + " Expected:\n" + _infoRoomTemperature + "\n"
                  + " Found:\n" + _existingRoomTemperature);
        }
      }
    }, "0472279f5d71349083de4c875c03d523", "63f0a0e2211d08bdf91ed9684b89ef91");
    // The helper receives the context, the configured file name (null for an in-memory database)
    // and the RoomOpenHelper callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // Built by the configuration's factory, so the SQLite helper chosen on the builder is the one
    // used.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Foreign keys are checked only at commit, so the tables can be emptied in creation order.
    super.assertNotMainThread();
    // Needs a writable connection; getWritableDatabase opens the file through the helper if it is
    // not yet open.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // If any delete throws, setTransactionSuccessful is skipped and endTransaction in the
      // finally block rolls the whole clear back.
      super.beginTransaction();
      // The deferral lasts only for this transaction, because SQLite resets defer_foreign_keys at
      // commit or rollback. Later statements are again checked at once.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `RoomDataVersion`");
      // Without the deferral, this delete would fail whenever RoomNutrition rows still name a
      // brand.
      _db.execSQL("DELETE FROM `RoomBrand`");
      _db.execSQL("DELETE FROM `RoomCategory`");
      _db.execSQL("DELETE FROM `RoomNutrition`");
      // Cascade actions are not deferred, so deleting recipes removes their RoomMaterial rows at
      // once; the next delete clears any left.
      _db.execSQL("DELETE FROM `RoomRecipe`");
      _db.execSQL("DELETE FROM `RoomMaterial`");
      _db.execSQL("DELETE FROM `RoomWeightRecord`");
      _db.execSQL("DELETE FROM `RoomTemperature`");
      // By commit every table is empty, so the deferred checks find no dangling references.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables or views. Observers are notified only for the eight listed
    // tables, whose names must match those created above.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "RoomDataVersion","RoomBrand","RoomCategory","RoomNutrition","RoomRecipe","RoomMaterial","RoomWeightRecord","RoomTemperature");
  }

  @Override
  public final BriteFenDao dao() {
    // Once the DAO is built, it is returned without locking.
    if (_briteFenDao != null) {
      return _briteFenDao;
    } else {
      synchronized(this) {
        // Rechecked under the lock so that concurrent first calls still share a single
        // BriteFenDaoImpl.
        if(_briteFenDao == null) {
          _briteFenDao = new BriteFenDaoImpl(this);
        }
        return _briteFenDao;
      }
    }
  }
}
