/*
 * Read-only RecyclerView adapter that shows one row per material in the list it is given.
 * onCreateViewHolder inflates the detail row layout, and the holder looks up its seven text views
 * once. onBindViewHolder then fills those views for the material at the bound position: its name,
 * its equivalent weight, its calories converted through the caloric unit settings, and four
 * nutrient amounts, each formatted with the format_2_f_g string resource.
 */
package net.britefen.app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import weight.ble.bleweighter.R;

/**
 * List adapter for the material in the recipe.
 */
public final class MaterialDetailAdapter extends RecyclerView.Adapter<MaterialDetailAdapter.MaterialDetailViewHolder> {


    /**
     * Held by reference as passed. getItemCount reads its size on every call, so a caller that
     * changes the list must also notify the adapter.
     */
    private final List<Material> materials;


    /**
     * Turns a material's raw calorie figure into a value whose formatWithUnit supplies both the
     * number and its unit text.
     */
    final CaloricUnitSettings calorieUtil;

    public MaterialDetailAdapter(final List<Material> materials,
                                 final CaloricUnitSettings calorieUtil) {
        Intrinsics.checkParameterIsNotNull(materials, "materials");
        Intrinsics.checkParameterIsNotNull(calorieUtil, "calorieUtil");
        this.materials = materials;
        this.calorieUtil = calorieUtil;
    }

    @Override
    public final int getItemCount() {
        return this.materials.size();
    }

    @Override
    public final MaterialDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        Context context = parent.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "parent.context");
        // Each row uses item_detail_material_layout, which must contain all seven ids the holder
        // looks up.
        View view = ViewUtilsKt.inflateLayout(context, R.layout.item_detail_material_layout, parent);
        return new MaterialDetailViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(MaterialDetailViewHolder holder, int position) {
        MaterialDetailViewHolder holder2 = holder;
        Intrinsics.checkParameterIsNotNull(holder2, "holder");
        // The position comes from RecyclerView and indexes straight into the list. The following
        // null check throws if the list holds a null element.
        Material material = materials.get(position);
        Intrinsics.checkParameterIsNotNull(material, "material");
        holder2.nameLabel.setText(material.nutrition.name);
        // The weight shown is the material's equivalent field. Each gram value is passed as the
        // single format argument of the same resource.
        holder2.weightValue.setText(holder2.context.getString(R.string.format_2_f_g, material.equivalent));
        // Calories bypass the string resource; text and unit come from the CaloricValue built by
        // the unit settings.
        holder2.caloricValue.setText(calorieUtil.createValue(material.getCalories()).formatWithUnit());
        holder2.fatValue.setText(holder2.context.getString(R.string.format_2_f_g, material.getTotalFat()));
        // The sugars view is filled from getCarbs.
        holder2.sugarsValue.setText(holder2.context.getString(R.string.format_2_f_g, material.getCarbs()));
        holder2.saltValue.setText(holder2.context.getString(R.string.format_2_f_g, material.getSalt()));
        holder2.saturateValue.setText(holder2.context.getString(R.string.format_2_f_g, material.getSaturatedFat()));
    }

    /**
     * Inner class that caches the Context used for string formatting and the seven text views, so
     * binding does no view lookups.
     */
    public final class MaterialDetailViewHolder extends RecyclerView.ViewHolder {
        final Context context;
        final TextView nameLabel;
        final TextView weightValue;
        final TextView caloricValue;
        final TextView fatValue;
        final TextView sugarsValue;
        final TextView saltValue;
        final TextView saturateValue;

        public MaterialDetailViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            this.context = itemView.getContext();
            // Each lookup is checked for null and then cast to TextView. A layout missing one of
            // these ids therefore fails here, when the holder is created, with an exception naming
            // the lookup.
            View findViewById = itemView.findViewById(R.id.name_label);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.name_label)");
            this.nameLabel = (TextView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.weight_value);
            Intrinsics.checkExpressionValueIsNotNull(findViewById2, "itemView.findViewById(R.id.weight_value)");
            this.weightValue = (TextView) findViewById2;
            View findViewById3 = itemView.findViewById(R.id.caloric_value);
            Intrinsics.checkExpressionValueIsNotNull(findViewById3, "itemView.findViewById(R.id.caloric_value)");
            this.caloricValue = (TextView) findViewById3;
            View findViewById4 = itemView.findViewById(R.id.fat_value);
            Intrinsics.checkExpressionValueIsNotNull(findViewById4, "itemView.findViewById(R.id.fat_value)");
            this.fatValue = (TextView) findViewById4;
            View findViewById5 = itemView.findViewById(R.id.sugars_value);
            Intrinsics.checkExpressionValueIsNotNull(findViewById5, "itemView.findViewById(R.id.sugars_value)");
            this.sugarsValue = (TextView) findViewById5;
            View findViewById6 = itemView.findViewById(R.id.salt_value);
            Intrinsics.checkExpressionValueIsNotNull(findViewById6, "itemView.findViewById(R.id.salt_value)");
            this.saltValue = (TextView) findViewById6;
            View findViewById7 = itemView.findViewById(R.id.saturate_value);
            Intrinsics.checkExpressionValueIsNotNull(findViewById7, "itemView.findViewById(R.id.saturate_value)");
            this.saturateValue = (TextView) findViewById7;
        }
    }
}
