package net.britefen.app;

/**
 * The primary selection a SelectionProvider gives access to.
 */
public interface PrimarySelection {
}
