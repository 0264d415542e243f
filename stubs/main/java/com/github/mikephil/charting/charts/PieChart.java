// Stand-in for com.github.mikephil.charting.charts.PieChart of MPAndroidChart: slices in the data
// set's colours, a hole and a translucent ring round it when their radii (percent of the
// circle's) are above 0, and each slice's value (as a percentage if asked) and label on it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

public class PieChart extends PieRadarChartBase<PieData> {
    private final RectF mCircleBox = new RectF();
    private boolean mUsePercentValues;
    private float mHoleRadiusPercent = 50f;
    private float mTransparentCircleRadiusPercent = 55f;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private boolean mDrawEntryLabels = true;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public float getHoleRadius() {
        return mHoleRadiusPercent;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    public float getTransparentCircleRadius() {
        return mTransparentCircleRadiusPercent;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    /** This stand-in has no centre text: the setting is ignored. */
    public void setDrawCenterText(boolean enabled) {
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    /** This stand-in always draws the hole over the slices: the setting is ignored. */
    public void setDrawSlicesUnderHole(boolean enabled) {
    }

    /** Fits the circle into the view above the legend row. */
    @Override
    public void calculateOffsets() {
        float diameter = Math.min(getWidth(), getHeight() - dp(20f)) - dp(16f);
        float left = (getWidth() - diameter) / 2f;
        float top = (getHeight() - dp(20f) - diameter) / 2f;
        mCircleBox.set(left, top, left + Math.max(diameter, 0f), top + Math.max(diameter, 0f));
    }

    @Override
    protected void legendEntries(List<String> labels, List<Integer> colors) {
        PieDataSet set = mData.getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) {
            String label = set.getValues().get(i).getLabel();
            if (!isEmpty(label)) {
                labels.add(label);
                colors.add(set.getColor(i));
            }
        }
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        calculateOffsets();
        PieDataSet set = mData.getDataSet();
        float total = 0f;
        for (PieEntry entry : set.getValues()) {
            total += Math.abs(entry.getValue());
        }
        if (total <= 0f) {
            return;
        }
        float radius = mCircleBox.width() / 2f;
        float angle = getRotationAngle();
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = Math.abs(set.getValues().get(i).getValue()) / total * 360f;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(mCircleBox, angle, sweep, true, mPaint);
            angle += sweep;
        }
        if (mTransparentCircleRadiusPercent > mHoleRadiusPercent) {
            mPaint.setColor(mTransparentCircleColor);
            mPaint.setAlpha(mTransparentCircleAlpha);
            canvas.drawCircle(mCircleBox.centerX(), mCircleBox.centerY(), radius * mTransparentCircleRadiusPercent / 100f, mPaint);
        }
        if (mHoleRadiusPercent > 0f) {
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(mCircleBox.centerX(), mCircleBox.centerY(), radius * mHoleRadiusPercent / 100f, mPaint);
        }

        angle = getRotationAngle();
        float textRadius = mHoleRadiusPercent > 0f ? radius * (1f + mHoleRadiusPercent / 100f) / 2f : radius * 0.65f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry entry = set.getValues().get(i);
            float sweep = Math.abs(entry.getValue()) / total * 360f;
            double middle = Math.toRadians(angle + sweep / 2f);
            float x = mCircleBox.centerX() + (float) Math.cos(middle) * textRadius;
            float y = mCircleBox.centerY() + (float) Math.sin(middle) * textRadius;
            angle += sweep;
            if (set.isDrawValuesEnabled()) {
                float value = mUsePercentValues ? Math.abs(entry.getValue()) / total * 100f : entry.getValue();
                textPaint(Color.BLACK, 12f).setTextAlign(Paint.Align.CENTER);
                canvas.drawText(format(set.getValueFormatter(), value), x, y, mPaint);
            }
            if (mDrawEntryLabels && !isEmpty(entry.getLabel())) {
                // Entry labels are black here, where MPAndroidChart draws them white unless its
                // entry label colour is changed.
                textPaint(Color.BLACK, 10f).setTextAlign(Paint.Align.CENTER);
                canvas.drawText(entry.getLabel(), x, y + dp(12f), mPaint);
            }
        }
    }
}
