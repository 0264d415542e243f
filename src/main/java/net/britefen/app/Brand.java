/*
 * Holds one brand entry, made of a numeric id, its name and a flag for whether a customer added
 * it. Equality and hashing use all three fields, and toString gives a readable text form.
 */
package net.britefen.app;

import kotlin.jvm.internal.Intrinsics;

public final class Brand {
    private int id;
    String brand;
    final boolean customerAdded;

    public Brand(int id, String brand, boolean customerAdded) {
        Intrinsics.checkParameterIsNotNull(brand, "brand");
        this.id = id;
        this.brand = brand;
        this.customerAdded = customerAdded;
    }

    /**
     * Two brands are equal only when the id, the name and the customer flag all match. An object
     * of any other type is never equal.
     */
    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Brand) {
                Brand other = (Brand)o;
                if (this.id == other.id && Intrinsics.areEqual(this.brand, other.brand) && this.customerAdded == other.customerAdded) {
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
        // Folds the fields together with multiplier 31 so that equal brands get equal hashes. The
        // flag adds 1 when true and 0 when false.
        int result = this.id * 31;
        String brand = this.brand;
        result = (result + (brand != null ? brand.hashCode() : 0)) * 31;
        int added = this.customerAdded ? 1 : 0;
        return result + (added == 0 ? added : 1);
    }

    @Override
    public final String toString() {
        return "Brand(id=" + this.id + ", brand=" + this.brand + ", customerAdded=" + this.customerAdded + ")";
    }
}
