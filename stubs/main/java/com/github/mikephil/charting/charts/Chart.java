// Stand-in for com.github.mikephil.charting.charts.Chart of MPAndroidChart: a plain view that keeps
// the data and settings it is given and draws them simply (the chart, then the legend at the
// bottom left and the description at the bottom right, or the no-data text while it has no data).
// It neither animates nor reacts to touch.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends ViewGroup {
    protected T mData;
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private String mNoDataText = "No chart data available.";
    private boolean mHighLightPerTapEnabled = true;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /** Sets the data to show; call invalidate() to draw it. */
    public void setData(T data) {
        mData = data;
        notifyDataSetChanged();
    }

    public T getData() {
        return mData;
    }

    /** Takes in a change of the data or of the settings that size the drawing. */
    public abstract void notifyDataSetChanged();

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    /** This stand-in draws no markers (it does not highlight): the setting is ignored. */
    public void setDrawMarkers(boolean enabled) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighLightPerTapEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return mHighLightPerTapEnabled;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            textPaint(Color.rgb(247, 189, 51), 12f).setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        legendEntries(labels, colors);
        float rowHeight = dp(Math.max(mLegend.getTextSize(), mDescription.getTextSize()) + 8f);
        boolean bottomRow = !labels.isEmpty() || !isEmpty(mDescription.getText());
        drawChart(canvas, new RectF(0f, 0f, getWidth(), getHeight() - (bottomRow ? rowHeight : 0f)));

        float baseline = getHeight() - dp(6f);
        float x = dp(6f);
        for (int i = 0; i < labels.size(); i++) {
            float size = dp(mLegend.getTextSize());
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(colors.get(i));
            canvas.drawRect(x, baseline - size * 0.8f, x + size * 0.8f, baseline, mPaint);
            x += size;
            textPaint(mLegend, Paint.Align.LEFT);
            canvas.drawText(labels.get(i), x, baseline, mPaint);
            x += mPaint.measureText(labels.get(i)) + size;
        }
        if (!isEmpty(mDescription.getText())) {
            textPaint(mDescription, Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), getWidth() - dp(6f), baseline, mPaint);
        }
    }

    /** Draws the data inside area. */
    protected abstract void drawChart(Canvas canvas, RectF area);

    /** The legend: each data set's label and colour (empty labels are left out). */
    protected void legendEntries(List<String> labels, List<Integer> colors) {
        for (DataSet<? extends Entry> set : mData.getDataSets()) {
            if (!isEmpty(set.getLabel())) {
                labels.add(set.getLabel());
                colors.add(set.getColor());
            }
        }
    }

    protected static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** Sets mPaint up for text of the component's size and colour and returns it. */
    protected Paint textPaint(ComponentBase component, Paint.Align align) {
        textPaint(component.getTextColor(), component.getTextSize()).setTextAlign(align);
        return mPaint;
    }

    protected Paint textPaint(int color, float sizeDp) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setPathEffect(null);
        mPaint.setColor(color);
        mPaint.setTextSize(dp(sizeDp));
        return mPaint;
    }

    /** The text for value: by formatter, else the number with at most one decimal. */
    protected static String format(ValueFormatter formatter, float value) {
        if (formatter != null) {
            return formatter.getFormattedValue(value);
        }
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format("%.1f", value);
    }
}
