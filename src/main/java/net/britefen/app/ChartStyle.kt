package net.britefen.app

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter

// The app's chart style, shared by the calorie and temperature charts.

/** The axis takes its range from the data again and draws no grid lines. */
fun AxisBase.resetDefaults() {
    resetAxisMinimum()
    resetAxisMaximum()
    setDrawGridLines(false)
}

fun YAxis.clearLimits() = removeAllLimitLines()

fun YAxis.applyAxisStyle() {
    textSize = 12f
}

/** A thin dashed line. */
fun LimitLine.applyLimitStyle() {
    lineWidth = 1f
    // Dashes and gaps are both 10 long, starting at phase 0.
    enableDashedLine(10f, 10f, 0f)
}

fun LineDataSet.hideValues() = setDrawValues(false)

fun LineDataSet.hideCircleHoles() = setDrawCircleHole(false)

fun LineDataSet.disableCircles() = setDrawCircles(false)

fun LineDataSet.applyLineStyle() {
    lineWidth = 2f
}

/**
 * This switches off value labels for every data set already in this data, not only one.
 */
fun LineData.resetValues() = setDrawValues(false)

/** An axis label formatter; a value it does not name itself shows with [digits] decimals. */
abstract class LabelFormatter(private val digits: Int) : ValueFormatter() {
    // Formats with the default locale, so the decimal mark follows the device. With digits 1,
    // 72.46f gives "72.5".
    override fun getFormattedValue(value: Float): String = String.format("%.${digits}f", value)
}
