/*
 * Draws temperature records as a line chart over one time range (day, week, month or year) taken
 * from the fragment's arguments. onViewCreated first sets fixed 0 to 50 y-axes, limit lines at the
 * alert thresholds from settings, and x-axis bounds and label formatters for the range. It then
 * queries the repository and turns the records into x-axis slots, averaging each slot for all
 * ranges except day. The subscription styles the data set on the main thread and replaces the
 * chart data, and onDestroyView disposes it. The slot numbers built by the query mapping must
 * agree with the axis bounds and formatters set for the same range.
 */
package net.britefen.app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.joda.time.DateTime
import org.joda.time.Duration
import weight.ble.bleweighter.R
import javax.inject.Inject

class TemperatureChartFragment : BaseFragment() {

    /**
     * Kept so onDestroyView can stop the stream; a later emission would reach temp_chart, whose
     * getter calls requireView and throws once the view is gone.
     */
    private var subscription: Disposable? = null
    @Inject lateinit var repo: TemperatureRepo
    @Inject lateinit var settingsUtil: SettingsUtil

    private lateinit var timeRange: TimeRange

    /**
     * Looked up again through requireView on every access, so it is only usable between
     * onViewCreated and onDestroyView.
     */
    private val temp_chart: LineChart
        get() = requireView().findViewById(R.id.temp_chart)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onViewCreated, which reads the lateinit repo and settingsUtil.
        ComponentHolder.getComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        return inflater.inflate(R.layout.fragment_temp_chart_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws if the fragment was not built with newInstance, because the arguments bundle
        // would then be missing.
        timeRange = arguments!!.getSerializable(ARG_RANGE_KEY) as TimeRange

        temp_chart.apply {

            isClickable = false
            setScaleEnabled(false)

            description.text = ""

            setDrawGridBackground(false)

            xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM
                resetDefaults()
            }

            axisLeft.apply {
                resetDefaults()
                clearLimits()
                setDrawLabels(false)
                // The left axis shows no labels but gets the same 0 to 50 range as the right axis,
                // so both scales line up.
                axisMinimum = 0f
                axisMaximum = 50f
            }

            axisRight.apply {
                resetDefaults()
                clearLimits()
                setDrawLabels(true)
                textColor = getColor(R.color.colorPrimary)
            }
            axisRight.apply {
                applyAxisStyle()
                axisMinimum = 0f
                axisMaximum = 50f
            }

            // Both thresholds are drawn against the right axis; a value outside 0 to 50 falls
            // outside the fixed visible range.
            val maxLimit = LimitLine(settingsUtil.getTempAlertMax2().toFloat()).apply {
                lineColor = getColor(R.color.colorPrimary)
                applyLimitStyle()
            }

            val minLimit = LimitLine(settingsUtil.getTempAlertMin2().toFloat()).apply {
                lineColor = getColor(R.color.light_red)
                applyLimitStyle()
            }

            axisRight.addLimitLine(maxLimit)
            axisRight.addLimitLine(minLimit)

            legend.apply {
                resetCustom()
            }

            setNoDataText(getString(R.string.no_chart_data))

            axisLeft.axisMinimum = 0f
            axisLeft.axisMaximum = 50f

            axisRight.axisMinimum = 0f
            axisRight.axisMaximum = 50f

            when (timeRange) {
                TimeRange.DAY -> {
                    // Day x values are hours 0 to 23, and the half-unit padding keeps the end
                    // points off the chart edges.
                    xAxis.axisMinimum = -0.5f
                    xAxis.axisMaximum = 23.5f
                    xAxis.labelCount = 12
                }
                TimeRange.WEEK -> {
                    xAxis.axisMinimum = 0.5f
                    xAxis.axisMaximum = 7.5f
                    xAxis.labelCount = 7
                    xAxis.valueFormatter = object : LabelFormatter(0) {
                        override fun getFormattedValue(value: Float): String {
                            // Slot n maps to seven days ago plus n, so slot 7 is today, matching
                            // the grouping below. Joda's dayOfWeek runs from 1 (Monday) to 7
                            // (Sunday), which gives indexes 0 to 6 into week_labels.
                            val weekAgo = DateTime()
                                .minusDays(7)

                            val day = weekAgo
                                .plusDays(value.toInt())

                            val index = day.dayOfWeek().get() - 1

                            return this@TemperatureChartFragment.resources.getStringArray(R.array.week_labels)[index]
                        }
                    }

                }
                TimeRange.MONTH -> {
                    xAxis.axisMinimum = 0.5f
                    xAxis.axisMaximum = 30.5f
                    xAxis.labelCount = 7
                    xAxis.valueFormatter = object : LabelFormatter(0) {
                        override fun getFormattedValue(value: Float): String {
                            // Slot 30 gives today and slot 1 gives 29 days ago; the label is that
                            // date's day of the month.
                            val monthAgo = DateTime()
                                .minusDays(30)

                            val day = monthAgo
                                .plusDays(value.toInt())

                            return day.dayOfMonth().get().toString()
                        }
                    }
                }
                TimeRange.YEAR -> {
                    xAxis.axisMinimum = 0.5f
                    xAxis.axisMaximum = 12.5f
                    xAxis.labelCount = 12
                    xAxis.valueFormatter = object : LabelFormatter(0) {
                        override fun getFormattedValue(value: Float): String {
                            // Slots 1 to 12 are the months of the year, so month 1 reads index 0
                            // of month_labels.
                            val monthName = this@TemperatureChartFragment.resources.getStringArray(R.array.month_labels)[value.toInt() - 1]
                            return monthName
                        }
                    }
                }
            }
        }

        val observable = when (timeRange) {
            TimeRange.DAY -> {
                // Entries are keyed only by the hour and are not averaged, so two records in the
                // same hour give two points at the same x.
                val today = DateTime().withTimeAtStartOfDay()
                repo.queryTemperatureRecords(today.millis)
                    .map { it.map { Entry(DateTime(it.timeStamp).hourOfDay.toFloat(), it.value.toFloat()) } }
                    .map { LineDataSet(it, "") }
            }
            TimeRange.WEEK -> {
                // The query starts at midnight six days back, so slots run from 1 to 7.
                // Duration.standardDays drops partial days: a record from yesterday at 15:00 is 33
                // hours before this midnight, which is 1 day, so it goes in slot 6.
                val now = DateTime().plusDays(1).withTimeAtStartOfDay()
                val oneWeekAgo = now.minusDays(7)
                repo.queryTemperatureRecords(oneWeekAgo.millis)
                    // Day slot counted back from tomorrow: records of today land in slot 7
                    .map { it.groupBy { 7 - Duration(DateTime(it.timeStamp), now).standardDays } }
                    .map {
                        it.filterValues { it.isNotEmpty() }
                            .map { entry -> Entry(entry.key.toFloat(), entry.value.map { it.value }.average().toFloat()) }
                    }
                    .map { LineDataSet(it, "") }
            }
            TimeRange.MONTH -> {
                val now = DateTime().plusDays(1).withTimeAtStartOfDay()
                // The query starts 29 days back, so slots run from 1 to 30. For example, noon two
                // days ago is 60 hours before this midnight, which is 2 days, so it goes in slot
                // 28.
                val oneMonthAgo = now.minusDays(30)
                repo.queryTemperatureRecords(oneMonthAgo.millis)
                    // Day slot counted back from tomorrow: records of today land in slot 30
                    .map { it.groupBy { 30 - Duration(DateTime(it.timeStamp), now).standardDays } }
                    .map {
                        it.filterValues { it.isNotEmpty() }
                            .map { entry -> Entry(entry.key.toFloat(), entry.value.map { it.value }.average().toFloat()) }
                    }
                    .map {
                        // Point values and circle holes are hidden because up to 30 points share
                        // the width.
                        LineDataSet(it, "").apply {
                            hideValues()
                            hideCircleHoles()
                        }
                    }
            }
            TimeRange.YEAR -> {
                // Records are grouped only by month of year, so the current month of last year and
                // of this year fall into the same slot and are averaged together.
                val oneYearAgo = DateTime().minusYears(1)
                repo.queryTemperatureRecords(oneYearAgo.millis)
                    .map { it.groupBy { DateTime(it.timeStamp).monthOfYear } }
                    .map {
                        it.filterValues { it.isNotEmpty() }
                            .map { entry -> Entry(entry.key.toFloat(), entry.value.map { it.value }.average().toFloat()) }
                    }
                    .map { LineDataSet(it, "") }
            }
        }

        // Chart calls must happen on the UI thread. Each emission replaces the whole chart data
        // and redraws it.
        subscription = observable.observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                it.color = getColor(R.color.colorPrimary)
                it.disableCircles()

                it.applyLineStyle()

                temp_chart.apply {
                    val data = LineData(it)
                    data.resetValues()
                    this.data = data
                    invalidate()
                }
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Ends the subscription while the view is being torn down, so no later update touches it.
        subscription?.dispose()
    }

    companion object {
        private val ARG_RANGE_KEY = "args_range"

        /** The key of the time range argument; WeightChartFragment stores its range under the same key. */
        fun getArgRangeKey() = ARG_RANGE_KEY

        /**
         * The range is stored as a Serializable under ARG_RANGE_KEY, where onViewCreated reads it
         * back.
         */
        fun newInstance(timeRange: TimeRange): TemperatureChartFragment {
            val fragment = TemperatureChartFragment()
            val arguments = Bundle()
            arguments.putSerializable(ARG_RANGE_KEY, timeRange)
            fragment.arguments = arguments
            return fragment
        }
    }
}
