/*
 * Value holder for one nutrition row that PreloadDaoImpl.allNutrition builds, with brand and
 * category kept as integer ids that ImportTask turns into names. Equality, hashing and text form
 * cover all eleven fields.
 */
package net.britefen.app;

import kotlin.jvm.internal.Intrinsics;

public final class Nutrition2 {
    private int id;

    String name;

    double fat;

    double saturates;

    double sugar;

    double salt;

    double calorie;

    String barcode;

    int brandId;

    int categoryId;

    final boolean customerAdded;

    public Nutrition2(int id, String name, double fat, double saturates, double sugar, double salt, double calorie, String barcode, int brandId, int categoryId, boolean customerAdded) {
        // Name must be non-null. Barcode may be null, and equals and hashCode both handle a null
        // barcode.
        Intrinsics.checkNotNullParameter(name, "name");
        this.id = id;
        this.name = name;
        this.fat = fat;
        this.saturates = saturates;
        this.sugar = sugar;
        this.salt = salt;
        this.calorie = calorie;
        this.barcode = barcode;
        this.brandId = brandId;
        this.categoryId = categoryId;
        this.customerAdded = customerAdded;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Nutrition2) {
                Nutrition2 that = (Nutrition2) other;
                // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which
                // matches the doubleToLongBits hashing, so equal objects always hash alike.
                if (this.id == that.id && Intrinsics.areEqual(this.name, that.name) && Double.compare(this.fat, that.fat) == 0 && Double.compare(this.saturates, that.saturates) == 0 && Double.compare(this.sugar, that.sugar) == 0 && Double.compare(this.salt, that.salt) == 0 && Double.compare(this.calorie, that.calorie) == 0 && Intrinsics.areEqual(this.barcode, that.barcode) && this.brandId == that.brandId && this.categoryId == that.categoryId && this.customerAdded == that.customerAdded) {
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
        // The hash starts at id * 31 and folds in each field with multiplier 31. Each double adds
        // its 64-bit pattern with the high half XORed into the low half, as Double.hashCode does.
        int result = this.id * 31;
        String name = this.name;
        result = (result + (name != null ? name.hashCode() : 0)) * 31;
        // Example: 0.0 contributes 0, while -0.0 has bits 0x8000000000000000, which folds to (int)
        // 0x8000000080000000 = Integer.MIN_VALUE.
        long fatBits = Double.doubleToLongBits(this.fat);
        long saturatesBits = Double.doubleToLongBits(this.saturates);
        long sugarBits = Double.doubleToLongBits(this.sugar);
        long saltBits = Double.doubleToLongBits(this.salt);
        long calorieBits = Double.doubleToLongBits(this.calorie);
        String barcode = this.barcode;
        result = ((((((((result + (int) (fatBits ^ fatBits >>> 32)) * 31
                + (int) (saturatesBits ^ saturatesBits >>> 32)) * 31
                + (int) (sugarBits ^ sugarBits >>> 32)) * 31
                + (int) (saltBits ^ saltBits >>> 32)) * 31
                + (int) (calorieBits ^ calorieBits >>> 32)) * 31 + (barcode != null ? barcode.hashCode() : 0)) * 31 + this.brandId)
                * 31 + this.categoryId) * 31;
        // The flag is added last without a further multiply, so true versus false changes the hash
        // by exactly 1.
        int flag = this.customerAdded ? 1 : 0;

        return result + flag;
    }

    @Override
    public final String toString() {
        // The text begins with "Nutrition(" instead of the class name.
        return "Nutrition(id=" + this.id + ", name=" + this.name + ", fat=" + this.fat + ", saturates=" + this.saturates + ", sugar=" + this.sugar + ", salt=" + this.salt + ", calorie=" + this.calorie + ", barcode=" + this.barcode + ", brandId=" + this.brandId + ", categoryId=" + this.categoryId + ", customerAdded=" + this.customerAdded + ")";
    }
}
