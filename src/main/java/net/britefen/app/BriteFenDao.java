package net.britefen.app;

import java.util.List;

/**
 * Shared by every repository factory in DaoComponent, either directly or through productDao.
 */
public interface BriteFenDao {
    long insertItem(RecipeEntity recipe);

    String getVersion();

    /**
     * The bounds here are boxed Longs, whereas WeightRecordRepository.getBetween takes primitive
     * longs.
     */
    List<RoomWeightRecord> getRecordsBetween(Long startTime, Long endTime);

    Flowable<List<RoomWeightRecord>> observeRecords(Long id);

    BrandEntity getFirstByName(String name);

    RecipeEntity getById(long id);

    void insert(DataVersionEntity version);

    void insert(NutritionEntity nutrition);

    void insertBrands(BrandEntity... brands);

    void insertCategories(CategoryEntity... categories);

    void insertMaterials(MaterialEntity... materials);

    void insertProduct(NutritionEntity... nutritions);

    void insert(RoomTemperature... temperatures);

    void insert(RoomWeightRecord... records);

    List<String> getAllNames();

    List<MaterialEntity> getEntriesById(long id);

    List<BrandEntity> getBrandsByName(String query);

    Flowable<List<RoomTemperature>> observeTemperatures(Long recordId);

    void delete(MaterialEntity... materials);

    void delete(NutritionEntity... nutritions);

    void delete(RoomWeightRecord... records);

    Long getLatestId();

    CategoryEntity getFirstTagByName(String name);

    List<CategoryEntity> getAllTags(String query);

    NutritionEntity getNutritionByName(String name);

    /**
     * Both filtered queries return a Result keyed by Integer, the same shape
     * NutritionRepo.getByNameFiltered exposes.
     */
    Result<Integer, NutritionEntity> getItemsFiltered(String filter);

    Result<Integer, NutritionEntity> getItemsFilteredAlt(String filter);

    NutritionEntity getFirstInsertedByName(String name);
}
