// Stand-in for com.google.android.gms.fitness.request.DataReadRequest of Google Fit: which data types
// to read over which time range.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DataReadRequest {
    private final long startNanos;
    private final long endNanos;
    private final List<DataType> dataTypes;

    private DataReadRequest(Builder builder) {
        startNanos = builder.startNanos;
        endNanos = builder.endNanos;
        dataTypes = Collections.unmodifiableList(new ArrayList<>(builder.dataTypes));
    }

    public long getStartTime(TimeUnit timeUnit) {
        return timeUnit.convert(startNanos, TimeUnit.NANOSECONDS);
    }

    public long getEndTime(TimeUnit timeUnit) {
        return timeUnit.convert(endNanos, TimeUnit.NANOSECONDS);
    }

    public List<DataType> getDataTypes() {
        return dataTypes;
    }

    public static class Builder {
        private long startNanos;
        private long endNanos;
        private final List<DataType> dataTypes = new ArrayList<>();

        public Builder setTimeRange(long start, long end, TimeUnit timeUnit) {
            // The range is kept in nanoseconds, so sub-millisecond parts reach the read's
            // comparison, whereas Google Fit's read request keeps its range in milliseconds.
            startNanos = timeUnit.toNanos(start);
            endNanos = timeUnit.toNanos(end);
            return this;
        }

        public Builder read(DataType dataType) {
            dataTypes.add(dataType);
            return this;
        }

        public DataReadRequest build() {
            if (dataTypes.isEmpty() || endNanos < startNanos) {
                throw new IllegalStateException("a read needs a data type and a time range");
            }
            return new DataReadRequest(this);
        }
    }
}
