package net.britefen.app;

import android.content.Intent;

/**
 * add and remove accept any number of records, including none.
 */
public interface FitnessSync {
    void start(Intent intent);

    Intent intentFor(BritefenActivity activity);

    void add(WeightRecord... event);

    void remove(WeightRecord... event);
}
