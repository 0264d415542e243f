/*
 * Edits one ingredient of a recipe in a bottom sheet. It looks up a Nutrition by the name passed
 * in its arguments, lets the user pick another from a list screen and type an amount, and previews
 * the nutrient values for that amount. onCreateDialog must run first, since it fills every
 * lateinit field that the other methods read. Typed text goes through afterTextChanged into
 * equivalent, which updateNutritionViews turns into a temporary Material for display. Save and
 * delete go through listeners that cast the host activity to RecipeEditorActivity, change its
 * presenter's recipe, and dismiss the sheet.
 */
package net.britefen.app

import android.app.Activity.RESULT_OK
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputLayout
import javax.inject.Inject
import net.britefen.app.ui.nutrition_list.NutritionListActivity
import net.britefen.app.ui.recipe_editor.RecipeEditorActivity
import weight.ble.bleweighter.R

/**
 * The dialog is its own TextWatcher, so only the amount field it registers on drives the amount
 * and preview logic below.
 */
class MaterialEditorDialog : BottomSheetDialogFragment(), TextWatcher {

    @Inject
    lateinit var nutritionRepo: NutritionRepo
    @Inject
    lateinit var calorieUtil: CaloricUnitSettings

    private lateinit var dialogView: View
    private lateinit var nutrition: Nutrition
    /**
     * Holds a value only while the amount is usable: afterTextChanged keeps positive numbers and
     * sets null otherwise, and saveMaterial will not save while it is null.
     */
    private var equivalent: Double? = null
    private lateinit var nameView: TextInputLayout
    private lateinit var nameEditView: EditText
    private lateinit var equivalentView: TextInputLayout
    private lateinit var equivalentEditView: EditText
    private lateinit var caloricView: TextView
    private lateinit var fatView: TextView
    private lateinit var sugarsView: TextView
    private lateinit var saltView: TextView
    private lateinit var saturateView: TextView

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Injection has to come before the repository lookup below, because reading an uninjected
        // lateinit field throws.
        ComponentHolder.getComponent()
                .inject(this)
        val name = arguments!!.getString(KEY_NAME, "")
        // The as? cast gives null when the key is absent or holds another type, so the sheet then
        // opens with no amount and shows N/A.
        equivalent = arguments!![KEY_EQUIVALENT] as? Double
        // Precondition: the name in the arguments matches a stored Nutrition.
        nutrition = nutritionRepo.findByName(name)!!
        dialogView = inflateLayout(context!!,
                R.layout.layout_material_editor, null)
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCancelable(true)
        dialog.setContentView(dialogView)
        nameView = dialogView.findViewById(R.id.name_view)
        nameEditView = dialogView.findViewById(R.id.name_edit_view)
        equivalentView = dialogView.findViewById(R.id.equivalent_view)
        equivalentEditView = dialogView.findViewById(R.id.equivalent_edit_view)
        caloricView = dialogView.findViewById(R.id.caloric_value)
        fatView = dialogView.findViewById(R.id.fat_value)
        sugarsView = dialogView.findViewById(R.id.sugars_value)
        saltView = dialogView.findViewById(R.id.salt_value)
        saturateView = dialogView.findViewById(R.id.saturate_value)
        // With no key listener the name field takes no typing, so the only way to change the
        // nutrition is the tap that opens the list screen.
        nameEditView.keyListener = null
        nameEditView.setOnClickListener(OpenNutritionListListener(this))
        // The initial text is set before the watcher is attached below, so afterTextChanged does
        // not run for this starting value.
        if (equivalent != null) {
            equivalentEditView.setText(equivalent.toString())
        }
        equivalentEditView.addTextChangedListener(this)
        dialogView.findViewById<View>(R.id.ok_button)
                .setOnClickListener(
                        SaveClickListener(this))
        dialogView.findViewById<View>(R.id.delete_button)
                .setOnClickListener(
                        DeleteClickListener(this))
        // The first render shows N/A until a valid amount exists.
        updateNutritionViews()
        return dialog
    }

    /**
     * Every OK result, whatever its request code, replaces the nutrition with the one named in the
     * returned extra; the typed amount is kept and the preview is redrawn with it.
     */
    public override fun onActivityResult(requestCode: Int,
                                         resultCode: Int,
                                         data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            val nutritionName = data!!.getStringExtra(
                    NutritionListActivity.KEY_NAME)
            nutrition = nutritionRepo.findByName(nutritionName)!!
            updateNutritionViews()
        }
    }

    /**
     * A throwaway Material with id 0 computes the values shown; calories pass through calorieUtil
     * so they appear in the user's chosen unit.
     */
    private fun updateNutritionViews() {
        nameEditView.setText(nutrition.name)
        if (equivalent != null) {
            val material = Material(0, nutrition, equivalent!!)
            caloricView.text = calorieUtil.createValue(material.calories).formatWithUnit()
            fatView.text = getString(R.string.format_2_f_g,
                    material.totalFat)
            sugarsView.text = getString(R.string.format_2_f_g,
                    material.carbs)
            saltView.text = getString(R.string.format_2_f_g,
                    material.salt)
            saturateView.text = getString(R.string.format_2_f_g,
                    material.saturatedFat)
        } else {
            caloricView.text = getString(R.string.label_na)
            fatView.text = getString(R.string.label_na)
            sugarsView.text = getString(R.string.label_na)
            saltView.text = getString(R.string.label_na)
            saturateView.text = getString(R.string.label_na)
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence?,
                                   start: Int,
                                   count: Int,
                                   after: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence?,
                               start: Int,
                               before: Int,
                               count: Int) {
    }

    override fun afterTextChanged(editable: Editable) {
        try {
            equivalent = editable.toString()
                    .toDouble()
            if (equivalent!! <= 0) {
                equivalentView.error = getString(R.string.material_equivalent_required)
                equivalent = null
            } else {
                equivalentView.error = null
            }
        } catch (e: Exception) {
            equivalent = null
            equivalentView.error = getString(R.string.material_equivalent_required)
        }
        // A refused amount shows N/A, a valid one its values.
        updateNutritionViews()

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The fragment's own startActivityForResult is used, so the chosen nutrition comes back to
     * this dialog's onActivityResult.
     */
    class OpenNutritionListListener(private val editor: MaterialEditorDialog) :
            View.OnClickListener {
        override fun onClick(v: View?) {
            editor.startActivityForResult(Intent(
                    editor.context,
                    NutritionListActivity::class.java), 0)
        }
    }

    class SaveClickListener(private val editor: MaterialEditorDialog) :
    View.OnClickListener {
        override fun onClick(v: View?) {
            saveMaterial(editor)
        }
    }

    /**
     * Deletion needs no valid amount; it removes by the index in the arguments, which is 0 when
     * the key is absent.
     */
    class DeleteClickListener(private val editor: MaterialEditorDialog) :
            View.OnClickListener {
        override fun onClick(v: View?) {
            val presenter: RecipeEditorPresenter = (editor.activity as
                    RecipeEditorActivity).presenter
            var index: Int = editor.arguments!!
                    .getInt(getKeyIndex(), 0)
            presenter.removeMaterial(index)
            editor.dismiss()
        }

    }
    /**
     * Each key is reachable three ways (the private val, a JvmField and a getter), and all three
     * give the same string.
     */
    companion object {
        private val KEY_INDEX = "material_index"
        private val KEY_NAME = "material_name"
        private val KEY_EQUIVALENT = "material_equivalent"
        /** The argument keys as callers read them. */
        @JvmField val keyIndex: String = KEY_INDEX
        @JvmField val keyName: String = KEY_NAME
        @JvmField val keyEquivalent: String = KEY_EQUIVALENT

        fun getKeyIndex(): String {
            return KEY_INDEX
        }

        fun getKeyName(): String {
            return KEY_NAME
        }

        fun getKeyEquivalent(): String {
            return KEY_EQUIVALENT
        }

        /**
         * Shared by the save button. A missing amount only marks the field and keeps the sheet
         * open.
         */
        fun saveMaterial(editor: MaterialEditorDialog) {
            if (editor.equivalent == null) {
                editor.equivalentView.error = editor.getString(R.string.material_equivalent_required)
                return
            }
            val activity: RecipeEditorActivity = editor.activity as RecipeEditorActivity
            val presenter: RecipeEditorPresenter = activity.presenter
            // A missing index reads as 0, meaning the first row is edited, so callers that add
            // must pass -1 explicitly.
            var index: Int = editor.arguments!!
                    .getInt(getKeyIndex(), 0)
            val nutrition: Nutrition = editor.nutrition
            val equivalent: Double = editor.equivalent!!
            // An index of -1 means a new material is being added.
            if (index != -1) {
                // For example, index 2 replaces materials[2] and keeps its id, while -1 appends a
                // Material with id 0.
                val material: Material = presenter.recipe.materials.get(index)
                // A new object in its place, so the editor's diff sees the row change.
                presenter.recipe.materials[index] = Material(material.id, nutrition, equivalent)
            } else {
                val newMaterial = Material(0, nutrition, equivalent)
                presenter.recipe.materials.add(newMaterial)
            }
            // The list has been changed directly, so the view is redrawn from the recipe here.
            presenter.view.showRecipe(presenter.recipe)
            if (index == -1) {
                presenter.view.showEmpty()
            }
            editor.dismiss()
        }
    }
}
