/*
 * Runs a recipe editing screen that forwards user actions to an injected presenter and redraws
 * itself when the presenter calls back through the view interface. The presenter and calorie
 * settings come from a subcomponent keyed by the recipe id in the launching intent, so injection
 * must happen before any view wiring that touches them. The material list supports drag reordering
 * through an ItemTouchHelper. A name picked in the nutrition list screen is held until fragments
 * resume and then opens the material editor dialog. Totals and the list are refreshed together in
 * showRecipe, which diffs the new materials against the adapter.
 */
package net.britefen.app.ui.recipe_editor

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout

import javax.inject.Inject

import net.britefen.app.BaseActivity
import net.britefen.app.CaloricUnitSettings
import net.britefen.app.ComponentHolder
import androidx.recyclerview.widget.DiffUtil
import net.britefen.app.EdgeShadowDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import net.britefen.app.LargeItemSpacingDecoration
import net.britefen.app.MaterialEditorAdapter
import net.britefen.app.MaterialEditorDialog
import net.britefen.app.MaterialDiffCallback
import net.britefen.app.Recipe
import net.britefen.app.RecipeEditorModule
import net.britefen.app.RecipeEditorPresenter
import net.britefen.app.SmallItemSpacingDecoration
import net.britefen.app.ui.nutrition_list.NutritionListActivity

import weight.ble.bleweighter.R

class RecipeEditorActivity : BaseActivity(), RecipeEditorPresenter.RecipeEditorView {
    @Inject
    lateinit var presenter: RecipeEditorPresenter
    @Inject
    lateinit var calorieUtil: CaloricUnitSettings

    private lateinit var nameInputLayout: TextInputLayout
    private lateinit var nameEditView: EditText
    private lateinit var weightView: TextView
    private lateinit var caloricView: TextView
    private lateinit var fatView: TextView
    private lateinit var sugarsView: TextView
    private lateinit var saltView: TextView
    private lateinit var saturateView: TextView
    private lateinit var listView: RecyclerView
    private lateinit var addButton: View
    private lateinit var saveButton: View

    private lateinit var adapter: MaterialEditorAdapter
    /**
     * Holds the nutrition name returned from the nutrition list until onResumeFragments consumes
     * it; null means nothing is pending.
     */
    private var pendingNutritionName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recipe_editor)
        // Fills the lateinit injected fields; a missing extra gives recipe id 0L.
        ComponentHolder.getComponent().newRecipeEditorSubcomponent(RecipeEditorModule(this, intent.getLongExtra(recipeIdExtraKey, 0L)))
                .attachTo(this)
        nameInputLayout = findViewById(R.id.name_view)
        nameEditView = findViewById(R.id.name_edit_view)
        weightView = findViewById(R.id.weight_value)
        caloricView = findViewById(R.id.caloric_value)
        fatView = findViewById(R.id.fat_value)
        sugarsView = findViewById(R.id.sugars_value)
        saltView = findViewById(R.id.salt_value)
        saturateView = findViewById(R.id.saturate_value)
        listView = findViewById(R.id.list)
        addButton = findViewById(R.id.add_button)
        saveButton = findViewById(R.id.save_button)

        setSupportActionBar(findViewById(R.id.toolbarView))

        nameEditView.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            // Returning true consumes the editor action, so the keyboard's default handling for it
            // does not run.
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                presenter.refresh()
                return true
            }

        })

        listView.layoutManager = LinearLayoutManager(this)
        listView.addItemDecoration(EdgeShadowDecoration(this, 2, EdgeShadowDecoration.topDirection, 8))
        listView.addItemDecoration(EdgeShadowDecoration(this, 4, 0, 12))
        listView.addItemDecoration(LargeItemSpacingDecoration(this))
        listView.addItemDecoration(SmallItemSpacingDecoration(this))
        val callback = object : ItemTouchHelper.Callback() {
            // drag up/down, no swipe
            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
                    196611

            // Called for each row the dragged item crosses, so dragging from position 0 to 2 swaps
            // 0 with 1 and then 1 with 2; returning true tells ItemTouchHelper the move was
            // accepted.
            override fun onMove(recyclerView: RecyclerView, dragged: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                presenter.swapMaterials(dragged.adapterPosition, target.adapterPosition)
                return true
            }

            // Left empty because swiping is never started.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }
        }
        val touchHelper = ItemTouchHelper(callback)
        touchHelper.attachToRecyclerView(listView)
        // ItemTouchHelper is also an ItemDecoration and draws the dragged row through this
        // registration.
        listView.addItemDecoration(touchHelper)
        // The adapter gets the touch helper, the calorie settings and the presenter.
        adapter = MaterialEditorAdapter(touchHelper, calorieUtil, presenter)
        listView.adapter = adapter

        addButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter.refresh()
            }
        })
        saveButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The name is trimmed before saving, and the screen closes only when saveRecipe
                // returns true; otherwise it stays open.
                if (presenter.saveRecipe(nameEditView.text.toString().trim())) {
                    finish()
                }
            }
        })

        // Runs last because showRecipe uses the adapter and every bound view, all set above.
        presenter.renderRecipe()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean = when (item?.itemId) {
        android.R.id.home -> {
            // The toolbar's home button behaves like the back key.
            onBackPressed(); true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // Deferred to this point so the dialog fragment is shown only once the fragments have
        // resumed, not during onActivityResult.
        if (pendingNutritionName != null) {
            // Passes index -1 with no gram amount.
            presenter.showMaterialEditor(-1, pendingNutritionName!!, null)
            // Cleared so a later resume does not open the dialog again.
            pendingNutritionName = null
        }
    }

    override fun onActivityResult(request: Int, result: Int, data: Intent?) {
        when (result) {
            Activity.RESULT_OK -> when (request) {
                NUTRITION_REQUEST_CODE -> {
                    // Assumes that an OK result from this request always carries an Intent.
                    pendingNutritionName = data!!.getStringExtra("nutrition_name")
                }
                else -> super.onActivityResult(request, result, data)
            }
            else -> super.onActivityResult(request, result, data)
        }
    }

    override fun showRecipe(recipe: Recipe) {
        val currentName = nameEditView.text.toString()
        // The name is written only while the field is still empty, so re-rendering never
        // overwrites text the user typed; clearing and then appending leaves the cursor at the
        // end.
        if (currentName.isEmpty() && recipe.name != currentName) {
            nameEditView.setText("")
            nameEditView.append(recipe.name)
        }
        // Totals appear only when the recipe has at least one material; an empty recipe shows the
        // label_na string in all six fields.
        if (recipe.materials.isNotEmpty()) {
            weightView.text = getString(R.string.format_2_f_g, recipe.totalEquivalent)
            caloricView.text = calorieUtil.createValue(recipe.totalCalories).formatWithUnit()
            fatView.text = getString(R.string.format_2_f_g, recipe.totalFat)
            sugarsView.text = getString(R.string.format_2_f_g, recipe.totalCarbs)
            saltView.text = getString(R.string.format_2_f_g, recipe.totalSalt)
            saturateView.text = getString(R.string.format_2_f_g, recipe.totalSaturatedFat)
        } else {
            weightView.text = getString(R.string.label_na)
            caloricView.text = getString(R.string.label_na)
            fatView.text = getString(R.string.label_na)
            sugarsView.text = getString(R.string.label_na)
            saltView.text = getString(R.string.label_na)
            saturateView.text = getString(R.string.label_na)
        }
        val materials = recipe.materials
        // The diff callback receives the adapter before its list is replaced, and the new list is
        // assigned only after the updates are dispatched.
        DiffUtil.calculateDiff(MaterialDiffCallback(adapter, materials)).dispatchUpdatesTo(adapter)
        adapter.materials = materials.toList()
    }

    override fun showEmpty() {
        // Scrolls to the last item in the adapter.
        listView.smoothScrollToPosition(adapter.itemCount - 1)
    }

    override fun render() {
        // The result comes back to onActivityResult under NUTRITION_REQUEST_CODE.
        startActivityForResult(Intent(this, NutritionListActivity::class.java), NUTRITION_REQUEST_CODE)
    }

    override fun showMaterialEditor(index: Int, nutritionName: String, equivalentGrams: Double?) {
        MaterialEditorDialog().apply {
            arguments = Bundle().apply {
                putInt(MaterialEditorDialog.keyIndex, index)
                putString(MaterialEditorDialog.keyName, nutritionName)
                // The gram amount may be null; the Bundle accepts it as a Serializable value.
                putSerializable(MaterialEditorDialog.keyEquivalent, equivalentGrams)
            }
        }.show(getSupportFragmentManager(), null)
    }

    override fun showTitle(name: String) {
        // Shows the material name with an undo action that asks the presenter to undo the material
        // delete.
        Snackbar.make(addButton, getString(R.string.material_delete_undo_tip, name), Snackbar.LENGTH_LONG)
                .setAction(R.string.undo) {
                    presenter.undoMaterialDelete()
                }.show()
    }

    override fun showDeleteConfirm() {
        // Shows the recipe_name_invalid message without an action.
        Snackbar.make(addButton, R.string.recipe_name_invalid, Snackbar.LENGTH_LONG)
                .show()
    }

    override fun showError() {
        // The add action calls presenter.refresh(), as the add button does.
        Snackbar.make(addButton, R.string.recipe_material_list_empty, Snackbar.LENGTH_LONG)
                .setAction(R.string.add) {
                    presenter.refresh()
                }.show()
    }

    companion object {
        /**
         * Intent extra key read in onCreate to pick the recipe id.
         */
        const val recipeIdExtraKey = "RECIPE_ID"
        /**
         * Matched in onActivityResult to recognise the nutrition list result.
         */
        private const val NUTRITION_REQUEST_CODE = 0
    }
}
