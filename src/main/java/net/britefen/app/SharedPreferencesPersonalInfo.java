/*
 * Keeps the personal profile in SharedPreferences, one key per field, with each field read and
 * written through its own PreferenceProperty. The class holds no copies of the values, so every
 * getter asks its property again. Gender, exercise level and slim plan are saved as enum ordinals
 * and rebuilt by indexing values(). Numbers are saved as int or float, and each property is
 * constructed with a fixed default.
 */
package net.britefen.app;

import android.content.SharedPreferences;

import kotlin.jvm.internal.FloatCompanionObject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class SharedPreferencesPersonalInfo implements PersonalInfo2 {
    /**
     * Property references passed to the PreferenceProperty getValue and setValue calls, by
     * position: 0 genderIndex, 1 exerciseIndex, 2 slimPlanIndex, 3 age, 4 height, 5 weight, 6
     * targetWeight, 7 sugarMax, 8 saltMax, 9 fatMax, 10 saturatesMax. A getter and its setter must
     * use the same index, and a new field means appending here and using the new position.
     */
    static final KProperty[] delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SharedPreferencesPersonalInfo.class), "genderIndex", "getGenderIndex()I")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SharedPreferencesPersonalInfo.class), "exerciseIndex", "getExerciseIndex()I")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SharedPreferencesPersonalInfo.class), "slimPlanIndex", "getSlimPlanIndex()I")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SharedPreferencesPersonalInfo.class), "age", "getAge()I")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SharedPreferencesPersonalInfo.class), "height", "getHeight()I")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SharedPreferencesPersonalInfo.class), "weight", "getWeight()F")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SharedPreferencesPersonalInfo.class), "targetWeight", "getTargetWeight()I")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SharedPreferencesPersonalInfo.class), "sugarMax", "getSugarMax()F")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SharedPreferencesPersonalInfo.class), "saltMax", "getSaltMax()F")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SharedPreferencesPersonalInfo.class), "fatMax", "getFatMax()F")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SharedPreferencesPersonalInfo.class), "saturatesMax", "getSaturatesMax()F"))};
    private final String ageKey;
    private final PreferenceProperty agePref;
    private final String exerciseKey;
    private final PreferenceProperty exercisePref;
    private final String fatMaxKey;
    private final PreferenceProperty fatMaxPref;
    private final String genderKey;
    private final PreferenceProperty genderPref;
    private final String heightKey;
    private final PreferenceProperty heightPref;
    private final SharedPreferences preferences;
    private final String saltMaxKey;
    private final PreferenceProperty saltMaxPref;
    private final String saturatesMaxKey;
    private final PreferenceProperty saturatesMaxPref;
    private final String slimPlanKey;
    private final PreferenceProperty slimPlanPref;
    private final String sugarMaxKey;
    private final PreferenceProperty sugarMaxPref;
    private final String targetWeightKey;
    private final PreferenceProperty targetWeightPref;
    private final String weightKey;
    private final PreferenceProperty weightPref;

    public SharedPreferencesPersonalInfo(SharedPreferences sharedPreferences) {
        Intrinsics.checkParameterIsNotNull(sharedPreferences, "sharedPreferences");
        // Every PreferenceProperty below shares this one preferences object.
        this.preferences = sharedPreferences;
        // Storage keys: profile fields use the personal_info_ prefix, and plan and limit fields
        // use settings_. Changing a string leaves values saved under the old key behind, so the
        // field no longer sees them.
        this.genderKey = "personal_info_gender";
        this.ageKey = "personal_info_age";
        this.heightKey = "personal_info_height";
        this.weightKey = "personal_info_weight";
        this.exerciseKey = "personal_info_exercise";
        this.slimPlanKey = "settings_slim_plan";
        this.targetWeightKey = "settings_target_weight";
        this.sugarMaxKey = "settings_sugar_max";
        this.saltMaxKey = "settings_salt_max";
        this.fatMaxKey = "settings_fat_max";
        this.saturatesMaxKey = "settings_saturates_max";
        // Default 0 for the three enum indices means MALE, MINOR and the first CalorieMode
        // constant until another choice is saved.
        this.genderPref = new PreferenceProperty(this.preferences, this.genderKey, Integer.valueOf(0), Reflection.getOrCreateKotlinClass(Integer.class));
        this.exercisePref = new PreferenceProperty(this.preferences, this.exerciseKey, Integer.valueOf(0), Reflection.getOrCreateKotlinClass(Integer.class));
        this.slimPlanPref = new PreferenceProperty(this.preferences, this.slimPlanKey, Integer.valueOf(0), Reflection.getOrCreateKotlinClass(Integer.class));
        // With the defaults age 20, height 160 and weight 0, the male basal rate is 66 + 800 − 136
        // = 730 and the female one is 655 + 288 − 94 = 849.
        this.agePref = new PreferenceProperty(this.preferences, this.ageKey, Integer.valueOf(20), Reflection.getOrCreateKotlinClass(Integer.class));
        this.heightPref = new PreferenceProperty(this.preferences, this.heightKey, Integer.valueOf(160), Reflection.getOrCreateKotlinClass(Integer.class));
        // Weight is a float, so fractions survive, while targetWeight below is a whole number.
        this.weightPref = new PreferenceProperty(this.preferences, this.weightKey, Float.valueOf(0.0f), Reflection.getOrCreateKotlinClass(Float.class));
        this.targetWeightPref = new PreferenceProperty(this.preferences, this.targetWeightKey, Integer.valueOf(0), Reflection.getOrCreateKotlinClass(Integer.class));
        FloatCompanionObject floatCompanion = FloatCompanionObject.INSTANCE;
        // The four nutrient limits default to Float.MAX_VALUE, that is no limit.
        this.sugarMaxPref = new PreferenceProperty(this.preferences, this.sugarMaxKey, Float.valueOf(floatCompanion.getMAX_VALUE()), Reflection.getOrCreateKotlinClass(Float.class));
        FloatCompanionObject floatCompanion2 = FloatCompanionObject.INSTANCE;
        this.saltMaxPref = new PreferenceProperty(this.preferences, this.saltMaxKey, Float.valueOf(floatCompanion2.getMAX_VALUE()), Reflection.getOrCreateKotlinClass(Float.class));
        FloatCompanionObject floatCompanion3 = FloatCompanionObject.INSTANCE;
        this.fatMaxPref = new PreferenceProperty(this.preferences, this.fatMaxKey, Float.valueOf(floatCompanion3.getMAX_VALUE()), Reflection.getOrCreateKotlinClass(Float.class));
        FloatCompanionObject floatCompanion4 = FloatCompanionObject.INSTANCE;
        this.saturatesMaxPref = new PreferenceProperty(this.preferences, this.saturatesMaxKey, Float.valueOf(floatCompanion4.getMAX_VALUE()), Reflection.getOrCreateKotlinClass(Float.class));
    }

    public final Gender getGender() {
        // Indexes Gender.values(), so a stored 1 gives FEMALE; any number outside 0 to 1 throws
        // ArrayIndexOutOfBoundsException.
        return Gender.values()[((Number) this.genderPref.getValue(delegatedProperties[0])).intValue()];
    }

    public final void setGender(Gender gender) {
        Intrinsics.checkParameterIsNotNull(gender, "value");
        // Writes the ordinal, so reordering or inserting Gender constants changes what saved
        // profiles decode to.
        this.genderPref.setValue(delegatedProperties[0], gender.ordinal());
    }

    public final ActivityLevel getExercise() {
        // A stored 2 gives MEDIUM; valid indices run from 0 to 4, matching the five ActivityLevel
        // constants.
        return ActivityLevel.values()[((Number) this.exercisePref.getValue(delegatedProperties[1])).intValue()];
    }

    public final void setExercise(ActivityLevel exercise) {
        Intrinsics.checkParameterIsNotNull(exercise, "value");
        // Stores the ordinal as well, so the ActivityLevel constant order is part of the saved
        // format.
        this.exercisePref.setValue(delegatedProperties[1], exercise.ordinal());
    }

    public final CalorieMode getSlimPlan() {
        // Same index scheme over CalorieMode.values(); an index past its last constant throws.
        return CalorieMode.values()[((Number) this.slimPlanPref.getValue(delegatedProperties[2])).intValue()];
    }

    public final void setSlimPlan(CalorieMode slimPlan) {
        Intrinsics.checkParameterIsNotNull(slimPlan, "value");
        this.slimPlanPref.setValue(delegatedProperties[2], slimPlan.ordinal());
    }

    public final void setFatMax(float fatMax) {
        // The setters do no range checks, so any float, negative ones included, is stored as
        // given.
        this.fatMaxPref.setValue(delegatedProperties[9], fatMax);
    }

    public final void setAge(int age) {
        this.agePref.setValue(delegatedProperties[3], age);
    }

    public final int getAge() {
        // Age lowers the basal rate by 6.8 per year for MALE and 4.7 for FEMALE.
        return ((Number) this.agePref.getValue(delegatedProperties[3])).intValue();
    }

    public final void setSaltMax(float saltMax) {
        this.saltMaxPref.setValue(delegatedProperties[8], saltMax);
    }

    public final void setHeight(int height) {
        this.heightPref.setValue(delegatedProperties[4], height);
    }

    public final void setSaturatesMax(float saturatesMax) {
        this.saturatesMaxPref.setValue(delegatedProperties[10], saturatesMax);
    }

    public final void setTargetWeight(int targetWeight) {
        this.targetWeightPref.setValue(delegatedProperties[6], targetWeight);
    }

    public final float getFatMax() {
        return ((Number) this.fatMaxPref.getValue(delegatedProperties[9])).floatValue();
    }

    public final void setSugarMax(float sugarMax) {
        this.sugarMaxPref.setValue(delegatedProperties[7], sugarMax);
    }

    public final void setWeight(float weight) {
        this.weightPref.setValue(delegatedProperties[5], weight);
    }

    public final int getHeight() {
        // Height adds 5 per unit to the basal rate for MALE and 1.8 for FEMALE.
        return ((Number) this.heightPref.getValue(delegatedProperties[4])).intValue();
    }

    public final float getSaltMax() {
        return ((Number) this.saltMaxPref.getValue(delegatedProperties[8])).floatValue();
    }

    public final float getSaturatesMax() {
        return ((Number) this.saturatesMaxPref.getValue(delegatedProperties[10])).floatValue();
    }

    public final float getSugarMax() {
        return ((Number) this.sugarMaxPref.getValue(delegatedProperties[7])).floatValue();
    }

    public final int getTargetWeight() {
        return ((Number) this.targetWeightPref.getValue(delegatedProperties[6])).intValue();
    }

    public final float getWeight() {
        // The default of 0 zeroes the weight term of the basal rate.
        return ((Number) this.weightPref.getValue(delegatedProperties[5])).floatValue();
    }
}
