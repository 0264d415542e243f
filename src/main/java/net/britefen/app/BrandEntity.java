/*
 * Holds one brand row, which is a required name plus a flag for whether a customer added it, and
 * compares rows by value over both fields.
 */
package net.britefen.app;

import kotlin.jvm.internal.Intrinsics;

public final class BrandEntity {
    String brand;
    boolean customerAdded;

    /**
     * A null brand throws before any field is assigned; customerAdded has no restriction.
     */
    public BrandEntity(String brand, boolean customerAdded) {
        Intrinsics.checkNotNullParameter(brand, "brand");
        this.brand = brand;
        this.customerAdded = customerAdded;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof BrandEntity) {
                BrandEntity other = (BrandEntity) o;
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
        String brand = this.brand;
        // The name's hash is multiplied by 31 and the flag adds 1 or 0, so "A" with the flag set
        // gives 65 * 31 + 1 = 2016.
        int result = (brand != null ? brand.hashCode() : 0) * 31;
        byte added = this.customerAdded ? (byte) 1 : (byte) 0;
        return result + added;
    }

    @Override
    public final String toString() {
        return "RoomBrand(brand=" + this.brand + ", customerAdded=" + this.customerAdded + ")";
    }
}
