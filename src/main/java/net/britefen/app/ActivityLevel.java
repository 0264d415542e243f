/*
 * Activity levels, each with a factor that scales the basal metabolic rate, plus a fat ratio and a
 * protein ratio.
 */
package net.britefen.app;

public enum ActivityLevel {
    /**
     * Saved by ordinal in preferences, so the order of the constants is part of the stored format.
     */
    MINOR(1.2d, 0.6d, 0.35d),
    LESS(1.375d, 0.55d, 0.4d),
    MEDIUM(1.55d, 0.55d, 0.4d),
    SERVERE(1.725d, 0.03d, 0.95d),
    LABOR(1.9d, 0.15d, 0.7d);

    final double activityFactor;
    public final double fatRatio;
    public final double proteinRatio;

    private ActivityLevel(double activityFactor, double fatRatio, double proteinRatio) {
        this.activityFactor = activityFactor;
        this.fatRatio = fatRatio;
        this.proteinRatio = proteinRatio;
    }
}
