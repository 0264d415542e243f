package net.britefen.app;

/**
 * Provision factory that builds a view model factory from four provided dependencies.
 */
public final class ViewModelFactoryFactory implements ProvisionFactory<ViewModelProvider.NewInstanceFactory> {
    private DepProvider<CaloricUnitSettings> calorieUtilProvider;
    private DepProvider<PersonalInfo> personalInfoRepoProvider;
    private DepProvider<SettingsUtil> settingsUtilProvider;
    private DepProvider<WeightRecordRepository> weightRecordRepoProvider;

    public static ViewModelProvider.NewInstanceFactory provideViewModelFactory(PersonalInfo personalInfo, CaloricUnitSettings caloricUnitSettings, SettingsUtil settingsUtil, WeightRecordRepository weightRecordRepository) {
        return DaggerChecks.checkNotNull(PeriodViewModelProvider.createViewModelFactory(personalInfo, caloricUnitSettings, settingsUtil, weightRecordRepository), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
        public final Object get() {
        // Argument order must match provideViewModelFactory: personal info, caloric unit settings,
        // settings, weight records.
        return provideViewModelFactory(this.personalInfoRepoProvider.get(), this.calorieUtilProvider.get(), this.settingsUtilProvider.get(), this.weightRecordRepoProvider.get());
    }
}
