package net.britefen.app;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import org.robolectric.RuntimeEnvironment;

/** Test helper: the app graph's database, with the preloaded foods imported as the splash does. */
public final class PreloadedFoods {
    private PreloadedFoods() {
    }

    public static AppDatabase database() {
        return ((AppComponent) ComponentHolder.getComponent()).appDeps;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static AppDatabase load() {
        AppDatabase db = database();
        Single.create(new ImportTask<>(new Importer(RuntimeEnvironment.getApplication(), db.dataVersionDao())))
                .subscribeOn(Schedulers.io()).blockingGet();
        return db;
    }
}
