// Stand-in for com.google.android.gms.fitness.data.Value of Google Fit: the value of one field of a
// data point (a text, a number, or named numbers such as nutrients).
package com.google.android.gms.fitness.data;

import java.util.HashMap;
import java.util.Map;

public final class Value {
    private String stringValue;
    private int intValue;
    private final Map<String, Float> keyValues = new HashMap<>();

    Value() {
    }

    public void setString(String value) {
        stringValue = value;
    }

    public void setInt(int value) {
        intValue = value;
    }

    public void setKeyValue(String key, float value) {
        keyValues.put(key, value);
    }
}
