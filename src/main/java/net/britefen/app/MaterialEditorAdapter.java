/*
 * RecyclerView adapter for editing a recipe's materials. Each row shows the same name, weight,
 * calorie and nutrient texts as the detail list and adds three touch paths into the shared drag
 * helper and presenter. A press on the drag handle starts an ItemTouchHelper drag. The delete
 * button asks the presenter to remove the material at the row's current adapter position. A tap on
 * the row opens the material editor with that position, name and equivalent. The materials list
 * starts empty and is reassigned from outside.
 */
package net.britefen.app;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import weight.ble.bleweighter.R;

public final class MaterialEditorAdapter extends RecyclerView.Adapter<MaterialEditorAdapter.MaterialEditorViewHolder> {

    /**
     * Public and mutable; MaterialDiffCallback reads it as the old list. The click handlers index
     * presenter.recipe.materials instead, so both lists must hold the same materials in the same
     * order.
     */
    public List<Material> materials;
    /**
     * Shared by every row. startDrag only takes effect if this helper is attached to the
     * RecyclerView showing these rows.
     */
    final ItemTouchHelper itemTouchHelper;
    final CaloricUnitSettings calorieUtil;

    /**
     * Receives delete and row-tap events. Its recipe must already be loaded by renderRecipe;
     * otherwise those handlers throw an uninitialized-property exception.
     */
    final RecipeEditorPresenter presenter;


    public MaterialEditorAdapter(final ItemTouchHelper itemTouchHelper,
                                 final CaloricUnitSettings calorieUtil,
                                 final RecipeEditorPresenter presenter) {
        super();
        Intrinsics.checkParameterIsNotNull(itemTouchHelper, "itemTouchHelper");
        Intrinsics.checkParameterIsNotNull(calorieUtil, "calorieUtil");
        Intrinsics.checkParameterIsNotNull(presenter, "presenter");
        this.itemTouchHelper = itemTouchHelper;
        this.calorieUtil = calorieUtil;
        this.presenter = presenter;
        // Starts empty, so getItemCount is 0 until a list is assigned.
        materials = new ArrayList();
    }

    @Override
    public final int getItemCount() {
        return materials.size();
    }

    @Override
    public final MaterialEditorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        Context context = parent.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "parent.context");
        View inflateLayout = ViewUtilsKt.inflateLayout(context, R.layout.item_editor_material_layout, parent);
        return new MaterialEditorViewHolder(inflateLayout);
    }

    @Override
    public final void onBindViewHolder(MaterialEditorViewHolder holder, int position) {
        MaterialEditorViewHolder holder2 = holder;
        Intrinsics.checkParameterIsNotNull(holder2, "holder");
        // The cast is redundant with the typed list; a null element fails the check on the next
        // line.
        Material material = (Material) this.materials.get(position);
        Intrinsics.checkParameterIsNotNull(material, "material");
        holder2.nameLabel.setText(material.nutrition.name);
        holder2.weightValue.setText(holder2.context.getString(R.string.format_2_f_g, material.equivalent));
        holder2.caloricValue.setText(calorieUtil.createValue(material.getCalories()).formatWithUnit());
        holder2.fatValue.setText(holder2.context.getString(R.string.format_2_f_g, material.getTotalFat()));
        holder2.sugarsValue.setText(holder2.context.getString(R.string.format_2_f_g, material.getCarbs()));
        holder2.saltValue.setText(holder2.context.getString(R.string.format_2_f_g, material.getSalt()));
        holder2.saturateValue.setText(holder2.context.getString(R.string.format_2_f_g, material.getSaturatedFat()));
    }

    public final class MaterialEditorViewHolder extends RecyclerView.ViewHolder {
        final Context context;
        final TextView nameLabel;
        final TextView weightValue;
        final TextView caloricValue;
        final TextView fatValue;
        final TextView sugarsValue;
        final TextView saltValue;
        final TextView saturateValue;

        public MaterialEditorViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            this.context = itemView.getContext();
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
            // The listener reacts to the raw touch, so a drag starts as soon as the finger lands
            // on the handle, with no long press.
            itemView.findViewById(R.id.drag_button).setOnTouchListener((View.OnTouchListener) new View.OnTouchListener() {
                @Override
                public final boolean onTouch(View view, MotionEvent event) {
                    Intrinsics.checkExpressionValueIsNotNull(event, "event");
                    // Action 0 is MotionEvent.ACTION_DOWN. Later move and up events are consumed
                    // but trigger nothing here.
                    if (event.getAction() == 0) {
                        itemTouchHelper.startDrag((RecyclerView.ViewHolder) MaterialEditorViewHolder.this);
                    }
                    // Returning true for every event keeps the handle's touches from reaching its
                    // own click handling.
                    return true;
                }
            });
            itemView.findViewById(R.id.delete_button).setOnClickListener((View.OnClickListener) new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // getAdapterPosition returns -1 (NO_POSITION) while the row is not bound to a
                    // current position, and that value is passed on unchanged.
                    presenter.removeMaterial(MaterialEditorViewHolder.this.getAdapterPosition());
                }
            });
            itemView.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    RecipeEditorPresenter recipeEditorPresenter = presenter;
                    // The row's current adapter position, not the one it was bound at, so a tap
                    // after a drag or delete still addresses the item it now shows.
                    int e = MaterialEditorViewHolder.this.getAdapterPosition();
                    Recipe recipe = recipeEditorPresenter.recipe;
                    if (recipe == null) {
                        // Throws when the presenter has not loaded a recipe yet.
                        Intrinsics.throwUninitializedPropertyAccessException("recipe");
                    }
                    Material material = recipe.materials.get(e);
                    // Calls the presenter's view directly with the existing index, so the editor
                    // changes this material in place. The equivalent is boxed because the view
                    // method takes a Double.
                    recipeEditorPresenter.view.showMaterialEditor(e, material.nutrition.name, Double.valueOf(material.equivalent));
                }
            });
        }
    }
}
