/*
 * Stateless BiFunction that packs the latest personal info and calorie total into one SummaryPair
 * for combineLatest. Its raw signature takes Objects and casts them, so an argument of another
 * type fails with ClassCastException, and a null fails the checks.
 */
package net.britefen.app;

import io.reactivex.functions.BiFunction;
import kotlin.jvm.internal.Intrinsics;

final class SummaryPairCombiner<T1, T2, R> implements BiFunction {
    public static final SummaryPairCombiner INSTANCE = new SummaryPairCombiner<Object, Object, SummaryPair<? extends Object, ? extends Object>>();

    @Override
    public final Object apply(Object obj, Object obj2) {
        PersonalInfo2 t1 = (PersonalInfo2) obj;
        Double t2 = (Double) obj2;
        Intrinsics.checkParameterIsNotNull(t1, "t1");
        Intrinsics.checkParameterIsNotNull(t2, "t2");
        return new SummaryPair(t1, t2);
    }
}
