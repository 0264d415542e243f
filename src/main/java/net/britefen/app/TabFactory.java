package net.britefen.app;

/**
 * Creates the fragment of one main tab.
 */
public interface TabFactory<T> {
    /**
     * Whether each call yields a new instance is left to the implementation.
     */
    T create();
}
