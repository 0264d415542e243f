/*
 * Mutable record of a weight, an optional Nutrition and a selection flag, with value equality over
 * all three fields.
 */
package net.britefen.app;

import kotlin.jvm.internal.Intrinsics;

public final class NutritionRecord {
    public Nutrition nutrition;
    public boolean selected;
    public double weight;

    public NutritionRecord(double weight) {
        this.weight = weight;
        this.nutrition = null;
        this.selected = false;
    }

    public final boolean equals(Object obj) {
        // Double.compare makes NaN equal to NaN and 0.0 different from -0.0; a null nutrition
        // equals only another null.
        return this != obj ? (obj instanceof NutritionRecord && Double.compare(this.weight, ((NutritionRecord) obj).weight) == 0 && Intrinsics.areEqual(this.nutrition, ((NutritionRecord) obj).nutrition) && this.selected == ((NutritionRecord) obj).selected) : true;
    }

    /**
     * Agrees with equals. The fields are public and mutable, so a record must not change while it
     * is used as a hash key.
     */
    public final int hashCode() {
        long doubleToLongBits = Double.doubleToLongBits(this.weight);
        int i = ((int) (doubleToLongBits ^ (doubleToLongBits >>> 32))) * 31;
        Nutrition nutrition = this.nutrition;
        if (nutrition != null) {
            i += nutrition.hashCode();
        }
        i = (i * 31) + 0;
        int selectedHash = this.selected ? 1 : 0;
        return i + selectedHash;
    }

    public final String toString() {
        return "Record(weight=" + this.weight + ", nutrition=" + this.nutrition + ", selected=" + this.selected + ")";
    }
}
