/*
 * Dagger factory that opens the app's Room database and returns its DAO; each get() builds a new
 * database instance from the module's context.
 */
package net.britefen.app;

import net.britefen.app.data.room_impl.BriteFenDatabase;
import androidx.room.Room;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DaoProvider implements Factory<BriteFenDao> {
  private final RepositoryModule module;

  public DaoProvider(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public BriteFenDao get() {
    // Migrations from versions 1, 2 and 3 are chained so an older database is upgraded step by
    // step, and queries are allowed on the main thread.
    BriteFenDatabase database = Room.databaseBuilder(
        module.context,
        BriteFenDatabase.class,
        BriteFenDatabase.getDatabaseName())
            .allowMainThreadQueries()
            .addMigrations(Migration1To2.INSTANCE, Migration2To3.INSTANCE, Migration3To4.INSTANCE)
            .build();

    return Preconditions.checkNotNull(
        database.dao(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
