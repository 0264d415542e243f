/*
 * Reads the bundled preload database: full lists of brands, categories and nutrition rows, and the
 * name for a single brand or category id.
 */
package net.britefen.app;

import java.util.List;

public interface PreloadDao {
    public abstract List<Brand> allBrand();

    public abstract String getBrandName(int id);

    public abstract List<Category> allCategory();

    public abstract String getCategoryName(int id);

    public abstract List<Nutrition2> allNutrition();
}
