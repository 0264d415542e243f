/*
 * Four modes, each fixing a multiplier factor from 0.3 to 1.0.
 */
package net.britefen.app;

public enum CalorieMode {
    KEEP(1.0),
    LIGHT(0.8),
    MEDIUM(0.5),
    HEAVY(0.3);

    public final double factor;

    CalorieMode(double factor) {
        this.factor = factor;
    }
}
