/*
 * Shows the user's plan screen through data binding to a PlanSummaryPresenter, which is injected
 * through a subcomponent in onCreate. onCreateView wires a button that opens a target-weight
 * dialog; the value is checked against the current weight in personalInfoRepo before it is stored.
 * Each time the screen becomes visible with no current weight recorded, the user is prompted and
 * sent to the settings tab. A menu item shares a screenshot, and the static setupPieChart draws
 * calories eaten against the remaining budget as a two-slice pie.
 */
package net.britefen.app

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import javax.inject.Inject
import kotlin.math.max
import net.britefen.app.ui.main.MainActivity
import weight.ble.bleweighter.R

class PlanFragment : BaseFragment() {

    @Inject
    lateinit var planViewModel: PlanSummaryPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This chain runs in onCreate, ahead of onCreateView, which hands planViewModel to the
        // binding.
        ComponentHolder.getComponent()
                .newItemSubcomponent(PlanViewModelProvider(this))
                .onRecordSelected(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        setHasOptionsMenu(true)
        val binding = PlanFragmentBinding.inflate(inflater, container, false)
        // A lifecycle owner lets observable values in the layout update the views while the
        // fragment is alive.
        binding.lifecycleOwner = this
        binding.startCaloriUnitView.setOnClickListener {
            // The OK button gets a null listener here and a real one in the show listener, so a
            // tap does not close the dialog by itself; it closes only after a valid target is
            // saved.
            val dialog = AlertDialog.Builder(context!!)
                    .setView(R.layout.dialog_weight_target)
                    .setTitle(R.string.select_target)
                    .setPositiveButton(android.R.string.ok, null)
                    .create()
            dialog.setOnShowListener { dialogInterface ->
                val alertDialog = dialogInterface as AlertDialog
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                        .setOnClickListener {
                            val view = alertDialog.findViewById<TextView>(R.id.input)!!
                            // An empty field leaves the dialog open and sets nothing; text that
                            // is no whole number, such as "65.5", is refused like a target too high.
                            if (view.text.toString().isNotEmpty()) {
                                val expectWeight = view.text.toString()
                                        .toIntOrNull()
                                // The target may not exceed the current weight.
                                if (expectWeight == null || expectWeight > planViewModel.personalInfoRepo.weight) {
                                    view.error = getString(R.string.invalid_expect_weight)
                                } else {
                                    planViewModel.personalInfoRepo.setTargetWeight(expectWeight)
                                    dialogInterface.dismiss()
                                }
                            }
                        }
            }
            dialog.show();
        }
        binding.setViewModel(planViewModel)
        return binding.root
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        if (visible && isAdded) {
            val weight = planViewModel.personalInfoRepo.weight
            // A weight of 0 is taken as "not set yet".
            if (weight == 0f) {
                AlertDialog.Builder(context!!)
                        .setTitle(R.string.set_current_weight)
                        .setPositiveButton(
                                android.R.string.ok) { _, which ->
                            (activity as MainActivity)
                                    .selectNavigationItem(
                                            R.id.action_settings)
                        }.show()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.my_plan_fragment_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.my_plan_fragment_menu_share) {
            // Sharing happens only while the fragment is attached to an activity.
            activity?.let { shareScreenShot(it) }
        }
        // The call falls through to super even after handling share, so the result reported is
        // whatever the base class returns.
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun setupPieChart(pieChart: PieChart,
                          eaten: Double,
                          budget: Double) {
            // Slices are shown as percentages of eaten plus budget, and with hole radius 0 the
            // chart is a full pie.
            pieChart.setUsePercentValues(true)
            pieChart.setTransparentCircleColor(Color.WHITE)
            pieChart.setTransparentCircleAlpha(110)
            pieChart.transparentCircleRadius = 0f
            pieChart.holeRadius = 0f
            pieChart.description.text = ""
            pieChart.setDrawCenterText(false)
            pieChart.setDrawEntryLabels(false)
            pieChart.setDrawMarkers(false)
            pieChart.setDrawSlicesUnderHole(false)
            pieChart.rotationAngle = 90f
            pieChart.isRotationEnabled = false
            pieChart.isHighlightPerTapEnabled = false
            pieChart.legend.resetCustom()
            // A negative budget is drawn as a 0 slice. For example, eaten 1500 with budget 500
            // splits 75/25, while eaten 2200 with budget -200 fills the whole pie.
            val entries = arrayOf(
                    PieEntry(eaten.toFloat(), "calorie"),
                    PieEntry(max(budget, 0.0)
                            .toFloat(), "calorieBudget")).asList()
            val dataSet = PieDataSet(entries, "set")
            // The eaten slice turns light red once the budget is 0 or below; the budget slice is
            // always white.
            dataSet.colors = arrayOf<Int>(
                    ContextCompat.getColor(pieChart.context,
                            if (budget > 0) R.color.iphone_blue else R.color.light_red),
                    ContextCompat.getColor(pieChart.context, R.color.white))
                    .asList()
            dataSet.valueFormatter = BlankValueFormatter
            pieChart.data = PieData(dataSet)
            // After new data is assigned, the chart recomputes its layout and redraws; without
            // these calls it can keep showing the old pie.
            pieChart.notifyDataSetChanged()
            pieChart.calculateOffsets()
            pieChart.invalidate()
        }

        // Hides the value labels on the slices.
        object BlankValueFormatter : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return ""
            }

        }
    }
}
