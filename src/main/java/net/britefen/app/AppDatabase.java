/*
 * Exposes five accessors, each handing out the repository for one kind of stored record.
 */
package net.britefen.app;

public abstract interface AppDatabase {
    public abstract NutritionRepo nutritionRepository();

    public abstract WeightRecordRepository weightRecordDao();

    public abstract RecipeRepository recipeDao();

    public abstract TemperatureRepo temperatureDao();

    public abstract BaseRepository<?, ?, ?> dataVersionDao();

}
