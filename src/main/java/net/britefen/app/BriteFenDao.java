/*
 * Data access contract over recipes, materials, brands, categories, nutritions, temperatures,
 * weight records and the stored data version. Reads return plain values or lists, Flowable streams
 * of weight and temperature readings after a timestamp, or paging DataSource.Factory instances for
 * nutrition searches. Writes take varargs arrays, so one call can insert, update or delete several
 * rows. DaoComponent builds one instance through DoubleCheck and passes that same provider to
 * every repository factory, directly or through the nutrition repository.
 */
package net.britefen.app;

import java.util.List;
import androidx.paging.DataSource;
import io.reactivex.Flowable;

public interface BriteFenDao {
    long insertRecipe(RecipeEntity recipe);

    String getDataVersion();

    List<RoomWeightRecord> getWeightRecordsBetween(Long startTime, Long endTime);

    Flowable<List<RoomWeightRecord>> observeWeightRecordsAfter(Long timeStamp);

    BrandEntity getBrand(String name);

    RecipeEntity getRecipe(long id);

    List<RecipeEntity> getRecipes();

    void insertDataVersion(DataVersionEntity version);

    void updateNutritions(NutritionEntity... nutritions);

    void insertBrands(BrandEntity... brands);

    void insertCategories(CategoryEntity... categories);

    void insertMaterials(MaterialEntity... materials);

    void insertNutritions(NutritionEntity... nutritions);

    void insertTemperatures(RoomTemperature... temperatures);

    void insertWeightRecords(RoomWeightRecord... records);

    List<String> getRecentNutritionNames();

    List<MaterialEntity> getMaterialsOfRecipe(long id);

    List<BrandEntity> searchBrands(String query);

    Flowable<List<RoomTemperature>> observeTemperaturesAfter(Long timeStamp);

    void deleteMaterials(MaterialEntity... materials);

    void deleteNutrition(NutritionEntity nutrition);

    void deleteWeightRecords(RoomWeightRecord... records);

    Long getWeightRecordCount();

    CategoryEntity getCategory(String name);

    List<CategoryEntity> searchCategories(String query);

    NutritionEntity getNutrition(String name);

    /**
     * Both filtered queries return a DataSource.Factory keyed by Integer, the same shape
     * NutritionRepo.search exposes.
     */
    DataSource.Factory<Integer, NutritionEntity> searchNutritions(String filter);

    DataSource.Factory<Integer, NutritionEntity> searchCustomerNutritions(String filter);

    NutritionEntity getNutritionByBarcode(String barcode);
}
