/*
 * Obtains the plan screen's PlanSummaryPresenter from the fragment's ViewModel store and builds
 * the factory that constructs it with its three dependencies. getViewModel returns the instance
 * already held for the fragment or asks the given factory for a new one, and
 * createViewModelFactory captures the dependencies in an anonymous NewInstanceFactory.
 */
package net.britefen.app;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import kotlin.jvm.internal.Intrinsics;

public final class PlanViewModelProvider {
    private final PlanFragment fragment;

    public PlanViewModelProvider(PlanFragment fragment) {
        Intrinsics.checkParameterIsNotNull(fragment, "fragment");
        this.fragment = fragment;
    }

    /**
     * Because the store belongs to the fragment, repeated calls for the same fragment return one
     * instance; the factory is used only when none exists yet.
     */
    public final PlanSummaryPresenter getViewModel(ViewModelProvider.Factory viewModelFactory) {
        Intrinsics.checkParameterIsNotNull(viewModelFactory, "viewModelFactory");
        Object model = ViewModelProviders.of(this.fragment, viewModelFactory).get(PlanSummaryPresenter.class);
        Intrinsics.checkExpressionValueIsNotNull(model, "ViewModelProviders.of(fr…lanViewModel::class.java]");
        return (PlanSummaryPresenter) model;
    }

    /**
     * Each argument is null-checked up front, so a missing dependency fails here rather than when
     * the model is first created.
     */
    public static ViewModelProvider.Factory createViewModelFactory(CaloricUnitSettings calorieUtil, PersonalInfo personalInfoRepo, WeightRecordRepository weightRecordRepo) {
        Intrinsics.checkParameterIsNotNull(calorieUtil, "calorieUtil");
        Intrinsics.checkParameterIsNotNull(personalInfoRepo, "personalInfoRepo");
        Intrinsics.checkParameterIsNotNull(weightRecordRepo, "weightRecordRepo");
        return new ViewModelProvider.NewInstanceFactory() {
            @Override
            public final <T extends ViewModel> T create(Class<T> modelClass) {
                Intrinsics.checkParameterIsNotNull(modelClass, "modelClass");
                // True for PlanSummaryPresenter itself and for any supertype of it; any other
                // class falls back to NewInstanceFactory's no-argument construction.
                if (modelClass.isAssignableFrom(PlanSummaryPresenter.class)) {
                    return (T) new PlanSummaryPresenter(calorieUtil, personalInfoRepo, weightRecordRepo);
                }
                return super.create(modelClass);
            }
        };
    }
}
