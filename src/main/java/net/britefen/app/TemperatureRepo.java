/*
 * Adds single temperature readings and streams lists of readings taken after a start time as an
 * Observable.
 */
package net.britefen.app;

import java.util.List;
import io.reactivex.Observable;

public interface TemperatureRepo {
    void insert(Temperature temperature);

    /**
     * Readings taken after startTime (ms).
     */
    Observable<List<Temperature>> queryTemperatureRecords(long startTime);
}
