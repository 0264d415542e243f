/*
 * Implements PreloadDatabase on Room with three tables: wlserver_brand, wlserver_category and
 * wlserver_nutrition. Each table is keyed by an integer id and has no foreign keys or indexes.
 * createOpenHelper hands Room a RoomOpenHelper whose delegate creates, drops and checks these
 * tables as the file is created, upgraded and opened. On open it records the connection and starts
 * the invalidation tracker, which watches the tables named in createInvalidationTracker.
 * clearAllTables empties all three tables in one transaction, and dao lazily builds a single
 * PreloadDaoImpl that it returns to every later caller.
 */
package net.britefen.app.data.importer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import androidx.room.util.DBUtil;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import net.britefen.app.PreloadDao;
import net.britefen.app.PreloadDaoImpl;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.util.TableInfo;

public final class PreloadDatabase_Impl extends PreloadDatabase {
  /**
   * Cached DAO. It is volatile so that a reference published inside the lock in dao() is seen
   * fully built by threads that read it without locking.
   */
  private volatile PreloadDao _preloadDao;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper compares schema version 1 with the version stored in the file to decide
    // whether to create it, migrate it or just open it.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public final void createAllTables(SupportSQLiteDatabase _db) {
        // Rows are keyed only by the explicit integer id; nothing else is unique, so two rows may
        // share the same brand or category text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `wlserver_brand` (`id` INTEGER NOT NULL, `brand` TEXT NOT NULL, `customer_added` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `wlserver_category` (`id` INTEGER NOT NULL, `category` TEXT NOT NULL, `customer_added` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // barcode is the only nullable column. brand_id and category_id are plain integers with no
        // declared foreign key, so SQLite never checks them against the brand and category tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `wlserver_nutrition` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `fat` REAL NOT NULL, `saturates` REAL NOT NULL, `sugar` REAL NOT NULL, `salt` REAL NOT NULL, `calorie` REAL NOT NULL, `barcode` TEXT, `brand_id` INTEGER NOT NULL, `category_id` INTEGER NOT NULL, `customer_added` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This identity hash must equal the first string passed to RoomOpenHelper below, because
        // Room compares the stored value on open to detect a different schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '351523571ee5a802c227f45adaf748c3')");
      }

      @Override
      public final void dropAllTables(SupportSQLiteDatabase _db) {
        // room_master_table is not dropped here. createAllTables rewrites its row with INSERT OR
        // REPLACE, so a drop followed by a create still leaves exactly one hash row.
        _db.execSQL("DROP TABLE IF EXISTS `wlserver_brand`");
        _db.execSQL("DROP TABLE IF EXISTS `wlserver_category`");
        _db.execSQL("DROP TABLE IF EXISTS `wlserver_nutrition`");
      }

      @Override
      public final void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when the builder registered no callbacks, hence the guard.
        if (mCallbacks != null) {
          // Each callback registered in the builder hears of the new database.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public final void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored first so that the invalidation tracker and the onOpen callbacks
        // below act on this same open file.
        mDatabase = _db;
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
        // Drops Room's full-text-search sync triggers before any migration step alters tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public final void validateMigration(SupportSQLiteDatabase _db) {
        // This rebuilds the expected shape of the table and compares it with what TableInfo.read
        // finds in the migrated file. The fourth Column argument is the primary-key position, so
        // id gets 1 and the other columns get 0.
        final HashMap<String, TableInfo.Column> _columnsWlserverBrand = new HashMap<String, TableInfo.Column>(3);
        _columnsWlserverBrand.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsWlserverBrand.put("brand", new TableInfo.Column("brand", "TEXT", true, 0));
        _columnsWlserverBrand.put("customer_added", new TableInfo.Column("customer_added", "INTEGER", true, 0));
        // The foreign-key and index sets are empty because the table declares neither. An extra
        // key or index found in the file therefore makes the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysWlserverBrand = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWlserverBrand = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWlserverBrand = new TableInfo("wlserver_brand", _columnsWlserverBrand, _foreignKeysWlserverBrand, _indicesWlserverBrand);
        final TableInfo _existingWlserverBrand = TableInfo.read(_db, "wlserver_brand");
        // On a mismatch the exception text carries both the expected and found descriptions,
        // showing which column, key or index differs.
        if (!_infoWlserverBrand.equals(_existingWlserverBrand)) {
          throw new IllegalStateException("Migration didn't properly handle wlserver_brand(net.britefen.app.data.importer.Brand).\n"
                  + " Expected:\n" + _infoWlserverBrand + "\n"
                  + " Found:\n" + _existingWlserverBrand);
        }
        final HashMap<String, TableInfo.Column> _columnsWlserverCategory = new HashMap<String, TableInfo.Column>(3);
        _columnsWlserverCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsWlserverCategory.put("category", new TableInfo.Column("category", "TEXT", true, 0));
        _columnsWlserverCategory.put("customer_added", new TableInfo.Column("customer_added", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWlserverCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWlserverCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWlserverCategory = new TableInfo("wlserver_category", _columnsWlserverCategory, _foreignKeysWlserverCategory, _indicesWlserverCategory);
        final TableInfo _existingWlserverCategory = TableInfo.read(_db, "wlserver_category");
        if (!_infoWlserverCategory.equals(_existingWlserverCategory)) {
          throw new IllegalStateException("Migration didn't properly handle wlserver_category(net.britefen.app.data.importer.Category).\n"
                  + " Expected:\n" + _infoWlserverCategory + "\n"
                  + " Found:\n" + _existingWlserverCategory);
        }
        final HashMap<String, TableInfo.Column> _columnsWlserverNutrition = new HashMap<String, TableInfo.Column>(11);
        _columnsWlserverNutrition.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsWlserverNutrition.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsWlserverNutrition.put("fat", new TableInfo.Column("fat", "REAL", true, 0));
        _columnsWlserverNutrition.put("saturates", new TableInfo.Column("saturates", "REAL", true, 0));
        _columnsWlserverNutrition.put("sugar", new TableInfo.Column("sugar", "REAL", true, 0));
        _columnsWlserverNutrition.put("salt", new TableInfo.Column("salt", "REAL", true, 0));
        _columnsWlserverNutrition.put("calorie", new TableInfo.Column("calorie", "REAL", true, 0));
        // barcode is the one column expected to be nullable; a NOT NULL barcode in the migrated
        // file fails validation.
        _columnsWlserverNutrition.put("barcode", new TableInfo.Column("barcode", "TEXT", false, 0));
        _columnsWlserverNutrition.put("brand_id", new TableInfo.Column("brand_id", "INTEGER", true, 0));
        _columnsWlserverNutrition.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 0));
        _columnsWlserverNutrition.put("customer_added", new TableInfo.Column("customer_added", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWlserverNutrition = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWlserverNutrition = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWlserverNutrition = new TableInfo("wlserver_nutrition", _columnsWlserverNutrition, _foreignKeysWlserverNutrition, _indicesWlserverNutrition);
        final TableInfo _existingWlserverNutrition = TableInfo.read(_db, "wlserver_nutrition");
        if (!_infoWlserverNutrition.equals(_existingWlserverNutrition)) {
          throw new IllegalStateException("Migration didn't properly handle wlserver_nutrition(net.britefen.app.data.importer.Nutrition).\n"
                  + " Expected:\n" + _infoWlserverNutrition + "\n"
                  + " Found:\n" + _existingWlserverNutrition);
        }
      }
    }, "351523571ee5a802c227f45adaf748c3", "e20345e81d6b089d49451babb58cb4e8");
    // The helper receives the context, the configured file name (null gives an in-memory database)
    // and the RoomOpenHelper callback that drives create, upgrade and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration, so whichever SQLite helper factory the builder
    // chose is the one used here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries, since
    // the deletes block on disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes share one transaction. If any of them throws, setTransactionSuccessful
      // is skipped and endTransaction in the finally block rolls every delete back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `wlserver_brand`");
      _db.execSQL("DELETE FROM `wlserver_category`");
      _db.execSQL("DELETE FROM `wlserver_nutrition`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @SuppressWarnings("deprecation") 
  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty. Change notifications
    // cover only the three named tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "wlserver_brand","wlserver_category","wlserver_nutrition");
  }

  @Override
  public final PreloadDao dao() {
    // Once the DAO exists, this fast path returns it without taking the lock.
    if (_preloadDao != null) {
      return _preloadDao;
    } else {
      synchronized(this) {
        // The null check is repeated under the lock so that two threads that both saw null still
        // create only one PreloadDaoImpl.
        if(_preloadDao == null) {
          _preloadDao = new PreloadDaoImpl(this);
        }
        return _preloadDao;
      }
    }
  }
}
