package net.britefen.app;

/**
 * A page that can handle the back press itself.
 */
public interface Selectable {

    /**
     * Steps back within the page; returns whether it did, so the back press is used up.
     */
    boolean goBack();
}
