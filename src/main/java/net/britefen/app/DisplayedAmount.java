/*
 * Holds an amount as typed text together with its unit, and converts it to grams on demand.
 */
package net.britefen.app;

import kotlin.jvm.internal.Intrinsics;

public final class DisplayedAmount {
    public final String displayValue;
    public final CalorieUnit unit;

    public DisplayedAmount() {
        this("000.0", CalorieUnit.G);
    }

    public DisplayedAmount(String displayValue, CalorieUnit unit) {
        Intrinsics.checkParameterIsNotNull(displayValue, "displayValue");
        Intrinsics.checkParameterIsNotNull(unit, "unit");
        this.displayValue = displayValue;
        this.unit = unit;
    }

    public final double getBaseAmount() {
        // Parses the text on every call. Text that is not a number throws NumberFormatException,
        // while the default "000.0" gives 0.0.
        return this.unit.toGrams(Double.parseDouble(this.displayValue));
    }
}
