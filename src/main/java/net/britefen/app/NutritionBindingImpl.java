/*
 * Binds one food row of the nutrition list to its views. The setters for the view model, the food
 * and a title string each set a dirty bit and ask for a rebind. executeBindings later reads and
 * clears those bits and updates only the views guarded by a set bit. Bit 8 stands for a full
 * rebind: the constructor and invalidateAll use it, and it is the only bit that attaches the two
 * click listeners. Clicks come back through onPositionClick, which turns a row tap or a button tap
 * into view model calls and events for the screen.
 */
package net.britefen.app;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import kotlin.jvm.internal.Intrinsics;

import weight.ble.bleweighter.R;

public final class NutritionBindingImpl extends NutritionBinding implements PositionClickListener.PositionClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    private final View.OnClickListener saveListener;
    private final View.OnClickListener editListener;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views with these ids get the fixed slots 8 to 12 in the array that mapBindings fills;
        // the superclass call below reads views from those slots by index.
        sViewsWithIds.put(R.id.vertical_center_guideline, 8);
        sViewsWithIds.put(R.id.fat_label, 9);
        sViewsWithIds.put(R.id.sugars_label, 10);
        sViewsWithIds.put(R.id.saturate_label, 11);
        sViewsWithIds.put(R.id.salt_label, 12);
    }

    public NutritionBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects the root and its bound views into a 13-element array whose indices
        // match the casts in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private NutritionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (TextView)bindings[3],
                (ImageView)bindings[1],
                (TextView)bindings[9],
                (TextView)bindings[4],
                (TextView)bindings[2],
                (TextView)bindings[12],
                (TextView)bindings[7],
                (TextView)bindings[11],
                (TextView)bindings[6],
                (TextView)bindings[10],
                (TextView)bindings[5],
                (Guideline)bindings[8]);
        this.mDirtyFlags = -1L;
        this.titleView.setTag(null);
        this.editButton.setTag(null);
        this.totalFatView.setTag(null);
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.nameView.setTag(null);
        this.saltView.setTag(null);
        this.saturatedFatView.setTag(null);
        this.carbsView.setTag(null);
        this.setRootTag(root);
        // Id 2 leads to the delete branch of onPositionClick and is attached to editButton. Id 1
        // leads to the choose branch and is attached to the whole row.
        this.saveListener = new PositionClickListener(this, 2);
        this.editListener = new PositionClickListener(this, 1);
        synchronized (this) {
            // Starting at 8 makes the first executeBindings attach the listeners and fill every
            // view, even before any variable is set.
            this.mDirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means executeBindings still has work to do.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    /**
     * Variable ids as notifyPropertyChanged uses them: 3 view model, 2 nutrition, 4 name.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        if (variableId == 3) {
            setViewModel((NutritionViewModel) variable);
        } else if (variableId == 2) {
            setNutrition((Nutrition) variable);
        } else if (variableId == 4) {
            setName((String) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public final void setViewModel(NutritionViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 1 is in none of the masks that executeBindings tests, so a new view model
            // changes no view; onPositionClick reads the view model only when a click arrives.
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void setNutrition(Nutrition nutrition) {
        this.nutrition = nutrition;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final void setName(final String name) {
        this.name = name;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The bits are read and cleared under the lock, so a setter running meanwhile sets its
            // bit for the next pass instead of losing it.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final Nutrition nutrition = this.nutrition;
        final String name = this.name;
        String totalFatText = null;
        // 0xa means bit 2 (food) or bit 8 (full rebind). For example, setName alone gives flags 4,
        // and 4 & 0xa is 0, so every food view is left untouched.
        long nutritionDirty = dirtyFlags & 0xaL;
        String carbsText;
        int editVisibility;
        String saturatedFatText;
        String nutritionName;
        String saltText;
        if (nutritionDirty != 0L) {
            double salt = 0.0;
            double carbs;
            double saturatedFat;
            boolean custom;
            double totalFat;
            // With a null food, each number is formatted from 0.0, the name is cleared, and the
            // edit button is hidden because custom stays false.
            if (nutrition != null) {
                totalFat = nutrition.totalFat;
                nutritionName = nutrition.name;
                salt = nutrition.salt;
                carbs = nutrition.carbs;
                saturatedFat = nutrition.saturatedFat;
                custom = nutrition.custom;
            } else {
                saturatedFat = 0.0;
                carbs = 0.0;
                totalFat = 0.0;
                custom = false;
                nutritionName = null;
            }
            if (nutritionDirty != 0L) {
                if (custom) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            totalFatText = String.format(this.totalFatView.getResources().getString(R.string.format_2_f), Double.valueOf(totalFat));
            saltText = String.format(this.saltView.getResources().getString(R.string.format_2_f), Double.valueOf(salt));
            carbsText = String.format(this.carbsView.getResources().getString(R.string.format_2_f), Double.valueOf(carbs));
            saturatedFatText = String.format(this.saturatedFatView.getResources().getString(R.string.format_2_f), Double.valueOf(saturatedFat));
            // the edit button is only shown for custom entries
            editVisibility = custom ? 0 : 8;
        } else {
            nutritionName = null;
            saltText = null;
            saturatedFatText = null;
            carbsText = null;
            // When the food bits are clear this value is never applied, because the same 0xa test
            // guards the views below.
            editVisibility = 0;
        }
        // 0xc means bit 4 (title) or bit 8, so the title follows setName; the list adapter passes
        // the formatted calories here.
        if ((0xcL & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, name);
        }
        // Listeners are attached only on a full rebind, since the same two listener objects are
        // kept for the life of this binding.
        if ((0x8L & dirtyFlags) != 0L) {
            this.editButton.setOnClickListener(this.saveListener);
            this.rootLayout.setOnClickListener(this.editListener);
        }
        if ((dirtyFlags & 0xaL) != 0L) {
            this.editButton.setVisibility(editVisibility);
            TextViewBindingAdapter.setText(this.totalFatView, totalFatText);
            TextViewBindingAdapter.setText(this.nameView, nutritionName);
            TextViewBindingAdapter.setText(this.saltView, saltText);
            TextViewBindingAdapter.setText(this.saturatedFatView, saturatedFatText);
            TextViewBindingAdapter.setText(this.carbsView, carbsText);
        }
    }

    @Override
    public final void onPositionClick(int position) {
        // Row tap: without a bound view model the tap is ignored, and a null food makes the
        // not-null check throw.
        if (position == 1) {
            final NutritionViewModel viewModel = this.viewModel;
            final Nutrition nutrition = this.nutrition;
            if ((viewModel != null ? 1 : 0) != 0) {
                Intrinsics.checkNotNullParameter(nutrition, "nutrition");
                // Same branches as lookUpBarcode: a read-only list opens the editor, and any other
                // list marks the food as last used and posts it back.
                if (viewModel.readOnly) {
                    viewModel.events.setValue(new NutritionViewModel.Event.ShowEditorEvent(nutrition));
                    return;
                }
                viewModel.nutritionRepo.updateLastUsed(nutrition.name);
                viewModel.events.setValue((NutritionViewModel.Event)new NutritionViewModel.Event.ReturnNutritionEvent(nutrition));
            }
        }
        else if (position == 2) {
            // Edit-button tap: the food is deleted and kept in selectedNutrition, then
            // ShowUndoEvent is posted. Because the food is stored before the event, a handler of
            // the event can call undoDelete at once.
            final NutritionViewModel viewModel = this.viewModel;
            final Nutrition nutrition = this.nutrition;
            if ((viewModel != null ? 1 : 0) != 0) {
                Intrinsics.checkNotNullParameter(nutrition, "nutrition");
                viewModel.nutritionRepo.delete(nutrition);
                viewModel.selectedNutrition = nutrition;
                viewModel.events.setValue((NutritionViewModel.Event)new NutritionViewModel.Event.ShowUndoEvent(nutrition));
            }
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field change never requests a rebind.
        return false;
    }
}
