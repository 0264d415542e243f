/*
 * Records a weighed portion of one food item at a timestamp and scales that food's nutrient values
 * by weight/100. GoogleFitWeightSync turns these values into nutrition data points and uses the
 * timestamp to delete them.
 */
package net.britefen.app;

import kotlin.jvm.internal.Intrinsics;

public final class WeightRecord {
    public final double weight;
    public final long timeStamp;
    public final Nutrition nutrition;
    public final long id;

    /**
     * Sets id to 0.
     */
    public WeightRecord(double weight, long timeStamp, Nutrition nutrition) {
        this(weight, timeStamp, nutrition, 0L);
    }

    public WeightRecord(double weight, long timeStamp, Nutrition nutrition, long id) {
        Intrinsics.checkParameterIsNotNull(nutrition, "nutrition");
        this.weight = weight;
        this.timeStamp = timeStamp;
        this.nutrition = nutrition;
        this.id = id;
    }

    /**
     * Example: 200 calories with weight 150 gives 200*150/100 = 300. The other getters apply the
     * same weight/100 factor to their own nutrient.
     */
    public final double getCalories() {
        return this.nutrition.calories * this.weight / 100.0D;
    }

    public final double getTotalFat() {
        return this.nutrition.totalFat * this.weight / 100.0D;
    }

    public final double getSaturatedFat() {
        return this.nutrition.saturatedFat * this.weight / 100.0D;
    }

    public final double getSalt() {
        return this.nutrition.salt * this.weight / 100.0D;
    }

    public final double getCarbs() {
        return this.nutrition.carbs * this.weight / 100.0D;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof WeightRecord) {
                WeightRecord other = (WeightRecord)o;
                // Equality includes the id, so two records with the same weight, time and food but
                // different ids are not equal.
                if (Double.compare(this.weight, other.weight) == 0 && this.timeStamp == other.timeStamp && Intrinsics.areEqual(this.nutrition, other.nutrition) && this.id == other.id) {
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
        long bits = Double.doubleToLongBits(this.weight);
        int result = (int)(bits ^ bits >>> 32) * 31;
        // The timestamp and the id are hashed with the same high-xor-low fold used for the
        // weight's bits.
        bits = this.timeStamp;
        result = (result + (int)(bits ^ bits >>> 32)) * 31;
        Nutrition nutrition = this.nutrition;
        result = (result + (nutrition != null ? nutrition.hashCode() : 0)) * 31;
        bits = this.id;
        return result + (int)(bits ^ bits >>> 32);
    }

    @Override
    public final String toString() {
        return "WeightRecord(weight=" + this.weight + ", timeStamp=" + this.timeStamp + ", nutrition=" + this.nutrition + ", id=" + this.id + ")";
    }
}
