/*
 * Holds one food item's nutrient values together with its note, custom flag, source, code and
 * last-used date. WeightRecord and Material scale these values by their weight divided by 100.
 * toString gives only the name, while equals and hashCode compare every field.
 */
package net.britefen.app;

import java.util.Date;
import kotlin.jvm.internal.Intrinsics;

public final class Nutrition {
    /**
     * The constructor requires name and lastUsedDate to be non-null. note, source and code may be
     * null.
     */
    public String name;
    /**
     * The nutrient amounts are scaled by weight/100 wherever they are used, so a portion of 50
     * gets half of each value.
     */
    public double totalFat;
    public double saturatedFat;
    public double carbs;
    public double salt;
    public double calories;
    public String note;
    public boolean custom;
    public String source;
    public String code;
    public Date lastUsedDate;

    public Nutrition(String name, double totalFat, double saturatedFat, double carbs, double salt, double calories, String note, boolean custom, String source, String code, Date lastUsedDate) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(lastUsedDate, "lastUsedDate");
        this.name = name;
        this.totalFat = totalFat;
        this.saturatedFat = saturatedFat;
        this.carbs = carbs;
        this.salt = salt;
        this.calories = calories;
        this.note = note;
        this.custom = custom;
        this.source = source;
        this.code = code;
        this.lastUsedDate = lastUsedDate;
    }

    /**
     * Keeps lastUsedDate non-null after construction as well. The other fields are public and can
     * be assigned directly without checks.
     */
    public final void setLastUsedDate(Date lastUsedDate) {
        Intrinsics.checkParameterIsNotNull(lastUsedDate, "<set-?>");
        this.lastUsedDate = lastUsedDate;
    }

    @Override
    public final String toString() {
        return this.name;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Nutrition) {
                Nutrition other = (Nutrition)o;
                // Doubles go through Double.compare, so NaN values match each other, and the
                // result agrees with hashCode, which hashes the same bit patterns.
                if (Intrinsics.areEqual(this.name, other.name) && Double.compare(this.totalFat, other.totalFat) == 0 && Double.compare(this.saturatedFat, other.saturatedFat) == 0 && Double.compare(this.carbs, other.carbs) == 0 && Double.compare(this.salt, other.salt) == 0 && Double.compare(this.calories, other.calories) == 0 && Intrinsics.areEqual(this.note, other.note) && this.custom == other.custom && Intrinsics.areEqual(this.source, other.source) && Intrinsics.areEqual(this.code, other.code) && Intrinsics.areEqual(this.lastUsedDate, other.lastUsedDate)) {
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
        String name = this.name;
        // Fields are folded in the same order as in equals, with multiplier 31. A null adds 0, and
        // custom adds 1 when true.
        int result = (name != null ? name.hashCode() : 0) * 31;
        long bits = Double.doubleToLongBits(this.totalFat);
        result = (result + (int)(bits ^ bits >>> 32)) * 31;
        bits = Double.doubleToLongBits(this.saturatedFat);
        result = (result + (int)(bits ^ bits >>> 32)) * 31;
        bits = Double.doubleToLongBits(this.carbs);
        result = (result + (int)(bits ^ bits >>> 32)) * 31;
        bits = Double.doubleToLongBits(this.salt);
        result = (result + (int)(bits ^ bits >>> 32)) * 31;
        bits = Double.doubleToLongBits(this.calories);
        result = (result + (int)(bits ^ bits >>> 32)) * 31;
        String note = this.note;
        result = (result + (note != null ? note.hashCode() : 0)) * 31;
        int custom = this.custom ? 1 : 0;
        result = (result + (custom == 0 ? custom : 1)) * 31;
        String source = this.source;
        result = (result + (source != null ? source.hashCode() : 0)) * 31;
        String code = this.code;
        result = (result + (code != null ? code.hashCode() : 0)) * 31;
        Date lastUsedDate = this.lastUsedDate;
        // A Date's hash follows its time value, so changing lastUsedDate changes the hash of an
        // entry already stored in a hash-based collection.
        return result + (lastUsedDate != null ? lastUsedDate.hashCode() : 0);
    }
}
