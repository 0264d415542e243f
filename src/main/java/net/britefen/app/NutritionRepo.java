package net.britefen.app;

import java.util.List;
import androidx.paging.DataSource;

public interface NutritionRepo {
    void delete(Nutrition nutrition);

    /**
     * getById takes the id as a String, unlike RecipeRepository's long.
     */
    Nutrition getById(String id);

    void save(Nutrition nutrition);

    void updateLastUsed(String name);

    List<String> getAll();

    Nutrition findByName(String name);

    DataSource.Factory<Integer, Nutrition> search(String query, boolean selectedCateogires);

    List<BrandChoice> findBrands(String id);

    List<CategoryChoice> findCategories(String id);
}
