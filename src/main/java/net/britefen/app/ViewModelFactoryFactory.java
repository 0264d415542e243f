/*
 * Dagger factory for the NewInstanceFactory: get pulls each of four dependencies from its provider
 * and hands them to PeriodViewModelProvider.createViewModelFactory.
 */
package net.britefen.app;

import androidx.lifecycle.ViewModelProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ViewModelFactoryFactory implements Factory<ViewModelProvider.NewInstanceFactory> {
    private Provider<CaloricUnitSettings> calorieUtilProvider;
    private Provider<PersonalInfo> personalInfoRepoProvider;
    private Provider<SettingsUtil> settingsUtilProvider;
    private Provider<WeightRecordRepository> weightRecordRepoProvider;

    public ViewModelFactoryFactory(Provider<CaloricUnitSettings> calorieUtilProvider, Provider<PersonalInfo> personalInfoRepoProvider, Provider<SettingsUtil> settingsUtilProvider, Provider<WeightRecordRepository> weightRecordRepoProvider) {
        this.calorieUtilProvider = calorieUtilProvider;
        this.personalInfoRepoProvider = personalInfoRepoProvider;
        this.settingsUtilProvider = settingsUtilProvider;
        this.weightRecordRepoProvider = weightRecordRepoProvider;
    }

    public static ViewModelProvider.NewInstanceFactory provideViewModelFactory(PersonalInfo personalInfo, CaloricUnitSettings caloricUnitSettings, SettingsUtil settingsUtil, WeightRecordRepository weightRecordRepository) {
        // Every call builds a new factory object; a null result throws a NullPointerException with
        // this message.
        return Preconditions.checkNotNull(PeriodViewModelProvider.createViewModelFactory(personalInfo, caloricUnitSettings, settingsUtil, weightRecordRepository), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
        public final ViewModelProvider.NewInstanceFactory get() {
        // The constructor takes the calorie settings provider first, but createViewModelFactory
        // wants personal info first, so the order is switched here; each provider is asked again
        // on every call.
        return provideViewModelFactory(this.personalInfoRepoProvider.get(), this.calorieUtilProvider.get(), this.settingsUtilProvider.get(), this.weightRecordRepoProvider.get());
    }
}
