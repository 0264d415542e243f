/*
 * Binds a DailySummaryViewModel to a nutrition summary screen. The screen has fat, saturates,
 * sugar and salt totals, each shown as text and coloured against its limit, plus a slim plan
 * label, a weight unit, calorie figures, a dash dial, and four time range buttons that drive a
 * ViewPager. Each LiveData the view model exposes is observed under a local id from 0 to 14, and a
 * change to id n sets bit 1 << n in dirtyFlags; bit 0x8000 marks a new view model and bit 0x10000
 * a full rebind. executeBindings takes and clears those bits, recomputes only the value groups
 * whose masks they hit, then writes only the matching views. Clicks on the four buttons come back
 * through onPositionClick and set the view model's time range.
 */
package net.britefen.app;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.ViewPager;

import net.britefen.app.ui.widget.DashView;

import weight.ble.bleweighter.R;

public final class NutritionSummaryBinding extends HealthFragmentBinding implements PositionClickListener.PositionClickCallback {

    /**
     * No layouts are included, so mapBindings gets null for the include table.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Views that have ids but no binding expressions, each mapped to its fixed slot, 15 to 26, in
     * the array mapBindings fills; the slots below 15 come from the views tagged by the layout.
     */
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.slim_man, 15);
        viewsWithIds.put(R.id.fat_man, 16);
        viewsWithIds.put(R.id.vertical_center_guideline, 17);
        viewsWithIds.put(R.id.fatLabelTextView, 18);
        viewsWithIds.put(R.id.fatWeightUnitTextView, 19);
        viewsWithIds.put(R.id.saturatedFatLabelTextView, 20);
        viewsWithIds.put(R.id.saturatedFatWeightUnitTextView, 21);
        viewsWithIds.put(R.id.sugarLabelTextView, 22);
        viewsWithIds.put(R.id.sugarWeightUnitTextView, 23);
        viewsWithIds.put(R.id.saltLabelTextView, 24);
        viewsWithIds.put(R.id.saltWeightUnitTextView, 25);
        viewsWithIds.put(R.id.toolbarView, 26);
    }

    // views
    private final FrameLayout rootLayout;
    // listeners
    private final View.OnClickListener clickListener1;
    private final View.OnClickListener clickListener2;
    private final View.OnClickListener clickListener3;
    private final View.OnClickListener clickListener4;

    /**
     * Pending work as a bit set: bits 0 to 14 follow the LiveData ids, 0x8000 a new view model,
     * 0x10000 a full rebind. It starts as -1 until the constructor replaces it, and every access
     * goes through synchronized (this) because LiveData callbacks and executeBindings both change
     * it.
     */
    private long dirtyFlags = -1;

    public NutritionSummaryBinding(final DataBindingComponent bindingComponent, final View root) {
        // 27 is the size of the view slot array, indices 0 to 26, which matches the highest slot,
        // 26, given to the toolbar in viewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, includes, viewsWithIds));
    }

    private NutritionSummaryBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Each cast picks the slot index of one view, and the argument order has to follow the
        // superclass constructor's parameters; a wrong index fails here with ClassCastException or
        // passes the wrong view on.
        super(bindingComponent, root, (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[2],
                (ViewPager) bindings[10], (DashView) bindings[3], (TextView) bindings[6],
                (TextView) bindings[18], (ImageView) bindings[16], (TextView) bindings[11],
                (TextView) bindings[19], (TextView) bindings[8], (TextView) bindings[24],
                (TextView) bindings[14], (TextView) bindings[25], (TextView) bindings[20],
                (TextView) bindings[21], (TextView) bindings[12], (ImageView) bindings[15],
                (TextView) bindings[1], (TextView) bindings[22], (TextView) bindings[13],
                (TextView) bindings[23], (Toolbar) bindings[26], (Guideline) bindings[17],
                (TextView) bindings[7], (TextView) bindings[9]);

        // mapBindings has already found these views through their layout tags, so the tags are no
        // longer needed and are cleared.
        this.calorieTargetView.setTag(null);
        this.weightUnitView.setTag(null);
        this.energyTargetView.setTag(null);
        this.viewPager.setTag(null);
        this.dashView.setTag(null);
        this.dayButton.setTag(null);
        this.fatView.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.monthButton.setTag(null);
        this.boneView.setTag(null);
        this.muscleView.setTag(null);
        this.slimPlanView.setTag(null);
        this.waterView.setTag(null);
        this.weekButton.setTag(null);
        this.yearButton.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        clickListener2 = new PositionClickListener(this, 2);
        clickListener1 = new PositionClickListener(this, 1);
        clickListener4 = new PositionClickListener(this, 4);
        clickListener3 = new PositionClickListener(this, 3);
        // Invalidate all
        synchronized (this) {
            // 65536 is 0x10000, a bit contained in every mask executeBindings checks, so the first
            // pass computes and writes every view and attaches the click listeners.
            dirtyFlags = 65536L;
        }
        // Schedules executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means executeBindings still has work; it resets the field to 0 as soon
            // as it starts.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Plain assignment is enough here: 0x10000 lies inside every mask, so any bits it
            // overwrites would have caused no extra work.
            dirtyFlags = 65536L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        // Only the view model variable is accepted; any other id returns false so the caller knows
        // it was not handled.
        if (BR.viewModel == variableId) {
            setViewModel((DailySummaryViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(final DailySummaryViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x8000 is in every mask except the listener one. A new view model therefore
            // makes the next pass re-register and re-read all fifteen LiveData, but it leaves the
            // click listeners as they are.
            dirtyFlags |= 32768L;
        }
        notifyPropertyChanged(5);
        // Schedules the pass that picks up bit 0x8000.
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration in executeBindings; ids 0 to
        // 14 map to bits 0x1 to 0x4000, and any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeField0(fieldId);
            case 1:
                return onChangeField1(fieldId);
            case 2:
                return onChangeField2(fieldId);
            case 3:
                return onChangeField3(fieldId);
            case 4:
                return onChangeField4(fieldId);
            case 5:
                return onChangeField5(fieldId);
            case 6:
                return onChangeField6(fieldId);
            case 7:
                return onChangeField7(fieldId);
            case 8:
                return onChangeField8(fieldId);
            case 9:
                return onChangeField9(fieldId);
            case 10:
                return onChangeField10(fieldId);
            case 11:
                return onChangeField11(fieldId);
            case 12:
                return onChangeField12(fieldId);
            case 13:
                return onChangeField13(fieldId);
            case 14:
                return onChangeField14(fieldId);
        }
        return false;
    }

    private boolean onChangeField0(final int fieldId) {
        // A LiveData change arrives with fieldId 0. Only then is the bit set and true returned, so
        // that a rebind is requested; any other fieldId leaves the flags alone. The fourteen
        // methods below follow the same pattern, each with its own bit.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeField1(final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeField2(final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeField3(final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeField4(final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeField5(final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeField6(final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeField7(final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeField8(final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeField9(final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeField10(final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x400;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeField11(final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x800;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeField12(final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1000;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeField13(final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2000;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeField14(final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4000;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the bits under the lock means a LiveData change during this pass
        // sets fresh bits and triggers another pass rather than being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once, so the whole pass works against one view model even if setViewModel replaces
        // the field meanwhile.
        final DailySummaryViewModel viewModel = this.viewModel;
        double energyTarget = 0.0;
        TimeRange timeRange;
        int dayButtonColor;
        int monthButtonColor;
        int weekButtonColor;
        int yearButtonColor;
        String weightUnit;
        int muscleColor;
        String energyTargetText;
        String boneText;
        String waterText;
        int fatColor;
        String muscleText;
        double dailyIntake;
        int waterColor;
        double energyIntake;
        String fatText;
        int boneColor;
        String calorieTargetText;
        String slimPlanText;

        // 0x1ffff covers bits 0 to 16; when none is set, every value keeps its default and nothing
        // below is written.
        if ((dirtyFlags & 0x1ffffL) != 0) {
            // Fat depends on fatMax (id 0, 0x1), fatTotal (id 10, 0x400) and the two broad bits.
            // For example, a change to fatTotal alone sets 0x400, which hits this mask and 0x18400
            // but no other group.
            final long fatDirtyFlags = dirtyFlags & 0x18401L;
            if (fatDirtyFlags != 0) {
                final MutableLiveData<Float> viewModelFatLimit = viewModel != null ? viewModel.fatMax : null;
                final MutableLiveData<Float> viewModelFat = viewModel != null ? viewModel.fatTotal : null;
                // Re-registering on every pass keeps observation on the current view model's
                // LiveData; when viewModel is null, null is passed and the earlier registration
                // for that id is dropped.
                updateLiveDataRegistration(0, viewModelFatLimit);
                updateLiveDataRegistration(10, viewModelFat);

                final Float fatLimitValue = viewModelFatLimit != null ? viewModelFatLimit.getValue() : null;
                final Float fatValue = viewModelFat != null ? viewModelFat.getValue() : null;
                // safeUnbox turns null into 0, so a missing value counts as 0. A total of 12.5
                // with no limit gives 12.5 > 0 and turns red, while a total equal to its limit
                // stays gray because the test is strict.
                final boolean fatAboveLimit = ViewDataBinding.safeUnbox(fatValue) > ViewDataBinding.safeUnbox(fatLimitValue);

                if (fatDirtyFlags != 0) {
                    if (fatAboveLimit) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }

                fatColor = fatAboveLimit ? getColorFromResource(this.fatView, R.color.light_red) : getColorFromResource(this.fatView, R.color.darker_gray);
                // The text is reformatted only when fatTotal or a broad bit changed; a change to
                // fatMax alone recolours the background and leaves the text untouched.
                if ((dirtyFlags & 0x18400L) != 0) {
                    fatText = this.fatView.getResources().getString(R.string.format_1_f, fatValue);
                } else {
                    fatText = null;
                }
            } else {
                fatColor = 0;
                fatText = null;
            }

            // waterView is fed from sugarTotal (id 1, 0x2) and sugarMax (id 11, 0x800). Its text
            // follows sugarTotal only, and its colour uses the same strict greater-than test as
            // fat.
            final long waterDirtyFlags = dirtyFlags & 0x18802L;
            if (waterDirtyFlags != 0) {
                final MutableLiveData<Float> viewModelWater = viewModel != null ? viewModel.sugarTotal : null;
                final MutableLiveData<Float> viewModelWaterLimit = viewModel != null ? viewModel.sugarMax : null;
                updateLiveDataRegistration(1, viewModelWater);
                updateLiveDataRegistration(11, viewModelWaterLimit);

                final Float waterValue = viewModelWater != null ? viewModelWater.getValue() : null;
                final Float waterLimitValue = viewModelWaterLimit != null ? viewModelWaterLimit.getValue() : null;
                if ((dirtyFlags & 0x18002L) != 0) {
                    waterText = this.waterView.getResources().getString(R.string.format_1_f, waterValue);
                } else {
                    waterText = null;
                }
                final boolean waterAboveLimit = ViewDataBinding.safeUnbox(waterValue) > ViewDataBinding.safeUnbox(waterLimitValue);

                if (waterDirtyFlags != 0) {
                    if (waterAboveLimit) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }

                waterColor = waterAboveLimit ? getColorFromResource(this.waterView, R.color.light_red) : getColorFromResource(this.waterView, R.color.darker_gray);
            } else {
                waterText = null;
                waterColor = 0;
            }

            // timeRange has id 2 (0x4); it decides the pager page and which of the four buttons is
            // highlighted.
            final long timeRangeDirtyFlags = dirtyFlags & 0x18004L;
            if (timeRangeDirtyFlags != 0) {
                final MutableLiveData<TimeRange> viewModelTimeRange = viewModel != null ? viewModel.timeRange : null;
                updateLiveDataRegistration(2, viewModelTimeRange);

                timeRange = viewModelTimeRange != null ? viewModelTimeRange.getValue() : null;
                // Enum identity checks; a null time range makes all four false, so every button
                // gets darker_gray.
                final boolean isDay = timeRange == TimeRange.DAY;
                final boolean isYear = timeRange == TimeRange.YEAR;
                final boolean isMonth = timeRange == TimeRange.MONTH;
                final boolean isWeek = timeRange == TimeRange.WEEK;

                if (timeRangeDirtyFlags != 0) {
                    if (isDay) {
                        dirtyFlags |= 0x100000000L;
                    } else {
                        dirtyFlags |= 0x80000000L;
                    }
                }
                if ((dirtyFlags & 0x18004L) != 0) {
                    if (isYear) {
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
                if ((dirtyFlags & 0x18004L) != 0) {
                    if (isMonth) {
                        dirtyFlags |= 0x40000000L;
                    } else {
                        dirtyFlags |= 0x20000000L;
                    }
                }
                if ((dirtyFlags & 0x18004L) != 0) {
                    if (isWeek) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }

                // the selected time range is highlighted
                dayButtonColor = isDay ? getColorFromResource(this.dayButton, R.color.darker_red) : getColorFromResource(this.dayButton, R.color.darker_gray);
                yearButtonColor = isYear ? getColorFromResource(this.yearButton, R.color.darker_red) : getColorFromResource(this.yearButton, R.color.darker_gray);
                monthButtonColor = isMonth ? getColorFromResource(this.monthButton, R.color.darker_red) : getColorFromResource(this.monthButton, R.color.darker_gray);
                weekButtonColor = isWeek ? getColorFromResource(this.weekButton, R.color.darker_red) : getColorFromResource(this.weekButton, R.color.darker_gray);
            } else {
                yearButtonColor = 0;
                timeRange = null;
                dayButtonColor = 0;
                weekButtonColor = 0;
                monthButtonColor = 0;
            }

            // slimPlan has id 3 (0x8).
            if ((dirtyFlags & 0x18008L) != 0) {
                final MutableLiveData<Integer> viewModelSlimPlan = viewModel != null ? viewModel.slimPlan : null;
                updateLiveDataRegistration(3, viewModelSlimPlan);

                final Integer slimPlanValue = viewModelSlimPlan != null ? viewModelSlimPlan.getValue() : null;
                // A null slim plan becomes index 0. An index outside the string array, such as 5
                // with three entries or any negative value, gives null text.
                final int slimPlanIndex = slimPlanValue == null ? 0 : slimPlanValue;
                final String[] slimPlans = this.slimPlanView.getResources().getStringArray(R.array.slim_plan);
                slimPlanText = slimPlans != null && slimPlanIndex >= 0 && slimPlanIndex < slimPlans.length ? slimPlans[slimPlanIndex] : null;
            } else {
                slimPlanText = null;
            }

            // weightUnit (id 4, 0x10) is passed to its view as it is, null included.
            if ((dirtyFlags & 0x18010L) != 0) {
                final MutableLiveData<String> viewModelWeightUnit = viewModel != null ? viewModel.weightUnit : null;
                updateLiveDataRegistration(4, viewModelWeightUnit);

                weightUnit = viewModelWeightUnit != null ? viewModelWeightUnit.getValue() : null;
            } else {
                weightUnit = null;
            }

            // muscleView uses saturatesTotal (id 5, 0x20) and saturatesMax (id 6, 0x40) the same
            // way: text from the total only, colour from the strict comparison.
            final long muscleDirtyFlags = dirtyFlags & 0x18060L;
            if (muscleDirtyFlags != 0) {
                final MutableLiveData<Float> viewModelMuscle = viewModel != null ? viewModel.saturatesTotal : null;
                final MutableLiveData<Float> viewModelMuscleLimit = viewModel != null ? viewModel.saturatesMax : null;
                updateLiveDataRegistration(5, viewModelMuscle);
                updateLiveDataRegistration(6, viewModelMuscleLimit);

                final Float muscleValue = viewModelMuscle != null ? viewModelMuscle.getValue() : null;
                final Float muscleLimitValue = viewModelMuscleLimit != null ? viewModelMuscleLimit.getValue() : null;
                final boolean muscleAboveLimit = ViewDataBinding.safeUnbox(muscleValue) > ViewDataBinding.safeUnbox(muscleLimitValue);

                if (muscleDirtyFlags != 0) {
                    if (muscleAboveLimit) {
                        dirtyFlags |= 0x10000000L;
                    } else {
                        dirtyFlags |= 0x8000000L;
                    }
                }

                muscleColor = muscleAboveLimit ? getColorFromResource(this.muscleView, R.color.light_red) : getColorFromResource(this.muscleView, R.color.darker_gray);
                if ((dirtyFlags & 0x18020L) != 0) {
                    muscleText = this.muscleView.getResources().getString(R.string.format_1_f, muscleValue);
                } else {
                    muscleText = null;
                }
            } else {
                muscleText = null;
                muscleColor = 0;
            }

            // calorieTargetView shows intakeInUnit (id 7, 0x80), formatted with format_0_f.
            if ((dirtyFlags & 0x18080L) != 0) {
                final MutableLiveData<Double> viewModelCalorieTarget = viewModel != null ? viewModel.intakeInUnit : null;
                updateLiveDataRegistration(7, viewModelCalorieTarget);

                final Double calorieTargetValue = viewModelCalorieTarget != null ? viewModelCalorieTarget.getValue() : null;
                calorieTargetText = this.calorieTargetView.getResources().getString(R.string.format_0_f, calorieTargetValue);
            } else {
                calorieTargetText = null;
            }

            // The dial needs calorieIntake (id 8), dialFullScale (id 13) and bmrValue (id 14), so
            // a change to any one of them recomputes all three. energyTargetView is reformatted
            // only when bmrValue or a broad bit changed, which is mask 0x1c000.
            if ((dirtyFlags & 0x1e100L) != 0) {
                final MutableLiveData<Double> viewModelEnergyIntake = viewModel != null ? viewModel.calorieIntake : null;
                final MutableLiveData<Double> viewModelDailyIntake = viewModel != null ? viewModel.dialFullScale : null;
                final MutableLiveData<Double> viewModelEnergyTarget = viewModel != null ? viewModel.bmrValue : null;
                updateLiveDataRegistration(8, viewModelEnergyIntake);
                updateLiveDataRegistration(13, viewModelDailyIntake);
                updateLiveDataRegistration(14, viewModelEnergyTarget);

                final Double energyIntakeValue = viewModelEnergyIntake != null ? viewModelEnergyIntake.getValue() : null;
                final Double dailyIntakeValue = viewModelDailyIntake != null ? viewModelDailyIntake.getValue() : null;
                final Double energyTargetValue = viewModelEnergyTarget != null ? viewModelEnergyTarget.getValue() : null;
                // Nulls become 0.0 here, so the dial is always called with three numbers.
                energyIntake = ViewDataBinding.safeUnbox(energyIntakeValue);
                dailyIntake = ViewDataBinding.safeUnbox(dailyIntakeValue);
                energyTarget = ViewDataBinding.safeUnbox(energyTargetValue);
                if ((dirtyFlags & 0x1c000L) != 0) {
                    energyTargetText = this.energyTargetView.getResources().getString(R.string.format_0_f, energyTargetValue);
                } else {
                    energyTargetText = null;
                }
            } else {
                energyIntake = 0.0;
                dailyIntake = 0.0;
                energyTargetText = null;
            }

            // boneView uses saltTotal (id 9, 0x200) and saltMax (id 12, 0x1000), with text from
            // the total only and colour from the strict comparison.
            final long boneDirtyFlags = dirtyFlags & 0x19200L;
            if (boneDirtyFlags != 0) {
                final MutableLiveData<Float> viewModelBone = viewModel != null ? viewModel.saltTotal : null;
                final MutableLiveData<Float> viewModelBoneLimit = viewModel != null ? viewModel.saltMax : null;
                updateLiveDataRegistration(9, viewModelBone);
                updateLiveDataRegistration(12, viewModelBoneLimit);

                final Float boneValue = viewModelBone != null ? viewModelBone.getValue() : null;
                final Float boneLimitValue = viewModelBoneLimit != null ? viewModelBoneLimit.getValue() : null;
                final boolean boneAboveLimit = ViewDataBinding.safeUnbox(boneValue) > ViewDataBinding.safeUnbox(boneLimitValue);

                if (boneDirtyFlags != 0) {
                    if (boneAboveLimit) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }

                boneColor = boneAboveLimit ? getColorFromResource(this.boneView, R.color.light_red) : getColorFromResource(this.boneView, R.color.darker_gray);
                if ((dirtyFlags & 0x18200L) != 0) {
                    boneText = this.boneView.getResources().getString(R.string.format_1_f, boneValue);
                } else {
                    boneText = null;
                }
            } else {
                boneText = null;
                boneColor = 0;
            }
        } else {
            // With no bits set, none of these defaults reach a view, because every write below is
            // guarded by a mask within 0x1ffff.
            fatColor = 0;
            dailyIntake = 0.0;
            energyTarget = 0.0;
            energyIntake = 0.0;
            calorieTargetText = null;
            energyTargetText = null;
            fatText = null;
            boneColor = 0;
            boneText = null;
            yearButtonColor = 0;
            muscleText = null;
            timeRange = null;
            dayButtonColor = 0;
            weekButtonColor = 0;
            weightUnit = null;
            monthButtonColor = 0;
            slimPlanText = null;
            waterColor = 0;
            muscleColor = 0;
            waterText = null;
        }

        // Each write is gated by the same mask that produced its value, so views whose inputs did
        // not change are left alone.
        if ((dirtyFlags & 0x18080L) != 0) {
            TextViewBindingAdapter.setText(this.calorieTargetView, calorieTargetText);
        }
        if ((dirtyFlags & 0x18010L) != 0) {
            TextViewBindingAdapter.setText(this.weightUnitView, weightUnit);
        }
        if ((dirtyFlags & 0x1c000L) != 0) {
            TextViewBindingAdapter.setText(this.energyTargetView, energyTargetText);
        }
        if ((dirtyFlags & 0x18004L) != 0) {
            // The pager receives the time range through MyHealthFragment.setCurrentTimeRange. All
            // four button colours are rewritten together, so exactly one button is darker_red, or
            // none for a null range.
            MyHealthFragment.setCurrentTimeRange(this.viewPager, timeRange);
            this.dayButton.setTextColor(dayButtonColor);
            this.monthButton.setTextColor(monthButtonColor);
            this.weekButton.setTextColor(weekButtonColor);
            this.yearButton.setTextColor(yearButtonColor);
        }
        if ((dirtyFlags & 0x1e100L) != 0) {
            // Argument order is dialFullScale, bmrValue, calorieIntake, as read above.
            MyHealthFragment.setDashDegrees(this.dashView, dailyIntake, energyTarget, energyIntake);
        }
        // Only 0x10000 carries this mask, so the listeners are attached on the first pass and
        // after invalidateAll, not on every change.
        if ((dirtyFlags & 0x10000L) != 0) {
            this.dayButton.setOnClickListener(clickListener1);
            this.monthButton.setOnClickListener(clickListener3);
            this.weekButton.setOnClickListener(clickListener2);
            this.yearButton.setOnClickListener(clickListener4);
        }
        if ((dirtyFlags & 0x18401L) != 0) {
            // The colour int is wrapped as a drawable and set as the view's background.
            ViewBindingAdapter.setBackground(this.fatView, Converters.convertColorToDrawable(fatColor));
        }
        if ((dirtyFlags & 0x18400L) != 0) {
            TextViewBindingAdapter.setText(this.fatView, fatText);
        }
        if ((dirtyFlags & 0x19200L) != 0) {
            ViewBindingAdapter.setBackground(this.boneView, Converters.convertColorToDrawable(boneColor));
        }
        if ((dirtyFlags & 0x18200L) != 0) {
            TextViewBindingAdapter.setText(this.boneView, boneText);
        }
        if ((dirtyFlags & 0x18060L) != 0) {
            ViewBindingAdapter.setBackground(this.muscleView, Converters.convertColorToDrawable(muscleColor));
        }
        if ((dirtyFlags & 0x18020L) != 0) {
            TextViewBindingAdapter.setText(this.muscleView, muscleText);
        }
        if ((dirtyFlags & 0x18008L) != 0) {
            TextViewBindingAdapter.setText(this.slimPlanView, slimPlanText);
        }
        if ((dirtyFlags & 0x18802L) != 0) {
            ViewBindingAdapter.setBackground(this.waterView, Converters.convertColorToDrawable(waterColor));
        }
        if ((dirtyFlags & 0x18002L) != 0) {
            TextViewBindingAdapter.setText(this.waterView, waterText);
        }
    }

    @Override
    public final void onPositionClick(final int position) {
        switch (position) {
            case 1: {
                final DailySummaryViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // No view changes here; the buttons and the pager change only when a later
                    // pass reads timeRange.
                    viewModel.setTimeRange(TimeRange.DAY);
                }
                break;
            }
            case 2: {
                final DailySummaryViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.setTimeRange(TimeRange.WEEK);
                }
                break;
            }
            case 3: {
                final DailySummaryViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.setTimeRange(TimeRange.MONTH);
                }
                break;
            }
            case 4: {
                final DailySummaryViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.setTimeRange(TimeRange.YEAR);
                }
                break;
            }
        }
    }
}
