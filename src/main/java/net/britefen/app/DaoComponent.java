package net.britefen.app;

/**
 * Every provider is wrapped by Singletons.of and built on the shared recordDao2 provider, either
 * directly or through productDao.
 */
public final class DaoComponent implements AppDatabase {
    private DepProvider<BaseRepository<?, ?, ?>> importerDelegate;
    private DepProvider<NutritionRepo> itemDao;
    private DepProvider<RecipeRepository> recordListDao;

    private DepProvider<WeightRecordRepository> recordDao;
    private DepProvider<TemperatureRepo> temperatureDao;

    private DepProvider<RoomNutritionRepository> productDao;

    private DepProvider<BriteFenDao> recordDao2;

    DaoComponent(DaoComponent.Builder builder, byte b) {
        this(builder);
    }

    private DaoComponent(Builder builder) {
        // Order matters: recordDao2 and productDao must be assigned before the factories that take
        // them are built, or those factories receive null.
        recordDao2 = Singletons.of(new DaoProvider(builder.appModule));
        productDao = Singletons.of(new RoomNutritionRepoFactory(builder.appModule, recordDao2));
        itemDao = Singletons.of(new NutritionRepoFactory(builder.appModule, productDao));
        recordDao = Singletons.of(new WeightRepoFactory(builder.appModule, recordDao2, productDao));
        recordListDao = Singletons.of(new NutritionRecordRepoFactory(builder.appModule, recordDao2, productDao));
        temperatureDao = Singletons.of(new TemperatureRepoFactory(builder.appModule, recordDao2));
        importerDelegate = Singletons.of(new BaseRepositoryFactory(builder.appModule, recordDao2));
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
    public final RecipeRepository recipeEventDao() {
        return recordListDao.get();
    }

    @Override
    public final TemperatureRepo temperatureDao() {
        return temperatureDao.get();
    }

    /**
     * recipeDao returns the weight record repository, while recipeEventDao returns the recipe
     * repository.
     */
    @Override
    public final WeightRecordRepository recipeDao() {
        return recordDao.get();
    }

    public static final class Builder {
        RepositoryModule appModule;

        private Builder() {
        }

        public final Builder setAppModule(RepositoryModule appModule) {
            this.appModule = DaggerChecks.checkNotNull(appModule);
            return this;
        }

        public final AppDatabase build() {
            // appModule is required. Building without setAppModule throws IllegalStateException
            // naming RepositoryModule.
            if (appModule == null) {
                throw new IllegalStateException(RepositoryModule.class.getCanonicalName() + " must be set");
            }
            return new DaoComponent(this, (byte) 0);
        }

        Builder(byte b) {
            this();
        }
    }
}
