/*
 * Dagger factory that supplies the plan screen's PlanSummaryPresenter: each get() fetches a
 * ViewModelProvider.Factory from its provider and passes it to PlanViewModelProvider, which looks
 * the model up in the fragment's ViewModel store.
 */
package net.britefen.app;

import androidx.lifecycle.ViewModelProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PlanViewModelFactory implements Factory<PlanSummaryPresenter> {
    private PlanViewModelProvider provider;
    private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public PlanViewModelFactory(PlanViewModelProvider provider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.provider = provider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static PlanSummaryPresenter provideViewModel(PlanViewModelProvider provider, ViewModelProvider.Factory viewModelFactory) {
        // A null model from getViewModel becomes a NullPointerException carrying this message
        // instead of being returned.
        return Preconditions.checkNotNull(provider.getViewModel(viewModelFactory), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final PlanSummaryPresenter get() {
        return provideViewModel(provider, viewModelFactoryProvider.get());
    }
}
