/*
 * Wires a searchable food list to NutritionViewModel. Typed text goes to setFilter, the view
 * model's nutritionList feeds the adapter, and its events come back to onEvent. onEvent then
 * finishes with a result, opens AddNutritionActivity, shows an undo snackbar, or asks whether to
 * add an unknown barcode. A scan runs as a separate activity, and its result is passed to
 * lookUpBarcode when it carries a barcode. The KEY_READ_ONLY extra is read twice, once for the
 * view model provider and once for the menu, so both agree for the life of the activity.
 */
package net.britefen.app.ui.nutrition_list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar

import javax.inject.Inject

import net.britefen.app.BarcodeScanner
import net.britefen.app.BaseActivity
import net.britefen.app.CaloricUnitSettings
import net.britefen.app.ComponentHolder
import net.britefen.app.NutritionListAdapter
import net.britefen.app.NutritionViewModel
import net.britefen.app.NutritionViewModelProvider

import weight.ble.bleweighter.R
import weight.ble.bleweighter.select_nutrition.AddNutritionActivity

/**
 * Searches the foods by name and returns the one tapped under KEY_NAME. Started with
 * KEY_READ_ONLY it lists only the user's own foods, and a tap opens the food's editor instead.
 * The menu scans a barcode, adds a food named as the search text, or opens the own foods.
 */
class NutritionListActivity : BaseActivity() {
    /**
     * Both injected fields are lateinit and set only by the subcomponent call in onCreate, so
     * reading them before that call throws.
     */
    @Inject
    lateinit var caloricUnitSettings: CaloricUnitSettings
    @Inject
    lateinit var viewModel: NutritionViewModel

    private lateinit var listView: RecyclerView
    private lateinit var searchView: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nutrition_list)
        // The subcomponent is given a provider built from this activity and the read-only flag, so
        // the injected viewModel matches this mode; this must run before the adapter is built from
        // viewModel below.
        ComponentHolder.getComponent()
                .newNutritionListSubcomponent(NutritionViewModelProvider(this, intent.getBooleanExtra(KEY_READ_ONLY, false)))
                .onNutritionListOpened(this)
        setSupportActionBar(findViewById(R.id.toolbarView))
        listView = findViewById(R.id.list)
        searchView = findViewById(R.id.search_input)

        val adapter = NutritionListAdapter(viewModel, caloricUnitSettings)
        listView.layoutManager = LinearLayoutManager(this)
        listView.adapter = adapter
        // Both observers are tied to this activity's lifecycle, so list updates and events stop
        // once it is destroyed; each emitted list is handed to the adapter whole.
        viewModel.nutritionList.observe(this, Observer { adapter.submitList(it) })
        viewModel.events.observe(this, Observer { onEvent(it) })

        searchView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // The filter is set after every edit, so each keystroke and a cleared field each
            // produce a new filter.
            override fun afterTextChanged(s: Editable) {
                viewModel.setFilter(s.toString())
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.nutrition_list_activity_menu, menu)
        // The own-foods entry is hidden in read-only mode, where the list already shows only own
        // foods, so that mode cannot open another copy of itself.
        menu.findItem(R.id.nutrition_list_activity_menu_own).isVisible = !intent.getBooleanExtra(KEY_READ_ONLY, false)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.nutrition_list_activity_menu_scan -> {
            // The scanner's answer comes back in onActivityResult under SCAN_REQUEST_CODE.
            startActivityForResult(BarcodeScanner.createScanIntent(this), SCAN_REQUEST_CODE); true
        }
        R.id.nutrition_list_activity_menu_add -> {
            NutritionViewModel.addFromFilter(viewModel); true
        }
        R.id.nutrition_list_activity_menu_own -> {
            // Starts a new read-only copy of this activity with startActivity rather than for
            // result, so a tap there edits a food instead of returning a name here.
            startActivity(Intent(this, NutritionListActivity::class.java).putExtra(KEY_READ_ONLY, true)); true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // data is null when the scanner returns nothing, so the ?. call yields null and the branch
        // below is skipped; a non-OK result is skipped too.
        val barcode = data?.getStringExtra(BarcodeScanner.getScanResultKey())
        if (requestCode == SCAN_REQUEST_CODE && resultCode == Activity.RESULT_OK && barcode != null) {
            viewModel.lookUpBarcode(barcode)
        }
    }

    private fun onEvent(event: NutritionViewModel.Event) {
        // An editor event with no nutrition falls back to the event's own name, and its barcode
        // goes along as a second extra.
        when (event) {
            is NutritionViewModel.Event.ReturnNutritionEvent -> {
                // Only the name is returned; ImportRecordActivity, for one, looks the food up
                // again with findByName.
                setResult(Activity.RESULT_OK, Intent().putExtra(KEY_NAME, event.nutrition.name))
                finish()
            }
            is NutritionViewModel.Event.ShowEditorEvent ->
                startActivity(Intent(this, AddNutritionActivity::class.java)
                        .putExtra(AddNutritionActivity.getNameExtra(), event.nutrition?.name ?: event.name)
                        .putExtra(AddNutritionActivity.getBarcodeExtra(), event.barcode))
            is NutritionViewModel.Event.ShowUndoEvent ->
                Snackbar.make(listView, getString(R.string.material_delete_undo_tip, event.nutrition.name), Snackbar.LENGTH_LONG)
                        .setAction(R.string.undo) { viewModel.undoDelete() }
                        .show()
            is NutritionViewModel.Event.ShowAddDialogEvent ->
                AlertDialog.Builder(this)
                        .setMessage(getString(R.string.nutrition_barcode_unknown, event.barcode))
                        .setPositiveButton(R.string.add) { _, _ -> viewModel.onBarcodeScanned(event.barcode) }
                        .setNegativeButton(R.string.cancel, null)
                        .show()
        }
    }

    companion object {
        /** The result extra: the name of the food picked. */
        const val KEY_NAME = "nutrition_name"
        /** Boolean extra: list only the user's own foods and edit them instead of picking. */
        const val KEY_READ_ONLY = "read_only"
        /**
         * Only this request code is acted on in onActivityResult; other results are passed to the
         * superclass and otherwise ignored.
         */
        private const val SCAN_REQUEST_CODE = 1
    }
}
