/*
 * Raises the schema version from 2 to 3 without any table change; migrate only rejects a null
 * database.
 */
package net.britefen.app;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import kotlin.jvm.internal.Intrinsics;

public final class Migration2To3 extends Migration {
    /**
     * This is the single shared instance; the private constructor keeps other code from creating
     * more.
     */
    public static final Migration2To3 INSTANCE = new Migration2To3();

    private Migration2To3() {
        super(2, 3);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");
        // Nothing to migrate.
    }
}
