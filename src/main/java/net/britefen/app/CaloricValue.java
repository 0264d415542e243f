/*
 * Wraps an energy amount kept in kilocalories and shows it in one of two units: KiloCalorie
 * reports value unchanged, while KiloJoule multiplies it by 4.184. Both format the amount with one
 * decimal and append their unit, and toString returns that text, so 250 becomes "250.0 KCal" or
 * "1046.0 KJ".
 */
package net.britefen.app;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public abstract class CaloricValue {
    /**
     * Always in kilocalories, whichever subclass holds it.
     */
    public final double value;

    private CaloricValue(double d) {
        this.value = d;
    }

    public CaloricValue(double d, byte b) {
        this(d);
    }

    public String toString() {
        return formatWithUnit();
    }

    public abstract double getAmount();

    public abstract String formatAmount();

    public abstract String formatWithUnit();

    public abstract String getUnitLabel();

    public static final class KiloJoule extends CaloricValue {
        private final String unitLabel = "KJ";

        public KiloJoule(double d) {
            super(d, (byte) 0);
        }

        public final String formatAmount() {
            // String.format without a Locale uses the default locale, so the decimal separator may
            // be a comma.
            String format = String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(getAmount())}, 1));
            Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
            return format;
        }

        public final String formatWithUnit() {
            return formatAmount() + " KJ";
        }

        public final String getUnitLabel() {
            return this.unitLabel;
        }

        public final double getAmount() {
            // 4.184 kilojoules per kilocalorie: 0.5 gives 2.092, which is shown as 2.1.
            return this.value * 4.184d;
        }
    }

    public static final class KiloCalorie extends CaloricValue {
        private final String unitLabel = "KCal";

        public KiloCalorie(double d) {
            super(d, (byte) 0);
        }

        public final String formatAmount() {
            // Formats value directly, which for this unit equals getAmount.
            String format = String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(this.value)}, 1));
            Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
            return format;
        }

        public final String formatWithUnit() {
            return formatAmount() + " KCal";
        }

        public final String getUnitLabel() {
            return this.unitLabel;
        }

        public final double getAmount() {
            return this.value;
        }
    }
}
