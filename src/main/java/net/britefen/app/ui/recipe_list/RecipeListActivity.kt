package net.britefen.app.ui.recipe_list

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ArrayAdapter
import android.widget.ListView

import javax.inject.Inject

import net.britefen.app.BaseActivity
import net.britefen.app.ComponentHolder
import net.britefen.app.Recipe
import net.britefen.app.RecipeRepository
import net.britefen.app.ui.recipe_detail.RecipeDetailActivity
import net.britefen.app.ui.recipe_editor.RecipeEditorActivity

import weight.ble.bleweighter.R

/**
 * The user's recipes by name, reached from the My Health tab's menu. A tap opens the recipe's
 * detail; Add opens the editor on a new recipe.
 */
class RecipeListActivity : BaseActivity() {
    @Inject
    lateinit var recipeRepo: RecipeRepository

    private lateinit var listView: ListView
    /**
     * Empty until the first onResume, so no click can index it before rows exist.
     */
    private var recipes: List<Recipe> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injected before onResume reads recipeRepo.
        ComponentHolder.getComponent().inject(this)
        setContentView(R.layout.activity_recipe_list)
        setSupportActionBar(findViewById(R.id.toolbarView))
        listView = findViewById(R.id.list)
        // position indexes recipes, which matches the rows because onResume replaces both
        // together.
        listView.setOnItemClickListener { _, _, position, _ ->
            startActivity(Intent(this, RecipeDetailActivity::class.java)
                    .putExtra(RecipeEditorActivity.recipeIdExtraKey, recipes[position].id))
        }
    }

    // Reloads on every resume, so a recipe saved in the editor is listed on return.
    override fun onResume() {
        super.onResume()
        // Loaded in full, on the main thread, on every resume.
        recipes = recipeRepo.getRecipes()
        listView.adapter = ArrayAdapter(this, R.layout.item_simple_textview, recipes.map { it.name })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.recipe_list_activity_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        // No recipe id: the editor starts an empty recipe.
        R.id.recipe_list_activity_menu_add -> {
            startActivity(Intent(this, RecipeEditorActivity::class.java)); true
        }
        // The up arrow behaves like back.
        android.R.id.home -> {
            onBackPressed(); true
        }
        else -> super.onOptionsItemSelected(item)
    }
}
