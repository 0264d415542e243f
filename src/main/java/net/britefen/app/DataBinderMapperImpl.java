/*
 * Maps three layouts to their generated data-binding classes. A static table turns each layout
 * resource id into a small local index. The single-view getDataBinder uses that index together
 * with the view's tag to choose the binding class, and getLayoutId goes the other way, from tag to
 * resource id. convertBrIdToString names the four bindable property ids, and collectDependencies
 * adds the library's own mapper alongside this one.
 */
package net.britefen.app;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import weight.ble.bleweighter.R;

public final class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Each listed layout gets a local index of 1, 2 or 3. SparseIntArray.get returns 0 for any
     * other id, so the callers' check for a value above 0 filters out unknown layouts.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(3);

    static {
        layoutIds.put(R.layout.fragment_health_layout, 1);
        layoutIds.put(R.layout.fragment_plan_layout, 2);
        layoutIds.put(R.layout.item_nutrition_layout, 3);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: R.layout.fragment_plan_layout maps to 2, so only a view tagged
        // layout/fragment_plan_layout_0 yields FragmentPlanLayoutBinding. Any other tag on that
        // layout throws IllegalArgumentException.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1:
                    if ("layout/fragment_health_layout_0".equals(tag)) {
                        return new NutritionSummaryBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_health_layout is invalid. Received: " + tag);
                case 2:
                    if ("layout/fragment_plan_layout_0".equals(tag)) {
                        return new FragmentPlanLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_plan_layout is invalid. Received: " + tag);
                case 3:
                    if ("layout/item_nutrition_layout_0".equals(tag)) {
                        return new NutritionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_nutrition_layout is invalid. Received: " + tag);
            }
        }
        // Returned for any layout id outside the table.
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // For a listed layout, an untagged first view throws. Every other case returns null,
        // including a null or empty array.
        if (!(views == null || views.length == 0) && layoutIds.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        // A null tag or a tag not listed below gives 0.
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/fragment_health_layout_0":
                return R.layout.fragment_health_layout;
            case "layout/fragment_plan_layout_0":
                return R.layout.fragment_plan_layout;
            case "layout/item_nutrition_layout_0":
                return R.layout.item_nutrition_layout;
        }
        return 0;
    }

    @Override
    public final String convertBrIdToString(int id) {
        // Any id other than the four BR constants listed gives null.
        switch (id) {
            case BR._all:
                return "_all";
            case BR.nutrition:
                return "nutrition";
            case BR.viewModel:
                return "viewModel";
            case BR.name:
                return "name";
        }
        return null;
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // The list holds one extra mapper, the library's base-adapters mapper.
        List<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
