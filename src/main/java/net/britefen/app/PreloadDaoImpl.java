/*
 * Runs fixed SQL against the wlserver_brand, wlserver_category and wlserver_nutrition tables of
 * the database it was given. Each method acquires a pooled RoomSQLiteQuery, asserts it is not
 * inside a suspending transaction, runs the query, and maps cursor rows to Brand, Category or
 * Nutrition2 objects, or to a single string. Cursor and statement are released in a finally block.
 * ImportTask calls each list method once and the two name lookups once per nutrition row.
 */
package net.britefen.app;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

public final class PreloadDaoImpl implements PreloadDao {
    private final RoomDatabase __dB;

    public PreloadDaoImpl(RoomDatabase __dB) {
        this.__dB = __dB;
    }

    @Override
    public final List<Brand> allBrand() {
        // acquire takes a statement from Room's shared pool with 0 bind arguments. The release in
        // finally returns it to the pool.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM wlserver_brand", 0);
        // Throws if called inside a suspending Room transaction, where this blocking query must
        // not run.
        this.__dB.assertNotSuspendingTransaction();
        Cursor _cursor = this.__dB.query(_statement);

        List<Brand> list;
        try {
            // Columns are found by name, so the column order of SELECT * does not matter.
            int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            int _cursorIndexOfBrand = CursorUtil.getColumnIndex(_cursor, "brand");
            int _cursorIndexOfCustomerAdded = CursorUtil.getColumnIndex(_cursor, "customer_added");
            // The list is presized to the row count, so adding every row needs no regrowth.
            list = new ArrayList<>(_cursor.getCount());

            while (_cursor.moveToNext()) {
                int id = _cursor.getInt(_cursorIndexOfId);
                String brand = _cursor.getString(_cursorIndexOfBrand);
                // SQLite stores this flag as an integer, and any nonzero value, 2 included, reads
                // as true.
                boolean customerAdded = _cursor.getInt(_cursorIndexOfCustomerAdded) != 0;
                list.add(new Brand(id, brand, customerAdded));
            }
        } finally {
            // Closing in finally frees the cursor even if a column read throws. The list is
            // returned only after cleanup.
            _cursor.close();
            _statement.release();
        }

        return list;
    }

    @Override
    public final String getBrandName(int id) {
        // One bind argument. bindLong uses 1-based positions, and the int id widens to long.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT brand FROM wlserver_brand where id = ?", 1);
        _statement.bindLong(1, id);
        this.__dB.assertNotSuspendingTransaction();
        Cursor _cursor = this.__dB.query(_statement);

        String result;
        try {
            // Only the first matching row is read. No row gives null, and a NULL brand column also
            // reads as null.
            if (_cursor.moveToFirst()) {
                result = _cursor.getString(0);
            } else {
                result = null;
            }
        } finally {
            _cursor.close();
            _statement.release();
        }

        return result;
    }

    @Override
    public final List<Category> allCategory() {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM wlserver_category", 0);
        this.__dB.assertNotSuspendingTransaction();
        Cursor _cursor = this.__dB.query(_statement);

        List<Category> list;
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            int _cursorIndexOfCategory = CursorUtil.getColumnIndex(_cursor, "category");
            int _cursorIndexOfCustomerAdded = CursorUtil.getColumnIndex(_cursor, "customer_added");
            list = new ArrayList<>(_cursor.getCount());

            while (_cursor.moveToNext()) {
                int id = _cursor.getInt(_cursorIndexOfId);
                String category = _cursor.getString(_cursorIndexOfCategory);
                boolean customerAdded = _cursor.getInt(_cursorIndexOfCustomerAdded) != 0;
                list.add(new Category(id, category, customerAdded));
            }
        } finally {
            _cursor.close();
            _statement.release();
        }

        return list;
    }

    @Override
    public final String getCategoryName(int id) {
        // Same contract as getBrandName: null when the id has no row.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT category FROM wlserver_category where id = ?", 1);
        _statement.bindLong(1, id);
        this.__dB.assertNotSuspendingTransaction();
        Cursor _cursor = this.__dB.query(_statement);

        String result;
        try {
            if (_cursor.moveToFirst()) {
                result = _cursor.getString(0);
            } else {
                result = null;
            }
        } finally {
            _cursor.close();
            _statement.release();
        }

        return result;
    }

    @Override
    public final List<Nutrition2> allNutrition() {
        // Brand and category stay as ids here. ImportTask resolves them per row through getBrandName
        // and getCategoryName.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM wlserver_nutrition", 0);
        this.__dB.assertNotSuspendingTransaction();
        Cursor _cursor = this.__dB.query(_statement);

        List<Nutrition2> list;
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
            // The nutrient columns are read as doubles. A NULL value there reads as 0.0, so a
            // missing nutrient arrives as zero.
            int _cursorIndexOfFat = CursorUtil.getColumnIndex(_cursor, "fat");
            int _cursorIndexOfSaturates = CursorUtil.getColumnIndex(_cursor, "saturates");
            int _cursorIndexOfSugar = CursorUtil.getColumnIndex(_cursor, "sugar");
            int _cursorIndexOfSalt = CursorUtil.getColumnIndex(_cursor, "salt");
            int _cursorIndexOfCalorie = CursorUtil.getColumnIndex(_cursor, "calorie");
            int _cursorIndexOfBarcode = CursorUtil.getColumnIndex(_cursor, "barcode");
            int _cursorIndexOfBrandId = CursorUtil.getColumnIndex(_cursor, "brand_id");
            int _cursorIndexOfCategoryId = CursorUtil.getColumnIndex(_cursor, "category_id");
            int _cursorIndexOfCustomerAdded = CursorUtil.getColumnIndex(_cursor, "customer_added");
            list = new ArrayList<>(_cursor.getCount());

            while (_cursor.moveToNext()) {
                int id = _cursor.getInt(_cursorIndexOfId);
                String name = _cursor.getString(_cursorIndexOfName);
                double fat = _cursor.getDouble(_cursorIndexOfFat);
                double saturates = _cursor.getDouble(_cursorIndexOfSaturates);
                double sugar = _cursor.getDouble(_cursorIndexOfSugar);
                double salt = _cursor.getDouble(_cursorIndexOfSalt);
                double calorie = _cursor.getDouble(_cursorIndexOfCalorie);
                String barcode = _cursor.getString(_cursorIndexOfBarcode);
                // A NULL brand_id reads as 0, so ImportTask's getBrandName(0) returns null unless
                // a brand row with id 0 exists. category_id behaves the same.
                int brandId = _cursor.getInt(_cursorIndexOfBrandId);
                int categoryId = _cursor.getInt(_cursorIndexOfCategoryId);
                boolean customerAdded = _cursor.getInt(_cursorIndexOfCustomerAdded) != 0;
                list.add(new Nutrition2(id, name, fat, saturates, sugar, salt, calorie, barcode, brandId, categoryId, customerAdded));
            }
        } finally {
            _cursor.close();
            _statement.release();
        }

        return list;
    }
}
