/*
 * Immutable pair of a total calorie figure and a PersonalInfo, compared and hashed by both values.
 */
package net.britefen.app;

import kotlin.jvm.internal.Intrinsics;

public final class SportInfo {
    final double totalCaloric;
    final PersonalInfo personalInfo;

    public SportInfo(double totalCaloric, PersonalInfo personalInfo) {
        // Throws on a null personalInfo before storing anything.
        Intrinsics.checkParameterIsNotNull(personalInfo, "personalInfo");
        this.totalCaloric = totalCaloric;
        this.personalInfo = personalInfo;
    }

    public final boolean equals(Object obj) {
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0; personalInfo
        // is compared through its own equals.
        return this != obj ? (obj instanceof SportInfo && Double.compare(this.totalCaloric, ((SportInfo) obj).totalCaloric) == 0 && Intrinsics.areEqual(this.personalInfo, ((SportInfo) obj).personalInfo)) : true;
    }

    public final int hashCode() {
        long doubleToLongBits = Double.doubleToLongBits(this.totalCaloric);
        PersonalInfo personalInfo = this.personalInfo;
        // Mixes both fields, so equal objects hash equally.
        return ((((int) (doubleToLongBits ^ (doubleToLongBits >>> 32))) + 0) * 31) + (personalInfo != null ? personalInfo.hashCode() : 0);
    }

    public final String toString() {
        return "SportInfo(totalCaloric=" + this.totalCaloric + ", personalInfo=" + this.personalInfo + ")";
    }

}
