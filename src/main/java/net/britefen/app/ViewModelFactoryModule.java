/*
 * Dagger factory for the ViewModelProvider.Factory used on the plan screen: get() resolves the
 * three dependency providers and hands the results to
 * PlanViewModelProvider.createViewModelFactory, so each call builds a new factory object.
 */
package net.britefen.app;

import androidx.lifecycle.ViewModelProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ViewModelFactoryModule implements Factory<ViewModelProvider.Factory> {
    private Provider<CaloricUnitSettings> calorieUtilProvider;
    private Provider<PersonalInfo> personalInfoRepoProvider;
    private Provider<WeightRecordRepository> weightRecordRepoProvider;

    public ViewModelFactoryModule(Provider<CaloricUnitSettings> calorieUtilProvider, Provider<PersonalInfo> personalInfoRepoProvider, Provider<WeightRecordRepository> weightRecordRepoProvider) {
        this.calorieUtilProvider = calorieUtilProvider;
        this.personalInfoRepoProvider = personalInfoRepoProvider;
        this.weightRecordRepoProvider = weightRecordRepoProvider;
    }

    public static ViewModelProvider.Factory provideViewModelFactory(CaloricUnitSettings calorieUtil, PersonalInfo personalInfoRepo, WeightRecordRepository weightRecordRepo) {
        // createViewModelFactory throws on a null argument before this check runs; the check
        // itself turns a null result into a NullPointerException with this message.
        return Preconditions.checkNotNull(PlanViewModelProvider.createViewModelFactory(calorieUtil, personalInfoRepo, weightRecordRepo), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final ViewModelProvider.Factory get() {
        Provider<CaloricUnitSettings> calorieUtilProvider = this.calorieUtilProvider;
        Provider<PersonalInfo> personalInfoRepoProvider = this.personalInfoRepoProvider;
        Provider<WeightRecordRepository> weightRecordRepoProvider = this.weightRecordRepoProvider;
        // The providers are resolved in argument order, calorieUtil, personalInfoRepo and then
        // weightRecordRepo, on every call to get().
        return provideViewModelFactory(calorieUtilProvider.get(), personalInfoRepoProvider.get(), weightRecordRepoProvider.get());
    }
}
