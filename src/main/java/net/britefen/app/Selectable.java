package net.britefen.app;

/**
 * An object that can be active or not.
 */
public interface Selectable {

    /**
     * Returns whether this object is currently active.
     */
    boolean isActive();
}
