/*
 * Wraps a category name and a customer-added flag as an entry in a choice list. toString shows
 * only the name, while equality and hashing compare both fields.
 */
package net.britefen.app;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryChoice {
    private boolean customerAdded;
    public String category;

    public CategoryChoice(String category, boolean customerAdded) {
        Intrinsics.checkParameterIsNotNull(category, "category");
        this.category = category;
        this.customerAdded = customerAdded;
    }

    /**
     * Two choices with the same category but different flags print the same text yet are not
     * equal.
     */
    @Override
    public final String toString() {
        return this.category;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof CategoryChoice) {
                CategoryChoice other = (CategoryChoice)o;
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
        // The hash is the category hash times 31, plus 1 when the flag is set. For example, hash h
        // with the flag false gives h*31.
        String category = this.category;
        int result = ((category != null ? category.hashCode() : 0) + 0) * 31;
        int added = this.customerAdded ? 1 : 0;
        return result + (added == 0 ? added : 1);
    }
}
