/*
 * Implements the nutrition repository on top of BriteFenDao, converting the DAO's nutrition, brand
 * and category rows into the domain Nutrition, BrandChoice and CategoryChoice types and back.
 * Every public method runs inside a Firebase Performance trace that is started on entry and
 * stopped just before the method returns. Searches turn the caller's text into SQL LIKE patterns.
 * save first creates any brand or category the nutrition names that is not yet stored, then
 * inserts the nutrition row itself.
 */
package net.britefen.app;

import com.google.firebase.perf.metrics.Trace;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import androidx.arch.core.util.Function;
import androidx.paging.DataSource;
import com.google.firebase.perf.FirebasePerformance;
import java.util.regex.Pattern;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class RoomNutritionRepository implements NutritionRepo {
    private final BriteFenDao dao;
    /**
     * Matches a single non-word character; only search uses it, to cut the query text into words.
     */
    private final Pattern splitter;

    @Override
    public Nutrition findByName(String name) {
        Trace t = FirebasePerformance.startTrace("RoomNutritionRepo.queryByName");
        Intrinsics.checkNotNullParameter(name, "name");
        NutritionEntity entity = this.dao.getNutrition(name);
        // A missing row yields null rather than an exception.
        Nutrition nutrition = entity != null ? toNutrition(entity) : null;
        t.stop();
        return nutrition;
    }

    @Override
    public Nutrition findByBarcode(String barcode) {
        Trace t = FirebasePerformance.startTrace("RoomNutritionRepo.queryByBarcode");
        Intrinsics.checkNotNullParameter(barcode, "barcode");
        NutritionEntity entity = this.dao.getNutritionByBarcode(barcode);
        // Follows the same null-on-miss rule as findByName, keyed by barcode instead.
        Nutrition nutrition = entity != null ? toNutrition(entity) : null;
        t.stop();
        return nutrition;
    }

    @Override
    public List<String> getRecentNames() {
        Trace t = FirebasePerformance.startTrace("RoomNutritionRepo.queryRecentlyUsedSync");
        List<String> names = this.dao.getRecentNutritionNames();
        // The DAO's list is returned as is; a null list from the DAO throws here instead of
        // reaching the caller.
        Intrinsics.checkNotNullExpressionValue(names, "dao.getRecentNutritionNames()");
        t.stop();
        return names;
    }

    @Override
    public DataSource.Factory<Integer, Nutrition> search(String name, boolean customerAddedOnly) {
        Trace t = FirebasePerformance.startTrace("RoomNutritionRepo.queryMatched");
        Intrinsics.checkNotNullParameter(name, "name");
        // Split the name on non-word characters and join the parts into a LIKE pattern
        Matcher matcher = this.splitter.matcher(name);
        List<String> parts;
        if (!matcher.find()) {
            parts = CollectionsKt.listOf(name.toString());
        } else {
            ArrayList<String> found = new ArrayList<>(10);
            int start = 0;
            do {
                // Each part runs from the end of the previous separator to the start of the
                // current one; the text after the last separator is added once the loop ends.
                found.add(name.subSequence(start, matcher.start()).toString());
                start = matcher.end();
            } while (matcher.find());
            found.add(name.subSequence(start, name.length()).toString());
            parts = found;
        }
        // The arguments are separator, prefix and postfix, all "%"; a limit of -1 means no
        // truncation, so the "..." marker is never used.
        String pattern = ((StringBuilder) CollectionsKt.joinTo(parts, new StringBuilder(), "%", "%", "%", -1, "...", null)).toString();
        // customerAddedOnly only picks which DAO query is used; the pattern is the same.
        DataSource.Factory nutritions = customerAddedOnly ? this.dao.searchCustomerNutritions(pattern) : this.dao.searchNutritions(pattern);

        // The mapped factory converts each row with toNutrition as its pages are loaded, so
        // callers see Nutrition objects rather than rows.
        DataSource.Factory mapped = nutritions.map(new Function() {
            @Override
            public final Object apply(Object value) {
                NutritionEntity entity = (NutritionEntity) value;
                Intrinsics.checkNotNullExpressionValue(entity, "it");
                return RoomNutritionRepository.toNutrition(entity);
            }
        });

        Intrinsics.checkNotNullExpressionValue(mapped, "nutritions.map { it.toNutrition() }");
        t.stop();

        return mapped;
    }

    @Override
    public List<BrandChoice> findBrands(String name) {
        Trace t = FirebasePerformance.startTrace("RoomNutritionRepo.queryMatchedBrandSync");
        String prefix = "%";
        String suffix = "%";
        // A null name becomes empty, so the pattern is "%%" and matches every brand; "ac" gives
        // "%ac%". Unlike search, the text is not split, so "red apple" must appear literally.
        if (name == null) {
            name = "";
        }
        String pattern = prefix + name + suffix;
        List<BrandEntity> entities = this.dao.searchBrands(pattern);
        Intrinsics.checkNotNullExpressionValue(entities, "dao.searchBrands(pattern)");

        // collectionSizeOrDefault returns the list's size here, since a List is a Collection, so
        // the new list is sized to hold every result.
        Collection<BrandChoice> choices = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entities, 10));
        for (BrandEntity entity : entities) {
            Intrinsics.checkNotNullExpressionValue(entity, "it");
            choices.add(toBrand(entity));
        }

        List<BrandChoice> result = (List<BrandChoice>) choices;

        t.stop();
        return result;
    }

    @Override
    public List<CategoryChoice> findCategories(String name) {
        Trace t = FirebasePerformance.startTrace("RoomNutritionRepo.queryMatchedCategorySync");
        String prefix = "%";
        String suffix = "%";
        if (name == null) {
            // Applies the same null-to-empty rule and unsplit "%name%" pattern as findBrands.
            name = "";
        }

        String pattern = prefix + name + suffix;
        List<CategoryEntity> entities = this.dao.searchCategories(pattern);
        Intrinsics.checkNotNullExpressionValue(entities, "dao.searchCategories(pattern)");

        Collection<CategoryChoice> choices = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entities, 10));
        for (CategoryEntity entity : entities) {
            Intrinsics.checkNotNullExpressionValue(entity, "it");
            choices.add(toCategory(entity));
        }

        List<CategoryChoice> result = (List<CategoryChoice>) choices;

        t.stop();
        return result;
    }

    @Override
    public void updateLastUsed(String name) {
        Trace t = FirebasePerformance.startTrace("RoomNutritionRepo.updateLastUsedDate");
        Intrinsics.checkNotNullParameter(name, "name");
        // The name must belong to a stored nutrition; when the DAO finds none, entity is null and
        // setting its date throws a NullPointerException.
        NutritionEntity entity = this.dao.getNutrition(name);
        Date now = new Date();
        Intrinsics.checkNotNullParameter(now, "<set-?>");
        entity.lastUsedDate = now;
        // The whole row is written back with only lastUsedDate changed.
        this.dao.updateNutritions(new NutritionEntity[]{entity});
        t.stop();

    }

    @Override
    public void save(Nutrition nutrition) {
        Trace t = FirebasePerformance.startTrace("RoomNutritionRepo.saveNutrition");
        Intrinsics.checkNotNullParameter(nutrition, "nutrition");
        Trace t2;
        // The nutrition's source is stored as its brand name; when no brand of that name exists
        // yet, one is inserted before the nutrition row.
        if (nutrition.source != null) {
            String brandName = nutrition.source;
            if (brandName == null) {
                Intrinsics.throwNpe();
            }

            // A nested trace times just the brand lookup inside the outer save trace.
            t2 = FirebasePerformance.startTrace("RoomNutritionRepo.queryBrandByName");
            Intrinsics.checkNotNullParameter(brandName, "name");
            BrandEntity brandEntity = this.dao.getBrand(brandName);
            BrandChoice brand = brandEntity != null ? toBrand(brandEntity) : null;
            t2.stop();
            if (brand == null) {
                String newBrandName = nutrition.source;
                if (newBrandName == null) {
                    Intrinsics.throwNpe();
                }

                // New brands are always marked as customer-added, whatever the nutrition's own
                // custom flag says.
                BrandEntity[] brands = new BrandEntity[]{new BrandEntity(newBrandName, true)};
                this.dao.insertBrands(brands);
            }
        }

        // The code is handled the same way as the source, but as a category name.
        if (nutrition.code != null) {
            String catName = nutrition.code;
            if (catName == null) {
                Intrinsics.throwNpe();
            }

            t2 = FirebasePerformance.startTrace("RoomNutritionRepo.queryCategoryByName");
            Intrinsics.checkNotNullParameter(catName, "name");
            CategoryEntity categoryEntity = this.dao.getCategory(catName);
            CategoryChoice category = categoryEntity != null ? toCategory(categoryEntity) : null;
            t2.stop();
            if (category == null) {
                String newCategoryName = nutrition.code;
                if (newCategoryName == null) {
                    Intrinsics.throwNpe();
                }

                // New categories are likewise marked as customer-added.
                CategoryEntity[] categories = new CategoryEntity[]{new CategoryEntity(newCategoryName, true)};
                this.dao.insertCategories(categories);
            }
        }

        // Fields map across as follows: totalFat to fat, saturatedFat to saturates, carbs to
        // sugar, note to barcode, custom to customerAdded, source to the brand name and code to
        // the category name. The brand and category inserts above run first, so the names this row
        // carries already exist in their own tables.
        String name = nutrition.name;
        double totalFat = nutrition.totalFat;
        double saturatedFat = nutrition.saturatedFat;
        double carbs = nutrition.carbs;
        double salt = nutrition.salt;
        double calories = nutrition.calories;
        String note = nutrition.note;
        boolean custom = nutrition.custom;
        String source = nutrition.source;
        String code = nutrition.code;
        Date lastUsedDate = nutrition.lastUsedDate;
        NutritionEntity[] entities = new NutritionEntity[]{new NutritionEntity(name, totalFat, saturatedFat, carbs, salt, calories, note, custom, source, code, lastUsedDate)};
        this.dao.insertNutritions(entities);
        t.stop();
    }

    @Override
    public void delete(Nutrition nutrition) {
        Trace t = FirebasePerformance.startTrace("RoomNutritionRepo.deleteNutrition");
        Intrinsics.checkNotNullParameter(nutrition, "nutrition");
        // The row to delete is rebuilt from the nutrition using the same field mapping that save
        // uses.
        this.dao.deleteNutrition(new NutritionEntity(nutrition.name, nutrition.totalFat, nutrition.saturatedFat, nutrition.carbs, nutrition.salt, nutrition.calories, nutrition.note, nutrition.custom, nutrition.source, nutrition.code, nutrition.lastUsedDate));
        t.stop();
    }

    /**
     * findByName, findByBarcode and the search mapper all use this to turn a row into a Nutrition.
     */
    static Nutrition toNutrition(NutritionEntity entity) {
        return new Nutrition(entity.name, entity.fat, entity.saturates, entity.sugar, entity.salt, entity.calorie, entity.barcode, entity.customerAdded, entity.brandName, entity.categoryName, entity.lastUsedDate);
    }

    private static CategoryChoice toCategory(CategoryEntity entity) {
        return new CategoryChoice(entity.category, entity.customerAdded);
    }

    private static BrandChoice toBrand(BrandEntity entity) {
        return new BrandChoice(entity.brand, entity.customerAdded);
    }

    public RoomNutritionRepository(BriteFenDao dao) {
        Intrinsics.checkNotNullParameter(dao, "dao");
        this.dao = dao;
        // The pattern is compiled once here and reused by every search call.
        this.splitter = Pattern.compile("[\\W]");

    }
}
