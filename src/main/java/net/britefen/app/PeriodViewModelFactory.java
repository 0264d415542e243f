package net.britefen.app;

/**
 * Provision factory that resolves the view model factory and then fetches the fragment-scoped view
 * model.
 */
public final class PeriodViewModelFactory implements ProvisionFactory<DailySummaryViewModel> {
    private DepProvider<ViewModelProvider.NewInstanceFactory> factoryProvider;
    private PeriodViewModelProvider provider;

    public static DailySummaryViewModel provideViewModel(PeriodViewModelProvider provider, ViewModelProvider.NewInstanceFactory factory) {
        // Fails fast if the provider returns null, since this value is declared non-null.
        return DaggerChecks.checkNotNull(provider.getViewModel(factory), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
        public final Object get() {
        return provideViewModel(this.provider, this.factoryProvider.get());
    }
}
