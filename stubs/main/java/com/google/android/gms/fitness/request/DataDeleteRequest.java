// Stand-in for com.google.android.gms.fitness.request.DataDeleteRequest of Google Fit: which data
// types to delete over which time range.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DataDeleteRequest {
    private final long startNanos;
    private final long endNanos;
    private final List<DataType> dataTypes;

    private DataDeleteRequest(Builder builder) {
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

        public Builder setTimeInterval(long startTime, long endTime, TimeUnit timeUnit) {
            // Both times are kept in nanoseconds, so a part below a millisecond survives into
            // getStartTime and getEndTime, while Google Fit's request keeps them in milliseconds.
            startNanos = timeUnit.toNanos(startTime);
            endNanos = timeUnit.toNanos(endTime);
            return this;
        }

        public Builder addDataType(DataType dataType) {
            dataTypes.add(dataType);
            return this;
        }

        public DataDeleteRequest build() {
            if (dataTypes.isEmpty() || endNanos <= startNanos) {
                throw new IllegalStateException("a delete needs a data type and a time interval");
            }
            return new DataDeleteRequest(this);
        }
    }
}
