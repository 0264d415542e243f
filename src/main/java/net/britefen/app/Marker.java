/*
 * Declares an empty interface, so implementing it adds no methods to a class.
 */
package net.britefen.app;

public interface Marker {
}
