/*
 * Dagger factory that yields the DailySummaryViewModel by handing the NewInstanceFactory from
 * factoryProvider to PeriodViewModelProvider.getViewModel.
 */
package net.britefen.app;

import androidx.lifecycle.ViewModelProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PeriodViewModelFactory implements Factory<DailySummaryViewModel> {
    private Provider<ViewModelProvider.NewInstanceFactory> factoryProvider;
    private PeriodViewModelProvider provider;

    public static DailySummaryViewModel provideViewModel(PeriodViewModelProvider provider, ViewModelProvider.NewInstanceFactory factory) {
        // A null view model fails here with a NullPointerException that carries this message.
        return Preconditions.checkNotNull(provider.getViewModel(factory), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
        public final DailySummaryViewModel get() {
        return provideViewModel(this.provider, this.factoryProvider.get());
    }
}
