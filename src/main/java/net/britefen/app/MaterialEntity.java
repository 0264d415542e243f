/*
 * Holds one material row linking a nutrition name to a recipe id with an amount, where only the
 * recipe id is fixed after construction; equality and hashing cover all four fields.
 */
package net.britefen.app;

import kotlin.jvm.internal.Intrinsics;

public final class MaterialEntity {
    long id;
    String nutritionName;
    final long recipeId;
    double equivalent;

    public MaterialEntity(long id, String nutritionName, long recipeId, double equivalent) {
        Intrinsics.checkNotNullParameter(nutritionName, "nutritionName");
        this.id = id;
        this.nutritionName = nutritionName;
        this.recipeId = recipeId;
        this.equivalent = equivalent;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof MaterialEntity) {
                MaterialEntity other = (MaterialEntity) o;
                // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which
                // keeps equality consistent with the bit-based hash below.
                if (this.id == other.id && Intrinsics.areEqual(this.nutritionName, other.nutritionName) && this.recipeId == other.recipeId && Double.compare(this.equivalent, other.equivalent) == 0) {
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
        // Each long is folded by xoring its high and low 32 bits, so id 1 yields 1 and the running
        // value starts at 31.
        int result = (int) (id ^ id >>> 32) * 31;
        String nutritionName = this.nutritionName;
        result = (result + (nutritionName != null ? nutritionName.hashCode() : 0)) * 31;
        long recipeId = this.recipeId;
        result += (int) (recipeId ^ recipeId >>> 32);
        result *= 31;
        // The double is hashed through its raw bits, folded the same way as the longs.
        long equivalentBits = Double.doubleToLongBits(this.equivalent);
        return result + (int) (equivalentBits ^ equivalentBits >>> 32);
    }

    @Override
    public final String toString() {
        return "RoomMaterial(id=" + this.id + ", nutritionName=" + this.nutritionName + ", recipeId=" + this.recipeId + ", equivalent=" + this.equivalent + ")";
    }
}
