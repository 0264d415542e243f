/*
 * Lists stored food weight records grouped by day, covering a window of recent days that grows
 * seven days at a time. reload rebuilds the shared groups list from the repository and notifies
 * DietAdapter. The adapter draws one expandable row per day, plus a trailing load-more row while
 * hasMore is true. The edit menu reveals delete icons. Deletions go through deleteRecords to both
 * the weight repository and the fitness sync, then reload without widening the window. onCreate
 * must inject dependencies and build the adapter before the first reload, because reload calls
 * dietAdapter.
 */
package weight.ble.bleweighter.diet_record

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import javax.inject.Inject
import net.britefen.app.BaseActivity
import net.britefen.app.CaloricUnitSettings
import net.britefen.app.ComponentHolder
import net.britefen.app.DateFormatFactory
import net.britefen.app.DateFormatter
import net.britefen.app.FitnessSync
import net.britefen.app.ViewIds
import net.britefen.app.WeightRecord
import net.britefen.app.WeightRecordRepository
import net.britefen.app.inflateLayout
import net.britefen.app.shareScreenShot
import org.joda.time.DateTime
import weight.ble.bleweighter.R

class DietRecordActivity : BaseActivity() {

    @Inject
    lateinit var weightRecordRepo: WeightRecordRepository
    @Inject
    lateinit var healthDataRepo: FitnessSync

    @Inject
    lateinit var calorieUtil: CaloricUnitSettings

    /**
     * Read by getView for each record to show its delete icon. Only the edit menu item sets it.
     */
    var editing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ComponentHolder.getComponent().inject(this)
        setContentView(R.layout.activity_diet_record)
        // The adapter holds the same groups list that reload clears and refills in place, so
        // notifyDataSetChanged is enough to show new data.
        dietAdapter = DietAdapter(this, groups, weightRecordRepo, calorieUtil)
        setSupportActionBar(findViewById<Toolbar>(ViewIds.toolbarView))


        // The progress layout is shown whenever the adapter reports zero rows.
        findViewById<ListView>(ViewIds.record_listview).emptyView = inflateLayout(this, R.layout.layout_progress, findViewById<ListView>(ViewIds.record_listview))
        findViewById<ListView>(ViewIds.record_listview).adapter = dietAdapter
        // The first load widens the window from 0 to 7 days.
        reload(loadMore = true)
    }

    lateinit var dietAdapter: DietAdapter

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.diet_record_activity_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            R.id.diet_record_activity_menu_edit -> {
                editing = true
                // Keeps the current window and rebinds the rows so the delete icons appear.
                reload(loadMore = false)
                return true
            }
            R.id.diet_record_activity_menu_share -> {
                shareScreenShot(this)
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    inner class DietAdapter(private val context: Context, private val groupedList: List<DayGroup>,
                            private val repo: WeightRecordRepository, private val calorieUtil: CaloricUnitSettings) : BaseAdapter() {

        /**
         * A position equal to groupedList.size is the footer, which getCount includes only while
         * hasMore is true. Clicking it adds seven more days. The footer is always inflated fresh.
         */
        override fun getView(i: Int, convertView: View?, parent: ViewGroup): View? {
            if (i == groupedList.size) {
                val view = inflateLayout(context, R.layout.item_diet_record_bottom_layout, parent)
                view.setOnClickListener { (context as DietRecordActivity).reload(loadMore = true) }
                return view
            }

            val view: View = if (convertView == null) {
                inflateLayout(context, R.layout.item_diet_record_layout, parent)
            } else {
                convertView
            }
            val group = groupedList[i]
            // Rows are reset to the expanded state on every bind, because a recycled view may
            // still be collapsed by ToggleClickListener.
            view.setOnClickListener(ToggleClickListener(view))
            view.findViewById<LinearLayout>(ViewIds.weight_records_view).visibility = View.VISIBLE
            view.findViewById<ImageView>(ViewIds.status_image_view).setImageResource(R.drawable.ic_remove_circle_outline_black_24dp)
            view.findViewById<View>(ViewIds.line_in_top).visibility = View.VISIBLE
            view.findViewById<View>(ViewIds.line_in_bottom).visibility = View.VISIBLE

            // Timeline connectors are hidden above the first day and below the last day. With 3
            // groups, row 0 loses its top line and row 2 loses its bottom line.
            if (i == 0) {
                view.findViewById<View>(ViewIds.line_in_top).visibility = View.INVISIBLE
            }

            if (i == groupedList.size - 1) {
                view.findViewById<View>(ViewIds.line_in_bottom).visibility = View.INVISIBLE
            }
            // If the formatter is null, the row falls back to DateTime's own string form.
            val date = if (dateFormat != null) {
                dateFormat.format(group.date)
            } else {
                group.date.toString()
            }

            view.findViewById<TextView>(ViewIds.date_text_view).text = date
            val dprs = group.diets
            // The day total is the sum of that day's record calories. It is converted to the
            // user's caloric unit only for display.
            val totalCal = dprs.map { it.calories }.sum()
            view.findViewById<TextView>(ViewIds.caloric_number_view).text = calorieUtil.createValue(totalCal).formatWithUnit()
            // Recycled rows still hold the previous day's record views, so they are removed before
            // new ones are added.
            view.findViewById<LinearLayout>(ViewIds.weight_records_view).removeAllViews()
            for (dpr in dprs) {
                val child = inflateLayout(context, R.layout.item_diet_weight_record_layout, view.findViewById<LinearLayout>(ViewIds.weight_records_view))
                child.findViewById<TextView>(ViewIds.name_text_view).text = dpr.nutrition.name
                // Shows one decimal place in the default locale; for example, 12.34 becomes
                // "12.3g".
                child.findViewById<TextView>(ViewIds.weight_number_view).text = String.format("%.1fg", dpr.weight)
                child.findViewById<TextView>(ViewIds.caloric_text_view).text = calorieUtil.createValue(dpr.calories).formatWithUnit()
                child.findViewById<ImageView>(ViewIds.record_delete_icon).visibility = if (editing) View.VISIBLE else View.GONE
                // Deletes just this record, then reloads without widening the window.
                child.findViewById<ImageView>(ViewIds.record_delete_icon).setOnClickListener {
                    deleteRecords(this@DietRecordActivity, dpr)
                    reload(loadMore = false)
                }
                child.setOnLongClickListener {
                    AlertDialog.Builder(view.context)
                            .setMessage(context.getString(R.string.delete_record_tip))
                            .setPositiveButton(android.R.string.ok) { dialogInterface, i -> deleteRecords(this@DietRecordActivity, dpr); reload(loadMore = false) }
                            .setNegativeButton(android.R.string.cancel, null)
                            .show()
                    true
                }
                view.findViewById<LinearLayout>(ViewIds.weight_records_view).addView(child)
            }
            // A long press on the day row offers to delete every record of that day at once.
            view.setOnLongClickListener {
                AlertDialog.Builder(view.context)
                        .setMessage(context.getString(R.string.delete_record_tip))
                        .setPositiveButton(android.R.string.ok) { dialogInterface, i -> deleteRecords(this@DietRecordActivity, *group.diets.toTypedArray()); (context as DietRecordActivity).reload(loadMore = false) }
                        .setNegativeButton(android.R.string.cancel, null)
                        .show()
                true
            }
            return view
        }

        override fun getItem(i: Int): Any {
            return groupedList[i]
        }

        override fun getCount(): Int {
            return if (hasMore) groupedList.size + 1 else groupedList.size
        }

        /**
         * Type 0 is the footer and type 1 is a day row. Together with getViewTypeCount, this keeps
         * a footer from being recycled as a day row.
         */
        override fun getItemViewType(position: Int): Int {
            return if (position == groupedList.size) {
                0
            } else 1
        }

        override fun getItemId(i: Int): Long {
            return i.toLong()
        }

        override fun getViewTypeCount(): Int {
            return 2
        }

        private val dateFormat: DateFormatter? = DateFormatFactory.create("MM-dd-yyyy")
    }

    /**
     * How many days back from today's midnight the list covers. It grows by 7 on each load-more.
     */
    private var daysLoaded = 0
    private val groups = mutableListOf<DayGroup>()
    class DayGroup(val date: DateTime, val diets: List<WeightRecord>)

    var hasMore = true
    /**
     * Example: after the second load-more, daysLoaded is 14, so records since midnight fourteen
     * days ago are fetched. hasMore becomes false once that fetch returns as many records as the
     * repository holds, and nothing shown here sets it back to true.
     */
    fun reload(loadMore: Boolean) {
        if(loadMore) daysLoaded += 7
        groups.clear()
        var start = DateTime().withTimeAtStartOfDay()
        start = start.minusDays(daysLoaded)
        val diets = WeightRecordRepository.Defaults.getSince(weightRecordRepo, start.millis)
        if (diets.size.toLong() == weightRecordRepo.count()) {
            hasMore = false
        }

        // Records are keyed by the start of their day in the default time zone. Days appear in the
        // order their first record comes back from the repository.
        val groups = diets.groupBy{ DateTime(it.timeStamp).withTimeAtStartOfDay() }
        for ((key, value) in groups) {
            this.groups.add(DayGroup(DateTime(key), value))
        }
        dietAdapter.notifyDataSetChanged()
    }

    companion object {

        /**
         * Removes the records from the local repository and then from the fitness sync. It takes
         * the activity so that the adapter's listeners can call it.
         */
        fun deleteRecords(activity: DietRecordActivity, vararg dprs: WeightRecord) {
            activity.weightRecordRepo.delete(*dprs)
            activity.healthDataRepo.remove(*dprs)
        }
    }
}
