// Stand-in for com.google.android.gms.fitness.HistoryClient of Google Fit: the fitness history is
// kept in memory for the whole process, per data type; inserted points are stored, a read
// answers with the stored points of each type read whose time lies in the range (end excluded),
// and a delete removes those points.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataDeleteRequest;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HistoryClient {
    /**
     * The history is one static map for the whole process, shared by every client whatever account
     * it was made for and cleared by nothing here, unlike Google Fit, which keeps fitness history
     * per signed-in account.
     */
    private static final Map<DataType, List<DataPoint>> HISTORY = new HashMap<>();

    HistoryClient() {
    }

    public Task<Void> insertData(DataSet dataSet) {
        synchronized (HISTORY) {
            List<DataPoint> points = HISTORY.get(dataSet.getDataType());
            if (points == null) {
                points = new ArrayList<>();
                HISTORY.put(dataSet.getDataType(), points);
            }
            points.addAll(dataSet.getDataPoints());
        }
        return Tasks.forResult(null);
    }

    public Task<DataReadResponse> readData(DataReadRequest request) {
        long start = request.getStartTime(TimeUnit.NANOSECONDS);
        long end = request.getEndTime(TimeUnit.NANOSECONDS);
        Map<DataType, DataSet> result = new LinkedHashMap<>();
        synchronized (HISTORY) {
            for (DataType dataType : request.getDataTypes()) {
                DataSet dataSet = DataSet.create(new DataSource.Builder()
                        .setDataType(dataType).setType(DataSource.TYPE_RAW).build());
                List<DataPoint> points = HISTORY.get(dataType);
                if (points != null) {
                    for (DataPoint point : points) {
                        long time = point.getTimestamp(TimeUnit.NANOSECONDS);
                        if (time >= start && time < end) {
                            dataSet.add(point);
                        }
                    }
                }
                result.put(dataType, dataSet);
            }
        }
        return Tasks.forResult(new DataReadResponse(result));
    }

    public Task<Void> deleteData(DataDeleteRequest request) {
        long start = request.getStartTime(TimeUnit.NANOSECONDS);
        long end = request.getEndTime(TimeUnit.NANOSECONDS);
        synchronized (HISTORY) {
            for (DataType dataType : request.getDataTypes()) {
                List<DataPoint> points = HISTORY.get(dataType);
                if (points != null) {
                    for (Iterator<DataPoint> it = points.iterator(); it.hasNext(); ) {
                        long time = it.next().getTimestamp(TimeUnit.NANOSECONDS);
                        if (time >= start && time < end) {
                            it.remove();
                        }
                    }
                }
            }
        }
        return Tasks.forResult(null);
    }
}
