// Stand-in for com.github.mikephil.charting.charts.BarLineChartBase of MPAndroidChart: a chart with
// an x axis and a y axis on each side, drawn with their labels (through the axes' formatters),
// grid lines and limit lines around the data, which is measured on the left axis.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

/**
 * Derives the axes' ranges from the data, sizes a content rectangle around the axis labels, then
 * draws the grid, labels, border, the subclass's data and the limit lines there, with no viewport
 * zoom or drag applied as the library would.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private boolean mDrawGridBackground;
    /** Where the data is drawn, set on each draw. */
    protected final RectF mContent = new RectF();

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /** This stand-in does not zoom (see Chart): the setting is ignored. */
    public void setScaleEnabled(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        boolean empty = mData.getEntryCount() == 0;
        float space = xSpace();
        mXAxis.calculate(empty ? 0f : mData.getXMin() - space, empty ? 1f : mData.getXMax() + space);
        float yMin = empty ? 0f : mData.getYMin();
        float yMax = empty ? 1f : mData.getYMax();
        mAxisLeft.calculate(yMin, yMax);
        mAxisRight.calculate(yMin, yMax);
    }

    /** Room left on the x axis beside the first and the last entry. */
    protected float xSpace() {
        return 0f;
    }

    protected float xToPx(float x) {
        return mContent.left + (x - mXAxis.getAxisMinimum()) / (mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum()) * mContent.width();
    }

    protected float yToPx(float y, YAxis axis) {
        return mContent.bottom - (y - axis.getAxisMinimum()) / (axis.getAxisMaximum() - axis.getAxisMinimum()) * mContent.height();
    }

    /** Where the data's y is on screen (the data is measured on the left axis). */
    protected float yToPx(float y) {
        return yToPx(y, mAxisLeft);
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        // The axes' settings may have changed since the data was set.
        notifyDataSetChanged();
        float[] xValues = axisValues(mXAxis);
        float[] leftValues = axisValues(mAxisLeft);
        float[] rightValues = axisValues(mAxisRight);
        XAxis.XAxisPosition position = mXAxis.getPosition();
        boolean labelsTop = mXAxis.isDrawLabelsEnabled() && position == XAxis.XAxisPosition.TOP;
        boolean labelsBottom = mXAxis.isDrawLabelsEnabled() && position == XAxis.XAxisPosition.BOTTOM;
        float xLabelHeight = dp(mXAxis.getTextSize() + 4f);
        mContent.set(area.left + dp(8f) + labelsWidth(mAxisLeft, leftValues),
                area.top + dp(8f) + (labelsTop ? xLabelHeight : 0f),
                area.right - dp(8f) - labelsWidth(mAxisRight, rightValues),
                area.bottom - dp(4f) - (labelsBottom ? xLabelHeight : 0f));
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mPaint);
        }

        for (float x : xValues) {
            float px = xToPx(x);
            if (mXAxis.isDrawGridLinesEnabled()) {
                gridPaint();
                canvas.drawLine(px, mContent.top, px, mContent.bottom, mPaint);
            }
            if (mXAxis.isDrawLabelsEnabled()) {
                textPaint(mXAxis, Paint.Align.CENTER);
                canvas.drawText(format(mXAxis.getValueFormatter(), x), px,
                        labelsTop ? mContent.top - dp(4f) : mContent.bottom + xLabelHeight - dp(2f), mPaint);
            }
        }
        drawYAxis(canvas, mAxisLeft, leftValues, mContent.left - dp(4f), Paint.Align.RIGHT);
        drawYAxis(canvas, mAxisRight, rightValues, mContent.right + dp(4f), Paint.Align.LEFT);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1f));
        mPaint.setColor(Color.GRAY);
        canvas.drawLine(mContent.left, mContent.bottom, mContent.right, mContent.bottom, mPaint);
        canvas.drawLine(mContent.left, mContent.top, mContent.left, mContent.bottom, mPaint);
        canvas.drawLine(mContent.right, mContent.top, mContent.right, mContent.bottom, mPaint);

        canvas.save();
        canvas.clipRect(mContent);
        drawData(canvas);
        drawLimitLines(canvas, mAxisLeft);
        drawLimitLines(canvas, mAxisRight);
        canvas.restore();
    }

    /** Draws the entries inside mContent. */
    protected abstract void drawData(Canvas canvas);

    private void drawYAxis(Canvas canvas, YAxis axis, float[] values, float x, Paint.Align align) {
        for (float y : values) {
            float py = yToPx(y, axis);
            if (axis.isDrawGridLinesEnabled()) {
                gridPaint();
                canvas.drawLine(mContent.left, py, mContent.right, py, mPaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                textPaint(axis, align);
                canvas.drawText(format(axis.getValueFormatter(), y), x, py + dp(axis.getTextSize()) / 3f, mPaint);
            }
        }
    }

    private void drawLimitLines(Canvas canvas, YAxis axis) {
        for (LimitLine line : axis.getLimitLines()) {
            // Only the line is drawn: the library also draws each limit line's label text beside
            // it.
            float py = yToPx(line.getLimit(), axis);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(line.getLineColor());
            mPaint.setStrokeWidth(dp(line.getLineWidth()));
            mPaint.setPathEffect(line.getDashPathEffect());
            canvas.drawLine(mContent.left, py, mContent.right, py, mPaint);
            mPaint.setPathEffect(null);
        }
    }

    private void gridPaint() {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(0.5f));
        mPaint.setColor(Color.LTGRAY);
    }

    private float labelsWidth(AxisBase axis, float[] values) {
        if (!axis.isDrawLabelsEnabled()) {
            return 0f;
        }
        textPaint(axis, Paint.Align.LEFT);
        float width = 0f;
        for (float value : values) {
            width = Math.max(width, mPaint.measureText(format(axis.getValueFormatter(), value)));
        }
        return width + dp(4f);
    }

    /**
     * The values an axis labels: steps of 1, 2 or 5 times a power of ten that give about its label
     * count across its range.
     */
    private static float[] axisValues(AxisBase axis) {
        float min = axis.getAxisMinimum();
        float max = axis.getAxisMaximum();
        double range = max - min;
        if (!(range > 0) || Double.isInfinite(range)) {
            return new float[0];
        }
        // The library's axis renderer rounds this raw interval to one significant digit and rounds
        // it up to 10 only when that digit is above 5, so its steps can be 3 or 4 times a power of
        // ten where these become 5.
        double raw = range / axis.getLabelCount();
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double step = raw / magnitude;
        double interval = (step <= 1 ? 1 : step <= 2 ? 2 : step <= 5 ? 5 : 10) * magnitude;
        double first = Math.ceil(min / interval) * interval;
        int count = (int) Math.floor((max - first) / interval + 1e-6) + 1;
        float[] values = new float[Math.max(count, 0)];
        for (int i = 0; i < values.length; i++) {
            values[i] = (float) (first + i * interval);
        }
        return values;
    }
}
