/*
 * Pairs the latest weight-record list with the latest personal info into a SummaryPair, after
 * checking both for null. DailySummaryViewModel passes the single INSTANCE to combineLatest.
 */
package net.britefen.app;

import io.reactivex.functions.BiFunction;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;

final class SummaryCombiner<T1, T2, R> implements BiFunction {
    public static final SummaryCombiner INSTANCE;

    static {
        INSTANCE = new net.britefen.app.SummaryCombiner();
    }

    @Override
    public final Object apply(Object lw, Object p) {
        Intrinsics.checkNotNullParameter((List)lw, "lw");
        Intrinsics.checkNotNullParameter((PersonalInfo2)p, "p");
        return new SummaryPair((List)lw, (PersonalInfo2)p);
    }
}
