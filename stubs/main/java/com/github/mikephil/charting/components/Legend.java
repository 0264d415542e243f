// Stand-in for com.github.mikephil.charting.components.Legend of MPAndroidChart: the row of colour
// keys under the chart, always taken from the data (this stand-in keeps no custom entries).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public Legend() {
        mTextSize = 11f;
    }

    /** Goes back to the entries taken from the data, which are the only ones this stand-in has. */
    public void resetCustom() {
    }
}
