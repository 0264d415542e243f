// Stand-in for com.google.android.gms.fitness.data.DataPoint of Google Fit: one reading of a data
// source at a time, with a value per field.
package com.google.android.gms.fitness.data;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class DataPoint {
    private final DataSource dataSource;
    private long timestampNanos;
    private final Map<Field, Value> values = new HashMap<>();

    private DataPoint(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public static DataPoint create(DataSource dataSource) {
        return new DataPoint(dataSource);
    }

    public DataPoint setTimestamp(long timestamp, TimeUnit timeUnit) {
        timestampNanos = timeUnit.toNanos(timestamp);
        return this;
    }

    public long getTimestamp(TimeUnit timeUnit) {
        return timeUnit.convert(timestampNanos, TimeUnit.NANOSECONDS);
    }

    /** The value of field, to read or to set. */
    public Value getValue(Field field) {
        Value value = values.get(field);
        if (value == null) {
            value = new Value();
            values.put(field, value);
        }
        return value;
    }
}
