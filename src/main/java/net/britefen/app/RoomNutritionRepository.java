package net.britefen.app;

import com.google.firebase.perf.metrics.Trace;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;

/**
 * Nutrition store backed by the DAO; each public call is wrapped in a performance trace that stops
 * before it returns.
 */
public final class RoomNutritionRepository implements NutritionRepo {
    private final BriteFenDao dao;
    private final PatternSplitter splitter;

    @Override
    public Nutrition findByName(String name) {
        Trace t = Tracer.startTrace("RoomNutritionRepo.queryByName");
        NullSafety.checkNotNullParameter(name, "name");
        NutritionEntity entity = this.dao.findByName(name);
        // Null when no row has that name.
        Nutrition nutrition = entity != null ? toNutrition(entity) : null;
        t.stop();
        return nutrition;
    }

    @Override
    public Nutrition findByBarcode(String barcode) {
        Trace t = Tracer.startTrace("RoomNutritionRepo.queryByBarcode");
        NullSafety.checkNotNullParameter(barcode, "barcode");
        NutritionEntity entity = this.dao.findByBarcode(barcode);
        Nutrition nutrition = entity != null ? toNutrition(entity) : null;
        t.stop();
        return nutrition;
    }

    @Override
    public List<String> getRecentlyUsedNames() {
        Trace t = Tracer.startTrace("RoomNutritionRepo.queryRecentlyUsedSync");
        List<String> names = this.dao.queryRecentlyUsedNutrition();
        NullSafety.checkNotNullExpressionValue(names, "dao.queryRecentlyUsedNutrition()");
        t.stop();
        return names;
    }

    @Override
    public PagedSource.Factory<Integer, Nutrition> queryMatching(String name, boolean sortByImport) {
        Trace t = Tracer.startTrace("RoomNutritionRepo.queryMatched");
        NullSafety.checkNotNullParameter(name, "name");
        // Split the name on non-word characters and join the parts into a LIKE pattern
        Matcher matcher = this.splitter.pattern.matcher(name);
        List<String> parts;
        // With no separator the whole name becomes the only part, so "milk" becomes "%milk%".
        if (!matcher.find()) {
            parts = CollectionHelpers.listOf(name.toString());
        } else {
            ArrayList<String> found = new ArrayList<>(10);
            int start = 0;
            do {
                found.add(name.subSequence(start, matcher.start()).toString());
                start = matcher.end();
            } while (matcher.find());
            // The text after the last separator is always added, even when empty, which just adds
            // another % to the pattern.
            found.add(name.subSequence(start, name.length()).toString());
            parts = found;
        }
        String pattern = ((StringBuilder) CollectionHelpers.joinTo(parts, new StringBuilder(), "%", "%", "%", "...")).toString();
        // The sort flag only picks which DAO query is used; the pattern is the same.
        PagedSource.Factory nutritions = sortByImport ? this.dao.queryMatchingNutritionsSorted(pattern) : this.dao.queryMatchingNutritions(pattern);

        // Pages are mapped lazily, row by row, into domain objects.
        PagedSource.Factory mapped = nutritions.map(new MapFunction() {
            @Override
            public final Object apply(Object value) {
                NutritionEntity entity = (NutritionEntity) value;
                NullSafety.checkNotNullExpressionValue(entity, "it");
                return RoomNutritionRepository.toNutrition(entity);
            }
        });

        NullSafety.checkNotNullExpressionValue(mapped, "nutritions.map { it.toNutrition() }");
        t.stop();

        return mapped;
    }

    @Override
    public List<BrandChoice> queryMatchingBrands(String name) {
        Trace t = Tracer.startTrace("RoomNutritionRepo.queryMatchedBrandSync");
        String prefix = "%";
        String suffix = "%";
        // A null name becomes "", so the pattern "%%" matches every brand.
        if (name == null) {
            name = "";
        }
        String pattern = prefix + name + suffix;
        List<BrandEntity> entities = this.dao.queryBrandMatchName(pattern);
        NullSafety.checkNotNullExpressionValue(entities, "dao.queryBrandMatchName(pattern)");

        Collection<BrandChoice> choices = new ArrayList<>(CollectionHelpers.collectionSizeOrDefault(entities));
        for (BrandEntity entity : entities) {
            NullSafety.checkNotNullExpressionValue(entity, "it");
            choices.add(toBrand(entity));
        }

        List<BrandChoice> result = (List<BrandChoice>) choices;

        t.stop();
        return result;
    }

    @Override
    public List<CategoryChoice> queryMatchingCategories(String name) {
        Trace t = Tracer.startTrace("RoomNutritionRepo.queryMatchedCategorySync");
        String prefix = "%";
        String suffix = "%";
        // A null name becomes "", so the pattern "%%" matches every category.
        if (name == null) {
            name = "";
        }

        String pattern = prefix + name + suffix;
        List<CategoryEntity> entities = this.dao.queryCategoryMatchName(pattern);
        NullSafety.checkNotNullExpressionValue(entities, "dao.queryCategoryMatchName(pattern)");

        Collection<CategoryChoice> choices = new ArrayList<>(CollectionHelpers.collectionSizeOrDefault(entities));
        for (CategoryEntity entity : entities) {
            NullSafety.checkNotNullExpressionValue(entity, "it");
            choices.add(toCategory(entity));
        }

        List<CategoryChoice> result = (List<CategoryChoice>) choices;

        t.stop();
        return result;
    }

    @Override
    public void updateLastUsedDate(String name) {
        Trace t = Tracer.startTrace("RoomNutritionRepo.updateLastUsedDate");
        NullSafety.checkNotNullParameter(name, "name");
        // The name must already exist; the entity is used without a null check.
        NutritionEntity entity = this.dao.findByName(name);
        Date now = new Date();
        NullSafety.checkNotNullParameter(now, "<set-?>");
        // Only the last-used date changes; all other fields are written back as they were read.
        entity.lastUsedDate = now;
        this.dao.updateNutritions(new NutritionEntity[]{entity});
        t.stop();

    }

    @Override
    public void saveNutrition(Nutrition nutrition) {
        Trace t = Tracer.startTrace("RoomNutritionRepo.saveNutrition");
        NullSafety.checkNotNullParameter(nutrition, "nutrition");
        Trace t2;
        // A missing brand is inserted and marked as user-added before the nutrition row that
        // refers to it.
        if (nutrition.source != null) {
            String brandName = nutrition.source;
            if (brandName == null) {
                NullSafety.throwNpe();
            }

            t2 = Tracer.startTrace("RoomNutritionRepo.queryBrandByName");
            NullSafety.checkNotNullParameter(brandName, "name");
            BrandEntity brandEntity = this.dao.findBrandByName(brandName);
            BrandChoice brand = brandEntity != null ? toBrand(brandEntity) : null;
            t2.stop();
            if (brand == null) {
                String newBrandName = nutrition.source;
                if (newBrandName == null) {
                    NullSafety.throwNpe();
                }

                BrandEntity[] brands = new BrandEntity[]{new BrandEntity(newBrandName, true)};
                this.dao.insertBrands(brands);
            }
        }

        // The same applies to the category, so both foreign keys resolve when the nutrition row is
        // inserted.
        if (nutrition.code != null) {
            String catName = nutrition.code;
            if (catName == null) {
                NullSafety.throwNpe();
            }

            t2 = Tracer.startTrace("RoomNutritionRepo.queryCategoryByName");
            NullSafety.checkNotNullParameter(catName, "name");
            CategoryEntity categoryEntity = this.dao.findCategoryByName(catName);
            CategoryChoice category = categoryEntity != null ? toCategory(categoryEntity) : null;
            t2.stop();
            if (category == null) {
                String newCategoryName = nutrition.code;
                if (newCategoryName == null) {
                    NullSafety.throwNpe();
                }

                CategoryEntity[] categories = new CategoryEntity[]{new CategoryEntity(newCategoryName, true)};
                this.dao.insertCategories(categories);
            }
        }

        String name = nutrition.name;
        double totalFat = nutrition.totalFat;
        double saturatedFat = nutrition.saturatedFat;
        double carbs = nutrition.carbs;
        double cholesterol = nutrition.cholesterol;
        double calories = nutrition.calories;
        String note = nutrition.note;
        boolean custom = nutrition.custom;
        String source = nutrition.source;
        String code = nutrition.code;
        Date lastUsedDate = nutrition.lastUsedDate;
        // Domain fields map in position order to fat, saturates, sugar, salt, calorie and barcode,
        // so this order must match the constructor.
        NutritionEntity[] entities = new NutritionEntity[]{new NutritionEntity(name, totalFat, saturatedFat, carbs, cholesterol, calories, note, custom, source, code, lastUsedDate)};
        this.dao.insertNutritions(entities);
        t.stop();
    }

    @Override
    public void deleteNutrition(Nutrition nutrition) {
        Trace t = Tracer.startTrace("RoomNutritionRepo.deleteNutrition");
        NullSafety.checkNotNullParameter(nutrition, "nutrition");
        // The entity is built again from the domain object for the delete call.
        this.dao.deleteNutrition(new NutritionEntity(nutrition.name, nutrition.totalFat, nutrition.saturatedFat, nutrition.carbs, nutrition.cholesterol, nutrition.calories, nutrition.note, nutrition.custom, nutrition.source, nutrition.code, nutrition.lastUsedDate));
        t.stop();
    }

    /**
     * Maps each column back in the same position order used when saving.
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
        NullSafety.checkNotNullParameter(dao, "dao");
        this.dao = dao;
        // Any single non-word character is a separator when splitting search text.
        this.splitter = new PatternSplitter("[\\W]");

    }
}
