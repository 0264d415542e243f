/*
 * Four time spans, from a day to a year, carrying no data.
 */
package net.britefen.app;

public enum TimeRange {
    DAY,
    WEEK,
    MONTH,
    YEAR,
}
