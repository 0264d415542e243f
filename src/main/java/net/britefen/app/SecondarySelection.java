package net.britefen.app;

/**
 * The secondary selection a SelectionProvider gives access to.
 */
public interface SecondarySelection {
}
