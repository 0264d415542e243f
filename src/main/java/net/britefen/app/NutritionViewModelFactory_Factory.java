/*
 * Provider-style factory whose get takes a NutritionRepo from repoProvider and passes it to the
 * module's createFactory, which returns a ViewModelProvider.Factory. Preconditions.checkNotNull
 * turns a null factory into an exception with the message shown. The resulting factory is the one
 * that builds NutritionViewModel instances.
 */
package net.britefen.app;

import androidx.lifecycle.ViewModelProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NutritionViewModelFactory_Factory implements Factory<ViewModelProvider.Factory> {
    private NutritionViewModelProvider module;
    private Provider<NutritionRepo> repoProvider;

    @Override
    public final ViewModelProvider.Factory get() {
        return provideNutritionViewModelFactory(this.module, (NutritionRepo) this.repoProvider.get());
    }

    public static ViewModelProvider.Factory provideNutritionViewModelFactory(NutritionViewModelProvider instance, NutritionRepo repoProvider) {
        NutritionViewModelProvider nutritionViewModelProvider;
        nutritionViewModelProvider = instance;
        ViewModelProvider.Factory viewModelStoreOwner = nutritionViewModelProvider.createFactory(repoProvider);
        return (ViewModelProvider.Factory) Preconditions.checkNotNull(viewModelStoreOwner, "Cannot return null from a non-@Nullable @Provides method");
    }
}
