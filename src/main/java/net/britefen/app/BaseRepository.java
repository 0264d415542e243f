/*
 * Import store that ImportTask fills from the bundled database: it calls one single add per source
 * row, hands the collected results to the matching list method, and calls saveDataVersion only
 * after isNewDataVersion allowed the run.
 */
package net.britefen.app;

import java.util.Date;
import java.util.List;

public interface BaseRepository<B, C, N> {
    B addBrand(String brand, boolean customerAdded);

    void addBrands(List<? extends B> brands);

    C addCategory(String category, boolean customerAdded);

    void addCategories(List<? extends C> categories);

    N addNutrition(String name, double fat, double saturates, double sugar, double salt, double calorie, String barcode, boolean customerAdded, String brand, String category, Date date);

    void addNutritions(List<? extends N> nutritions);

    boolean isNewDataVersion(String version);

    void saveDataVersion(String version);
}
