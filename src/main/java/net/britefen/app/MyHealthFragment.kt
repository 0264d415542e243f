/*
 * Shows the daily health dashboard: a pager of period charts bound to DailySummaryViewModel, and
 * four gauges that each open a dialog for setting one daily limit in PersonalInfo. The pager and
 * the view model's timeRange follow each other both ways, through the page listener and the
 * currentTimeRange binding adapter. The options menu shares a screenshot or opens the recipe list.
 */
package net.britefen.app

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.BindingAdapter
import androidx.viewpager.widget.ViewPager
import javax.inject.Inject
import net.britefen.app.ui.recipe_list.RecipeListActivity
import net.britefen.app.ui.widget.DashView
import weight.ble.bleweighter.R

class MyHealthFragment : BaseFragment() {

    @Inject
    lateinit var healthViewModel: DailySummaryViewModel

    @Inject
    lateinit var personalInfo: PersonalInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Hands this fragment to the built subcomponent; the lateinit fields below are read in
        // onCreateView, so they must be set before it runs.
        ComponentHolder.getComponent().newDietSubcomponent(PeriodViewModelProvider(this)).onChange(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        setHasOptionsMenu(true)

        val binding = HealthFragmentBinding.inflate(inflater, container, false)
        // Lets bound LiveData values refresh the layout while this fragment is alive.
        binding.lifecycleOwner = this
        binding.setViewModel(healthViewModel)
        val chartViewPager = binding.viewPager
        chartViewPager.adapter = PeriodPagerAdapter(childFragmentManager)

        chartViewPager.addOnPageChangeListener(object: ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // The page index is used directly as a TimeRange ordinal, so the adapter's page
                // order must match the enum's declaration order.
                healthViewModel.timeRange.value = TimeRange.values()[position]
            }
        })

        // Each gauge passes its own setter, so the shared dialog code stays the same for every
        // limit.
        binding.fatView.setOnClickListener(createInputClickListener({ personalInfo.setFatMax(it) }, getString(R.string.label_fat)))
        binding.waterView.setOnClickListener(createInputClickListener({ personalInfo.setSugarMax(it) }, getString(R.string.label_sugar)))
        binding.muscleView.setOnClickListener(createInputClickListener({ personalInfo.setSaturatesMax(it) }, getString(R.string.label_saturated_fat)))
        binding.boneView.setOnClickListener(createInputClickListener({ personalInfo.setSaltMax(it) }, getString(R.string.label_salt)))

        return binding.root
    }

    /**
     * The same validation runs for the OK button and the keyboard Done action: only a parsed value
     * greater than zero reaches onValue.
     */
    private fun createInputClickListener(onValue: (Float) -> Unit, label: String) = View.OnClickListener {
        val dialog = AlertDialog.Builder(context!!)
                .setMessage(getString(R.string.input_tip))
                .setView(R.layout.dialog_input_max)
                .setPositiveButton(android.R.string.ok) { di, _ ->
                    val dialog = di as AlertDialog
                    val input = dialog.findViewById<EditText>(R.id.weight_text_view)
                    val num = FloatParser.parse(input?.text.toString())
                    // An empty, unparsable, zero or negative entry is dropped without a message,
                    // and the dialog still closes.
                    if (num != null && num > 0)
                        onValue(num)
                }
                .setNegativeButton(android.R.string.cancel, null)
                .create()
        // The views from setView(layout id) exist only once the dialog is shown, so findViewById
        // calls must come after show.
        dialog.show()
        dialog.findViewById<TextView>(R.id.weight_unit_text_view)?.let {
            it.text = getString(R.string.label_g).uppercase()
        }
        dialog.findViewById<EditText>(R.id.weight_text_view)?.let {
            it.hint = getString(R.string.input_max_tip, label)
            it.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // Keeps the soft keyboard open while the field has focus.
                    dialog.window?.setSoftInputMode(WindowManager
                            .LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                }
            }

            it.setOnEditorActionListener { textView, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    val num = FloatParser.parse(textView.text.toString())
                    if (num != null && num > 0) {
                        onValue(num)
                        dialog.dismiss()
                        // Returning false for a rejected value or another action leaves the dialog
                        // open and lets the default handling run.
                        true
                    } else false
                } else false
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.my_health_fragment_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.my_recipe_fragment_menu_share -> {
                // Nothing is shared when the fragment is not attached to an activity.
                activity?.let {
                    shareScreenShot(it)
                }
                true
            }
            R.id.my_recipe_fragment_menu_recipes -> {
                startActivity(Intent(context, RecipeListActivity::class.java))
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        @JvmStatic
        @BindingAdapter("currentTimeRange")
        fun setCurrentTimeRange(viewPager: ViewPager, timeRange: TimeRange) {
            // Scrolls smoothly to the page whose index equals the range's ordinal.
            viewPager.setCurrentItem(timeRange.ordinal, true)
        }

        @JvmStatic
        @BindingAdapter(value = ["maxFAT", "maxWeight", "weight"])
        fun setDashDegrees(dashView: DashView, maxFat: Double, maxWeight: Double, weight: Double) {
            // Both values are ratios to maxFat: weight 30 with maxFat 60 gives 0.5, and maxWeight
            // 90 gives 1.5. These are Double divisions, so a maxFat of 0 yields Infinity or NaN
            // rather than an exception.
            dashView.degree = weight / maxFat
            dashView.degree2 = maxWeight / maxFat
        }
    }
}
