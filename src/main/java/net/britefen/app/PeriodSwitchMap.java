package net.britefen.app;

/**
 * Maps each Period ordinal to a case number from 1 to 4. The two tables hold identical values, and
 * any Period not listed maps to 0.
 */
public final class PeriodSwitchMap {
    public static final int[] $SwitchMap$net$britefen$app$Period = new int[Period.values().length];
    public static final int[] $SwitchMap$net$britefen$app$Period$;

    static {
        $SwitchMap$net$britefen$app$Period[Period.DAY.ordinal()] = 1;
        $SwitchMap$net$britefen$app$Period[Period.WEEK.ordinal()] = 2;
        $SwitchMap$net$britefen$app$Period[Period.MONTH.ordinal()] = 3;
        $SwitchMap$net$britefen$app$Period[Period.YEAR.ordinal()] = 4;
        $SwitchMap$net$britefen$app$Period$ = new int[Period.values().length];
        $SwitchMap$net$britefen$app$Period$[Period.DAY.ordinal()] = 1;
        $SwitchMap$net$britefen$app$Period$[Period.WEEK.ordinal()] = 2;
        $SwitchMap$net$britefen$app$Period$[Period.MONTH.ordinal()] = 3;
        $SwitchMap$net$britefen$app$Period$[Period.YEAR.ordinal()] = 4;
    }
}
