// Stand-in for com.google.android.gms.fitness.data.DataType of Google Fit: a kind of fitness data.
package com.google.android.gms.fitness.data;

public final class DataType {
    public static final DataType TYPE_NUTRITION = new DataType();

    private DataType() {
    }
}
