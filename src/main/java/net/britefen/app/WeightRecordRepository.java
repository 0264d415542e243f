/*
 * Weight record store: counts records, reads a time range, streams records since a time as an
 * Observable, and saves or deletes records in varargs batches.
 */
package net.britefen.app;

import java.util.List;
import io.reactivex.Observable;

public interface WeightRecordRepository {
    long count();

    List<WeightRecord> getBetween(long startTime, long endTime);

    Observable<List<WeightRecord>> queryWeightRecordsSince(long startTime);

    void save(WeightRecord... events);

    void delete(WeightRecord... events);

    public static final class Defaults {
        // Records from startTime up to now
        public static List<WeightRecord> getSince(WeightRecordRepository repository, long startTime) {
           // The upper bound is the clock at the moment of the call, so records stamped after this
           // call fall outside the range.
           return repository.getBetween(startTime, System.currentTimeMillis());
        }
    }
}
