// Stand-in for com.google.android.gms.fitness.data.Value of Google Fit: the value of one field of a
// data point (a text, a number, or named numbers such as nutrients). Nothing here reads a value
// back, so it keeps none.
package com.google.android.gms.fitness.data;

public final class Value {
    Value() {
    }

    public void setString(String value) {
    }

    public void setInt(int value) {
    }

    public void setKeyValue(String key, float value) {
    }
}
