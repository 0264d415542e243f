/*
 * Sex used to pick the basal-rate formula; stored by ordinal.
 */
package net.britefen.app;

public enum Gender {
    MALE,
    FEMALE
}
