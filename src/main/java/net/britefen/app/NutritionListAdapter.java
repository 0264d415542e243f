/*
 * Shows the paged nutrition search results in a RecyclerView, with one NutritionBinding per row.
 * Each holder gets the shared view model when it is created, and each bind passes the row's food
 * and its calorie text to the binding. DIFF_CALLBACK tells the paging list which rows moved or
 * changed when a new paged list arrives.
 */
package net.britefen.app;

import android.content.Context;
import android.view.ViewGroup;

import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class NutritionListAdapter extends PagedListAdapter {
    private static final DiffUtil.ItemCallback DIFF_CALLBACK;
    public static final Companion companion;
    private final NutritionViewModel viewModel;
    /**
     * Converts each food's calorie value into the label shown as the row title.
     */
    CaloricUnitSettings calorieUtil;

    public NutritionListAdapter(NutritionViewModel viewModel, CaloricUnitSettings calorieUtil) {
        super((DiffUtil.ItemCallback)DIFF_CALLBACK);
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        Intrinsics.checkNotNullParameter(calorieUtil, "calorieUtil");

        this.viewModel = viewModel;
        this.calorieUtil = calorieUtil;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        final Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        final NutritionBinding inflate = NutritionBinding.inflate(ViewUtilsKt.getLayoutInflater(context), parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "NutritionBinding.inflate\u2026tInflater, parent, false)");
        // The view model is the same for every row, so it is set once per holder rather than on
        // every bind.
        inflate.setViewModel(viewModel);
        return (RecyclerView.ViewHolder)new NutritionViewHolder(inflate);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        NutritionViewHolder viewHolder = (NutritionViewHolder)holder;
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // getItem returns null for a placeholder row that is not yet loaded; such a holder keeps
        // whatever it showed before, since nothing is reset.
        final Nutrition item = (Nutrition)getItem(position);
        String label = null;
        if (item != null) {
            Intrinsics.checkNotNullExpressionValue(item, "it");
            Intrinsics.checkNotNullParameter(item, "nutrition");

            viewHolder.binding.setNutrition(item);
            NutritionBinding binding = viewHolder.binding;
            // The formatWithUnit text of the food's calories goes into the name variable, which
            // the binding shows in its title view. The food's own name reaches nameView through
            // setNutrition instead.
            label = calorieUtil.createValue((item).calories).formatWithUnit();
            binding.setName(label);
        }
    }

    static {
        DIFF_CALLBACK = new DiffUtil.ItemCallback() {
            @Override
            public final boolean areItemsTheSame(Object o, Object o1) {
                Nutrition oldNutrition = (Nutrition)o;
                Nutrition newNutrition = (Nutrition)o1;
                Intrinsics.checkNotNullParameter(oldNutrition, "oldNutrition");
                Intrinsics.checkNotNullParameter(newNutrition, "newNutrition");
                // Rows count as the same item when their names match, so two foods with one name
                // are treated as one row for moves and animations.
                return Intrinsics.areEqual((Object)oldNutrition.name, (Object)newNutrition.name);
            }

            @Override
            public final boolean areContentsTheSame(Object o, Object o1) {
                Nutrition oldNutrition = (Nutrition)o;
                Nutrition newNutrition = (Nutrition)o1;
                Intrinsics.checkNotNullParameter(oldNutrition, "oldNutrition");
                Intrinsics.checkNotNullParameter(newNutrition, "newNutrition");
                // Contents are compared with the food's equals; when that returns false, the row
                // is bound again.
                return Intrinsics.areEqual(oldNutrition, newNutrition);
            }
        };
        companion = new Companion((byte)0);
    }

    public final class NutritionViewHolder extends RecyclerView.ViewHolder {
        final NutritionBinding binding;

        public NutritionViewHolder(NutritionBinding nutritionBinding) {
            super(nutritionBinding.getRoot());
            Intrinsics.checkNotNullParameter(nutritionBinding, "nutritionBinding");
            binding = nutritionBinding;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }
}
