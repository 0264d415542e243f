/*
 * Wraps a brand name and a customer-added flag as an entry in a choice list. toString shows only
 * the name, while equality and hashing also compare the flag.
 */
package net.britefen.app;

import kotlin.jvm.internal.Intrinsics;

public final class BrandChoice {
    private boolean customerAdded;
    public String brand;

    public BrandChoice(String brand, boolean customerAdded) {
        Intrinsics.checkParameterIsNotNull(brand, "brand");
        this.brand = brand;
        this.customerAdded = customerAdded;
    }

    /**
     * Two choices that differ only by the flag print the same text but are not equal.
     */
    @Override
    public final String toString() {
        return this.brand;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof BrandChoice) {
                BrandChoice other = (BrandChoice)o;
                if (Intrinsics.areEqual(this.brand, other.brand) && this.customerAdded == other.customerAdded) {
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
        // Example: a name hash h gives h*31+1 when the flag is true and h*31 when it is false.
        String brand = this.brand;
        int result = ((brand != null ? brand.hashCode() : 0) + 0) * 31;
        int added = this.customerAdded ? 1 : 0;
        return result + (added == 0 ? added : 1);
    }
}
