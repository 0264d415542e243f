/*
 * Draws a bar chart of calories from weight records over the last day, week, 30 days or year, as
 * picked by the TimeRange argument. onViewCreated sets up the chart axes for that range and then
 * builds an Rx chain. Each list of records the repository emits is grouped into slots (hour of
 * day, day slot or month), and each slot becomes a BarEntry whose height is its calorie sum after
 * conversion by calorieUtil. The entries are wrapped in a BarDataSet. ChartDataConsumer gets each
 * data set on the main thread, writes the total and average text, and gives the data to the chart.
 * The axis formatters rebuild dates from the current time, so their slot numbers must line up with
 * the ones the group mappers assign.
 */
package net.britefen.app

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import javax.inject.Inject
import org.joda.time.DateTime
import org.joda.time.Duration
import weight.ble.bleweighter.R
import weight.ble.bleweighter.diet_record.DietRecordActivity

class WeightChartFragment : BaseFragment() {

    @Inject lateinit var weightRecordRepo: WeightRecordRepository
    /**
     * No code shown in this fragment reads this field.
     */
    @Inject lateinit var summaryRepo: SettingsUtil
    @Inject lateinit var calorieUtil: CaloricUnitSettings

    /**
     * Assigned in onViewCreated before the subscription starts. ChartDataConsumer reads it later,
     * so the lateinit value is always set by the time data arrives.
     */
    private lateinit var timeRange : TimeRange
    private var subscription: Disposable? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come before onViewCreated, which reads weightRecordRepo and calorieUtil.
        ComponentHolder.getComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View =
            inflater.inflate(R.layout.fragment_heath_chart_layout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws if the fragment has no arguments bundle.
        val args = arguments!!
        timeRange = args.getSerializable(TemperatureChartFragment.getArgRangeKey()) as TimeRange
        // Tapping the placeholder opens the diet record screen.
        view.findViewById<FrameLayout>(R.id.placeholder).setOnClickListener(
                {
                    startActivity(Intent(context, DietRecordActivity::class.java))
                }
        )
        (view.findViewById<View>(R.id.calorie_chart) as BarChart).setClickable(false)
        (view.findViewById<View>(R.id.calorie_chart) as BarChart).setScaleEnabled(false)
        (view.findViewById<View>(R.id.calorie_chart) as BarChart)
                .description.text = ""
        (view.findViewById<View>(R.id.calorie_chart) as BarChart)
                .setDrawGridBackground(false)
        (view.findViewById<View>(R.id.calorie_chart) as BarChart)
                .xAxis.position = XAxis.XAxisPosition.BOTTOM
        (view.findViewById<View>(R.id.calorie_chart) as BarChart)
                .xAxis.resetDefaults()
        (view.findViewById<View>(R.id.calorie_chart) as BarChart)
                .getAxisLeft().resetDefaults()
        (view.findViewById<View>(R.id.calorie_chart) as BarChart)
                .getAxisLeft().clearLimits()
        (view.findViewById<View>(R.id.calorie_chart) as BarChart)
                .getAxisLeft().setDrawLabels(false)
        (view.findViewById<View>(R.id.calorie_chart) as BarChart)
                .getAxisRight().resetDefaults()
        (view.findViewById<View>(R.id.calorie_chart) as BarChart)
                .getAxisRight().clearLimits()
        (view.findViewById<View>(R.id.calorie_chart) as BarChart)
                .getAxisRight().setDrawLabels(false)
        (view.findViewById<View>(R.id.calorie_chart) as BarChart)
                .getAxisRight().resetDefaults()
        (view.findViewById<View>(R.id.calorie_chart) as BarChart)
                .legend.resetCustom()
        (view.findViewById<View>(R.id.calorie_chart) as BarChart)
                .setNoDataText(getString(R.string.no_chart_data))
        // Each axis runs half a unit past the first and last slot, so bars centred on whole x
        // values are not cut off. For DAY, hours 0..23 give the range -0.5..23.5. DAY sets no
        // formatter, so its labels show the raw hour numbers.
        when(timeRange){
            TimeRange.DAY -> {
                (view.findViewById<View>(R.id.calorie_chart) as BarChart)
                        .xAxis.axisMinimum = -0.5f
                (view.findViewById<View>(R.id.calorie_chart) as BarChart)
                        .xAxis.axisMaximum = 23.5f
                (view.findViewById<View>(R.id.calorie_chart) as BarChart)
                        .xAxis.labelCount = 12

            }
            // WeekGroupMapper assigns slots 1..7, so the axis spans 0.5..7.5 with one label per
            // day.
            TimeRange.WEEK -> {
                (view.findViewById<View>(R.id.calorie_chart) as BarChart)
                        .xAxis.axisMinimum = 0.5f
                (view.findViewById<View>(R.id.calorie_chart) as BarChart)
                        .xAxis.axisMaximum = 7.5f
                (view.findViewById<View>(R.id.calorie_chart) as BarChart)
                        .xAxis.labelCount = 7
                (view.findViewById<View>(R.id.calorie_chart) as BarChart)
                        .xAxis.valueFormatter = WeekAxisFormatter()
            }
            // Slots run from 1 to 30, but only 7 labels are asked for, so most days get no label.
            TimeRange.MONTH -> {
                (view.findViewById<View>(R.id.calorie_chart) as BarChart)
                        .xAxis.axisMinimum = 0.5f
                (view.findViewById<View>(R.id.calorie_chart) as BarChart)
                        .xAxis.axisMaximum = 30.5f
                (view.findViewById<View>(R.id.calorie_chart) as BarChart)
                        .xAxis.labelCount = 7
                (view.findViewById<View>(R.id.calorie_chart) as BarChart)
                        .xAxis.valueFormatter = MonthAxisFormatter()
            }
            // Slots are months of the year, 1..12.
            TimeRange.YEAR -> {
                (view.findViewById<View>(R.id.calorie_chart) as BarChart)
                        .xAxis.axisMinimum = 0.5f
                (view.findViewById<View>(R.id.calorie_chart) as BarChart)
                        .xAxis.axisMaximum = 12.5f
                (view.findViewById<View>(R.id.calorie_chart) as BarChart)
                        .xAxis.labelCount = 12
                (view.findViewById<View>(R.id.calorie_chart) as BarChart)
                        .xAxis.valueFormatter = YearAxisFormatter()
            }
        }

        val entries: Observable<BarDataSet> = when (timeRange) {
            TimeRange.DAY -> {
                val now = DateTime()
                // Midnight today in the default time zone, so only today's records are queried.
                val start = now.withTimeAtStartOfDay()
                weightRecordRepo.queryWeightRecordsSince(start.millis)
                        .map(DayGroupMapper)
                        .map(DayEntryMapper())
                        .map(DayDataSetMapper)
            }
            TimeRange.WEEK -> {
                // Now is midnight at the start of tomorrow, so the window covers all of today. If
                // today is the 10th, the window runs from the 4th at 00:00 to the 11th at 00:00,
                // which is seven whole days.
                val now = DateTime().plusDays(1).withTimeAtStartOfDay()
                val start = now.minusDays(7)
                weightRecordRepo.queryWeightRecordsSince(start.millis)
                        .map(WeekGroupMapper(now))
                        .map(WeekEntryMapper())
                        .map(WeekDataSetMapper)
            }
            TimeRange.MONTH -> {
                // As in WEEK, the window ends at tomorrow's midnight and starts 30 days earlier,
                // at midnight 29 days before today.
                val now = DateTime().plusDays(1).withTimeAtStartOfDay()
                val start = now.minusDays(30)
                weightRecordRepo.queryWeightRecordsSince(start.millis)
                        .map(MonthGroupMapper(now))
                        .map(MonthEntryMapper())
                        .map(MonthDataSetMapper)
            }
            TimeRange.YEAR -> {
                // A rolling year back from this moment, not from January 1.
                val start = DateTime().minusYears(1)
                weightRecordRepo.queryWeightRecordsSince(start.millis)
                        .map(YearGroupMapper)
                        .map(YearEntryMapper())
                        .map(YearDataSetMapper)

            }
        }

        // The handle is kept so that onDestroyView can end the pipeline started here.
        subscription = entries
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ChartDataConsumer())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The ?. skips the call when onViewCreated never subscribed. Disposing keeps the consumer
        // from running against a destroyed view.
        subscription?.dispose()
    }

    companion object {
        /**
         * newInstance stores the time range under this key.
         */
        private val ARGS_RANGE_KEY = "args_range"

        /**
         * Always use this to create the fragment so the time range argument is present when
         * onViewCreated reads it.
         */
        fun newInstance(timeRange: TimeRange): WeightChartFragment {
            val fragment = WeightChartFragment()
            val args = Bundle()
            args.putSerializable(ARGS_RANGE_KEY, timeRange)
            fragment.arguments = args
            return fragment
        }
    }

    private inner class WeekAxisFormatter : ValueFormatter() {

        override fun getFormattedValue(value: Float): String {
            // Slot k maps back to the date 7 - k days before today. Slot 7 is today and slot 1 is
            // six days ago. Joda's dayOfWeek runs 1 (Monday) to 7 (Sunday), so subtracting 1 gives
            // an index from 0 to 6.
            val weekIdx = DateTime()
                    .minusDays(7)
                    .plusDays(value.toInt())
                    .dayOfWeek()
                    .get() - 1
            return resources.getStringArray(R.array.week_labels)[weekIdx]
        }
    }

    private class MonthAxisFormatter : ValueFormatter() {

        override fun getFormattedValue(value: Float): String {
            // Prints the calendar day of the date 30 - k days before today. If today is the 15th,
            // slot 30 prints 15 and slot 29 prints 14.
            return DateTime()
                    .minusDays(30)
                    .plusDays(value.toInt())
                    .dayOfMonth()
                    .get().toString()
        }
    }

    private inner class YearAxisFormatter : ValueFormatter() {

        override fun getFormattedValue(value: Float): String {
            val monthIdx = value.toInt()
            // Values outside 1..12, such as 0 or 13 the chart may ask for near the axis edges, get
            // an empty label. Month m reads label m - 1.
            return if (monthIdx > 12 || monthIdx <= 0) {
                ""
            } else resources.getStringArray(R.array.month_labels)[monthIdx - 1]
        }
    }

    /**
     * Adds the raw calories of every record in the slot and then converts the total through
     * calorieUtil. The result is the bar height. An empty list adds up to zero before conversion.
     */
    private fun sumCalories(data: List<WeightRecord>): Float {
        return calorieUtil
                .createValue(data.map { it.calories }.sum())
                .amount.toFloat()
    }

    // Groups records by hour of day
    private object DayGroupMapper : Function<List<WeightRecord>, Map<Int, MutableList<WeightRecord>>> {
        override fun apply(t: List<WeightRecord>): Map<Int, MutableList<WeightRecord>> {
            val data: MutableMap<Int, MutableList<WeightRecord>> = mutableMapOf()
            for(record in t){
                // hourOfDay uses the default time zone and gives 0..23, which matches the DAY axis
                // range.
                val hour = DateTime(record.timeStamp).hourOfDay
                // A slot's list is created on the first record that falls into it, so slots with
                // no records get no key and no bar.
                if(!data.containsKey(hour)){
                    data[hour] = mutableListOf()
                }
                data[hour]!!.add(record)
            }
            return data
        }
    }

    private inner class DayEntryMapper : Function<Map<Int, List<WeightRecord>>, List<BarEntry>> {
        override fun apply(t: Map<Int, List<WeightRecord>>): List<BarEntry> {
            val entries = mutableListOf<BarEntry>()
            // mutableMapOf is a LinkedHashMap, so entries come out in the order each hour first
            // appears in the records, not in hour order.
            for((k,v) in t.toList()){
                entries.add(
                        BarEntry(k.toFloat(), sumCalories(v))
                )
            }
            return entries
        }
    }

    private object DayDataSetMapper : Function<List<BarEntry>, BarDataSet> {
        /**
         * The empty label leaves the data set untitled. The legend and other data set mappers
         * follow the same pattern.
         */
        override fun apply(t: List<BarEntry>): BarDataSet = BarDataSet(t, "")

    }

    // Groups records by their day slot within the last 7 days
    private class WeekGroupMapper(private val now: DateTime) : Function<List<WeightRecord>, Map<Long, MutableList<WeightRecord>>> {
        override fun apply(t: List<WeightRecord>): Map<Long, MutableList<WeightRecord>> {
            val data: MutableMap<Long, MutableList<WeightRecord>> = mutableMapOf()
            for(record in t){
                val dateTime = DateTime(record.timeStamp)
                // standardDays truncates to whole 24-hour spans. A record 9 hours before
                // tomorrow's midnight gives 0 days. A record at 10:00 six days ago is 6 days and
                // 14 hours away, which gives 6.
                val days = Duration(dateTime, now).standardDays
                // Turns days back into slots 7 (today) through 1 (six days ago), matching
                // WeekAxisFormatter and the 0.5..7.5 axis.
                val idx = 7 - days
                if(!data.containsKey(idx)){
                    data[idx] = mutableListOf()
                }
                data[idx]!!.add(record)
            }
            return data
        }
    }

    private inner class WeekEntryMapper : Function<Map<Long, List<WeightRecord>>, List<BarEntry>> {
        override fun apply(t: Map<Long, List<WeightRecord>>): List<BarEntry> {
            val entries = mutableListOf<BarEntry>()
            for ((k, v) in t.toList()) {
                entries.add(
                        BarEntry(k.toFloat(), sumCalories(v))
                )
            }
            // Sorting by x puts the bars in day order, whatever order the records arrived in.
            entries.sortBy { it.x }
            return entries
        }
    }

    private object WeekDataSetMapper : Function<List<BarEntry>, BarDataSet> {
        override fun apply(t: List<BarEntry>): BarDataSet = BarDataSet(t, "")

    }

    // Groups records by their day slot within the last 30 days
    private class MonthGroupMapper(private val now: DateTime): Function<List<WeightRecord>, Map<Long, MutableList<WeightRecord>>> {
        override fun apply(t: List<WeightRecord>): Map<Long, MutableList<WeightRecord>> {
            val data: MutableMap<Long, MutableList<WeightRecord>> = mutableMapOf()
            for(record in t){
                val dateTime = DateTime(record.timeStamp)
                // Same truncation as the weekly grouping. For example, a record 3 days and 2 hours
                // before tomorrow's midnight gives 3.
                val days = Duration(dateTime, now).standardDays
                // Slot 30 is today and slot 1 is 29 days ago, matching MonthAxisFormatter.
                val idx = 30 - days
                if(!data.containsKey(idx)){
                    data[idx] = mutableListOf()
                }
                data[idx]!!.add(record)
            }
            return data
        }
    }

    private inner class MonthEntryMapper : Function<Map<Long, List<WeightRecord>>, List<BarEntry>> {
        override fun apply(t: Map<Long, List<WeightRecord>>): List<BarEntry> {
            val entries = mutableListOf<BarEntry>()
            for ((k, v) in t.toList()) {
                entries.add(
                        BarEntry(k.toFloat(), sumCalories(v))
                )
            }
            entries.sortBy { it.x }
            return entries
        }
    }

    private object MonthDataSetMapper : Function<List<BarEntry>, BarDataSet> {
        override fun apply(t: List<BarEntry>): BarDataSet = BarDataSet(t, "")

    }

    // Groups records by month of year
    private object YearGroupMapper : Function<List<WeightRecord>, Map<Int, MutableList<WeightRecord>>> {
        override fun apply(t: List<WeightRecord>): Map<Int, MutableList<WeightRecord>> {
            val data: MutableMap<Int, MutableList<WeightRecord>> = mutableMapOf()
            for(record in t){
                val dateTime = DateTime(record.timeStamp)
                // Joda months run 1..12. Records from the current month a year ago, after the
                // query start, land in the same key as this month's records.
                val month = dateTime.monthOfYear
                if(!data.containsKey(month)){
                    data[month] = mutableListOf()
                }
                data[month]!!.add(record)
            }
            return data
        }
    }

    private inner class YearEntryMapper : Function<Map<Int, List<WeightRecord>>, List<BarEntry>> {
        override fun apply(t: Map<Int, List<WeightRecord>>): List<BarEntry> {
            val entries = mutableListOf<BarEntry>()
            // Entries follow the order in which each month first appears, and they are not sorted.
            for((k,v) in t.toList()){
                entries.add(
                        BarEntry(k.toFloat(), sumCalories(v))
                )
            }
            return entries
        }
    }

    private object YearDataSetMapper : Function<List<BarEntry>, BarDataSet> {
        override fun apply(t: List<BarEntry>): BarDataSet = BarDataSet(t, "")

    }

    private inner class ChartDataConsumer : Consumer<BarDataSet> {
        override fun accept(dataSet: BarDataSet) {
            with(dataSet) {
                // Colours all bars with the app's primary colour.
                setColor(ViewUtilsKt.getColor(this@WeightChartFragment, R.color.colorPrimary))
                // Recomputes the data set's min and max from its entries before the chart uses
                // them.
                notifyDataSetChanged()
                // Total of all bar heights, which means the converted calories for the whole
                // window.
                val overall = this.values.map { it.y }.sum()
                // getView() can return null, and then the safe calls skip every view update without
                // failing.
                this@WeightChartFragment.view?.findViewById<TextView>(R.id.overallTextView)?.text = "%.1f".format(overall)
                // For DAY, the average field shows the same total as overall. For the other ranges
                // it is the mean over the bars present. Slots without records have no entry, so
                // they don't count. For example, bars of 200 and 400 give 300.
                val avg = if(timeRange == TimeRange.DAY)
                    this.values.map { it.y }.sum()
                else
                    this.values.map { it.y }.average();
                this@WeightChartFragment.view?.findViewById<TextView>(R.id.avgTextView)?.text = "%.1f".format(avg)
                // Replacing the chart data and then calling invalidate makes the chart redraw with
                // the new bars. Each emission replaces the previous data.
                this@WeightChartFragment.view?.findViewById<BarChart>(R.id.calorie_chart)?.data = BarData(this)
                this@WeightChartFragment.view?.findViewById<BarChart>(R.id.calorie_chart)?.invalidate()
            }
        }
    }

}
