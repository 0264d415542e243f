/*
 * Computes daily energy need as the basal metabolic rate times the activity factor times the
 * calorie mode factor.
 */
package net.britefen.app;

import kotlin.jvm.internal.Intrinsics;

public final class CalorieNeeds {
    // Harris-Benedict basal metabolic rate
    public static double basalMetabolicRate(PersonalInfo2 personalInfo) {
        Intrinsics.checkParameterIsNotNull(personalInfo, "$this$bmr");
        // A male with weight 70, height 175 and age 30 gets 959 + 66 + 875 − 204 = 1696; a female
        // with the same values gets 672 + 655 + 315 − 141 = 1501.
        return personalInfo.getGender() == Gender.MALE ? ((((13.7d * ((double) personalInfo.getWeight())) + 66.0d) + (personalInfo.getHeight() * 5)) - (6.8d * ((double) personalInfo.getAge()))) : ((((9.6d * ((double) personalInfo.getWeight())) + 655.0d) + (1.8d * ((double) personalInfo.getHeight()))) - (4.7d * ((double) personalInfo.getAge())));
    }

    public static double dailyCalorieNeed(PersonalInfo2 personalInfo) {
        // Uses the slim plan stored in the profile as the mode.
        return calorieNeedForPlan(personalInfo, personalInfo.getSlimPlan());
    }

    public static final double calorieNeedForPlan(PersonalInfo2 personalInfo, CalorieMode calorieMode) {
        Intrinsics.checkParameterIsNotNull(personalInfo, "$this$calorieNeed");
        Intrinsics.checkParameterIsNotNull(calorieMode, "slimPlan");
        return (basalMetabolicRate(personalInfo) * personalInfo.getExercise().activityFactor) * calorieMode.factor;
    }
}
