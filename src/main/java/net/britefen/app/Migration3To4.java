/*
 * Moves the schema from version 3 to 4 by rebuilding all eight tables with NOT NULL columns. For
 * each table, a Temp twin is created and the old rows are copied into it. The old table is then
 * dropped and the twin is renamed to the old name. The foreign-key indices are created last, once
 * every table has its final name.
 */
package net.britefen.app;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import kotlin.jvm.internal.Intrinsics;

public final class Migration3To4 extends Migration {
    public static final Migration3To4 INSTANCE = new Migration3To4();

    private Migration3To4() {
        super(3, 4);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");
        // Rebuild every table with NOT NULL columns and copy the existing rows over
        database.execSQL("CREATE TABLE IF NOT EXISTS RoomDataVersionTemp (`version` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Any old row holding NULL in a column now declared NOT NULL makes its INSERT fail, which
        // stops the migration.
        database.execSQL("CREATE TABLE IF NOT EXISTS RoomBrandTemp (`brand` TEXT NOT NULL, `customerAdded` INTEGER NOT NULL, PRIMARY KEY(`brand`))");
        database.execSQL("CREATE TABLE IF NOT EXISTS RoomCategoryTemp (`category` TEXT NOT NULL, `customerAdded` INTEGER NOT NULL, PRIMARY KEY(`category`))");
        // barcode, brand_name and category_name stay nullable, so a nutrition may have no barcode,
        // brand or category.
        database.execSQL("CREATE TABLE IF NOT EXISTS RoomNutritionTemp (`name` TEXT NOT NULL, `fat` REAL NOT NULL, `saturates` REAL NOT NULL, `sugar` REAL NOT NULL, `salt` REAL NOT NULL, `calorie` REAL NOT NULL, `barcode` TEXT, `customerAdded` INTEGER NOT NULL, `brand_name` TEXT, `category_name` TEXT, `lastUsedDate` INTEGER NOT NULL, PRIMARY KEY(`name`), FOREIGN KEY(`brand_name`) REFERENCES `RoomBrand`(`brand`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`category_name`) REFERENCES `RoomCategory`(`category`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        database.execSQL("CREATE TABLE IF NOT EXISTS RoomRecipeTemp (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL)");
        database.execSQL("CREATE TABLE IF NOT EXISTS RoomMaterialTemp (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `nutrition_name` TEXT NOT NULL, `recipe_id` INTEGER NOT NULL, `equivalent` REAL NOT NULL, FOREIGN KEY(`nutrition_name`) REFERENCES `RoomNutrition`(`name`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`recipe_id`) REFERENCES `RoomRecipe`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        database.execSQL("CREATE TABLE IF NOT EXISTS RoomWeightRecordTemp (`weight` REAL NOT NULL, `timeStamp` INTEGER NOT NULL, `nutrition_name` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`nutrition_name`) REFERENCES `RoomNutrition`(`name`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // The timestamp is the primary key, so each timestamp holds a single value.
        database.execSQL("CREATE TABLE IF NOT EXISTS RoomTemperatureTemp (`timeStamp` INTEGER NOT NULL, `value` REAL NOT NULL, PRIMARY KEY(`timeStamp`))");

        // Referenced tables are rebuilt first: brand and category come before nutrition, and
        // nutrition and recipe come before material and weight record. Each child is therefore
        // copied only after the names its foreign keys use belong to the rebuilt parents.
        database.execSQL("INSERT INTO RoomDataVersionTemp SELECT * FROM RoomDataVersion");
        database.execSQL("DROP TABLE RoomDataVersion");
        database.execSQL("ALTER TABLE RoomDataVersionTemp RENAME TO RoomDataVersion");

        database.execSQL("INSERT INTO RoomBrandTemp SELECT * FROM RoomBrand");
        database.execSQL("DROP TABLE RoomBrand");
        database.execSQL("ALTER TABLE RoomBrandTemp RENAME TO RoomBrand");

        database.execSQL("INSERT INTO RoomCategoryTemp SELECT * FROM RoomCategory");
        database.execSQL("DROP TABLE RoomCategory");
        database.execSQL("ALTER TABLE RoomCategoryTemp RENAME TO RoomCategory");

        database.execSQL("INSERT INTO RoomNutritionTemp SELECT * FROM RoomNutrition");
        database.execSQL("DROP TABLE RoomNutrition");
        database.execSQL("ALTER TABLE RoomNutritionTemp RENAME TO RoomNutrition");

        database.execSQL("INSERT INTO RoomRecipeTemp SELECT * FROM RoomRecipe");
        database.execSQL("DROP TABLE RoomRecipe");
        database.execSQL("ALTER TABLE RoomRecipeTemp RENAME TO RoomRecipe");

        database.execSQL("INSERT INTO RoomMaterialTemp SELECT * FROM RoomMaterial");
        database.execSQL("DROP TABLE RoomMaterial");
        database.execSQL("ALTER TABLE RoomMaterialTemp RENAME TO RoomMaterial");

        database.execSQL("INSERT INTO RoomWeightRecordTemp SELECT * FROM RoomWeightRecord");
        database.execSQL("DROP TABLE RoomWeightRecord");
        database.execSQL("ALTER TABLE RoomWeightRecordTemp RENAME TO RoomWeightRecord");

        database.execSQL("INSERT INTO RoomTemperatureTemp SELECT * FROM RoomTemperature");
        database.execSQL("DROP TABLE RoomTemperature");
        database.execSQL("ALTER TABLE RoomTemperatureTemp RENAME TO RoomTemperature");

        // The rebuilt tables have none of the old indices; version 4 expects them on the foreign keys.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_RoomNutrition_brand_name` ON `RoomNutrition` (`brand_name`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_RoomNutrition_category_name` ON `RoomNutrition` (`category_name`)");
        // Material gets one index per foreign key, on nutrition_name and on recipe_id.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_RoomMaterial_nutrition_name` ON `RoomMaterial` (`nutrition_name`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_RoomMaterial_recipe_id` ON `RoomMaterial` (`recipe_id`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_RoomWeightRecord_nutrition_name` ON `RoomWeightRecord` (`nutrition_name`)");

    }
}
