/*
 * Abstract data-binding base for the health layout. The static inflate and bind get the concrete
 * binding through DataBindingUtil, and that subclass hands every view to the constructor and
 * implements setViewModel. Screens reach views through the public final fields, which are fixed
 * once construction ends, and set the view model after the binding exists. getViewModel returns
 * whatever the subclass has put in the protected field.
 */
package net.britefen.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import net.britefen.app.ui.widget.DashView;

import weight.ble.bleweighter.R;

/**
 * Binding of fragment_health_layout (NutritionSummaryBinding implements it): its views and the
 * DailySummaryViewModel they show. The fat card is fatView, the saturated-fat card muscleView, the
 * sugar card waterView and the salt card boneView.
 */
public abstract class HealthFragmentBinding extends ViewDataBinding {
    public final TextView calorieTargetView;
    public final TextView weightUnitView;
    public final TextView energyTargetView;
    public final ViewPager viewPager;
    public final DashView dashView;
    public final TextView dayButton;
    public final TextView fatLabelTextView;
    public final ImageView fatMan;
    public final TextView fatView;
    public final TextView fatWeightUnitTextView;
    public final TextView monthButton;
    public final TextView saltLabelTextView;
    public final TextView boneView;
    public final TextView saltWeightUnitTextView;
    public final TextView saturatedFatLabelTextView;
    public final TextView saturatedFatWeightUnitTextView;
    public final TextView muscleView;
    public final ImageView slimMan;
    public final TextView slimPlanView;
    public final TextView sugarLabelTextView;
    public final TextView waterView;
    public final TextView sugarWeightUnitTextView;
    public final Toolbar toolbarView;
    public final Guideline verticalCenterGuideline;
    public final TextView weekButton;
    public final TextView yearButton;

    /**
     * Starts null, since the constructor does not set it; getViewModel hands back this field as it
     * stands.
     */
    protected DailySummaryViewModel viewModel;

    /**
     * Views come in a fixed order shared with the subclass. Most are TextViews in a row, so
     * swapping two still compiles but binds a view to the wrong field, for example the salt card
     * to boneView's neighbour.
     */
    protected HealthFragmentBinding(DataBindingComponent bindingComponent, View root,
            TextView calorieTargetView,
            TextView weightUnitView,
            TextView energyTargetView,
            ViewPager viewPager,
            DashView dashView,
            TextView dayButton,
            TextView fatLabelTextView,
            ImageView fatMan,
            TextView fatView,
            TextView fatWeightUnitTextView,
            TextView monthButton,
            TextView saltLabelTextView,
            TextView boneView,
            TextView saltWeightUnitTextView,
            TextView saturatedFatLabelTextView,
            TextView saturatedFatWeightUnitTextView,
            TextView muscleView,
            ImageView slimMan,
            TextView slimPlanView,
            TextView sugarLabelTextView,
            TextView waterView,
            TextView sugarWeightUnitTextView,
            Toolbar toolbarView,
            Guideline verticalCenterGuideline,
            TextView weekButton,
            TextView yearButton) {
        // The 15 sizes the set of observable fields ViewDataBinding can watch for changes, local
        // ids 0 to 14; the subclass's local ids must stay within it.
        super(bindingComponent, root, 15);
        this.calorieTargetView = calorieTargetView;
        this.weightUnitView = weightUnitView;
        this.energyTargetView = energyTargetView;
        this.viewPager = viewPager;
        this.dashView = dashView;
        this.dayButton = dayButton;
        this.fatLabelTextView = fatLabelTextView;
        this.fatMan = fatMan;
        this.fatView = fatView;
        this.fatWeightUnitTextView = fatWeightUnitTextView;
        this.monthButton = monthButton;
        this.saltLabelTextView = saltLabelTextView;
        this.boneView = boneView;
        this.saltWeightUnitTextView = saltWeightUnitTextView;
        this.saturatedFatLabelTextView = saturatedFatLabelTextView;
        this.saturatedFatWeightUnitTextView = saturatedFatWeightUnitTextView;
        this.muscleView = muscleView;
        this.slimMan = slimMan;
        this.slimPlanView = slimPlanView;
        this.sugarLabelTextView = sugarLabelTextView;
        this.waterView = waterView;
        this.sugarWeightUnitTextView = sugarWeightUnitTextView;
        this.toolbarView = toolbarView;
        this.verticalCenterGuideline = verticalCenterGuideline;
        this.weekButton = weekButton;
        this.yearButton = yearButton;
    }

    /**
     * Abstract: how the model reaches the views is left to the subclass.
     */
    public abstract void setViewModel(DailySummaryViewModel viewModel);

    public DailySummaryViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Uses the default DataBindingComponent. DataBindingUtil's generic result is cast to this
     * type, so it holds only while fragment_health_layout maps to a subclass of it. root may be
     * null when attachToRoot is false.
     */
    public static HealthFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_health_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Reuses a binding already attached to view, or else builds one from the view's layout tag; a
     * view from another layout gives another binding type and fails the cast.
     */
    public static HealthFragmentBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
