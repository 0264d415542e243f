/*
 * Stateless mapping function that reduces a list of weight records to the sum of their calories,
 * returned as a Double. An empty list gives 0.0. The cast means the input must be a list of
 * WeightRecord.
 */
package net.britefen.app;

import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;

final class WeightTotaller<T, R> implements Function<T, R> {

    public static final WeightTotaller<List<WeightRecord>, Double> INSTANCE
            = new WeightTotaller<List<WeightRecord>, Double>();

    @Override
    public final Object apply(Object obj) {
        List<WeightRecord> s = (List<WeightRecord>) obj;
        Intrinsics.checkParameterIsNotNull(s, "s");
        double totalCalories = 0.0d;
        for (WeightRecord weightRecord : s) {
            totalCalories += weightRecord.getCalories();
        }
        return totalCalories;
    }
}
