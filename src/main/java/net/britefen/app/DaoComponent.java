/*
 * Wires the app's repositories as a dependency graph. The constructor wraps each factory in
 * DoubleCheck, so each repository is created on its first get() and then reused for the life of
 * the component. The accessor methods only call get() on the matching provider. The Builder must
 * receive a RepositoryModule before build(); otherwise build() throws IllegalStateException.
 */
package net.britefen.app;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Every provider is wrapped by DoubleCheck and built on the shared recordDao2 provider, either
 * directly or through productDao.
 */
public final class DaoComponent implements AppDatabase {
    private Provider<BaseRepository<?, ?, ?>> importerDelegate;
    private Provider<NutritionRepo> itemDao;
    private Provider<RecipeRepository> recordListDao;

    private Provider<WeightRecordRepository> recordDao;
    private Provider<TemperatureRepo> temperatureDao;

    private Provider<RoomNutritionRepository> productDao;

    private Provider<BriteFenDao> recordDao2;

    /**
     * The byte argument only selects this package-visible entry point, and its value is ignored.
     */
    DaoComponent(DaoComponent.Builder builder, byte b) {
        this(builder);
    }

    /**
     * Assignment order follows dependencies: recordDao2 first, then productDao, which needs it,
     * then the providers built on either one. If a factory were created before its input provider,
     * it would receive null.
     */
    private DaoComponent(Builder builder) {
        recordDao2 = DoubleCheck.provider(new DaoProvider(builder.appModule));
        productDao = DoubleCheck.provider(new RoomNutritionRepoFactory(builder.appModule, recordDao2));
        itemDao = DoubleCheck.provider(new NutritionRepoFactory(builder.appModule, productDao));
        recordDao = DoubleCheck.provider(new WeightRepoFactory(builder.appModule, recordDao2, productDao));
        recordListDao = DoubleCheck.provider(new RecipeRepoFactory(builder.appModule, recordDao2, productDao));
        temperatureDao = DoubleCheck.provider(new TemperatureRepoFactory(builder.appModule, recordDao2));
        importerDelegate = DoubleCheck.provider(new BaseRepositoryFactory(builder.appModule, recordDao2));
    }

    public static Builder builder() {
        return new Builder((byte) 0);
    }

    @Override
    public final BaseRepository<?, ?, ?> dataVersionDao() {
        return importerDelegate.get();
    }

    @Override
    public final NutritionRepo nutritionRepository() {
        return itemDao.get();
    }

    @Override
    public final RecipeRepository recipeDao() {
        return recordListDao.get();
    }

    @Override
    public final TemperatureRepo temperatureDao() {
        return temperatureDao.get();
    }

    /**
     * weightRecordDao returns the weight record repository, while recipeDao returns the recipe
     * repository.
     */
    @Override
    public final WeightRecordRepository weightRecordDao() {
        return recordDao.get();
    }

    public static final class Builder {
        RepositoryModule appModule;

        private Builder() {
        }

        public final Builder setAppModule(RepositoryModule appModule) {
            // checkNotNull throws on null, so build() finds appModule null only when setAppModule
            // was never called.
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public final AppDatabase build() {
            if (appModule == null) {
                throw new IllegalStateException(RepositoryModule.class.getCanonicalName() + " must be set");
            }
            return new DaoComponent(this, (byte) 0);
        }

        /**
         * The byte argument is ignored. It lets builder() reach the private constructor.
         */
        Builder(byte b) {
            this();
        }
    }
}
