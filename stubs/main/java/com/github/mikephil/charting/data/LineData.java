// Stand-in for com.github.mikephil.charting.data.LineData of MPAndroidChart: the lines of a
// LineChart.
package com.github.mikephil.charting.data;

import java.util.Arrays;

public class LineData extends ChartData<LineDataSet> {
    public LineData(LineDataSet... dataSets) {
        super(Arrays.asList(dataSets));
    }
}
