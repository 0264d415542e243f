/*
 * Creates NutritionViewModel instances for one activity. createFactory returns a factory that
 * builds the view model from a repository and the isReadOnly flag given here. getViewModel asks
 * the activity's ViewModelProvider for the instance, so the factory runs only when the activity
 * has none stored yet.
 */
package net.britefen.app;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import kotlin.jvm.internal.Intrinsics;

public final class NutritionViewModelProvider
{
    private final FragmentActivity fragmentActivity;
    final boolean isReadOnly;

    public NutritionViewModelProvider(FragmentActivity fragmentActivity, boolean isReadOnly) {
        super();
        Intrinsics.checkNotNullParameter(fragmentActivity, "fragmentActivity");
        this.fragmentActivity = fragmentActivity;
        this.isReadOnly = isReadOnly;
    }

    public final NutritionViewModel getViewModel(ViewModelProvider.Factory viewModelFactory) {
        Intrinsics.checkNotNullParameter(viewModelFactory, "viewModelFactory");
        // The view model is kept in the activity's store, so later calls, including those from
        // fragments of the same activity, get the same instance until the activity finishes for
        // good.
        final ViewModel value = ViewModelProviders.of(fragmentActivity, viewModelFactory).get(NutritionViewModel.class);
        Intrinsics.checkNotNullExpressionValue((Object)value, "ViewModelProviders.of(fr\u2026istViewModel::class.java]");
        return (NutritionViewModel)value;
    }

    public final ViewModelProvider.Factory createFactory(final NutritionRepo nutritionRepo) {
        Intrinsics.checkNotNullParameter(nutritionRepo, "nutritionRepo");
        return new ViewModelProvider.NewInstanceFactory() {
            @Override
            public final <T extends ViewModel> T create(final Class<T> clazz) {
                Intrinsics.checkNotNullParameter(clazz, "modelClass");
                // isAssignableFrom also holds for ViewModel itself, so requesting that class
                // yields a NutritionViewModel. Any other class falls back to NewInstanceFactory's
                // no-argument creation.
                if (clazz.isAssignableFrom(NutritionViewModel.class)) {
                    return (T) new NutritionViewModel(nutritionRepo, NutritionViewModelProvider.this.isReadOnly);
                }
                return super.create(clazz);
            }
        };
    }
}
