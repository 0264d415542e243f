/*
 * Obtains DailySummaryViewModel instances scoped to one MyHealthFragment, and builds the
 * NewInstanceFactory that constructs them from four dependencies.
 */
package net.britefen.app;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import kotlin.jvm.internal.Intrinsics;

public final class PeriodViewModelProvider {
    private final MyHealthFragment fragment;

    public PeriodViewModelProvider(MyHealthFragment fragment) {
        Intrinsics.checkParameterIsNotNull(fragment, "fragment");
        this.fragment = fragment;
    }

    public final DailySummaryViewModel getViewModel(ViewModelProvider.NewInstanceFactory factory) {
        Intrinsics.checkParameterIsNotNull(factory, "factory");
        // View models are kept in the fragment's store, so the factory is asked only on the first
        // request; later calls for the same fragment return the same instance.
        ViewModel baseViewModel = ViewModelProviders.of(this.fragment, (ViewModelProvider.Factory) factory).get(DailySummaryViewModel.class);
        Intrinsics.checkExpressionValueIsNotNull(baseViewModel, "ViewModelProviders.of(fr…lthViewModel::class.java]");
        return (DailySummaryViewModel) baseViewModel;
    }

    public static ViewModelProvider.NewInstanceFactory createViewModelFactory(final PersonalInfo personalInfo, final CaloricUnitSettings caloricUnitSettings, final SettingsUtil settingsUtil, final WeightRecordRepository weightRecordRepository) {
        // Each null argument throws at once, before any factory is built.
        Intrinsics.checkParameterIsNotNull(personalInfo, "personalInfoRepo");
        Intrinsics.checkParameterIsNotNull(caloricUnitSettings, "calorieUtil");
        Intrinsics.checkParameterIsNotNull(settingsUtil, "settingsUtil");
        Intrinsics.checkParameterIsNotNull(weightRecordRepository, "weightRecordRepo");
        ViewModelProvider.NewInstanceFactory factory = new ViewModelProvider.NewInstanceFactory() {
            @Override
            public final <T extends ViewModel> T create(Class<T> cls) {
                T t;
                Intrinsics.checkParameterIsNotNull(cls, "modelClass");
                // isAssignableFrom is true for DailySummaryViewModel and for its supertypes,
                // ViewModel included, so asking for any of them yields a DailySummaryViewModel
                // built from the four captured dependencies.
                if (cls.isAssignableFrom(DailySummaryViewModel.class)) {
                    t = (T) new DailySummaryViewModel(personalInfo, caloricUnitSettings, settingsUtil, weightRecordRepository);
                } else {
                    // Any other class goes through the default NewInstanceFactory, which needs a
                    // public no-argument constructor.
                    ViewModel baseViewModel = super.create(cls);
                    Intrinsics.checkExpressionValueIsNotNull(baseViewModel, "super.create(modelClass)");
                    t = (T) baseViewModel;
                }
                return t;
            }
        };
        return factory;
    }
}
