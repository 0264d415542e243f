/*
 * Holds one category row, which is a required name plus a flag for whether a customer added it,
 * with value equality and a matching hash over both fields.
 */
package net.britefen.app;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryEntity {
    String category;
    boolean customerAdded;

    /**
     * A null category throws before any field is assigned.
     */
    public CategoryEntity(String category, boolean customerAdded) {
        Intrinsics.checkNotNullParameter(category, "category");
        this.category = category;
        this.customerAdded = customerAdded;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof CategoryEntity) {
                CategoryEntity other = (CategoryEntity) o;
                if (Intrinsics.areEqual(this.category, other.category) && this.customerAdded == other.customerAdded) {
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
        String category = this.category;
        // Uses the same 31-multiplier scheme as the brand row: "A" without the flag gives 65 * 31
        // + 0 = 2015.
        int result = (category != null ? category.hashCode() : 0) * 31;
        byte added = this.customerAdded ? (byte) 1 : (byte) 0;
        return result + added;
    }

    @Override
    public final String toString() {
        // The printed label is RoomCategory, not the class name.
        return "RoomCategory(category=" + this.category + ", customerAdded=" + this.customerAdded + ")";
    }
}
