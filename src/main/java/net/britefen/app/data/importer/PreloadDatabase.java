/*
 * Abstract Room database whose single abstract method yields its PreloadDao.
 */
package net.britefen.app.data.importer;

import net.britefen.app.PreloadDao;
import androidx.room.RoomDatabase;

public abstract class PreloadDatabase extends RoomDatabase {
    public abstract PreloadDao dao();
}
