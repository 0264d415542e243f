package net.britefen.app;

import java.util.List;

public interface TemperatureRepo {
    void insert(Temperature temperature);

    /**
     * Keyed by the record id, not by a temperature id.
     */
    Observable<List<Temperature>> observeById(long recordId);
}
