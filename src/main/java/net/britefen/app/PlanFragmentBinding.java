/*
 * Abstract data-binding base for the plan layout. The static inflate and bind get the concrete
 * binding through DataBindingUtil, and that subclass passes every view to the constructor and
 * implements setViewModel. Screens reach views by the public final fields, fixed after
 * construction, and set the presenter once the binding exists; getViewModel returns what the
 * subclass left in the protected field.
 */
package net.britefen.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.PieChart;

import weight.ble.bleweighter.R;

/**
 * Binding of fragment_plan_layout (FragmentPlanLayoutBinding implements it): its views and the
 * PlanSummaryPresenter they show. startCaloriUnitView shows the target weight; a tap on it sets it.
 */
public abstract class PlanFragmentBinding extends ViewDataBinding {
    public final TextView chartTargetWeightView;
    public final TextView chartCaloriView;
    public final TextView chartEstimateTitleView;
    /**
     * An MPAndroidChart PieChart; nothing here gives it data or style, so whoever holds the
     * binding sets both.
     */
    public final PieChart chartView;
    public final TextView chartTitleView;
    public final TextView caloriIntakeUnitView;
    public final TextView caloriUnitView;
    /**
     * Typed as plain View, like topContainer, the separator lines and verticalCenterGuideline;
     * code needing Guideline methods must cast first.
     */
    public final View horizontalCenterGuideline;
    public final View horizontalPlanDetailSeparator;
    public final TextView startCaloriUnitView;
    public final TextView heavyButton;
    public final TextView keepButton;
    public final TextView lightButton;
    public final TextView mediumButton;
    public final TextView saltRatioView;
    public final TextView saturateRatioView;
    public final Toolbar toolbarView;
    public final View topContainer;
    public final View verticalButtonsSeparatorLine;
    public final View verticalCenterGuideline;
    public final TextView weightUnitView;

    /**
     * Starts null, as the constructor does not set it.
     */
    protected PlanSummaryPresenter viewModel;

    /**
     * Twenty-one views in a fixed order shared with the subclass; many are TextView or View in a
     * row, so a swapped argument compiles and binds the wrong view.
     */
    protected PlanFragmentBinding(DataBindingComponent bindingComponent, View root,
            TextView chartTargetWeightView,
            TextView chartCaloriView,
            TextView chartEstimateTitleView,
            PieChart chartView,
            TextView chartTitleView,
            TextView caloriIntakeUnitView,
            TextView caloriUnitView,
            View horizontalCenterGuideline,
            View horizontalPlanDetailSeparator,
            TextView startCaloriUnitView,
            TextView heavyButton,
            TextView keepButton,
            TextView lightButton,
            TextView mediumButton,
            TextView saltRatioView,
            TextView saturateRatioView,
            Toolbar toolbarView,
            View topContainer,
            View verticalButtonsSeparatorLine,
            View verticalCenterGuideline,
            TextView weightUnitView) {
        // 11 sizes the set of observable fields ViewDataBinding watches, local ids 0 to 10.
        super(bindingComponent, root, 11);
        this.chartTargetWeightView = chartTargetWeightView;
        this.chartCaloriView = chartCaloriView;
        this.chartEstimateTitleView = chartEstimateTitleView;
        this.chartView = chartView;
        this.chartTitleView = chartTitleView;
        this.caloriIntakeUnitView = caloriIntakeUnitView;
        this.caloriUnitView = caloriUnitView;
        this.horizontalCenterGuideline = horizontalCenterGuideline;
        this.horizontalPlanDetailSeparator = horizontalPlanDetailSeparator;
        this.startCaloriUnitView = startCaloriUnitView;
        this.heavyButton = heavyButton;
        this.keepButton = keepButton;
        this.lightButton = lightButton;
        this.mediumButton = mediumButton;
        this.saltRatioView = saltRatioView;
        this.saturateRatioView = saturateRatioView;
        this.toolbarView = toolbarView;
        this.topContainer = topContainer;
        this.verticalButtonsSeparatorLine = verticalButtonsSeparatorLine;
        this.verticalCenterGuideline = verticalCenterGuideline;
        this.weightUnitView = weightUnitView;
    }

    public abstract void setViewModel(PlanSummaryPresenter viewModel);

    public PlanSummaryPresenter getViewModel() {
        return viewModel;
    }

    /**
     * The result is cast to this type, which holds only while fragment_plan_layout maps to a
     * subclass of it.
     */
    public static PlanFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_plan_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Reuses a binding already on view or builds one from its layout tag; a view of another layout
     * fails the cast.
     */
    public static PlanFragmentBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
