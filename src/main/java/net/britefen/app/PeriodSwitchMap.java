package net.britefen.app;

/**
 * Maps each Period ordinal to a case number from 1 to 4. The two tables hold identical values, and
 * any Period not listed maps to 0.
 */
public final class PeriodSwitchMap {
    public static final int[] $SwitchMap$net$britefen$app$Period = new int[TimeRange.values().length];
    public static final int[] $SwitchMap$net$britefen$app$Period$;

    static {
        $SwitchMap$net$britefen$app$Period[TimeRange.DAY.ordinal()] = 1;
        $SwitchMap$net$britefen$app$Period[TimeRange.WEEK.ordinal()] = 2;
        $SwitchMap$net$britefen$app$Period[TimeRange.MONTH.ordinal()] = 3;
        $SwitchMap$net$britefen$app$Period[TimeRange.YEAR.ordinal()] = 4;
        $SwitchMap$net$britefen$app$Period$ = new int[TimeRange.values().length];
        $SwitchMap$net$britefen$app$Period$[TimeRange.DAY.ordinal()] = 1;
        $SwitchMap$net$britefen$app$Period$[TimeRange.WEEK.ordinal()] = 2;
        $SwitchMap$net$britefen$app$Period$[TimeRange.MONTH.ordinal()] = 3;
        $SwitchMap$net$britefen$app$Period$[TimeRange.YEAR.ordinal()] = 4;
    }
}
