package net.britefen.app;

/**
 * Schema step from version 2 to 3, with no data changes.
 */
public final class Migration2To3 extends DatabaseMigration {
    public static final Migration2To3 INSTANCE = new Migration2To3();

    private Migration2To3() {
        super(2, 3);
    }

    @Override
    public final void migrate(SqlDatabase database) {
        // Kept as its own step so the version chain has no gap.
        NullSafety.checkNotNullParameter(database, "database");
        // Nothing to migrate.
    }
}
