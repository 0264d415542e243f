/*
 * Collects the figures for a daily summary screen from today's weight records and the personal
 * info, and exposes each figure through its own LiveData. The constructor makes one combineLatest
 * subscription over two streams: the records queried since the start of the current day and the
 * personal info. Once both streams have emitted, each new emission from either one reruns the
 * callback. The callback sums calories, fat, carbs, saturated fat and salt over the record list
 * and posts those totals together with limits and energy figures from the personal info. onCleared
 * disposes that subscription, and setTimeRange is the only later writer of timeRange.
 */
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
    /**
     * Holds the single subscription made in the constructor so that onCleared can end it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    final MutableLiveData<TimeRange> timeRange = new MutableLiveData<>();
    final MutableLiveData<Integer> slimPlan = new MutableLiveData<>();
    final MutableLiveData<Double> intakeInUnit = new MutableLiveData<>();
    final MutableLiveData<String> weightUnit = new MutableLiveData<>();
    /**
     * Twice the calorie need for the KEEP mode, so a need of 2000 gives a full scale of 4000.
     */
    final MutableLiveData<Double> dialFullScale = new MutableLiveData<>();
    final MutableLiveData<Double> bmrValue = new MutableLiveData<>();
    final MutableLiveData<Double> calorieIntake = new MutableLiveData<>();
    final MutableLiveData<Float> fatTotal = new MutableLiveData<>();
    final MutableLiveData<Float> sugarTotal = new MutableLiveData<>();
    final MutableLiveData<Float> saturatesTotal = new MutableLiveData<>();
    final MutableLiveData<Float> saltTotal = new MutableLiveData<>();
    final MutableLiveData<Float> fatMax = new MutableLiveData<>();
    final MutableLiveData<Float> sugarMax = new MutableLiveData<>();
    final MutableLiveData<Float> saturatesMax = new MutableLiveData<>();
    final MutableLiveData<Float> saltMax = new MutableLiveData<>();
    private final MutableLiveData<Double> goalWeight = new MutableLiveData<>();

    public DailySummaryViewModel(PersonalInfo personalInfoRepo, final CaloricUnitSettings calorieUtil, final SettingsUtil settingsUtil, WeightRecordRepository weightRecordRepo) {
        super();
        Intrinsics.checkNotNullParameter(personalInfoRepo, "personalInfoRepo");
        Intrinsics.checkNotNullParameter(calorieUtil, "calorieUtil");
        Intrinsics.checkNotNullParameter(settingsUtil, "settingsUtil");
        Intrinsics.checkNotNullParameter(weightRecordRepo, "weightRecordRepo");

        // setValue stores DAY at once, so an observer attached right after construction sees it
        // without waiting for a posted value.
        timeRange.setValue(TimeRange.DAY);

        // Computed once at construction, so the query below keeps this start for the whole life of
        // the view model, even after the next midnight.
        final DateTime startOfDay = new DateTime().withTimeAtStartOfDay();
        Intrinsics.checkNotNullExpressionValue(startOfDay, "DateTime().withTimeAtStartOfDay()");

        // SummaryCombiner wraps each pair of latest values in a SummaryPair. The callback may run
        // on whatever thread the sources emit on, and postValue hands each value to the main
        // thread.
        disposables.add(Observable.combineLatest(weightRecordRepo.queryWeightRecordsSince(startOfDay.getMillis()), personalInfoRepo.observe(), SummaryCombiner.INSTANCE).subscribe(new Consumer() {
            @Override
            public final void accept(Object o) {
                SummaryPair summary = (SummaryPair)o;
                List records = (List)summary.first;
                PersonalInfo2 personalInfo = (PersonalInfo2)summary.second;
                // The plan is posted as its enum ordinal, so reordering the constants of that enum
                // changes the number observers receive.
                DailySummaryViewModel.this.slimPlan.postValue(Integer.valueOf(personalInfo.getSlimPlan().ordinal()));
                Iterable recordIterable = (Iterable)records;
                // The list is presized from the records iterable. Each metric below repeats this
                // collect-then-sum pattern over the same records.
                Collection<Double> calories = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(recordIterable, 10));
                for (WeightRecord record : (Iterable<WeightRecord>)recordIterable) {
                    calories.add(record.getCalories());
                }
                // Today's calorie intake, also posted below as calorieIntake.
                double totalCalories = CollectionsKt.sumOfDouble(calories);
                // The same calorie total, converted by calorieUtil into the user's energy unit;
                // calorieIntake below receives the unconverted sum.
                DailySummaryViewModel.this.intakeInUnit.postValue(Double.valueOf(calorieUtil.createValue(totalCalories).getAmount()));
                DailySummaryViewModel.this.weightUnit.postValue(settingsUtil.getWeightUnitLabel());
                DailySummaryViewModel.this.bmrValue.postValue(Double.valueOf(CalorieNeeds.basalMetabolicRate(personalInfo)));
                DailySummaryViewModel.this.dialFullScale.postValue(Double.valueOf(CalorieNeeds.calorieNeedForPlan(personalInfo, CalorieMode.KEEP) * 2.0));

                DailySummaryViewModel.this.calorieIntake.postValue(Double.valueOf(totalCalories));

                Collection<Double> fatValues = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(recordIterable, 10));
                for (WeightRecord record : (Iterable<WeightRecord>)recordIterable) {
                    fatValues.add(record.getTotalFat());
                }
                // The sum is computed in double and narrowed to float only when posted.
                DailySummaryViewModel.this.fatTotal.postValue(Float.valueOf((float)CollectionsKt.sumOfDouble(fatValues)));

                Collection<Double> sugarValues = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(recordIterable, 10));
                for (WeightRecord record : (Iterable<WeightRecord>)recordIterable) {
                    // The sugar total is built from each record's getCarbs value.
                    sugarValues.add(record.getCarbs());
                }
                DailySummaryViewModel.this.sugarTotal.postValue(Float.valueOf((float)CollectionsKt.sumOfDouble(sugarValues)));

                Collection<Double> saturatesValues = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(recordIterable, 10));
                for (WeightRecord record : (Iterable<WeightRecord>)recordIterable) {
                    saturatesValues.add(record.getSaturatedFat());
                }
                DailySummaryViewModel.this.saturatesTotal.postValue(Float.valueOf((float)CollectionsKt.sumOfDouble(saturatesValues)));

                Collection<Double> saltValues = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(recordIterable, 10));
                for (WeightRecord record : (Iterable<WeightRecord>)recordIterable) {
                    saltValues.add(record.getSalt());
                }
                DailySummaryViewModel.this.saltTotal.postValue(Float.valueOf((float)CollectionsKt.sumOfDouble(saltValues)));

                // The four limits come straight from the personal info and are posted again on
                // every emission, including emissions caused only by new records.
                DailySummaryViewModel.this.fatMax.postValue(Float.valueOf(personalInfo.getFatMax()));
                DailySummaryViewModel.this.sugarMax.postValue(Float.valueOf(personalInfo.getSugarMax()));
                DailySummaryViewModel.this.saturatesMax.postValue(Float.valueOf(personalInfo.getSaturatesMax()));
                DailySummaryViewModel.this.saltMax.postValue(Float.valueOf(personalInfo.getSaltMax()));
            }
        }));
    }

    public final void setTimeRange(TimeRange timeRange) {
        Intrinsics.checkNotNullParameter(timeRange, "timeRange");
        // postValue applies the change later on the main thread, so reading timeRange right after
        // this call may still return the old range.
        this.timeRange.postValue(timeRange);
    }

    @Override
    public final void onCleared() {
        super.onCleared();
        // Disposing ends the combineLatest subscription so the repositories stop calling back into
        // this cleared view model.
        disposables.dispose();
    }
}
