/*
 * Builds the application's object graph and injects it into screens. AppComponentBuilder collects
 * four required modules, the private constructor wires factories into DoubleCheck providers in
 * dependency order, and each inject method assigns ready objects straight to fields of an activity
 * or fragment. Objects from DoubleCheck providers are created on first use and then shared by
 * every screen this component serves. CaloricUnitSettings and TempUtil are built fresh per call,
 * and DAOs are read from appDeps at each injection. Inner subcomponent classes combine a screen's
 * own module with these shared providers.
 */
package net.britefen.app;

import android.content.SharedPreferences;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import net.britefen.app.ui.bluetooth.BluetoothConnectActivity;
import net.britefen.app.ui.health_kit.HealthKitActivity;
import net.britefen.app.ui.main.MainActivity;
import net.britefen.app.ui.nutrition_list.NutritionListActivity;
import net.britefen.app.ui.recipe_detail.RecipeDetailActivity;
import net.britefen.app.ui.recipe_editor.RecipeEditorActivity;
import net.britefen.app.ui.recipe_list.RecipeListActivity;
import net.britefen.app.ui.splash.SplashActivity;

import weight.ble.bleweighter.diet_record.DietRecordActivity;
import weight.ble.bleweighter.import_record.ImportRecordActivity;
import weight.ble.bleweighter.select_nutrition.AddNutritionActivity;
import weight.ble.bleweighter.temp_monitor.TempMonitorActivity;

public final class AppComponent implements AppGraph {

    /**
     * One SettingsUtil per component: the DoubleCheck wrapper builds it on the first get() and
     * returns that object afterwards. The same instance is also fed into the BLE sender, the sync
     * controller, PersonalInfo and every TempUtil.
     */
    Provider<SettingsUtil> provideSettingsUtilProvider;

    /**
     * Class that supplies dependencies to graph.
     */
    AppDatabase appDeps;
    /**
     * Each of these provider fields except importerDelegateProvider is DoubleCheck-wrapped, so
     * each yields a single instance per component.
     */
    private Provider<Importer<?, ?, ?>> provideImporterProvider2;
    private Provider<Broadcaster<AppEvent>> provideStoreProvider2;
    private Provider<BleCommandSender> provideRepositoryProvider2;
    private Provider<DeviceSyncController> provideDeviceSyncControllerProvider;
    /**
     * Not memoized: every get() asks appDeps.dataVersionDao() again. Its only consumer here is the
     * memoized importer provider, so the lookup runs once when the Importer is first created.
     */
    private ImporterDelegateProvider importerDelegateProvider;
    private Provider<FitnessSync> provideWeightSyncProvider;
    private Provider<SharedPreferences> provideSharedPreferencesProvider2;
    Provider<PersonalInfo> provideSettingsRepositoryProvider2;

    /**
     * Assignment order matters because factories receive provider objects when they are
     * constructed. A provider field must be assigned before any factory that takes it is built, or
     * that factory would hold null. Nothing is instantiated here; each object is created on its
     * first get().
     */
    private AppComponent(AppComponentBuilder builder) {
        this.importerDelegateProvider = new ImporterDelegateProvider(builder.appDependencies);
        this.provideImporterProvider2 = DoubleCheck.provider(new ImporterFactory(builder.appModule, importerDelegateProvider));
        this.provideStoreProvider2 = DoubleCheck.provider(new StoreProviderFactory(builder.appModule));
        this.provideSettingsUtilProvider = DoubleCheck.provider(new SettingsUtilFactory(builder.appModule));
        // Needs provideStoreProvider2 and provideSettingsUtilProvider assigned above, so the
        // sender and the sync controller receive the very same Broadcaster and SettingsUtil
        // instances that screens get.
        this.provideRepositoryProvider2 =
                DoubleCheck.provider(
                        new BleUtilFactory(
                                builder.repositoryModule,
                                provideStoreProvider2,
                                provideSettingsUtilProvider));
        // Built after the BLE sender provider, so the controller and every screen that asks for
        // bleUtil share one BleCommandSender.
        this.provideDeviceSyncControllerProvider =
                DoubleCheck.provider(
                        new DeviceSyncFactory(
                                builder.repositoryModule,
                                provideRepositoryProvider2,
                                provideStoreProvider2,
                                provideSettingsUtilProvider));
        // Read at call time by createTempUtil, the inject methods and the subcomponents, and never
        // during construction. It only needs to be set before the first injection.
        this.appDeps = builder.appDependencies;
        this.provideWeightSyncProvider =
                DoubleCheck.provider(new WeightSyncProvider(builder.configModule));
        this.provideSharedPreferencesProvider2 = DoubleCheck.provider(new SharedPreferencesFactory(builder.appModule));
        // Depends on provideSettingsUtilProvider, so the shared PersonalInfo wraps the same
        // SettingsUtil everyone else receives.
        this.provideSettingsRepositoryProvider2 =
                DoubleCheck.provider(
                        new SettingsRepositoryFactory(builder.appModule, provideSettingsUtilProvider));
    }

    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    /**
     * Builds a new CaloricUnitSettings on every call, each over the one memoized
     * SharedPreferences. Two screens therefore hold distinct wrappers reading the same preferences
     * file.
     */
    final CaloricUnitSettings provideSharedPrefsManager() {
        return new CaloricUnitSettings(provideSharedPreferencesProvider2.get());
    }

    /**
     * Returns a new subcomponent per call. A null module is rejected in the subcomponent's
     * constructor by Preconditions.checkNotNull with a NullPointerException.
     */
    @Override
    public final NutritionListNavigator newNutritionListSubcomponent(NutritionViewModelProvider nutritionViewModelProvider) {
        return new NutritionListSubcomponent(nutritionViewModelProvider);
    }

    /**
     * Builds a fresh TempUtil per call from the shared SettingsUtil and the temperature DAO. A
     * null DAO from appDeps throws a NullPointerException carrying the quoted message instead of
     * reaching TempUtil.
     */
    private TempUtil createTempUtil() {
        return new TempUtil(
                provideSettingsUtilProvider.get(),
                Preconditions.checkNotNull(
                        appDeps.temperatureDao(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public final SettingsListener newDietSubcomponent(PeriodViewModelProvider periodBusinessLogicProvider) {
        return new DietSubcomponent(periodBusinessLogicProvider);
    }

    @Override
    public final RecordSelectionListener newItemSubcomponent(PlanViewModelProvider periodViewModelProvider) {
        return new ItemSubcomponent(periodViewModelProvider);
    }

    @Override
    public final RecipeEditorListener newRecipeEditorSubcomponent(RecipeEditorModule presenterModule) {
        return new RecipeEditorSubcomponent(presenterModule);
    }

    /**
     * Adapts appDeps.dataVersionDao() to the Provider shape ImporterFactory expects, checking for
     * null on each get().
     */
    static final class ImporterDelegateProvider implements Provider<BaseRepository<?, ?, ?>> {
        private final AppDatabase appDeps;

        ImporterDelegateProvider(AppDatabase appDeps) {
            this.appDeps = appDeps;
        }

        @Override
        public final BaseRepository<?, ?, ?> get() {
            return Preconditions.checkNotNull(
                    appDeps.dataVersionDao(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * A builder for {@link AppComponent}.
     */
    public static final class AppComponentBuilder {
        /**
         * All four fields stay null until their setter runs, and build() refuses to proceed while
         * any is missing.
         */
        AppModule appModule;
        AppModule2 repositoryModule;
        ContextHolder configModule;
        AppDatabase appDependencies;

        private AppComponentBuilder() {
        }

        /**
         * Each setter rejects null at once with a NullPointerException, so build() only sees null
         * for a setter that was never called. Each setter returns the builder for chaining.
         */
        public final AppComponentBuilder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public final AppComponentBuilder repositoryModule(AppModule2 repositoryModule) {
            this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
            return this;
        }

        public final AppComponentBuilder configModule(ContextHolder configModule) {
            this.configModule = Preconditions.checkNotNull(configModule);
            return this;
        }

        public final AppComponentBuilder setAppDeps(AppDatabase appDeps) {
            this.appDependencies = Preconditions.checkNotNull(appDeps);
            return this;
        }

        /**
         * Checks the fields in a fixed order and reports the first gap. For example, if only
         * configModule was never set, it throws IllegalStateException
         * "net.britefen.app.ContextHolder must be set", since ContextHolder is in this package.
         */
        public final AppGraph build() {
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            if (repositoryModule == null) {
                throw new IllegalStateException(AppModule2.class.getCanonicalName() + " must be set");
            }
            if (configModule == null) {
                throw new IllegalStateException(ContextHolder.class.getCanonicalName() + " must be set");
            }
            if (appDependencies == null) {
                throw new IllegalStateException(AppDatabase.class.getCanonicalName() + " must be set");
            }
            return new AppComponent(this);
        }
    }

    /**
     * Being an inner class, it reaches the parent's appDeps and providers through
     * AppComponent.this. Each instance holds one screen's NutritionViewModelProvider.
     */
    final class NutritionListSubcomponent implements NutritionListNavigator {
        private NutritionViewModelProvider nutritionViewModelProvider;

        NutritionListSubcomponent(NutritionViewModelProvider input) {
            this.nutritionViewModelProvider = Preconditions.checkNotNull(input);
        }

        @Override
        public final void onNutritionListOpened(NutritionListActivity activity) {
            activity.caloricUnitSettings = provideSharedPrefsManager();
            // Works in two steps: first a view-model factory is built from the module and the
            // nutrition repository, then the view model from the module and that factory. The
            // repository is checked for null before either step runs.
            activity.viewModel =
                    NutritionViewModelProvider_ProvideNutritionViewModelFactory.provideNutritionViewModel(
                            nutritionViewModelProvider,
                            NutritionViewModelFactory_Factory.provideNutritionViewModelFactory(
                                    nutritionViewModelProvider,
                                    Preconditions.checkNotNull(
                                            AppComponent.this.appDeps.nutritionRepository(),
                                            "Cannot return null from a non-@Nullable component method")));
        }
    }

    final class RecipeEditorSubcomponent implements RecipeEditorListener {
        private RecipeEditorModule input;

        RecipeEditorSubcomponent(RecipeEditorModule input) {
            this.input = Preconditions.checkNotNull(input);
        }

        @Override
        public final void attachTo(RecipeEditorActivity activity) {
            // The presenter gets the recipe DAO and the nutrition repository. calorieUtil is a
            // fresh CaloricUnitSettings, not shared with other screens.
            activity.presenter = RecipeEditorModule_ProvidePresenterFactory.provideRecipeEditorPresenter(
                    input,
                    Preconditions.checkNotNull(AppComponent.this.appDeps.recipeDao(),
                            "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(AppComponent.this.appDeps.nutritionRepository(),
                            "Cannot return null from a non-@Nullable component method"));
            activity.calorieUtil = AppComponent.this.provideSharedPrefsManager();
        }
    }

    final class ItemSubcomponent implements RecordSelectionListener {
        private PlanViewModelProvider periodViewModelProvider;

        ItemSubcomponent(PlanViewModelProvider periodViewModelProvider) {
            this.periodViewModelProvider = Preconditions.checkNotNull(periodViewModelProvider);
        }

        @Override
        public final void onRecordSelected(PlanFragment fragment) {
            // The factory's arguments are a fresh CaloricUnitSettings, the shared PersonalInfo and
            // the weight-record DAO, in that order. PlanViewModelFactory then builds the view
            // model from the module and this factory.
            fragment.planViewModel =
                    PlanViewModelFactory.provideViewModel(periodViewModelProvider,
                            ViewModelFactoryModule.provideViewModelFactory(
                                    AppComponent.this.provideSharedPrefsManager(),
                                    AppComponent.this.provideSettingsRepositoryProvider2.get(),
                                    Preconditions.checkNotNull(AppComponent.this.appDeps.weightRecordDao(),
                                            "Cannot return null from a non-@Nullable component method")));
        }
    }

    final class DietSubcomponent implements SettingsListener {
        private PeriodViewModelProvider periodBusinessLogicProvider;

        DietSubcomponent(PeriodViewModelProvider periodBusinessLogicProvider) {
            this.periodBusinessLogicProvider = Preconditions.checkNotNull(periodBusinessLogicProvider);
        }

        @Override
        public final void onChange(MyHealthFragment fragment) {
            // ViewModelFactoryFactory takes PersonalInfo first and also receives the shared
            // SettingsUtil, unlike the factory in ItemSubcomponent.
            fragment.healthViewModel =
                    PeriodViewModelFactory.provideViewModel(
                            periodBusinessLogicProvider,
                            ViewModelFactoryFactory.provideViewModelFactory(AppComponent.this.provideSettingsRepositoryProvider2.get(),
                                    AppComponent.this.provideSharedPrefsManager(),
                                    AppComponent.this.provideSettingsUtilProvider.get(),
                                    Preconditions.checkNotNull(AppComponent.this.appDeps.weightRecordDao(),
                                            "Cannot return null from a non-@Nullable component method")));
            // This is the same PersonalInfo object that was handed to the view-model factory
            // above, since its provider is memoized.
            fragment.personalInfo = AppComponent.this.provideSettingsRepositoryProvider2.get();
        }
    }

    @Override
    public final void injectSplashActivity(SplashActivity activity) {
        // The first call creates the Importer, which triggers one dataVersionDao() lookup; later
        // calls return that same Importer.
        activity.importer = provideImporterProvider2.get();
        // First use also creates the shared BleCommandSender, Broadcaster and SettingsUtil if no
        // earlier injection did.
        activity.syncUtil = provideDeviceSyncControllerProvider.get();
    }

    @Override
    public final void injectMainActivity(MainActivity activity) {
        activity.settingsUtil = provideSettingsUtilProvider.get();
        // The same BleCommandSender instance goes to every screen with a bleUtil field and to the
        // sync controller.
        activity.bleUtil = provideRepositoryProvider2.get();
        activity.weightRecordRepo = Preconditions.checkNotNull(appDeps.weightRecordDao(),
                "Cannot return null from a non-@Nullable component method");
        activity.healthDataRepo = provideWeightSyncProvider.get();
    }

    @Override
    public final void injectItemFragment(MaterialEditorDialog fragment) {
        fragment.nutritionRepo = Preconditions.checkNotNull(appDeps.nutritionRepository(),
                "Cannot return null from a non-@Nullable component method");
        fragment.calorieUtil = provideSharedPrefsManager();
    }

    @Override
    public final void injectBluetoothConnectActivity(BluetoothConnectActivity activity) {
        activity.settingsUtil = provideSettingsUtilProvider.get();
        activity.bleUtil = provideRepositoryProvider2.get();
        // The same Broadcaster instance was passed to the BLE sender and the sync controller when
        // they were created.
        activity.eventBus = provideStoreProvider2.get();
    }

    @Override
    public final void injectBaseView(SettingsFragment fragment) {
        fragment.eventbus = provideStoreProvider2.get();
        fragment.bleUtil = provideRepositoryProvider2.get();
        fragment.settingsUtil = provideSettingsUtilProvider.get();
    }

    @Override
    public final void injectAdvancedFragment(HomeFragment fragment) {
        fragment.eventBus = provideStoreProvider2.get();
        fragment.settingsUtil = provideSettingsUtilProvider.get();
        fragment.bleUtil = provideRepositoryProvider2.get();
        // TempUtil is rebuilt per injection, so this fragment and TempMonitorActivity hold
        // separate TempUtil objects over one SettingsUtil.
        fragment.tempUtil = createTempUtil();
        fragment.calorieUtil = provideSharedPrefsManager();
        fragment.nutritionRepo = Preconditions.checkNotNull(appDeps.nutritionRepository(),
                "Cannot return null from a non-@Nullable component method");
        fragment.weightRecordRepo = Preconditions.checkNotNull(appDeps.weightRecordDao(),
                "Cannot return null from a non-@Nullable component method");
        fragment.healthDataRepo = provideWeightSyncProvider.get();
    }

    @Override
    public final void injectAddNutritionActivity(AddNutritionActivity activity) {
        activity.nutritionRepo = Preconditions.checkNotNull(appDeps.nutritionRepository(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public final void injectTempMonitorActivity(TempMonitorActivity activity) {
        activity.eventBus = provideStoreProvider2.get();
        activity.bleUtil = provideRepositoryProvider2.get();
        activity.settingsUtil = provideSettingsUtilProvider.get();
        activity.tempUtil = createTempUtil();
    }

    @Override
    public final void injectSimpleView(TemperatureChartFragment fragment) {
        // Takes the temperature DAO directly rather than through TempUtil.
        fragment.repo = Preconditions.checkNotNull(appDeps.temperatureDao(),
                "Cannot return null from a non-@Nullable component method");
        fragment.settingsUtil = provideSettingsUtilProvider.get();
    }

    @Override
    public final void injectImportRecordActivity(ImportRecordActivity activity) {
        activity.bleUtil = provideRepositoryProvider2.get();
        activity.nutritionRepo = Preconditions.checkNotNull(appDeps.nutritionRepository(),
                "Cannot return null from a non-@Nullable component method");
        activity.weightRecordRepo = Preconditions.checkNotNull(appDeps.weightRecordDao(),
                "Cannot return null from a non-@Nullable component method");
        activity.healthDataRepo = provideWeightSyncProvider.get();
        activity.eventBus = provideStoreProvider2.get();
    }

    @Override
    public final void injectDietRecordActivity(DietRecordActivity activity) {
        activity.weightRecordRepo = Preconditions.checkNotNull(appDeps.weightRecordDao(),
                "Cannot return null from a non-@Nullable component method");
        activity.healthDataRepo = provideWeightSyncProvider.get();
        activity.calorieUtil = provideSharedPrefsManager();
    }

    @Override
    public final void injectDietSummary(WeightChartFragment fragment) {
        fragment.weightRecordRepo = Preconditions.checkNotNull(appDeps.weightRecordDao(),
                "Cannot return null from a non-@Nullable component method");
        // summaryRepo receives the shared SettingsUtil.
        fragment.summaryRepo = provideSettingsUtilProvider.get();
        fragment.calorieUtil = provideSharedPrefsManager();
    }

    @Override
    public final void injectRecipeDetailActivity(RecipeDetailActivity activity) {
        activity.recipeRepo = Preconditions.checkNotNull(appDeps.recipeDao(),
                "Cannot return null from a non-@Nullable component method");
        activity.calorieUtil = provideSharedPrefsManager();
    }

    @Override
    public final void injectRecipeListActivity(RecipeListActivity activity) {
        activity.recipeRepo = Preconditions.checkNotNull(appDeps.recipeDao(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public final void injectHealthKitActivity(HealthKitActivity activity) {
        // The memoized FitnessSync is shared with MainActivity, HomeFragment and the import and
        // diet-record screens.
        activity.healthDataRepo = provideWeightSyncProvider.get();
        activity.weightRecordRepo = Preconditions.checkNotNull(appDeps.weightRecordDao(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public final void injectDietHelper(CoursesFragment fragment) {
        fragment.settingsUtil = provideSettingsUtilProvider.get();
    }
}
