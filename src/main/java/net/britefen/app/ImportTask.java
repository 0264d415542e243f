/*
 * Runs the bundled-database import as an RxJava Single source. When the repository reports the
 * importer's version as new, it copies the asset database into a cache folder and opens it with
 * Room. It then moves brands, then categories, then nutritions into the repository, each as single
 * adds followed by one bulk add. Only after all three steps does it save the version. Each
 * nutrition's brand and category names are looked up by id in the copied database.
 */
package net.britefen.app;

import com.google.firebase.perf.metrics.Trace;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import net.britefen.app.data.importer.PreloadDatabase;
import androidx.room.Room;
import com.google.firebase.perf.FirebasePerformance;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import kotlin.collections.CollectionsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Emits true after importing the bundled database, false when isNewDataVersion(version) is false, and any
 * exception as an error.
 */
public final class ImportTask<T> implements SingleOnSubscribe<Boolean> {
    final Importer importer;

    public ImportTask(Importer importer) {
        this.importer = importer;
    }

    @Override
    public final void subscribe(SingleEmitter<Boolean> emitter) throws Exception {
        // The string "it" is only the label used in the exception if emitter is null.
        Intrinsics.checkNotNullParameter(emitter, "it");

        try {
            // When this check is false, nothing is copied or added and the version is not saved
            // again.
            if (importer.importerDelegate.isNewDataVersion(importer.version)) {
                ErrorLogger.log("Begin import data...");
                Importer current = importer;
                Trace trace = FirebasePerformance.startTrace("import_preload_data");

                // Copy the bundled database out of the assets so it can be opened
                File preloadDir = new File(current.context.getCacheDir(), "preload_data");
                // Clearing first removes any copy left by an earlier run that failed before
                // cleanup, so mkdirs and the new copy start from an empty folder.
                FilesKt.deleteRecursively(preloadDir);
                preloadDir.mkdirs();
                File dbFile = new File(preloadDir, "db.sqlite3");
                // try-with-resources closes both streams before Room opens the file, so the copy
                // is fully written. 8192 is the copy buffer size in bytes.
                try (InputStream inputStream = current.context.getAssets().open("db/db.sqlite3");
                     FileOutputStream outputStream = new FileOutputStream(dbFile)) {
                    Intrinsics.checkNotNullExpressionValue(inputStream, "inputStream");
                    ByteStreamsKt.copyTo(inputStream, (OutputStream) outputStream, 8192);
                }
                // Room opens the cache copy by its absolute path.
                PreloadDatabase preloadDatabase = (PreloadDatabase) Room.databaseBuilder(current.context, PreloadDatabase.class, dbFile.getAbsolutePath()).build();
                PreloadDao dao = preloadDatabase.dao();

                List<Brand> brands = dao.allBrand();
                Intrinsics.checkNotNullExpressionValue(brands, "dao.allBrand()");
                // collectionSizeOrDefault gives the brand count for a list (10 only for
                // non-collections). Results are kept in source row order.
                Collection addedBrands = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(brands, 10));
                for (Brand brand : brands) {
                    addedBrands.add(current.importerDelegate.addBrand(brand.brand, brand.customerAdded));
                }
                // One bulk call follows all single adds for brands, and the same pattern repeats
                // for categories and nutritions.
                current.importerDelegate.addBrands((List) addedBrands);

                List<Category> categories = dao.allCategory();
                Intrinsics.checkNotNullExpressionValue(categories, "dao.allCategory()");
                Collection addedCategories = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(categories, 10));
                for (Category category : categories) {
                    addedCategories.add(current.importerDelegate.addCategory(category.category, category.customerAdded));
                }
                current.importerDelegate.addCategories((List) addedCategories);

                List<Nutrition2> nutritions = dao.allNutrition();
                Intrinsics.checkNotNullExpressionValue(nutritions, "dao.allNutrition()");
                Iterable nutritionItems = (Iterable) nutritions;
                Collection addedNutritions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(nutritionItems, 10));
                Iterator iterator = nutritionItems.iterator();
                while (iterator.hasNext()) {
                    Nutrition2 element = (Nutrition2) iterator.next();

                    // Two lookups run per nutrition row. An id with no matching row passes null as
                    // that name. Each row is stamped with the current time.
                    addedNutritions.add(current.importerDelegate.addNutrition(element.name, element.fat, element.saturates, element.sugar, element.salt, element.calorie, element.barcode, element.customerAdded, dao.getBrandName(element.brandId), dao.getCategoryName(element.categoryId), new Date()));
                }
                current.importerDelegate.addNutritions((List) addedNutritions);
                // The temporary copy is closed and deleted only on success. After an exception it
                // stays until the next run clears it at the start.
                preloadDatabase.close();
                FilesKt.deleteRecursively(preloadDir);
                trace.stop();
                // The version is saved only after every add has returned, so an exception anywhere
                // earlier leaves it unsaved and the next subscription runs the isNewDataVersion
                // check again.
                importer.importerDelegate.saveDataVersion(importer.version);
                ErrorLogger.log("Preload data imported");
                emitter.onSuccess(Boolean.TRUE);
            } else {
                ErrorLogger.log("Already imported, ignore");
                // FALSE means no work was needed. It is not a failure signal.
                emitter.onSuccess(Boolean.FALSE);
            }
        } catch (Exception e) {
            // Failures in any step, including the asset copy, Room queries and repository adds,
            // reach the subscriber here instead of being thrown.
            emitter.onError(e);
        }

    }
}
