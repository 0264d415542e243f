package net.britefen.app;

import java.util.List;

public interface WeightRecordRepository {
    long getLatestTime();

    List<WeightRecord> getBetween(long startTime, long endTime);

    Observable<List<WeightRecord>> observeSince(long startTime);

    void insert(WeightRecord... events);

    void delete(WeightRecord... events);

    public static final class Defaults {
        // Records from startTime up to now
        public static List getSince(WeightRecordRepository repository, long startTime) {
           // The end bound is the wall clock at call time, so each call covers a later window.
           return repository.getBetween(startTime, System.currentTimeMillis());
        }
    }
}
