/*
 * Binds the plan screen layout to a PlanSummaryPresenter. It turns eleven LiveData fields into
 * texts, a pie chart, a visibility, and the tint and text colors of four plan buttons, and it
 * turns button clicks back into savePlan calls. mDirtyFlags records what changed: onFieldChange
 * sets bits 0 to 10 when the matching LiveData emits, setViewModel sets 2048, and the constructor
 * and invalidateAll set 4096. requestRebind schedules executeBindings, which takes and clears the
 * flags under the object lock, recomputes only the groups whose mask hits a set bit, re-registers
 * the LiveData it reads, and then writes to the views. Clicks arrive through four
 * PositionClickListener instances and are routed by position in onPositionClick.
 */
package net.britefen.app;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.github.mikephil.charting.charts.PieChart;

import weight.ble.bleweighter.R;

public final class FragmentPlanLayoutBinding extends PlanFragmentBinding implements PositionClickListener.PositionClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Guarded by this object's lock. LiveData slot i owns bit 1 << i, and each LiveData group mask
     * in executeBindings is that slot's bit plus 2048 and 4096, so a new view model or a full
     * invalidation refreshes everything.
     */
    private long mDirtyFlags;
    /**
     * Built once in the constructor and attached to the buttons only when bit 4096 is set; they
     * read the view model at click time, so they need no rebinding when it changes.
     */
    private final View.OnClickListener mediumClickListener;
    private final View.OnClickListener lightClickListener;
    private final View.OnClickListener keepClickListener;
    private final View.OnClickListener heavyClickListener;
    private final ConstraintLayout rootLayout;

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public FragmentPlanLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // 22 is the number of views collected from the layout, with index 0 being the root
        // ConstraintLayout; sViewsWithIds supplies the entries found by resource id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private FragmentPlanLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Hands the collected views to the superclass fields by fixed slot indexes; each index
        // must hold a view of the cast type, or construction fails with a ClassCastException.
        super(bindingComponent, root, (TextView) bindings[3], (TextView) bindings[6], (TextView) bindings[7], (PieChart) bindings[5], (TextView) bindings[8], (TextView) bindings[13], (TextView) bindings[14], (View) bindings[19], (View) bindings[21], (TextView) bindings[15], (TextView) bindings[12], (TextView) bindings[9], (TextView) bindings[10], (TextView) bindings[11], (TextView) bindings[2], (TextView) bindings[4], (Toolbar) bindings[16], (View) bindings[17], (View) bindings[20], (View) bindings[18], (TextView) bindings[1]);
        // All bits are set while the constructor runs; the value is replaced by 4096 before the
        // first rebind is requested.
        this.mDirtyFlags = -1;
        // Tags on the bound views are cleared once mapBindings has collected them.
        this.chartTargetWeightView.setTag(null);
        this.chartCaloriView.setTag(null);
        this.chartEstimateTitleView.setTag(null);
        this.chartView.setTag(null);
        this.chartTitleView.setTag(null);
        this.caloriIntakeUnitView.setTag(null);
        this.caloriUnitView.setTag(null);
        this.startCaloriUnitView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.heavyButton.setTag(null);
        this.keepButton.setTag(null);
        this.lightButton.setTag(null);
        this.mediumButton.setTag(null);
        this.saltRatioView.setTag(null);
        this.saturateRatioView.setTag(null);
        this.weightUnitView.setTag(null);
        setRootTag(root);
        // Each listener carries the position that onPositionClick maps to a calorie mode, so these
        // numbers must match the switch cases there.
        this.mediumClickListener = new PositionClickListener(this, 3);
        this.lightClickListener = new PositionClickListener(this, 2);
        this.keepClickListener = new PositionClickListener(this, 1);
        this.heavyClickListener = new PositionClickListener(this, 4);
        // 4096 makes the first pass compute every group and also attach the click listeners.
        synchronized (this) {
            this.mDirtyFlags = 4096;
        }
        requestRebind();
    }

    @Override
    public final void invalidateAll() {
        // Same full refresh as after construction: 4096 is inside every group mask and also gates
        // the listener attachment.
        synchronized (this) {
            this.mDirtyFlags = 4096;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Only the viewModel variable is accepted; any other id returns false so the caller knows
        // it was not consumed.
        if (BR.viewModel == variableId) {
            setViewModel((PlanSummaryPresenter) variable);
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(PlanSummaryPresenter viewModel) {
        // 2048 is part of every LiveData group mask, so the next pass reads all eleven LiveData
        // from the new model and moves the observer registrations onto them; a null model makes
        // every LiveData null, and the views get the fallbacks computed from that.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2048;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModelField0(fieldId);
            case 1:
                return onChangeModelField1(fieldId);
            case 2:
                return onChangeModelField2(fieldId);
            case 3:
                return onChangeModelField3(fieldId);
            case 4:
                return onChangeModelField4(fieldId);
            case 5:
                return onChangeModelField5(fieldId);
            case 6:
                return onChangeModelField6(fieldId);
            case 7:
                return onChangeModelField7(fieldId);
            case 8:
                return onChangeModelField8(fieldId);
            case 9:
                return onChangeModelField9(fieldId);
            case 10:
                return onChangeModelField10(fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeModelField0(int fieldId) {
        // Only fieldId 0, a change of the whole value, counts; any other field id returns false
        // without dirtying anything. Each handler sets bit 1 << localFieldId, which is 1 here and
        // 1024 for slot 10.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeModelField1(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeModelField2(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeModelField3(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeModelField4(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangeModelField5(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    private boolean onChangeModelField6(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    private boolean onChangeModelField7(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        return true;
    }

    private boolean onChangeModelField8(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 256;
        }
        return true;
    }

    private boolean onChangeModelField9(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 512;
        }
        return true;
    }

    private boolean onChangeModelField10(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1024;
        }
        return true;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Reading and clearing under the lock means a LiveData change that arrives during this
        // pass sets a fresh bit and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass works against one model even if setViewModel
        // runs meanwhile.
        PlanSummaryPresenter viewModel = this.viewModel;
        double defaultAmount = 0.0d;
        String planDaysText;
        int planDaysVisibility;
        String calorieCostUnit;
        String calorieCostText;
        int heavyTextColor;
        int mediumTint;
        String calorieIntakeText;
        int lightTint;
        int heavyTint;
        int mediumTextColor;
        String saturateRatioText;
        String fatRatioText;
        double weightValue;
        double remainingCalorie;
        String sugarRatioText;
        String saltRatioText;
        String startDayCountText;
        int lightTextColor;
        int keepTint;
        String dateLabelText;
        int keepTextColor;
        // 8191 covers bits 0 to 12; when none of them is set, every output keeps the default from
        // the else branch and no apply check below can match.
        if ((8191 & dirtyFlags) != 0) {
            // 6145 = 4096 + 2048 + 1, so this block runs for a targetWeight change, a new view
            // model or a full refresh; the other groups follow the same pattern with their own
            // slot bit.
            if ((6145 & dirtyFlags) != 0) {
                MutableLiveData<Integer> startDayCount;
                if (viewModel != null) {
                    startDayCount = viewModel.targetWeight;
                } else {
                    startDayCount = null;
                }
                // Slot 0 ties targetWeight to onChangeModelField0; passing null drops any earlier
                // registration for that slot.
                updateLiveDataRegistration(0, startDayCount);
                Integer startDayCountValue = startDayCount != null ? startDayCount.getValue() : null;
                startDayCountText = this.startCaloriUnitView.getResources().getString(R.string.format_kg, startDayCountValue);
            } else {
                startDayCountText = null;
            }
            if ((6146 & dirtyFlags) != 0) {
                MutableLiveData<String> dateLabel;
                if (viewModel != null) {
                    dateLabel = viewModel.dateLabel;
                } else {
                    dateLabel = null;
                }
                // Slot 1 follows dateLabel, whose String goes unchanged to caloriIntakeUnitView.
                updateLiveDataRegistration(1, dateLabel);
                if (dateLabel != null) {
                    dateLabelText = dateLabel.getValue();
                } else {
                    dateLabelText = null;
                }
            } else {
                dateLabelText = null;
            }
            if ((6148 & dirtyFlags) != 0) {
                MutableLiveData<Double> saturateRatio;
                if (viewModel != null) {
                    saturateRatio = viewModel.saturateRatio;
                } else {
                    saturateRatio = null;
                }
                // Slot 2 is saturateRatio, formatted with format_1_f for saturateRatioView.
                updateLiveDataRegistration(2, saturateRatio);
                Double saturateRatioValue = saturateRatio != null ? saturateRatio.getValue() : null;
                saturateRatioText = this.saturateRatioView.getResources().getString(R.string.format_1_f, saturateRatioValue);
            } else {
                saturateRatioText = null;
            }
            if ((6152 & dirtyFlags) != 0) {
                MutableLiveData<Integer> planDays;
                if (viewModel != null) {
                    planDays = viewModel.planDays;
                } else {
                    planDays = null;
                }
                updateLiveDataRegistration(3, planDays);
                Integer planDaysValue;
                if (planDays != null) {
                    planDaysValue = planDays.getValue();
                } else {
                    planDaysValue = null;
                }
                // A null planDays value hides caloriUnitView: visibility 8 is View.GONE and 0 is
                // View.VISIBLE.
                boolean planDaysMissing = planDaysValue == null;
                planDaysText = this.caloriUnitView.getResources().getString(R.string.eta, planDaysValue);
                if ((6152 & dirtyFlags) != 0) {
                    if (planDaysMissing) {
                        dirtyFlags |= 1073741824;
                    } else {
                        dirtyFlags |= 536870912;
                    }
                }
                planDaysVisibility = planDaysMissing ? 8 : 0;
            } else {
                planDaysText = null;
                planDaysVisibility = 0;
            }
            // 6192 = 6144 + 16 + 32, so the chart inputs are recomputed when either
            // calorieCostData (slot 4) or calorieTotal (slot 5) changes.
            if ((6192 & dirtyFlags) != 0) {
                MutableLiveData<CaloricValue> calorieCost;
                MutableLiveData<Double> weight;
                if (viewModel != null) {
                    calorieCost = viewModel.calorieCostData;
                    weight = viewModel.calorieTotal;
                } else {
                    calorieCost = null;
                    weight = null;
                }
                updateLiveDataRegistration(4, calorieCost);
                updateLiveDataRegistration(5, weight);
                CaloricValue calorieCostValue;
                if (calorieCost != null) {
                    calorieCostValue = calorieCost.getValue();
                } else {
                    calorieCostValue = null;
                }
                Double weightBoxed = weight != null ? weight.getValue() : null;
                // A missing CaloricValue counts as 0 and safeUnbox turns a null total into 0. With
                // value 2000 and total 1500, the chart gets 1500 and 500; with value 1500 and
                // total 2000, the remainder is -500; with both missing, it gets 0 and 0.
                double calorieCostTotal = calorieCostValue != null ? calorieCostValue.value : 0.0d;
                weightValue = ViewDataBinding.safeUnbox(weightBoxed);
                remainingCalorie = calorieCostTotal - weightValue;
                // The two texts depend only on calorieCostData, so they are rebuilt only under
                // 6160; when only calorieTotal changed they stay null here, and the matching apply
                // check below skips them.
                if ((6160 & dirtyFlags) != 0) {
                    double calorieCostAmount;
                    if (calorieCostValue != null) {
                        calorieCostAmount = calorieCostValue.getAmount();
                        calorieCostUnit = calorieCostValue.getUnitLabel();
                    } else {
                        calorieCostAmount = 0.0d;
                        calorieCostUnit = null;
                    }
                    // The displayed text uses getAmount(), while the chart above uses the value
                    // field.
                    calorieCostText = this.chartEstimateTitleView.getResources().getString(R.string.format_1_f, Double.valueOf(calorieCostAmount));
                } else {
                    calorieCostUnit = null;
                    calorieCostText = null;
                }
            } else {
                remainingCalorie = 0.0d;
                weightValue = 0.0d;
                calorieCostUnit = null;
                calorieCostText = null;
            }
            if ((6208 & dirtyFlags) != 0) {
                MutableLiveData<Double> sugarRatio;
                if (viewModel != null) {
                    sugarRatio = viewModel.sugarRatio;
                } else {
                    sugarRatio = null;
                }
                updateLiveDataRegistration(6, sugarRatio);
                Double sugarRatioValue = sugarRatio != null ? sugarRatio.getValue() : null;
                // Slot 6 sugarRatio is written to chartTargetWeightView, and slot 7 fatRatio below
                // goes to weightUnitView.
                sugarRatioText = this.chartTargetWeightView.getResources().getString(R.string.format_1_f, sugarRatioValue);
            } else {
                sugarRatioText = null;
            }
            if ((6272 & dirtyFlags) != 0) {
                MutableLiveData<Double> fatRatio;
                if (viewModel != null) {
                    fatRatio = viewModel.fatRatio;
                } else {
                    fatRatio = null;
                }
                updateLiveDataRegistration(7, fatRatio);
                Double fatRatioValue = fatRatio != null ? fatRatio.getValue() : null;
                fatRatioText = this.weightUnitView.getResources().getString(R.string.format_1_f, fatRatioValue);
            } else {
                fatRatioText = null;
            }
            // Slot 8 saltRatio owns bit 256 and feeds saltRatioView.
            if ((6400 & dirtyFlags) != 0) {
                MutableLiveData<Double> saltRatio;
                if (viewModel != null) {
                    saltRatio = viewModel.saltRatio;
                } else {
                    saltRatio = null;
                }
                updateLiveDataRegistration(8, saltRatio);
                Double saltRatioValue = saltRatio != null ? saltRatio.getValue() : null;
                saltRatioText = this.saltRatioView.getResources().getString(R.string.format_1_f, saltRatioValue);
            } else {
                saltRatioText = null;
            }
            // Slot 9 slimPlanData decides which plan button is drawn as selected.
            if ((dirtyFlags & 6656) != 0) {
                MutableLiveData<CalorieMode> slimPlanData;
                if (viewModel != null) {
                    slimPlanData = viewModel.slimPlanData;
                } else {
                    slimPlanData = null;
                }
                updateLiveDataRegistration(9, slimPlanData);
                CalorieMode calorieMode;
                if (slimPlanData != null) {
                    calorieMode = slimPlanData.getValue();
                } else {
                    calorieMode = null;
                }
                // At most one of these four is true; a null mode or any other value leaves all
                // buttons unselected, each with a primary tint and white text.
                boolean heavySelected = calorieMode == CalorieMode.HEAVY;
                boolean keepSelected = calorieMode == CalorieMode.KEEP;
                boolean mediumSelected = calorieMode == CalorieMode.MEDIUM;
                boolean lightSelected = calorieMode == CalorieMode.LIGHT;
                if ((dirtyFlags & 6656) != 0) {
                    if (heavySelected) {
                        dirtyFlags |= 262144;
                        dirtyFlags |= 268435456;
                    } else {
                        dirtyFlags |= 131072;
                        dirtyFlags |= 134217728;
                    }
                }
                if ((6656 & dirtyFlags) != 0) {
                    if (keepSelected) {
                        dirtyFlags |= 16384;
                        dirtyFlags |= 1048576;
                    } else {
                        dirtyFlags |= 8192;
                        dirtyFlags |= 524288;
                    }
                }
                if ((6656 & dirtyFlags) != 0) {
                    if (mediumSelected) {
                        dirtyFlags |= 16777216;
                        dirtyFlags |= 67108864;
                    } else {
                        dirtyFlags |= 8388608;
                        dirtyFlags |= 33554432;
                    }
                }
                if ((dirtyFlags & 6656) != 0) {
                    if (lightSelected) {
                        dirtyFlags |= 65536;
                        dirtyFlags |= 4194304;
                    } else {
                        dirtyFlags |= 32768;
                        dirtyFlags |= 2097152;
                    }
                }
                // A selected button is drawn with a white tint and primary-colored text, the others the other way round
                heavyTextColor = heavySelected ? getColorFromResource(this.heavyButton, R.color.colorPrimary) : getColorFromResource(this.heavyButton, R.color.white);
                heavyTint = heavySelected ? getColorFromResource(this.heavyButton, R.color.white) : getColorFromResource(this.heavyButton, R.color.colorPrimary);
                if (keepSelected) {
                    keepTextColor = getColorFromResource(this.keepButton, R.color.colorPrimary);
                } else {
                    keepTextColor = getColorFromResource(this.keepButton, R.color.white);
                }
                keepTint = keepSelected ? getColorFromResource(this.keepButton, R.color.white) : getColorFromResource(this.keepButton, R.color.colorPrimary);
                mediumTint = mediumSelected ? getColorFromResource(this.mediumButton, R.color.white) : getColorFromResource(this.mediumButton, R.color.colorPrimary);
                if (mediumSelected) {
                    mediumTextColor = getColorFromResource(this.mediumButton, R.color.colorPrimary);
                } else {
                    mediumTextColor = getColorFromResource(this.mediumButton, R.color.white);
                }
                if (lightSelected) {
                    lightTint = getColorFromResource(this.lightButton, R.color.white);
                } else {
                    lightTint = getColorFromResource(this.lightButton, R.color.colorPrimary);
                }
                lightTextColor = lightSelected ? getColorFromResource(this.lightButton, R.color.colorPrimary) : getColorFromResource(this.lightButton, R.color.white);
            } else {
                // These zero colors never reach the buttons, because colors are applied only under
                // the same 6656 check.
                lightTint = 0;
                heavyTint = 0;
                mediumTextColor = 0;
                keepTint = 0;
                heavyTextColor = 0;
                keepTextColor = 0;
                lightTextColor = 0;
                mediumTint = 0;
            }
            // Slot 10 calorieIntakeData feeds chartCaloriView; a missing value falls back to
            // defaultAmount, 0.0, before formatting.
            if ((dirtyFlags & 7168) != 0) {
                MutableLiveData<CaloricValue> calorieIntake;
                if (viewModel != null) {
                    calorieIntake = viewModel.calorieIntakeData;
                } else {
                    calorieIntake = null;
                }
                updateLiveDataRegistration(10, calorieIntake);
                CaloricValue calorieIntakeValue;
                if (calorieIntake != null) {
                    calorieIntakeValue = calorieIntake.getValue();
                } else {
                    calorieIntakeValue = null;
                }
                double calorieIntakeAmount = calorieIntakeValue != null ? calorieIntakeValue.getAmount() : defaultAmount;
                calorieIntakeText = this.chartCaloriView.getResources().getString(R.string.format_1_f, Double.valueOf(calorieIntakeAmount));
            } else {
                calorieIntakeText = null;
            }
        } else {
            heavyTint = 0;
            weightValue = 0.0d;
            remainingCalorie = 0.0d;
            sugarRatioText = null;
            calorieIntakeText = null;
            dateLabelText = null;
            planDaysText = null;
            startDayCountText = null;
            planDaysVisibility = 0;
            calorieCostUnit = null;
            keepTint = 0;
            heavyTextColor = 0;
            keepTextColor = 0;
            calorieCostText = null;
            lightTint = 0;
            mediumTint = 0;
            lightTextColor = 0;
            mediumTextColor = 0;
            saltRatioText = null;
            saturateRatioText = null;
            fatRatioText = null;
        }
        // Each apply check repeats the mask of the group that produced the value, so a view is
        // written only when its inputs changed; for example, a saltRatio change sets only bit 256,
        // which matches 6400 alone.
        if ((6208 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.chartTargetWeightView, sugarRatioText);
        }
        if ((7168 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.chartCaloriView, calorieIntakeText);
        }
        if ((6160 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.chartEstimateTitleView, calorieCostText);
            TextViewBindingAdapter.setText(this.chartTitleView, calorieCostUnit);
        }
        if ((6192 & dirtyFlags) != 0) {
            // Runs for either calorie input, unlike the two texts above, which wait for
            // calorieCostData.
            PlanFragment.setupPieChart(this.chartView, weightValue, remainingCalorie);
        }
        if ((6146 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.caloriIntakeUnitView, dateLabelText);
        }
        // Text and visibility are written together, so a value arriving after a null both fills
        // the text and shows the view again.
        if ((6152 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.caloriUnitView, planDaysText);
            this.caloriUnitView.setVisibility(planDaysVisibility);
        }
        if ((6145 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.startCaloriUnitView, startDayCountText);
        }
        if ((dirtyFlags & 6656) != 0) {
            // convertColorToColorStateList wraps the single color so it can serve as a background
            // tint list.
            this.heavyButton.setBackgroundTintList(Converters.convertColorToColorStateList(heavyTint));
            this.heavyButton.setTextColor(heavyTextColor);
            this.keepButton.setBackgroundTintList(Converters.convertColorToColorStateList(keepTint));
            this.keepButton.setTextColor(keepTextColor);
            this.lightButton.setBackgroundTintList(Converters.convertColorToColorStateList(lightTint));
            this.lightButton.setTextColor(lightTextColor);
            this.mediumButton.setBackgroundTintList(Converters.convertColorToColorStateList(mediumTint));
            this.mediumButton.setTextColor(mediumTextColor);
        }
        // Listeners are attached only on a full refresh; a view model change alone (2048) does not
        // reattach them, because they look up this.viewModel at click time.
        if ((dirtyFlags & 4096) != 0) {
            this.heavyButton.setOnClickListener(this.heavyClickListener);
            this.keepButton.setOnClickListener(this.keepClickListener);
            this.lightButton.setOnClickListener(this.lightClickListener);
            this.mediumButton.setOnClickListener(this.mediumClickListener);
        }
        if ((6400 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.saltRatioView, saltRatioText);
        }
        if ((6148 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.saturateRatioView, saturateRatioText);
        }
        if ((6272 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.weightUnitView, fatRatioText);
        }
    }

    // Positions: 1 keep, 2 light, 3 medium, 4 heavy
    @Override
    public final void onPositionClick(int position) {
        // The view model is read at click time; with none set, the click is ignored, as is any
        // position outside 1 to 4.
        PlanSummaryPresenter viewModel;
        switch (position) {
            case 1:
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.savePlan(CalorieMode.KEEP);
                    return;
                }
                break;
            case 2:
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.savePlan(CalorieMode.LIGHT);
                    return;
                }
                break;
            case 3:
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.savePlan(CalorieMode.MEDIUM);
                    return;
                }
                break;
            case 4:
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.savePlan(CalorieMode.HEAVY);
                }
                break;
            default:
                break;
        }
    }

    static {
        // These ids place views at slots 16 to 21 of the bindings array, which the constructor
        // casts as one Toolbar and five Views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbarView, 16);
        sViewsWithIds.put(R.id.top_container, 17);
        sViewsWithIds.put(R.id.vertical_center_guideline, 18);
        sViewsWithIds.put(R.id.horizontal_center_guideline, 19);
        sViewsWithIds.put(R.id.vertical_buttons_separator_line, 20);
        sViewsWithIds.put(R.id.horizontal_plan_detail_separator, 21);
    }
}
