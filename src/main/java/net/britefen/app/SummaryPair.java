package net.britefen.app;

/**
 * The latest values of two combined streams, read by the subscriber through its fields.
 */
public final class SummaryPair<A, B> {
    /**
     * Fixed once built; nothing checks either value, so each may be null.
     */
    public final A first;
    public final B second;

    public SummaryPair(A first, B second) {
        this.first = first;
        this.second = second;
    }
}
