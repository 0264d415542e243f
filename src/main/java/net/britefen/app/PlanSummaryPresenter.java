/*
 * ViewModel that joins the stored personal-information stream with the calories recorded since the
 * start of today. Whenever either source emits, it recomputes the LiveData values for the plan
 * summary. The constructor subscribes at once and delivers results on the Android main thread,
 * where setValue is allowed; onCleared disposes the subscription. Each emission publishes the
 * plan, the daily calorie need, the target weight, the expected plan days, a date range label,
 * today's intake, and four ratios scaled from calories eaten above the daily need.
 */
package net.britefen.app;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * View model to perform calculations for achieving the user's
 * personal information plan and displaying the results.
 */
public final class PlanSummaryPresenter extends ViewModel {

    final PersonalInfo personalInfoRepo;

    /**
     * Formats both ends of the date range label.
     */
    private final DateTimeFormatter dateFormatter = DateTimeFormat.forPattern("yyyy/MM/dd");


    /**
     * Holds the one combined subscription made in the constructor.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    final MutableLiveData<CalorieMode> slimPlanData = new MutableLiveData<>();
    final MutableLiveData<CaloricValue> calorieCostData = new MutableLiveData<>();
    final MutableLiveData<Integer> targetWeight = new MutableLiveData<>();
    final MutableLiveData<Integer> planDays = new MutableLiveData<>();
    /**
     * Unlike the other fields it is not final. A local variable in the subscriber shadows it,
     * hence the qualified PlanSummaryPresenter.this.dateLabel below.
     */
    MutableLiveData<String> dateLabel = new MutableLiveData<>();
    final MutableLiveData<Double> calorieTotal = new MutableLiveData<>();
    final MutableLiveData<CaloricValue> calorieIntakeData = new MutableLiveData<>();
    final MutableLiveData<Double> fatRatio = new MutableLiveData<>();
    final MutableLiveData<Double> saltRatio = new MutableLiveData<>();
    final MutableLiveData<Double> sugarRatio = new MutableLiveData<>();
    final MutableLiveData<Double> saturateRatio = new MutableLiveData<>();

    /**
     * Setup the awaiting calculations.
     *
     * @param personalInfoRepo The personal information repo.
     * @param weightRecordRepo The weight record repo.
     */
    public PlanSummaryPresenter(
            final CaloricUnitSettings calorieUtil,
            final PersonalInfo personalInfoRepo,
            final WeightRecordRepository weightRecordRepo
    ) {
        Intrinsics.checkParameterIsNotNull(calorieUtil, "calorieUtil");
        Intrinsics.checkParameterIsNotNull(personalInfoRepo, "personalInfoRepo");
        Intrinsics.checkParameterIsNotNull(weightRecordRepo, "weightRecordRepo");
        this.personalInfoRepo = personalInfoRepo;
        final Observable<PersonalInfo2> personalInfoObservable = personalInfoRepo.observe();
        // Computed once at construction, so for the presenter's whole life the sum covers records
        // from that day's midnight onward.
        final DateTime startOfDay = new DateTime().withTimeAtStartOfDay();
        Intrinsics.checkExpressionValueIsNotNull(startOfDay, "DateTime().withTimeAtStartOfDay()");
        // Each emitted record list is reduced to its total calories by WeightTotaller.
        final Observable<Double> totalCalorieObservable = weightRecordRepo
                .queryWeightRecordsSince(startOfDay.getMillis())
                .map(WeightTotaller.INSTANCE);
        // combineLatest emits only after both sources have emitted at least once. After that it
        // emits whenever either one emits, pairing the new value with the other's latest.
        disposables.add(Observable.combineLatest(
                personalInfoObservable,
                totalCalorieObservable,
                SummaryPairCombiner.INSTANCE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SummaryPair<PersonalInfo2, Double>>() {
                    @Override
                    public void accept(final SummaryPair<PersonalInfo2, Double> summaryPair) {
                        final PersonalInfo2 info = summaryPair.first;
                        // Auto-unboxing; WeightTotaller always yields a number here.
                        final double totalCalories = summaryPair.second;
                        slimPlanData.setValue(info.getSlimPlan());
                        // The daily need is converted for display here; the raw figure is
                        // recomputed below for the surplus.
                        calorieCostData.setValue(calorieUtil.createValue(CalorieNeeds.dailyCalorieNeed(info)));
                        // The target weight is shown as it stands.
                        targetWeight.setValue(info.getTargetWeight());
                        // For lossPerDay below, the KEEP-plan need is scaled by (1 - plan factor)
                        // and split into a fat share divided by 9 plus a protein share divided by
                        // 4. Example: need 2000, factor 0.5, fat ratio 0.45 and protein ratio 0.2
                        // give about 450 / 9 + 200 / 4 = 100.
                        final CalorieMode slimPlan = info.getSlimPlan();
                        // Null guards only; they compute nothing.
                        Intrinsics.checkParameterIsNotNull(info, "$this$planDays");
                        Intrinsics.checkParameterIsNotNull(slimPlan, "slimPlan");
                        Intrinsics.checkParameterIsNotNull(info, "$this$lossPerDay");
                        Intrinsics.checkParameterIsNotNull(slimPlan, "slimPlan");
                        // Expected loss per day for the chosen plan
                        final double lossPerDay = CalorieNeeds.calorieNeedForPlan(info, CalorieMode.KEEP)
                                * (1.0 - slimPlan.factor) * info.getExercise().fatRatio / 9.0
                                + CalorieNeeds.calorieNeedForPlan(info, CalorieMode.KEEP)
                                * (1.0 - slimPlan.factor) * info.getExercise().proteinRatio / 4.0;
                        // Current weight minus target, for example 80 - 75 = 5. A target of 0 is
                        // treated as no target and gives 0 days.
                        float weightToLose = info.getWeight() - info.getTargetWeight();
                        if (info.getTargetWeight() == 0) {
                            weightToLose = 0.0F;
                        }
                        final Integer dayCount;
                        // A loss per day of 0, as with a plan factor of 1.0, gives no day count,
                        // so planDays becomes null.
                        if (lossPerDay != 0.0) {
                            // The weight difference is multiplied by 1000, divided by the daily
                            // loss and truncated toward zero: 5 to lose at about 100 per day gives
                            // about 50 days. A weight already below target yields a negative
                            // count.
                            dayCount = (int) (weightToLose * 1000.0F / lossPerDay);
                        } else {
                            dayCount = null;
                        }
                        planDays.setValue(dayCount);
                        final String dateLabel;
                        // The label is today and the end date joined by '-', both in yyyy/MM/dd.
                        if (dayCount != null) {
                            final StringBuilder builder = new StringBuilder()
                                    .append(LocalDate.now().toString(dateFormatter))
                                    .append('-');
                            LocalDate endDate = LocalDate.now();
                            final int days = dayCount;
                            // Move the date forward by the plan's day count
                            if (days != 0) {
                                endDate = endDate.plusDays(days);
                            }
                            dateLabel = builder.append(endDate.toString(dateFormatter)).toString();
                        } else {
                            // Shown whenever no day count could be computed.
                            dateLabel = "----";
                        }
                        PlanSummaryPresenter.this.dateLabel.setValue(dateLabel);

                        // calorieTotal keeps the raw sum, while calorieIntakeData carries the same
                        // sum in display units.
                        calorieTotal.setValue(totalCalories);
                        calorieIntakeData.setValue(calorieUtil.createValue(totalCalories));

                        // Only intake above the daily need counts; at or below the need, all four
                        // ratios are 0.
                        double surplusCalories = totalCalories - CalorieNeeds.dailyCalorieNeed(info);
                        if (surplusCalories < 0) {
                            surplusCalories = 0;
                        }
                        final float weight = info.getWeight();
                        // Each ratio divides the surplus by weight times one constant and
                        // multiplies by another. Example with surplus 700 and weight 70: fat 700 /
                        // 245 * 4 ≈ 11.43, salt 700 / 574 * 8 ≈ 9.76, sugar 700 / 280 * 10 = 25,
                        // saturate 700 / 441 * 3 ≈ 4.76. A weight of 0 makes them Infinity, or NaN
                        // when the surplus is also 0.
                        fatRatio.setValue(surplusCalories / (3.5 * weight) * 4.0);
                        saltRatio.setValue(surplusCalories / (8.2 * weight) * 8.0);
                        sugarRatio.setValue(surplusCalories / (weight * 4.0F) * 10.0);
                        saturateRatio.setValue(surplusCalories / (weight * 6.3) * 3.0);
                    }
                })
        );
    }

    /**
     * Save the started plan into the stored personal information
     *
     * @param slimPlan The plan to keep.
     */
    public final void savePlan(final CalorieMode slimPlan) {
        Intrinsics.checkParameterIsNotNull(slimPlan, "slimPlan");
        // Only writes to the repository; the LiveData values change only when the personal-info
        // stream emits again.
        personalInfoRepo.setSlimPlan(slimPlan);
    }

    @Override
    public final void onCleared() {
        super.onCleared();
        // Ends the combined subscription so the streams stop setting values on this cleared
        // ViewModel.
        disposables.dispose();
    }
}
