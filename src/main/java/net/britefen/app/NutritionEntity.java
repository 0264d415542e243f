/*
 * Holds one nutrition row: a required name, five numeric values, an optional barcode, a
 * customer-added flag, optional brand and category names and a required last-used date. Equality
 * compares all eleven fields, and the hash combines the same fields in the same order, so equal
 * rows hash alike.
 */
package net.britefen.app;

import java.util.Date;
import kotlin.jvm.internal.Intrinsics;

public final class NutritionEntity {
    String name;
    double fat;
    double saturates;
    double sugar;
    double salt;
    double calorie;
    /**
     * The constructor does not check barcode, brandName or categoryName, so they may be null; it
     * checks only name and lastUsedDate.
     */
    String barcode;
    boolean customerAdded;
    String brandName;
    String categoryName;
    /**
     * This field is mutable; the repository's updateLastUsed overwrites it with the current time
     * before writing the row back.
     */
    Date lastUsedDate;

    public NutritionEntity(String name, double fat, double saturates, double sugar, double salt, double calorie, String barcode, boolean customerAdded, String brandName, String categoryName, Date lastUsedDate) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(lastUsedDate, "lastUsedDate");
        this.name = name;
        this.fat = fat;
        this.saturates = saturates;
        this.sugar = sugar;
        this.salt = salt;
        this.calorie = calorie;
        this.barcode = barcode;
        this.customerAdded = customerAdded;
        this.brandName = brandName;
        this.categoryName = categoryName;
        this.lastUsedDate = lastUsedDate;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof NutritionEntity) {
                NutritionEntity other = (NutritionEntity) o;
                // Doubles are compared with Double.compare, so NaN equals NaN and 0.0 differs from
                // -0.0.
                if (Intrinsics.areEqual(this.name, other.name) && Double.compare(this.fat, other.fat) == 0 && Double.compare(this.saturates, other.saturates) == 0 && Double.compare(this.sugar, other.sugar) == 0 && Double.compare(this.salt, other.salt) == 0 && Double.compare(this.calorie, other.calorie) == 0 && Intrinsics.areEqual(this.barcode, other.barcode) && this.customerAdded == other.customerAdded && Intrinsics.areEqual(this.brandName, other.brandName) && Intrinsics.areEqual(this.categoryName, other.categoryName) && Intrinsics.areEqual(this.lastUsedDate, other.lastUsedDate)) {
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
        String text = this.name;
        // Each step multiplies the running value by 31 before adding the next field, and null
        // strings add 0; a name of "A" starts the value at 65 * 31 = 2015.
        int result = (text != null ? text.hashCode() : 0) * 31;
        // Each double is hashed through its raw bits, with the high half xored into the low half.
        // 0.0 folds to 0, while -0.0 folds to -2147483648, matching the distinction Double.compare
        // makes.
        long bits = Double.doubleToLongBits(this.fat);
        result += (int) (bits ^ bits >>> 32);
        bits = Double.doubleToLongBits(this.saturates);
        // This line adds the saturates hash and also applies the next multiply by 31, keeping the
        // same per-field order as the other steps.
        result = (result * 31 + (int) (bits ^ bits >>> 32)) * 31;
        bits = Double.doubleToLongBits(this.sugar);
        result += (int) (bits ^ bits >>> 32);
        result *= 31;
        bits = Double.doubleToLongBits(this.salt);
        result += (int) (bits ^ bits >>> 32);
        result *= 31;
        bits = Double.doubleToLongBits(this.calorie);
        result += (int) (bits ^ bits >>> 32);
        result *= 31;
        text = this.barcode;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        // The flag adds 1 when set and 0 otherwise.
        byte added = this.customerAdded ? (byte) 1 : (byte) 0;
        result = (result + added) * 31;
        text = this.brandName;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.categoryName;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        Date date = this.lastUsedDate;
        return result + (date != null ? date.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "RoomNutrition(name=" + this.name + ", fat=" + this.fat + ", saturates=" + this.saturates + ", sugar=" + this.sugar + ", salt=" + this.salt + ", calorie=" + this.calorie + ", barcode=" + this.barcode + ", customerAdded=" + this.customerAdded + ", brandName=" + this.brandName + ", categoryName=" + this.categoryName + ", lastUsedDate=" + this.lastUsedDate + ")";
    }
}
