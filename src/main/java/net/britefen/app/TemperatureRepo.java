package net.britefen.app;

import java.util.List;
import io.reactivex.Observable;

public interface TemperatureRepo {
    void insert(Temperature temperature);

    /**
     * Keyed by the record id, not by a temperature id.
     */
    Observable<List<Temperature>> queryTemperatureRecords(long recordId);
}
