/*
 * Moves the schema from version 1 to 2 by rebuilding the recipe and material tables. Each old
 * recipe is copied into a temporary table, where it receives a new id, and its materials are
 * copied with that id. The old tables are then dropped and the temporary ones take their names.
 * All old ids are read before anything is dropped.
 */
package net.britefen.app;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import kotlin.jvm.internal.Intrinsics;

public final class Migration1To2 extends Migration {
    public static final Migration1To2 INSTANCE = new Migration1To2();

    private Migration1To2() {
        super(1, 2);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {

        Intrinsics.checkNotNullParameter(database, "database");

        // Copy recipes into new tables and re-link their materials to the new recipe ids
        database.execSQL("CREATE TABLE IF NOT EXISTS RoomRecipeTemp (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT)");
        // The foreign key names RoomRecipe, which is the name the rebuilt recipe table takes once
        // the renames below run.
        database.execSQL("CREATE TABLE IF NOT EXISTS RoomMaterialTemp (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `nutrition_name` TEXT, `recipe_id` INTEGER, `equivalent` REAL, FOREIGN KEY(`nutrition_name`) REFERENCES `RoomNutrition`(`name`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`recipe_id`) REFERENCES `RoomRecipe`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");

        Cursor cursor = database.query("SELECT * FROM RoomRecipe");
        while (cursor.moveToNext()) {
            // The id is read as text because it is only used as the bind argument of the material
            // query.
            String id = cursor.getString(cursor.getColumnIndex("id"));
            String name = cursor.getString(cursor.getColumnIndex("name"));
            ContentValues recipeEntries = new ContentValues();
            recipeEntries.put("name", name);
            // The id column is left out so AUTOINCREMENT assigns a fresh one. For example, old
            // recipes 5 and 9 copied into an empty table become 1 and 2, and the materials of
            // recipe 9 are written with recipe_id 2.
            long newRecipeId = database.insert("RoomRecipeTemp", SQLiteDatabase.CONFLICT_NONE, recipeEntries);
            // Materials are matched by the recipe's old id, which is still present in the old
            // table at this point.
            Cursor materialCursor = database.query("SELECT * FROM RoomMaterial WHERE recipe_id=?", new String[]{id});
            while (materialCursor.moveToNext()) {
                String nutritionId = materialCursor.getString(materialCursor.getColumnIndex("nutrition_name"));
                double equivalent = materialCursor.getDouble(materialCursor.getColumnIndex("equivalent"));
                // Material ids are not copied either, so each copied material also gets a new id.
                ContentValues materialEntries = new ContentValues();
                materialEntries.put("nutrition_name", nutritionId);
                materialEntries.put("recipe_id", newRecipeId);
                materialEntries.put("equivalent", equivalent);
                database.insert("RoomMaterialTemp", SQLiteDatabase.CONFLICT_NONE, materialEntries);
            }
            // Each material cursor is closed before the next recipe is read, so at most one is
            // open at a time.
            materialCursor.close();
        }
        cursor.close();

        // Both old tables are dropped only after every recipe and material has been copied.
        database.execSQL("DROP TABLE RoomRecipe");
        database.execSQL("DROP TABLE RoomMaterial");

        database.execSQL("ALTER TABLE RoomRecipeTemp RENAME TO RoomRecipe");
        database.execSQL("ALTER TABLE RoomMaterialTemp RENAME TO RoomMaterial");

    }
}
