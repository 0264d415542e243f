package net.britefen.app;

import java.util.List;

public interface NutritionRepo {
    void delete(String name);

    /**
     * getById takes the id as a String, unlike RecipeRepository's long.
     */
    Nutrition getById(String id);

    void insert(Nutrition nutrition);

    void update(Nutrition nutrition);

    List<String> getAllNames();

    Nutrition getByName(String name);

    Result<Integer, Nutrition> getByNameFiltered(String query, boolean selectedCateogires);

    List<BrandChoice> getDetails(String id);

    List<CategoryChoice> getTags(String id);
}
