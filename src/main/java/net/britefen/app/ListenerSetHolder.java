/*
 * Gives each thread its own new IdentityCounts on first access.
 */
package net.britefen.app;

public final class ListenerSetHolder extends ThreadLocal {
    ListenerSetHolder() {
    }

    public final Object initialValue() {
        return new IdentityCounts();
    }
}
