package net.britefen.app

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.github.mikephil.charting.charts.BarChart
import javax.inject.Inject
import weight.ble.bleweighter.R
import weight.ble.bleweighter.diet_record.DietRecordActivity

class WeightChartFragment : kv() {

    @Inject lateinit var weightRecordRepo: WeightRecordRepository
    @Inject lateinit var summaryRepo: SettingsUtil
    @Inject lateinit var calorieUtil: CaloricUnitSettings

    private lateinit var timeRange : TimeRange
    private var subscription: dhc? = null

    public override fun b(savedInstanceState: Bundle?) {
        super.b(savedInstanceState)
        // Injection has to come before a(view, ...), which reads weightRecordRepo and calorieUtil.
        ComponentHolder.getComponent().inject(this)
    }

    override fun a(inflater: LayoutInflater, container: ViewGroup?): View =
            inflater.inflate(R.layout.fragment_heath_chart_layout, container, false)

    override fun a(view: View, savedInstanceState: Bundle?) {
        super.a(view, savedInstanceState)

        // The arguments must hold a TimeRange under the range key, and the !! fails if the
        // fragment was created without arguments.
        val args = l()!!
        timeRange = args.getSerializable(TemperatureChartFragment.getArgRangeKey()) as TimeRange
        view.findViewById<FrameLayout>(R.id.placeholder).setOnClickListener(
                {
                    a(Intent(m(), DietRecordActivity::class.java))
                }
        )
        (view.findViewById<View>(R.id.calorie_chart) as BarChart).setClickable(false)
        (view.findViewById<View>(R.id.calorie_chart) as BarChart).setScaleEnabled(false)
        (view.findViewById<View>(R.id.calorie_chart) as BarChart)
                .description.a("")
        (view.findViewById<View>(R.id.calorie_chart) as BarChart)
                .setDrawGridBackground(false)
        (view.findViewById<View>(R.id.calorie_chart) as BarChart)
                .xAxis.d(vz.a.b)
        (view.findViewById<View>(R.id.calorie_chart) as BarChart)
                .xAxis.a()
        (view.findViewById<View>(R.id.calorie_chart) as BarChart)
                .getAxisLeft().a()
        (view.findViewById<View>(R.id.calorie_chart) as BarChart)
                .getAxisLeft().c()
        (view.findViewById<View>(R.id.calorie_chart) as BarChart)
                .getAxisLeft().a(false)
        (view.findViewById<View>(R.id.calorie_chart) as BarChart)
                .getAxisRight().a()
        (view.findViewById<View>(R.id.calorie_chart) as BarChart)
                .getAxisRight().c()
        (view.findViewById<View>(R.id.calorie_chart) as BarChart)
                .getAxisRight().a(false)
        (view.findViewById<View>(R.id.calorie_chart) as BarChart)
                .getAxisRight().a()
        (view.findViewById<View>(R.id.calorie_chart) as BarChart)
                .legend.v()
        (view.findViewById<View>(R.id.calorie_chart) as BarChart)
                .setNoDataText(a(R.string.no_chart_data))
        when(timeRange){
            TimeRange.DAY -> {
                (view.findViewById<View>(R.id.calorie_chart) as BarChart)
                        .xAxis.a(-0.5f)
                (view.findViewById<View>(R.id.calorie_chart) as BarChart)
                        .xAxis.b(23.5f)
                (view.findViewById<View>(R.id.calorie_chart) as BarChart)
                        .xAxis.a(12)

            }
            TimeRange.WEEK -> {
                (view.findViewById<View>(R.id.calorie_chart) as BarChart)
                        .xAxis.a(0.5f)
                (view.findViewById<View>(R.id.calorie_chart) as BarChart)
                        .xAxis.b(7.5f)
                (view.findViewById<View>(R.id.calorie_chart) as BarChart)
                        .xAxis.a(7)
                (view.findViewById<View>(R.id.calorie_chart) as BarChart)
                        .xAxis.a(WeekAxisFormatter())
            }
            TimeRange.MONTH -> {
                (view.findViewById<View>(R.id.calorie_chart) as BarChart)
                        .xAxis.a(0.5f)
                (view.findViewById<View>(R.id.calorie_chart) as BarChart)
                        .xAxis.b(30.5f)
                (view.findViewById<View>(R.id.calorie_chart) as BarChart)
                        .xAxis.a(7)
                (view.findViewById<View>(R.id.calorie_chart) as BarChart)
                        .xAxis.a(MonthAxisFormatter())
            }
            TimeRange.YEAR -> {
                (view.findViewById<View>(R.id.calorie_chart) as BarChart)
                        .xAxis.a(0.5f)
                (view.findViewById<View>(R.id.calorie_chart) as BarChart)
                        .xAxis.b(12.5f)
                (view.findViewById<View>(R.id.calorie_chart) as BarChart)
                        .xAxis.a(12)
                (view.findViewById<View>(R.id.calorie_chart) as BarChart)
                        .xAxis.a(YearAxisFormatter())
            }
        }

        val entries: dgm<wc> = when (timeRange) {
            TimeRange.DAY -> {
                val now = dul()
                val start = now.P_()
                weightRecordRepo.queryWeightRecordsSince(start.a)
                        .a(DayGroupMapper)
                        .a(DayEntryMapper())
                        .a(DayDataSetMapper)
            }
            TimeRange.WEEK -> {
                val now = dul().a(1).P_()
                val start = now.c(7)
                weightRecordRepo.queryWeightRecordsSince(start.a)
                        .a(WeekGroupMapper(now))
                        .a(WeekEntryMapper())
                        .a(WeekDataSetMapper)
            }
            TimeRange.MONTH -> {
                val now = dul().a(1).P_()
                val start = now.c(30)
                weightRecordRepo.queryWeightRecordsSince(start.a)
                        .a(MonthGroupMapper(now))
                        .a(MonthEntryMapper())
                        .a(MonthDataSetMapper)
            }
            TimeRange.YEAR -> {
                // The year view queries from the value built here and buckets records by month
                // value alone, so each month key holds the records since that start.
                val now = dul().Q_().d()
                val start = dul(now)
                weightRecordRepo.queryWeightRecordsSince(start.a)
                        .a(YearGroupMapper)
                        .a(YearEntryMapper())
                        .a(YearDataSetMapper)

            }
        }

        // The handle is kept so that h() can end the pipeline started here.
        subscription = entries
                .a(dgy.a())
                .a(ChartDataConsumer())
    }

    override fun h() {
        super.h()
        // This is a no-op if the pipeline was never started.
        subscription?.a()
    }

    companion object {
        private val ARGS_RANGE_KEY = "args_range"

        /**
         * Always use this to create the fragment so the time range argument is present when
         * a(view, ...) reads it.
         */
        fun newInstance(timeRange: TimeRange): WeightChartFragment {
            val fragment = WeightChartFragment()
            val args = Bundle()
            args.putSerializable(ARGS_RANGE_KEY, timeRange)
            fragment.f(args)
            return fragment
        }
    }

    private inner class WeekAxisFormatter : wu() {

        override fun a(value: Float): String {
            val weekIdx = dul()
                    .c(7)
                    .a(value.toInt())
                    .f()
                    .d() - 1
            return q().getStringArray(R.array.week_labels)[weekIdx]
        }
    }

    private class MonthAxisFormatter : wu() {

        override fun a(value: Float): String {
            return dul()
                    .c(30)
                    .a(value.toInt())
                    .e()
                    .d().toString()
        }
    }

    private inner class YearAxisFormatter : wu() {

        override fun a(value: Float): String {
            val monthIdx = value.toInt()
            // The year axis spans 0.5 to 12.5, so the label is empty for any value outside months
            // 1 to 12. Month 1 reads array slot 0.
            return if (monthIdx > 12 || monthIdx <= 0) {
                ""
            } else q().getStringArray(R.array.month_labels)[monthIdx - 1]
        }
    }

    /**
     * The raw calories are summed first and converted once through calorieUtil, so the conversion
     * runs once per bucket and not once per record.
     */
    private fun sumCalories(data: List<WeightRecord>): Float {
        return calorieUtil
                .createValue(data.map { it.calories }.sum())
                .amount.toFloat()
    }

    // Groups records by hour of day
    private object DayGroupMapper : dhr<List<WeightRecord>, Map<Int, MutableList<WeightRecord>>> {
        /**
         * The records are grouped by the hour value of their timestamp. Several records in one
         * hour share a bucket and their calories are added together.
         */
        override fun a(t: List<WeightRecord>): Map<Int, MutableList<WeightRecord>> {
            val data: MutableMap<Int, MutableList<WeightRecord>> = mutableMapOf()
            for(record in t){
                val hour = dul(record.timeStamp).h()
                // A list is created only when a key first appears, so hours with no records
                // produce no key and no bar.
                if(!data.containsKey(hour)){
                    data[hour] = mutableListOf()
                }
                data[hour]!!.add(record)
            }
            return data
        }
    }

    /**
     * One entry is made per hour bucket, with x as the hour and y as that hour's converted calorie
     * total.
     */
    private inner class DayEntryMapper : dhr<Map<Int, List<WeightRecord>>, List<wd>> {
        override fun a(t: Map<Int, List<WeightRecord>>): List<wd> {
            val entries = mutableListOf<wd>()
            for((k,v) in t.toList()){
                entries.add(
                        wd(k.toFloat(), sumCalories(v))
                )
            }
            return entries
        }
    }

    private object DayDataSetMapper : dhr<List<wd>, wc> {
        override fun a(t: List<wd>): wc = wc(t, "")

    }

    // Groups records by their day slot within the last 7 days
    private class WeekGroupMapper(private val now: dul) : dhr<List<WeightRecord>, Map<Long, MutableList<WeightRecord>>> {
        override fun a(t: List<WeightRecord>): Map<Long, MutableList<WeightRecord>> {
            val data: MutableMap<Long, MutableList<WeightRecord>> = mutableMapOf()
            for(record in t){
                val dateTime = dul(record.timeStamp)
                val days = duq(dateTime, now).a()
                // idx counts up toward now: a record 0 days before now lands in slot 7 and one 6
                // days back lands in slot 1, so the bars fall inside the week axis range of 0.5 to
                // 7.5.
                val idx = 7 - days
                // Only slots that received a record get a key, so days with nothing logged leave a
                // gap in the chart.
                if(!data.containsKey(idx)){
                    data[idx] = mutableListOf()
                }
                data[idx]!!.add(record)
            }
            return data
        }
    }

    private inner class WeekEntryMapper : dhr<Map<Long, List<WeightRecord>>, List<wd>> {
        override fun a(t: Map<Long, List<WeightRecord>>): List<wd> {
            val entries = mutableListOf<wd>()
            for ((k, v) in t.toList()) {
                entries.add(
                        wd(k.toFloat(), sumCalories(v))
                )
            }
            // A map built by mutableMapOf keeps keys in the order they were first added, which
            // follows record order, so the entries are sorted here to put them in x order.
            entries.sort()
            return entries
        }
    }

    private object WeekDataSetMapper : dhr<List<wd>, wc> {
        override fun a(t: List<wd>): wc = wc(t, "")

    }

    // Groups records by their day slot within the last 30 days
    private class MonthGroupMapper(private val now: dul): dhr<List<WeightRecord>, Map<Long, MutableList<WeightRecord>>> {
        override fun a(t: List<WeightRecord>): Map<Long, MutableList<WeightRecord>> {
            val data: MutableMap<Long, MutableList<WeightRecord>> = mutableMapOf()
            for(record in t){
                val dateTime = dul(record.timeStamp)
                val days = duq(dateTime, now).a()
                // Same slotting as the week view over 30 days: 0 days back gives slot 30 and 29
                // days back gives slot 1, inside the axis range of 0.5 to 30.5.
                val idx = 30 - days
                if(!data.containsKey(idx)){
                    data[idx] = mutableListOf()
                }
                data[idx]!!.add(record)
            }
            return data
        }
    }

    private inner class MonthEntryMapper : dhr<Map<Long, List<WeightRecord>>, List<wd>> {
        override fun a(t: Map<Long, List<WeightRecord>>): List<wd> {
            val entries = mutableListOf<wd>()
            for ((k, v) in t.toList()) {
                entries.add(
                        wd(k.toFloat(), sumCalories(v))
                )
            }
            // The entries are sorted for the same reason as in the week view, because map order
            // follows record order.
            entries.sort()
            return entries
        }
    }

    private object MonthDataSetMapper : dhr<List<wd>, wc> {
        override fun a(t: List<wd>): wc = wc(t, "")

    }

    // Groups records by month of year
    private object YearGroupMapper : dhr<List<WeightRecord>, Map<Int, MutableList<WeightRecord>>> {
        override fun a(t: List<WeightRecord>): Map<Int, MutableList<WeightRecord>> {
            val data: MutableMap<Int, MutableList<WeightRecord>> = mutableMapOf()
            for(record in t){
                val dateTime = dul(record.timeStamp)
                val month = dateTime.g()
                if(!data.containsKey(month)){
                    data[month] = mutableListOf()
                }
                data[month]!!.add(record)
            }
            return data
        }
    }

    private inner class YearEntryMapper : dhr<Map<Int, List<WeightRecord>>, List<wd>> {
        override fun a(t: Map<Int, List<WeightRecord>>): List<wd> {
            val entries = mutableListOf<wd>()
            for((k,v) in t.toList()){
                entries.add(
                        wd(k.toFloat(), sumCalories(v))
                )
            }
            return entries
        }
    }

    private object YearDataSetMapper : dhr<List<wd>, wc> {
        override fun a(t: List<wd>): wc = wc(t, "")

    }

    private inner class ChartDataConsumer : dhq<wc> {
        override fun a(dataSet: wc) {
            with(dataSet) {
                // The colour and style are applied to the data set before it is wrapped in chart
                // data and drawn.
                b(getColor(this@WeightChartFragment, R.color.colorPrimary))
                v()
                val overall = this.C().map { it.a() }.sum()
                // w() can return null, and then the safe calls skip every view update without
                // failing.
                this@WeightChartFragment.w()?.findViewById<TextView>(R.id.overallTextView)?.text = "%.1f".format(overall)
                // The day view shows the total of the hourly bars, not a mean. The other ranges
                // average only the slots that have records, because slots with no records get no
                // entry.
                val avg = if(timeRange == TimeRange.DAY)
                    this.C().map { it.a() }.sum()
                else
                    this.C().map { it.a() }.average();
                this@WeightChartFragment.w()?.findViewById<TextView>(R.id.avgTextView)?.text = "%.1f".format(avg)
                this@WeightChartFragment.w()?.findViewById<BarChart>(R.id.calorie_chart)?.data = wb(this)
                this@WeightChartFragment.w()?.findViewById<BarChart>(R.id.calorie_chart)?.invalidate()
            }
        }
    }

}
