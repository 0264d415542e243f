package net.britefen.app;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public final class NutritionDaoImpl implements AppDao {
    final ow database;
    private final op dataVersionInsertionAdapter;
    private final op brandInsertionAdapter;
    private final op categoryInsertionAdapter;
    private final op nutritionInsertionAdapter;
    private final op recipeInsertionAdapter;
    private final op materialInsertionAdapter;
    private final op weightRecordInsertionAdapter;
    private final op temperatureInsertionAdapter;
    private final oo nutritionDeletionAdapter;
    private final oo recipeDeletionAdapter;
    private final oo materialDeletionAdapter;
    private final oo weightRecordDeletionAdapter;
    private final oo nutritionUpdateAdapter;

    public NutritionDaoImpl(ow roomDatabase) {
        this.database = roomDatabase;
        this.dataVersionInsertionAdapter = new op<DataVersionEntity>(roomDatabase) {
            @Override
            public void a(pq statement, DataVersionEntity value) {
                // Parameter indexes start at 1 and follow the column order in the SQL below. A
                // null string is bound as SQL NULL rather than as text.
                if (value.version == null) {
                    statement.a(1);
                } else {
                    statement.a(1, value.version);
                }
                statement.a(2, value.id);
            }

            @Override
            public String a() {
                // An id of 0 is written as NULL through nullif, so a new row does not keep 0 as
                // its key. INSERT OR REPLACE deletes any row that clashes on a unique key and
                // inserts this one in its place.
                return "INSERT OR REPLACE INTO `RoomDataVersion`(`version`,`id`) VALUES (?,nullif(?, 0))";
            }
        };
        this.brandInsertionAdapter = new op<BrandEntity>(roomDatabase) {
            @Override
            public void a(pq statement, BrandEntity value) {
                if (value.brand == null) {
                    statement.a(1);
                } else {
                    statement.a(1, value.brand);
                }
                // Booleans are stored as 1 or 0. The readers treat any non-zero value as true.
                statement.a(2, value.customerAdded ? 1L : 0L);
            }

            @Override
            public String a() {
                // INSERT OR REPLACE lets re-inserting a brand with the same key overwrite its
                // customerAdded flag instead of failing.
                return "INSERT OR REPLACE INTO `RoomBrand`(`brand`,`customerAdded`) VALUES (?,?)";
            }
        };
        this.categoryInsertionAdapter = new op<CategoryEntity>(roomDatabase) {
            @Override
            public void a(pq statement, CategoryEntity value) {
                if (value.category == null) {
                    statement.a(1);
                } else {
                    statement.a(1, value.category);
                }
                statement.a(2, value.customerAdded ? 1L : 0L);
            }

            @Override
            public String a() {
                return "INSERT OR REPLACE INTO `RoomCategory`(`category`,`customerAdded`) VALUES (?,?)";
            }
        };
        this.nutritionInsertionAdapter = new op<NutritionEntity>(roomDatabase) {
            @Override
            public void a(pq statement, NutritionEntity value) {
                // The eleven bindings must stay in the same order as the column list in the INSERT
                // below. Adding or moving a column means renumbering every index after it.
                if (value.name == null) {
                    statement.a(1);
                } else {
                    statement.a(1, value.name);
                }
                statement.a(2, value.fat);
                statement.a(3, value.saturates);
                statement.a(4, value.sugar);
                statement.a(5, value.salt);
                statement.a(6, value.calorie);
                if (value.barcode == null) {
                    statement.a(7);
                } else {
                    statement.a(7, value.barcode);
                }
                statement.a(8, value.customerAdded ? 1L : 0L);
                if (value.brandName == null) {
                    statement.a(9);
                } else {
                    statement.a(9, value.brandName);
                }
                if (value.categoryName == null) {
                    statement.a(10);
                } else {
                    statement.a(10, value.categoryName);
                }
                // A null lastUsedDate is bound as SQL NULL, so the reader's isNull check can give
                // back null instead of a timestamp of 0.
                Long l = DateConverter.dateToTimestamp(value.lastUsedDate);
                if (l == null) {
                    statement.a(11);
                } else {
                    statement.a(11, l);
                }
            }

            @Override
            public String a() {
                return "INSERT OR REPLACE INTO `RoomNutrition`(`name`,`fat`,`saturates`,`sugar`,`salt`,`calorie`,`barcode`,`customerAdded`,`brand_name`,`category_name`,`lastUsedDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.recipeInsertionAdapter = new op<RecipeEntity>(roomDatabase) {
            @Override
            public void a(pq statement, RecipeEntity value) {
                statement.a(1, value.id);
                if (value.name == null) {
                    statement.a(2);
                } else {
                    statement.a(2, value.name);
                }
            }

            @Override
            public String a() {
                // An id of 0 becomes NULL through nullif, so a recipe built with id 0 is inserted
                // as a new row. insertRecipe returns the value the insert yields for it.
                return "INSERT OR REPLACE INTO `RoomRecipe`(`id`,`name`) VALUES (nullif(?, 0),?)";
            }
        };
        this.materialInsertionAdapter = new op<MaterialEntity>(roomDatabase) {
            @Override
            public void a(pq statement, MaterialEntity value) {
                statement.a(1, value.id);
                if (value.nutritionName == null) {
                    statement.a(2);
                } else {
                    statement.a(2, value.nutritionName);
                }
                statement.a(3, value.recipeId);
                statement.a(4, value.equivalent);
            }

            @Override
            public String a() {
                // As with recipes, a material with id 0 is inserted as a new row instead of
                // replacing one.
                return "INSERT OR REPLACE INTO `RoomMaterial`(`id`,`nutrition_name`,`recipe_id`,`equivalent`) VALUES (nullif(?, 0),?,?,?)";
            }
        };
        this.weightRecordInsertionAdapter = new op<RoomWeightRecord>(roomDatabase) {
            @Override
            public void a(pq statement, RoomWeightRecord value) {
                statement.a(1, value.weight);
                statement.a(2, value.timeStamp);
                if (value.nutritionName == null) {
                    statement.a(3);
                } else {
                    statement.a(3, value.nutritionName);
                }
                statement.a(4, value.id);
            }

            @Override
            public String a() {
                // The id is the last parameter here, unlike recipes and materials. The binder
                // writes it at index 4 to match.
                return "INSERT OR REPLACE INTO `RoomWeightRecord`(`weight`,`timeStamp`,`nutrition_name`,`id`) VALUES (?,?,?,nullif(?, 0))";
            }
        };
        this.temperatureInsertionAdapter = new op<RoomTemperature>(roomDatabase) {
            @Override
            public void a(pq statement, RoomTemperature value) {
                statement.a(1, value.timeStamp);
                statement.a(2, value.value);
            }

            @Override
            public String a() {
                // Inserting a second reading with the same unique key replaces the earlier
                // reading.
                return "INSERT OR REPLACE INTO `RoomTemperature`(`timeStamp`,`value`) VALUES (?,?)";
            }
        };
        this.nutritionDeletionAdapter = new oo<NutritionEntity>(roomDatabase) {
            @Override
            public void a(pq statement, NutritionEntity value) {
                if (value.name == null) {
                    statement.a(1);
                } else {
                    statement.a(1, value.name);
                }
            }

            @Override
            public String a() {
                // Equality with NULL is never true in SQL, so a null name deletes nothing.
                return "DELETE FROM `RoomNutrition` WHERE `name` = ?";
            }
        };
        this.recipeDeletionAdapter = new oo<RecipeEntity>(roomDatabase) {
            @Override
            public void a(pq statement, RecipeEntity value) {
                statement.a(1, value.id);
            }

            @Override
            public String a() {
                return "DELETE FROM `RoomRecipe` WHERE `id` = ?";
            }
        };
        this.materialDeletionAdapter = new oo<MaterialEntity>(roomDatabase) {
            @Override
            public void a(pq statement, MaterialEntity value) {
                statement.a(1, value.id);
            }

            @Override
            public String a() {
                return "DELETE FROM `RoomMaterial` WHERE `id` = ?";
            }
        };
        this.weightRecordDeletionAdapter = new oo<RoomWeightRecord>(roomDatabase) {
            @Override
            public void a(pq statement, RoomWeightRecord value) {
                statement.a(1, value.id);
            }

            @Override
            public String a() {
                return "DELETE FROM `RoomWeightRecord` WHERE `id` = ?";
            }
        };
        this.nutritionUpdateAdapter = new oo<NutritionEntity>(roomDatabase) {
            @Override
            public void a(pq statement, NutritionEntity value) {
                // Indexes 1 to 11 fill the SET list. Index 12 fills the WHERE clause and takes the
                // same name again.
                if (value.name == null) {
                    statement.a(1);
                } else {
                    statement.a(1, value.name);
                }
                statement.a(2, value.fat);
                statement.a(3, value.saturates);
                statement.a(4, value.sugar);
                statement.a(5, value.salt);
                statement.a(6, value.calorie);
                if (value.barcode == null) {
                    statement.a(7);
                } else {
                    statement.a(7, value.barcode);
                }
                statement.a(8, value.customerAdded ? 1L : 0L);
                if (value.brandName == null) {
                    statement.a(9);
                } else {
                    statement.a(9, value.brandName);
                }
                if (value.categoryName == null) {
                    statement.a(10);
                } else {
                    statement.a(10, value.categoryName);
                }
                Long l = DateConverter.dateToTimestamp(value.lastUsedDate);
                if (l == null) {
                    statement.a(11);
                } else {
                    statement.a(11, l);
                }
                // The WHERE key is the entity's own current name, so this update can never rename
                // a row. A different name targets a different row, or none at all.
                if (value.name == null) {
                    statement.a(12);
                } else {
                    statement.a(12, value.name);
                }
            }

            @Override
            public String a() {
                // OR ABORT makes a constraint clash fail the statement instead of replacing the
                // conflicting row.
                return "UPDATE OR ABORT `RoomNutrition` SET `name` = ?,`fat` = ?,`saturates` = ?,`sugar` = ?,`salt` = ?,`calorie` = ?,`barcode` = ?,`customerAdded` = ?,`brand_name` = ?,`category_name` = ?,`lastUsedDate` = ? WHERE `name` = ?";
            }
        };
    }

    @Override
    public void insertDataVersion(DataVersionEntity dataVersionEntity) {
        database.d();
        database.e();
        try {
            dataVersionInsertionAdapter.a(dataVersionEntity);
            database.g();
        } finally {
            database.f();
        }
    }

    @Override
    public void insertBrands(BrandEntity... brandEntities) {
        database.d();
        database.e();
        try {
            brandInsertionAdapter.a(brandEntities);
            database.g();
        } finally {
            database.f();
        }
    }

    @Override
    public void insertCategories(CategoryEntity... categoryEntities) {
        database.d();
        database.e();
        try {
            categoryInsertionAdapter.a(categoryEntities);
            database.g();
        } finally {
            database.f();
        }

    }

    @Override
    public void insertNutritions(NutritionEntity... nutritionEntities) {
        database.d();
        database.e();
        try {
            nutritionInsertionAdapter.a(nutritionEntities);
            database.g();
        } finally {
            database.f();
        }
    }

    @Override
    public long insertRecipe(RecipeEntity recipeEntity) {
        database.d();
        database.e();
        try {
            // The value returned for the recipe row is kept before the remaining steps, and is
            // only returned if they complete.
            long result = recipeInsertionAdapter.b(recipeEntity);
            database.g();
            return result;
        } finally {
            database.f();
        }
    }

    @Override
    public void insertMaterials(MaterialEntity... materialEntities) {
        database.d();
        database.e();
        try {
            materialInsertionAdapter.a(materialEntities);
            database.g();
        } finally {
            database.f();
        }
    }

    @Override
    public void insertWeightRecords(RoomWeightRecord... weightRecords) {
        database.d();
        database.e();
        try {
            weightRecordInsertionAdapter.a(weightRecords);
            database.g();
        } finally {
            database.f();
        }
    }

    @Override
    public void insertTemperatures(RoomTemperature... temperatures) {
        database.d();
        database.e();
        try {
            temperatureInsertionAdapter.a(temperatures);
            database.g();
        } finally {
            database.f();
        }
    }

    @Override
    public void deleteNutrition(NutritionEntity nutritionEntity) {
        database.d();
        database.e();
        try {
            nutritionDeletionAdapter.a(nutritionEntity);
            database.g();
        } finally {
            database.f();
        }
    }

    @Override
    public void deleteMaterials(MaterialEntity... materialEntities) {
        database.d();
        database.e();
        try {
            materialDeletionAdapter.a(materialEntities);
            database.g();
        } finally {
            database.f();
        }
    }

    @Override
    public void deleteWeightRecords(RoomWeightRecord... weightRecords) {
        database.d();
        database.e();
        try {
            weightRecordDeletionAdapter.a(weightRecords);
            database.g();
        } finally {
            database.f();
        }
    }

    @Override
    public void updateNutritions(NutritionEntity... entities) {
        database.d();
        database.e();
        try {
            nutritionUpdateAdapter.a(entities);
            database.g();
        } finally {
            database.f();
        }
    }

    @Override
    public String getDataVersion() {
        // This takes the row with the highest id as the current version. It returns null when the
        // table is empty.
        final oz query = oz.a("SELECT version FROM RoomDataVersion ORDER BY id DESC LIMIT 1", 0);
        this.database.d();
        String version = null;
        Cursor cursor = this.database.a(query);
        try {
            if (cursor.moveToFirst()) {
                version = cursor.getString(0);
            }
            return version;
        } finally {
            cursor.close();
            query.a();
        }
    }

    @Override
    public BrandEntity getBrand(String brand) {
        oz statement = oz.a("SELECT * FROM RoomBrand WHERE brand = ?", 1);
        // A null argument compares with = and never matches, so the result is null.
        if (brand == null) {
            // mark argument 1 as bound to null
            statement.f[1] = 1;
        } else {
            statement.a(1, brand);
        }
        this.database.d();
        BrandEntity result = null;
        Cursor cursor = this.database.a(statement);
        try {
            int brandNameIndex = pf.a(cursor, "brand");
            int customerAddedIndex = pf.a(cursor, "customerAdded");
            // Only the first matching row is read. With no match the result stays null.
            if (cursor.moveToFirst()) {
                String brandName = cursor.getString(brandNameIndex);
                boolean customerAdded = cursor.getInt(customerAddedIndex) != 0;
                result = new BrandEntity(brandName, customerAdded);
            }
            return result;
        } finally {
            cursor.close();
            statement.a();
        }
    }

    @Override
    public List<BrandEntity> searchBrands(String brand) {
        // The caller supplies any % or _ wildcards. A null pattern makes LIKE yield NULL, so the
        // list comes back empty.
        oz statement = oz.a("SELECT * FROM RoomBrand WHERE brand LIKE ?", 1);
        if (brand == null) {
            statement.f[1] = 1;
        } else {
            statement.a(1, brand);
        }
        this.database.d();
        Cursor cursor = this.database.a(statement);
        try {
            int brandNameIndex = pf.a(cursor, "brand");
            int customerAddedIndex = pf.a(cursor, "customerAdded");
            // The list is sized to the row count, and an empty result gives an empty list, never
            // null.
            List<BrandEntity> results = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String brandName = cursor.getString(brandNameIndex);
                boolean customerAdded = cursor.getInt(customerAddedIndex) != 0;
                results.add(new BrandEntity(brandName, customerAdded));
            }
            return results;
        } finally {
            cursor.close();
            statement.a();
        }
    }

    @Override
    public CategoryEntity getCategory(String category) {
        oz statement = oz.a("SELECT * FROM RoomCategory WHERE category = ?", 1);
        if (category == null) {
            statement.f[1] = 1;
        } else {
            statement.a(1, category);
        }
        this.database.d();
        CategoryEntity result = null;
        Cursor cursor = this.database.a(statement);
        try {
            int categoryNameIndex = pf.a(cursor, "category");
            int customerAddedIndex = pf.a(cursor, "customerAdded");
            if (cursor.moveToFirst()) {
                String categoryName = cursor.getString(categoryNameIndex);
                boolean customerAdded = cursor.getInt(customerAddedIndex) != 0;
                result = new CategoryEntity(categoryName, customerAdded);
            }
            return result;
        } finally {
            cursor.close();
            statement.a();
        }
    }

    @Override
    public List<CategoryEntity> searchCategories(String category) {
        oz statement = oz.a("SELECT * FROM RoomCategory WHERE category LIKE ?", 1);
        if (category == null) {
            statement.f[1] = 1;
        } else {
            statement.a(1, category);
        }
        this.database.d();
        Cursor cursor = this.database.a(statement);
        try {
            int categoryNameIndex = pf.a(cursor, "category");
            int customerAddedIndex = pf.a(cursor, "customerAdded");
            List<CategoryEntity> results = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String categoryName = cursor.getString(categoryNameIndex);
                boolean customerAdded = cursor.getInt(customerAddedIndex) != 0;
                results.add(new CategoryEntity(categoryName, customerAdded));
            }
            return results;
        } finally {
            cursor.close();
            statement.a();
        }
    }

    @Override
    public NutritionEntity getNutrition(String name) {
        // An unknown or null name yields null.
        oz statement = oz.a("SELECT * FROM RoomNutrition WHERE name = ?", 1);
        if (name == null) {
            statement.f[1] = 1;
        } else {
            statement.a(1, name);
        }
        this.database.d();
        NutritionEntity result = null;
        Cursor cursor = this.database.a(statement);
        try {
            int nameIndex = pf.a(cursor, "name");
            int fatIndex = pf.a(cursor, "fat");
            int saturatesIndex = pf.a(cursor, "saturates");
            int sugarIndex = pf.a(cursor, "sugar");
            int saltIndex = pf.a(cursor, "salt");
            int calorieIndex = pf.a(cursor, "calorie");
            int barcodeIndex = pf.a(cursor, "barcode");
            int customerAddedIndex = pf.a(cursor, "customerAdded");
            int brand_nameIndex = pf.a(cursor, "brand_name");
            int category_nameIndex = pf.a(cursor, "category_name");
            int lastUsedDateIndex = pf.a(cursor, "lastUsedDate");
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
                // This checks isNull before getLong, because getLong would read a NULL column as 0
                // and turn a missing date into a real timestamp.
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
            statement.a();
        }
    }

    @Override
    public nc.a<Integer, NutritionEntity> searchNutritions(String wildName) {
        // In SQLite, NULL sorts lowest, so with DESC the entries that have never been used come
        // last.
        final oz statement = oz.a("SELECT * FROM RoomNutrition WHERE name LIKE ? ORDER BY lastUsedDate DESC", 1);
        if (wildName == null) {
            statement.f[1] = 1;
        } else {
            statement.a(1, wildName);
        }
        // The bound statement is shared by every source this factory creates, so each one runs the
        // same pattern.
        return new nc.a<Integer, NutritionEntity>() {
            @Override
            public nc a() {
                // The table name "RoomNutrition" is the table the source is tied to. It must
                // change if the query reads another table.
                return new pe<NutritionEntity>(NutritionDaoImpl.this.database, statement, "RoomNutrition") {
                    @Override
                    public List<NutritionEntity> a(Cursor cursor) {
                        int nameIndex = pf.a(cursor, "name");
                        int fatIndex = pf.a(cursor, "fat");
                        int saturatesIndex = pf.a(cursor, "saturates");
                        int sugarIndex = pf.a(cursor, "sugar");
                        int saltIndex = pf.a(cursor, "salt");
                        int calorieIndex = pf.a(cursor, "calorie");
                        int barcodeIndex = pf.a(cursor, "barcode");
                        int customerAddedIndex = pf.a(cursor, "customerAdded");
                        int brand_nameIndex = pf.a(cursor, "brand_name");
                        int category_nameIndex = pf.a(cursor, "category_name");
                        int lastUsedDateIndex = pf.a(cursor, "lastUsedDate");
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
    public nc.a<Integer, NutritionEntity> searchCustomerNutritions(String wildName) {
        // This is the same as searchNutritions, limited to rows whose customerAdded flag is 1.
        final oz statement = oz.a("SELECT * FROM RoomNutrition WHERE name LIKE ? AND customerAdded = 1 ORDER BY lastUsedDate DESC", 1);
        if (wildName == null) {
            statement.f[1] = 1;
        } else {
            statement.a(1, wildName);
        }
        return new nc.a<Integer, NutritionEntity>() {
            @Override
            public nc a() {
                return new pe<NutritionEntity>(NutritionDaoImpl.this.database, statement, "RoomNutrition") {
                    @Override
                    public List<NutritionEntity> a(Cursor cursor) {
                        int nameIndex = pf.a(cursor, "name");
                        int fatIndex = pf.a(cursor, "fat");
                        int saturatesIndex = pf.a(cursor, "saturates");
                        int sugarIndex = pf.a(cursor, "sugar");
                        int saltIndex = pf.a(cursor, "salt");
                        int calorieIndex = pf.a(cursor, "calorie");
                        int barcodeIndex = pf.a(cursor, "barcode");
                        int customerAddedIndex = pf.a(cursor, "customerAdded");
                        int brand_nameIndex = pf.a(cursor, "brand_name");
                        int category_nameIndex = pf.a(cursor, "category_name");
                        int lastUsedDateIndex = pf.a(cursor, "lastUsedDate");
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
        // If several rows share a barcode, only the first one returned is used. Which one is first
        // is not fixed, because there is no ORDER BY.
        oz statement = oz.a("SELECT * FROM RoomNutrition WHERE barcode = ?", 1);
        if (barcode == null) {
            statement.f[1] = 1;
        } else {
            statement.a(1, barcode);
        }
        this.database.d();
        NutritionEntity result = null;
        Cursor cursor = this.database.a(statement);
        try {
            int nameIndex = pf.a(cursor, "name");
            int fatIndex = pf.a(cursor, "fat");
            int saturatesIndex = pf.a(cursor, "saturates");
            int sugarIndex = pf.a(cursor, "sugar");
            int saltIndex = pf.a(cursor, "salt");
            int calorieIndex = pf.a(cursor, "calorie");
            int barcodeIndex = pf.a(cursor, "barcode");
            int customerAddedIndex = pf.a(cursor, "customerAdded");
            int brand_nameIndex = pf.a(cursor, "brand_name");
            int category_nameIndex = pf.a(cursor, "category_name");
            int lastUsedDateIndex = pf.a(cursor, "lastUsedDate");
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
            statement.a();
        }
    }

    @Override
    public List<String> getRecentNutritionNames() {
        // This returns at most 10 names, most recently used first. Rows with a NULL lastUsedDate
        // come after any dated rows.
        oz statement = oz.a("SELECT name FROM RoomNutrition ORDER BY lastUsedDate DESC LIMIT 10", 0);
        this.database.d();
        Cursor cursor = this.database.a(statement);
        try {
            List<String> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(cursor.getString(0));
            }
            return result;
        } finally {
            cursor.close();
            statement.a();
        }
    }

    @Override
    public RecipeEntity getRecipe(long recipeId) {
        // An unknown id yields null.
        oz statement = oz.a("SELECT * FROM RoomRecipe WHERE id = ?", 1);
        statement.a(1, recipeId);
        this.database.d();
        RecipeEntity result = null;
        Cursor cursor = this.database.a(statement);
        try {
            int idIndex = pf.a(cursor, "id");
            int nameIndex = pf.a(cursor, "name");
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(idIndex);
                String name = cursor.getString(nameIndex);
                result = new RecipeEntity(id, name);
            }
            return result;
        } finally {
            cursor.close();
            statement.a();
        }
    }

    @Override
    public List<MaterialEntity> getMaterialsOfRecipe(long recipeId) {
        // Ordering by id keeps materials in the order they were inserted, because new rows take
        // their ids through nullif.
        oz statement = oz.a("SELECT * FROM RoomMaterial WHERE recipe_id = ? ORDER BY id ASC", 1);
        statement.a(1, recipeId);
        this.database.d();
        Cursor cursor = this.database.a(statement);
        try {
            int idIndex = pf.a(cursor, "id");
            int nutritionNameIndex = pf.a(cursor, "nutrition_name");
            int recipeIdIndex = pf.a(cursor, "recipe_id");
            int equivalentIndex = pf.a(cursor, "equivalent");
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
            statement.a();
        }
    }

    @Override
    public dgf<List<RoomWeightRecord>> observeWeightRecordsAfter(Long timeStamp) {
        // The comparison is strict, so a record exactly at timeStamp is left out. A null timeStamp
        // makes every comparison NULL and gives an empty list.
        final oz statement = oz.a("SELECT * FROM RoomWeightRecord WHERE timeStamp > ?", 1);
        if (timeStamp == null) {
            statement.f[1] = 1;
        } else {
            statement.a(1, timeStamp);
        }
        // The callable reruns the same bound statement every time. The table name
        // "RoomWeightRecord" must match the table it reads.
        return pa.a(this.database, new String[]{"RoomWeightRecord"}, new Callable<List<RoomWeightRecord>>() {
            @Override
            public List<RoomWeightRecord> call() throws Exception {
                final Cursor _cursor = NutritionDaoImpl.this.database.a(statement);
                try {
                    final int _cursorIndexOfWeight = pf.a(_cursor, "weight");
                    final int _cursorIndexOfTimeStamp = pf.a(_cursor, "timeStamp");
                    final int _cursorIndexOfNutritionName = pf.a(_cursor, "nutrition_name");
                    final int _cursorIndexOfId = pf.a(_cursor, "id");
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
                statement.a();
            }
        });
    }

    @Override
    public Long getWeightRecordCount() {
        // COUNT(*) always returns one non-NULL row. The null branches only matter if this query is
        // changed.
        oz statement = oz.a("SELECT COUNT(*) FROM RoomWeightRecord", 0);
        this.database.d();
        Long result = null;
        Cursor cursor = this.database.a(statement);
        try {
            if (cursor.moveToFirst()) {
                if (!cursor.isNull(0)) {
                    result = cursor.getLong(0);
                }
            }
            return result;
        } finally {
            cursor.close();
            statement.a();
        }
    }

    @Override
    public List<RoomWeightRecord> getWeightRecordsBetween(Long lowerTimeStamp, Long upperTimeStamp) {
        // Both bounds are exclusive. For example, lower 100 and upper 200 return timestamps 101
        // through 199. A null on either side gives an empty list.
        oz statement = oz.a("SELECT * FROM RoomWeightRecord WHERE timeStamp > ? AND timeStamp < ?", 2);
        if (lowerTimeStamp == null) {
            statement.f[1] = 1;
        } else {
            statement.a(1, lowerTimeStamp);
        }
        if (upperTimeStamp == null) {
            statement.f[2] = 1;
        } else {
            statement.a(2, upperTimeStamp);
        }
        this.database.d();
        Cursor cursor = this.database.a(statement);
        try {
            int weightIndex = pf.a(cursor, "weight");
            int timeStampIndex = pf.a(cursor, "timeStamp");
            int nutritionNameIndex = pf.a(cursor, "nutrition_name");
            int idIndex = pf.a(cursor, "id");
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
            statement.a();
        }
    }

    @Override
    public dgf<List<RoomTemperature>> observeTemperaturesAfter(Long timeStamp) {
        // This is strictly greater than the given timeStamp. A null argument matches nothing.
        final oz statement = oz.a("SELECT * FROM RoomTemperature WHERE timeStamp > ?", 1);
        if (timeStamp == null) {
            statement.f[1] = 1;
        } else {
            statement.a(1, timeStamp);
        }
        return pa.a(this.database, new String[]{"RoomTemperature"}, new Callable<List<RoomTemperature>>() {
            @Override
            public List<RoomTemperature> call() throws Exception {
                final Cursor _cursor = NutritionDaoImpl.this.database.a(statement);
                try {
                    final int _cursorIndexOfTimeStamp = pf.a(_cursor, "timeStamp");
                    final int _cursorIndexOfValue = pf.a(_cursor, "value");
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

            // As with the weight-record query, the statement is reused on every run, so it is only
            // released when this callable is finalized.
            @Override
            protected void finalize() {
                statement.a();
            }
        });
    }
}
