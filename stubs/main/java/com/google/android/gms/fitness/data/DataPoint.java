// Stand-in for com.google.android.gms.fitness.data.DataPoint of Google Fit: one reading of a data
// source at a time, with a value per field (which nothing here reads back, see Value).
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

public final class DataPoint {
    private long timestampNanos;

    private DataPoint() {
    }

    public static DataPoint create(DataSource dataSource) {
        return new DataPoint();
    }

    public DataPoint setTimestamp(long timestamp, TimeUnit timeUnit) {
        timestampNanos = timeUnit.toNanos(timestamp);
        return this;
    }

    public long getTimestamp(TimeUnit timeUnit) {
        return timeUnit.convert(timestampNanos, TimeUnit.NANOSECONDS);
    }

    /** The value of field, to set. */
    public Value getValue(Field field) {
        // A new Value per call, not stored.
        return new Value();
    }
}
