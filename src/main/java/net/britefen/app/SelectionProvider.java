/*
 * Gives callers a primary and a secondary selection through two getters.
 */
package net.britefen.app;

public interface SelectionProvider {
    SecondarySelection getSecondary();

    PrimarySelection getPrimary();
}
