// Stand-in for com.github.mikephil.charting.components.ComponentBase of MPAndroidChart: the text
// size (dp) and colour of a chart part.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {
    protected float mTextSize = 10f;
    protected int mTextColor = Color.BLACK;

    public void setTextSize(float size) {
        // Kept in dp; MPAndroidChart stores pixels.
        mTextSize = Math.max(6f, Math.min(24f, size));
    }

    public float getTextSize() {
        return mTextSize;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }
}
