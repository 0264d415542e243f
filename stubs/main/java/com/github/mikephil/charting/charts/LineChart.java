// Stand-in for com.github.mikephil.charting.charts.LineChart of MPAndroidChart: a line through each
// data set's entries, circles at the entries and their values above them, as the data set says.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (LineDataSet set : mData.getDataSets()) {
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry entry = set.getValues().get(i);
                if (i == 0) {
                    path.moveTo(xToPx(entry.getX()), yToPx(entry.getY()));
                } else {
                    path.lineTo(xToPx(entry.getX()), yToPx(entry.getY()));
                }
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            mPaint.setColor(set.getColor());
            canvas.drawPath(path, mPaint);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry entry = set.getValues().get(i);
                float x = xToPx(entry.getX());
                float y = yToPx(entry.getY());
                mPaint.setStyle(Paint.Style.FILL);
                if (set.isDrawCirclesEnabled()) {
                    // Circles take the data set's own colours here, where MPAndroidChart gives
                    // them separate circle colours of their own.
                    mPaint.setColor(set.getColor(i));
                    canvas.drawCircle(x, y, dp(4f), mPaint);
                    if (set.isDrawCircleHoleEnabled()) {
                        mPaint.setColor(Color.WHITE);
                        canvas.drawCircle(x, y, dp(2f), mPaint);
                    }
                }
                if (set.isDrawValuesEnabled()) {
                    // Values take the left axis's text colour here, where MPAndroidChart uses the
                    // data set's value text colour.
                    textPaint(getAxisLeft().getTextColor(), 9f).setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(format(set.getValueFormatter(), entry.getY()), x, y - dp(6f), mPaint);
                }
            }
        }
    }
}
