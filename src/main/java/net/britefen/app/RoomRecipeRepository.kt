package net.britefen.app

import com.google.firebase.perf.FirebasePerformance

class RoomRecipeRepository(private val dao: BriteFenDao,
                           private val nutritionRepo: RoomNutritionRepository) : RecipeRepository {

    override fun getRecipe(id: Long): net.britefen.app.Recipe? {
        val trace = FirebasePerformance.startTrace("RoomRecipeRepo.queryRecipeById")
        // Stops the trace before returning null so every path closes it.
        val recipeEntity = dao.getRecipe(id) ?: run {
            trace.stop()
            return null
        }
        // Throws if a material names a nutrition that findByName cannot find.
        val materials = dao.getMaterialsOfRecipe(recipeEntity.id).map { entity ->
            Material(entity.id, nutritionRepo.findByName(entity.nutritionName)!!, entity.equivalent)
        }.toMutableList()
        val recipe = net.britefen.app.Recipe(recipeEntity.id, recipeEntity.name, materials)
        trace.stop()
        return recipe
    }

    override fun saveRecipe(recipe: net.britefen.app.Recipe) {
        val trace = FirebasePerformance.startTrace("RoomRecipeRepo.saveRecipe")
        // The id the insert returns becomes the recipe id on every material row.
        val recipeId = dao.insertRecipe(RecipeEntity(recipe.id, recipe.name))
        // The stored rows give way to the recipe's materials as they stand now, removed ones too.
        dao.deleteMaterials(* dao.getMaterialsOfRecipe(recipeId).toTypedArray())

        // The materials are then inserted with id 0, so their new rows keep the list's order.
        dao.insertMaterials(* recipe.materials.map {
            MaterialEntity(0, it.nutrition.name, recipeId, it.equivalent)
        }.toTypedArray())
        trace.stop()
    }

    // Each recipe as getRecipe gives it, by name.
    override fun getRecipes(): List<net.britefen.app.Recipe> =
            dao.getRecipes().map { getRecipe(it.id)!! }
}
