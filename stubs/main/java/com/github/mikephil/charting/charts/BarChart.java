// Stand-in for com.github.mikephil.charting.charts.BarChart of MPAndroidChart: bars from zero to
// each entry, in the data set's colours, with their values on top.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/**
 * Draws each entry as a bar one bar width wide around its x, and always pads the x axis by half
 * that width, which the library's BarChart does only when fitBars is set.
 */
public class BarChart extends BarLineChartBase<BarData> {
    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float xSpace() {
        return mData.getBarWidth() / 2f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = mData.getBarWidth() / 2f;
        float base = Math.max(0f, getAxisLeft().getAxisMinimum());
        for (BarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getValues().get(i);
                RectF bar = new RectF(xToPx(entry.getX() - half), yToPx(Math.max(entry.getY(), base)),
                        xToPx(entry.getX() + half), yToPx(Math.min(entry.getY(), base)));
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(bar, mPaint);
                if (set.isDrawValuesEnabled()) {
                    textPaint(getAxisLeft().getTextColor(), 9f).setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(format(set.getValueFormatter(), entry.getY()), bar.centerX(), bar.top - dp(3f), mPaint);
                }
            }
        }
    }
}
