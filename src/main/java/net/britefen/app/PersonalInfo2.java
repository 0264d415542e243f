/*
 * Read and write contract for the personal profile: the values CalorieNeeds reads for the basal
 * rate and calorie need, plus a target weight and four nutrient limits.
 */
package net.britefen.app;

public interface PersonalInfo2 {

    void setFatMax(float fatMax);

    void setAge(int age);

    int getAge();

    void setSaltMax(float saltMax);

    void setHeight(int height);

    void setSaturatesMax(float saturatesMax);

    void setTargetWeight(int targetWeight);

    float getFatMax();

    void setSugarMax(float sugarMax);

    void setWeight(float weight);

    int getHeight();

    float getSaltMax();

    float getSaturatesMax();

    float getSugarMax();

    int getTargetWeight();

    float getWeight();

    Gender getGender();

    void setGender(Gender gender);

    ActivityLevel getExercise();

    void setExercise(ActivityLevel exercise);

    /**
     * Read by dailyCalorieNeed to pick the mode factor.
     */
    CalorieMode getSlimPlan();

    void setSlimPlan(CalorieMode plan);
}
