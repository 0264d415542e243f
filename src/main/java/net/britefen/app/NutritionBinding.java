/*
 * Abstract data-binding base for the nutrition item layout. DataBindingUtil returns the concrete
 * subclass from inflate or bind; that subclass fills the twelve view fields through the
 * constructor and implements the three abstract setters. The layout's variables sit in protected
 * fields for the subclass to fill.
 */
package net.britefen.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import weight.ble.bleweighter.R;

/**
 * Binding base of item_nutrition_layout, in the form the data-binding compiler gives it: the
 * layout's views (in the order NutritionBindingImpl passes them), its variables and the static
 * inflate/bind.
 */
public abstract class NutritionBinding extends ViewDataBinding {
    public final TextView titleView;
    public final ImageView editButton;
    public final TextView fatLabel;
    public final TextView totalFatView;
    public final TextView nameView;
    public final TextView saltLabel;
    public final TextView saltView;
    public final TextView saturateLabel;
    public final TextView saturatedFatView;
    public final TextView sugarsLabel;
    public final TextView carbsView;
    public final Guideline verticalCenterGuideline;

    /**
     * Each variable matches a BR id of the same name (viewModel, nutrition, name); all three start
     * null, as the constructor does not set them.
     */
    protected NutritionViewModel viewModel;
    protected Nutrition nutrition;
    protected String name;

    /**
     * Views come in a fixed order shared with the subclass; the TextViews sit side by side, so
     * swapping two compiles but shows a value in the wrong view.
     */
    protected NutritionBinding(DataBindingComponent bindingComponent, View root, TextView titleView,
                               ImageView editButton, TextView fatLabel, TextView totalFatView,
                               TextView nameView, TextView saltLabel, TextView saltView,
                               TextView saturateLabel, TextView saturatedFatView, TextView sugarsLabel,
                               TextView carbsView, Guideline verticalCenterGuideline) {
        // 0: this layout observes no fields, so ViewDataBinding makes no listener slots for it.
        super(bindingComponent, root, 0);
        this.titleView = titleView;
        this.editButton = editButton;
        this.fatLabel = fatLabel;
        this.totalFatView = totalFatView;
        this.nameView = nameView;
        this.saltLabel = saltLabel;
        this.saltView = saltView;
        this.saturateLabel = saturateLabel;
        this.saturatedFatView = saturatedFatView;
        this.sugarsLabel = sugarsLabel;
        this.carbsView = carbsView;
        this.verticalCenterGuideline = verticalCenterGuideline;
    }

    public abstract void setViewModel(NutritionViewModel viewModel);

    public abstract void setNutrition(Nutrition nutrition);

    public abstract void setName(String name);

    /**
     * Uses the default component; the result is cast to this type, which holds only while
     * item_nutrition_layout maps to a subclass of it.
     */
    public static NutritionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.item_nutrition_layout, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    /**
     * Reuses a binding already on view or builds one from its layout tag.
     */
    public static NutritionBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
