/*
 * Tables mapping each TimeRange ordinal to a case number: DAY 1, WEEK 2, MONTH 3, YEAR 4, built
 * twice with identical contents.
 */
package net.britefen.app;

public final class PeriodSwitchMap {
    /**
     * Any other TimeRange constant keeps the default 0.
     */
    public static final int[] caseOfRange = new int[TimeRange.values().length];
    public static final int[] caseOfRangeCopy;

    static {
        caseOfRange[TimeRange.DAY.ordinal()] = 1;
        caseOfRange[TimeRange.WEEK.ordinal()] = 2;
        caseOfRange[TimeRange.MONTH.ordinal()] = 3;
        caseOfRange[TimeRange.YEAR.ordinal()] = 4;
        caseOfRangeCopy = new int[TimeRange.values().length];
        caseOfRangeCopy[TimeRange.DAY.ordinal()] = 1;
        caseOfRangeCopy[TimeRange.WEEK.ordinal()] = 2;
        caseOfRangeCopy[TimeRange.MONTH.ordinal()] = 3;
        caseOfRangeCopy[TimeRange.YEAR.ordinal()] = 4;
    }
}
