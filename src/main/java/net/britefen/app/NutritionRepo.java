/*
 * Store of Nutrition values. It finds items by barcode or name, saves and deletes them, tracks
 * recently used names, runs a paged search that can be limited to customer-added items, and lists
 * brand and category choices for a name.
 */
package net.britefen.app;

import java.util.List;
import androidx.paging.DataSource;

public interface NutritionRepo {
    /**
     * Takes the object to remove, not a name or id.
     */
    void delete(Nutrition nutrition);

    Nutrition findByBarcode(String barcode);

    void save(Nutrition nutrition);

    void updateLastUsed(String name);

    List<String> getRecentNames();

    Nutrition findByName(String name);

    DataSource.Factory<Integer, Nutrition> search(String query, boolean customerAddedOnly);

    List<BrandChoice> findBrands(String name);

    List<CategoryChoice> findCategories(String name);
}
