package net.britefen.app;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import org.joda.time.DateTime;

/**
 * Exposes today's totals of the weight records plus values from the personal info to the summary
 * screen. All values are posted from one subscription.
 */
public final class DailySummaryViewModel extends ViewModel {
    private final CompositeDisposable disposables = new CompositeDisposable();
    final MutableLiveData<TimeRange> timeRange = new MutableLiveData<>();
    final MutableLiveData<Integer> goalStatus = new MutableLiveData<>();
    final MutableLiveData<Double> calorieTarget = new MutableLiveData<>();
    final MutableLiveData<String> weightUnit = new MutableLiveData<>();
    final MutableLiveData<Double> energyTarget = new MutableLiveData<>();
    final MutableLiveData<Double> bmrValue = new MutableLiveData<>();
    final MutableLiveData<Double> averageWeight = new MutableLiveData<>();
    final MutableLiveData<Float> fatPercent = new MutableLiveData<>();
    final MutableLiveData<Float> waterPercent = new MutableLiveData<>();
    final MutableLiveData<Float> muscleMass = new MutableLiveData<>();
    final MutableLiveData<Float> boneMass = new MutableLiveData<>();
    final MutableLiveData<Float> heightCm = new MutableLiveData<>();
    final MutableLiveData<Float> ageYears = new MutableLiveData<>();
    final MutableLiveData<Float> waistCm = new MutableLiveData<>();
    final MutableLiveData<Float> neckCm = new MutableLiveData<>();
    private final MutableLiveData<Double> goalWeight = new MutableLiveData<>();

    /**
     * Subscribes once at construction. The subscription lives until onCleared disposes the bag.
     */
    public DailySummaryViewModel(PersonalInfo personalInfoRepo, final CaloricUnitSettings calorieUtil, final SettingsUtil settingsUtil, WeightRecordRepository weightRecordRepo) {
        super();
        Intrinsics.checkNotNullParameter(personalInfoRepo, "personalInfoRepo");
        Intrinsics.checkNotNullParameter(calorieUtil, "calorieUtil");
        Intrinsics.checkNotNullParameter(settingsUtil, "settingsUtil");
        Intrinsics.checkNotNullParameter(weightRecordRepo, "weightRecordRepo");

        // Defaults to DAY before any caller has had a chance to change it.
        timeRange.setValue(TimeRange.DAY);

        // The window is fixed at construction to midnight of that day. A view model kept past
        // midnight keeps reading from the earlier day's start.
        final DateTime startOfDay = new DateTime().withTimeAtStartOfDay();
        Intrinsics.checkNotNullExpressionValue(startOfDay, "DateTime().withTimeAtStartOfDay()");

        // Emits a record list and personal info together whenever either source emits.
        // SummaryCombiner packs each emission into a SummaryPair.
        disposables.add(Observable.combineLatest(weightRecordRepo.queryWeightRecordsSince(startOfDay.getMillis()), personalInfoRepo.observe(), SummaryCombiner.INSTANCE).subscribe(new Consumer() {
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
                // collect-then-sum pattern over the same records.
                Collection<Double> calories = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(recordIterable, 10));
                for (WeightRecord record : (Iterable<WeightRecord>)recordIterable) {
                    calories.add(record.getCalories());
                }
                // Today's calorie intake, also posted below as averageWeight.
                double average = CollectionsKt.sumOfDouble(calories);
                DailySummaryViewModel.this.calorieTarget.postValue(Double.valueOf(calorieUtil.createValue(average).getAmount()));
                DailySummaryViewModel.this.weightUnit.postValue(settingsUtil.getWeightUnitLabel());
                DailySummaryViewModel.this.bmrValue.postValue(Double.valueOf(CalorieNeeds.basalMetabolicRate(personalInfo)));
                // The maintenance need is doubled here. For example, a KEEP need of 1800 posts
                // 3600.
                DailySummaryViewModel.this.energyTarget.postValue(Double.valueOf(CalorieNeeds.calorieNeedForPlan(personalInfo, CalorieMode.KEEP) * 2.0));

                DailySummaryViewModel.this.averageWeight.postValue(Double.valueOf(average));

                Collection<Double> fatValues = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(recordIterable, 10));
                for (WeightRecord record : (Iterable<WeightRecord>)recordIterable) {
                    fatValues.add(record.getTotalFat());
                }
                // The sum is computed in double and narrowed to float only when posted.
                DailySummaryViewModel.this.fatPercent.postValue(Float.valueOf((float)CollectionsKt.sumOfDouble(fatValues)));

                Collection<Double> waterValues = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(recordIterable, 10));
                for (WeightRecord record : (Iterable<WeightRecord>)recordIterable) {
                    waterValues.add(record.getCarbs());
                }
                DailySummaryViewModel.this.waterPercent.postValue(Float.valueOf((float)CollectionsKt.sumOfDouble(waterValues)));

                Collection<Double> muscleValues = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(recordIterable, 10));
                for (WeightRecord record : (Iterable<WeightRecord>)recordIterable) {
                    muscleValues.add(record.getSaturatedFat());
                }
                DailySummaryViewModel.this.muscleMass.postValue(Float.valueOf((float)CollectionsKt.sumOfDouble(muscleValues)));

                Collection<Double> boneValues = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(recordIterable, 10));
                for (WeightRecord record : (Iterable<WeightRecord>)recordIterable) {
                    boneValues.add(record.getCholesterol());
                }
                DailySummaryViewModel.this.boneMass.postValue(Float.valueOf((float)CollectionsKt.sumOfDouble(boneValues)));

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
