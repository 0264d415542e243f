/*
 * Acts as a Dagger factory that builds a new GoogleFitWeightSync from the held context on every
 * get call and returns it as a FitnessSync.
 */
package net.britefen.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WeightSyncProvider implements Factory<FitnessSync> {
    private final ContextHolder module;

    @Override
    public final FitnessSync get() {
        ContextHolder module = this.module;
        // Each call makes a fresh instance, so the account stored by one instance is not seen by
        // another.
        return Preconditions.checkNotNull(new GoogleFitWeightSync(module.context), "Cannot return null from a non-@Nullable @Provides method");
    }

    public WeightSyncProvider(ContextHolder module) {
        this.module = module;
    }
}
