// Stand-in for com.google.android.gms.fitness.result.DataReadResponse of Google Fit: the data points
// a read found, one data set per data type read.
package com.google.android.gms.fitness.result;

import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;

import java.util.Map;

public class DataReadResponse {
    private final Map<DataType, DataSet> dataSets;

    public DataReadResponse(Map<DataType, DataSet> dataSets) {
        this.dataSets = dataSets;
    }

    /**
     * Gives null for a type it holds no set for; Google Fit returns an empty data set.
     */
    public DataSet getDataSet(DataType dataType) {
        return dataSets.get(dataType);
    }
}
