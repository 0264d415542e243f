/*
 * Provider-style factory whose get takes a ViewModelProvider.Factory from factoryProvider and
 * passes it to the module's getViewModel. It returns the activity's stored NutritionViewModel, and
 * Preconditions.checkNotNull rejects a null result with an exception.
 */
package net.britefen.app;

import androidx.lifecycle.ViewModelProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NutritionViewModelProvider_ProvideNutritionViewModelFactory implements Factory<NutritionViewModel> {
    private Provider<ViewModelProvider.Factory> factoryProvider;
    private NutritionViewModelProvider module;

    @Override
    public final NutritionViewModel get() {
        return provideNutritionViewModel(this.module, (ViewModelProvider.Factory)this.factoryProvider.get());
    }

    public static NutritionViewModel provideNutritionViewModel(NutritionViewModelProvider instance, ViewModelProvider.Factory viewModelFactory) {
        NutritionViewModelProvider nutritionViewModelProvider;
        nutritionViewModelProvider = instance;
        NutritionViewModel nutritionViewModel = nutritionViewModelProvider.getViewModel(viewModelFactory);
        return (NutritionViewModel) Preconditions.checkNotNull(nutritionViewModel,"Cannot return null from a non-@Nullable @Provides method");
    }
}
