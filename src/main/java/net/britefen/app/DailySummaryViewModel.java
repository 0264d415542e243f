package net.britefen.app;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Exposes today's averages of the weight records plus values from the personal info to the summary
 * screen. All values are posted from one subscription.
 */
public final class DailySummaryViewModel extends BaseViewModel {
    private final DisposableBag disposables = new DisposableBag();
    final LiveValue<TimeRange> timeRange = new LiveValue<>();
    final LiveValue<Integer> goalStatus = new LiveValue<>();
    final LiveValue<Double> calorieTarget = new LiveValue<>();
    final LiveValue<String> weightUnit = new LiveValue<>();
    final LiveValue<Double> energyTarget = new LiveValue<>();
    final LiveValue<Double> bmrValue = new LiveValue<>();
    final LiveValue<Double> averageWeight = new LiveValue<>();
    final LiveValue<Float> fatPercent = new LiveValue<>();
    final LiveValue<Float> waterPercent = new LiveValue<>();
    final LiveValue<Float> muscleMass = new LiveValue<>();
    final LiveValue<Float> boneMass = new LiveValue<>();
    final LiveValue<Float> heightCm = new LiveValue<>();
    final LiveValue<Float> ageYears = new LiveValue<>();
    final LiveValue<Float> waistCm = new LiveValue<>();
    final LiveValue<Float> neckCm = new LiveValue<>();
    private final LiveValue<Double> goalWeight = new LiveValue<>();

    /**
     * Subscribes once at construction. The subscription lives until onCleared disposes the bag.
     */
    public DailySummaryViewModel(PersonalInfo personalInfoRepo, final CalorieCalculator calorieUtil, final SettingsUtil settingsUtil, WeightRecordRepository weightRecordRepo) {
        super();
        Intrinsics.checkNotNullParameter(personalInfoRepo, "personalInfoRepo");
        Intrinsics.checkNotNullParameter(calorieUtil, "calorieUtil");
        Intrinsics.checkNotNullParameter(settingsUtil, "settingsUtil");
        Intrinsics.checkNotNullParameter(weightRecordRepo, "weightRecordRepo");

        // Defaults to DAY before any caller has had a chance to change it.
        timeRange.setValue(TimeRange.DAY);

        // The window is fixed at construction to midnight of that day. A view model kept past
        // midnight keeps reading from the earlier day's start.
        final DateTimeBase startOfDay = new DateTime().withTimeAtStartOfDay();
        Intrinsics.checkNotNullExpressionValue(startOfDay, "DateTime().withTimeAtStartOfDay()");

        // Emits a record list and personal info together whenever either source emits.
        // SummaryCombiner packs each emission into a SummaryPair.
        disposables.add(FuncUtils.combine(weightRecordRepo.queryWeightRecordsSince(startOfDay.millis), personalInfoRepo.observe(), SummaryCombiner.INSTANCE).subscribe(new Consumer2() {
            @Override
            public final void accept(Object o) {
                SummaryPair summary = (SummaryPair)o;
                List records = (List)summary.first;
                PersonalInfo2 personalInfo = (PersonalInfo2)summary.second;
                // Posts the ordinal of the slim plan, so reordering that enum changes the values
                // observers receive.
                DailySummaryViewModel.this.goalStatus.postValue(Integer.valueOf(personalInfo.getSlimPlan().ordinal()));
                Iterable recordIterable = (Iterable)records;
                // The list is presized from the records iterable. Each metric below repeats this
                // collect-then-average pattern over the same records.
                Collection<Double> calories = new ArrayList<>(CollectionsKt.a(recordIterable));
                for (WeightRecord record : (Iterable<WeightRecord>)recordIterable) {
                    calories.add(record.getCalories());
                }
                // This average of calories is also posted below as averageWeight.
                double average = CollectionsKt.averageOfDouble(calories);
                DailySummaryViewModel.this.calorieTarget.postValue(Double.valueOf(calorieUtil.createValue(average).getAmount()));
                DailySummaryViewModel.this.weightUnit.postValue(settingsUtil.getWeightUnitLabel());
                DailySummaryViewModel.this.bmrValue.postValue(Double.valueOf(CalorieNeeds.basalMetabolicRate(personalInfo)));
                // The maintenance need is doubled here. For example, a KEEP need of 1800 posts
                // 3600.
                DailySummaryViewModel.this.energyTarget.postValue(Double.valueOf(CalorieNeeds.calorieNeedForPlan(personalInfo, CalorieMode.KEEP) * 2.0));

                DailySummaryViewModel.this.averageWeight.postValue(Double.valueOf(average));

                Collection<Double> fatValues = new ArrayList<>(CollectionsKt.a(recordIterable));
                for (WeightRecord record : (Iterable<WeightRecord>)recordIterable) {
                    fatValues.add(record.getFatPercent());
                }
                // The average is computed in double and narrowed to float only when posted.
                DailySummaryViewModel.this.fatPercent.postValue(Float.valueOf((float)CollectionsKt.averageOfDouble(fatValues)));

                Collection<Double> waterValues = new ArrayList<>(CollectionsKt.a(recordIterable));
                for (WeightRecord record : (Iterable<WeightRecord>)recordIterable) {
                    waterValues.add(record.getWaterPercent());
                }
                DailySummaryViewModel.this.waterPercent.postValue(Float.valueOf((float)CollectionsKt.averageOfDouble(waterValues)));

                Collection<Double> muscleValues = new ArrayList<>(CollectionsKt.a(recordIterable));
                for (WeightRecord record : (Iterable<WeightRecord>)recordIterable) {
                    muscleValues.add(record.getMuscleMass());
                }
                DailySummaryViewModel.this.muscleMass.postValue(Float.valueOf((float)CollectionsKt.averageOfDouble(muscleValues)));

                Collection<Double> boneValues = new ArrayList<>(CollectionsKt.a(recordIterable));
                for (WeightRecord record : (Iterable<WeightRecord>)recordIterable) {
                    boneValues.add(record.getBoneMass());
                }
                DailySummaryViewModel.this.boneMass.postValue(Float.valueOf((float)CollectionsKt.averageOfDouble(boneValues)));

                // These four values come from personal-info getters whose names differ from the
                // LiveValue names. Keep the pairing as it stands.
                DailySummaryViewModel.this.heightCm.postValue(Float.valueOf(personalInfo.getFatMax2()));
                DailySummaryViewModel.this.ageYears.postValue(Float.valueOf(personalInfo.getSugarMax2()));
                DailySummaryViewModel.this.waistCm.postValue(Float.valueOf(personalInfo.getSaturatesMax2()));
                DailySummaryViewModel.this.neckCm.postValue(Float.valueOf(personalInfo.getSaltMax2()));
            }
        }));
    }

    /**
     * Uses postValue, so the change reaches observers asynchronously on the main thread.
     */
    public final void setTimeRange(TimeRange timeRange) {
        Intrinsics.checkNotNullParameter(timeRange, "timeRange");
        this.timeRange.postValue(timeRange);
    }

    /**
     * The base cleanup runs first, then the subscription is disposed so no further posts happen
     * after the model is cleared.
     */
    @Override
    public final void onCleared() {
        super.onCleared();
        disposables.dispose();
    }
}
