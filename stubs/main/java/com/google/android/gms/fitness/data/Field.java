// Stand-in for com.google.android.gms.fitness.data.Field of Google Fit: the fields of a nutrition
// data point, and the meal type of an unknown meal.
package com.google.android.gms.fitness.data;

public final class Field {
    public static final Field FIELD_MEAL_TYPE = new Field();
    public static final Field FIELD_FOOD_ITEM = new Field();
    public static final Field FIELD_NUTRIENTS = new Field();
    public static final int MEAL_TYPE_UNKNOWN = 0;

    private Field() {
    }
}
