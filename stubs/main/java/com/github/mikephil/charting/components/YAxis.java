// Stand-in for com.github.mikephil.charting.components.YAxis of MPAndroidChart: a vertical axis; a
// range taken from the data starts at zero at most and leaves 10 % space above the highest value.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    @Override
    public void calculate(float dataMin, float dataMax) {
        float min = Math.min(0f, dataMin);
        super.calculate(min, dataMax + Math.abs(dataMax - min) * 0.1f);
    }
}
