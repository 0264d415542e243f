/*
 * Holds an integer count per object, keyed by reference identity rather than by equals.
 */
package net.britefen.app;

import java.util.IdentityHashMap;

public final class IdentityCounts<K> {
    public final IdentityHashMap<K, Integer> counts = new IdentityHashMap<>();
}
