/*
 * Describes one recipe ingredient as a nutrition entry plus an amount, and scales the entry's
 * nutrient values by that amount divided by 100. Equality and hashing cover id, nutrition and
 * amount.
 */
package net.britefen.app;

import kotlin.jvm.internal.Intrinsics;

public final class Material {
    public Nutrition nutrition;
    /**
     * The factor the per-100 nutrition values are scaled by. A value of zero makes every nutrient
     * getter return zero.
     */
    public double equivalent;
    public final long id;

    public Material(long id, Nutrition nutrition, double equivalent) {
        Intrinsics.checkParameterIsNotNull(nutrition, "nutrition");
        this.id = id;
        this.nutrition = nutrition;
        this.equivalent = equivalent;
    }

    public final double getCalories() {
        // Example: 250 calories with equivalent 40 gives 250*40/100 = 100. The other getters scale
        // their own nutrient the same way.
        return this.nutrition.calories * this.equivalent / 100.0D;
    }

    public final double getTotalFat() {
        return this.nutrition.totalFat * this.equivalent / 100.0D;
    }

    public final double getSaturatedFat() {
        return this.nutrition.saturatedFat * this.equivalent / 100.0D;
    }

    public final double getCarbs() {
        return this.nutrition.carbs * this.equivalent / 100.0D;
    }

    public final double getSalt() {
        return this.nutrition.salt * this.equivalent / 100.0D;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Material) {
                Material other = (Material)o;
                // Amounts are compared with Double.compare, so NaN equals NaN and 0.0 differs from
                // -0.0. This matches hashCode, which hashes the raw bits.
                if (this.id == other.id && Intrinsics.areEqual(this.nutrition, other.nutrition) && Double.compare(this.equivalent, other.equivalent) == 0) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        long id = this.id;
        int result = (int)(id ^ id >>> 32) * 31;
        Nutrition nutrition = this.nutrition;
        result = (result + (nutrition != null ? nutrition.hashCode() : 0)) * 31;
        long bits = Double.doubleToLongBits(this.equivalent);
        return result + (int)(bits ^ bits >>> 32);
    }

    @Override
    public final String toString() {
        return "Material(id=" + this.id + ", nutrition=" + this.nutrition + ", equivalent=" + this.equivalent + ")";
    }
}
