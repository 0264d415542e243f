/*
 * Abstract Room database exposing a BriteFenDao, with a static getter for its fixed file name and
 * an empty Companion instance.
 */
package net.britefen.app.data.room_impl;

import net.britefen.app.BriteFenDao;
import androidx.room.RoomDatabase;

public abstract class BriteFenDatabase extends RoomDatabase {
    public static final Companion Companion = new Companion();
    private static String databaseName = "e_coaster.db";

    public static final String getDatabaseName() {
        return databaseName;
    }

    public abstract BriteFenDao dao();

    public static final class Companion {
        private Companion() {
        }
    }
}
