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
        // Rows of materials no longer in the recipe are deleted by their own ids.
        dao.deleteMaterials(* dao.getMaterialsOfRecipe(recipeId).filter { old ->
            recipe.materials.none { it.id == old.id }
        }.toTypedArray())

        // Each material keeps its id: a stored one replaces its row, a new one (id 0) gets a new row.
        dao.insertMaterials(* recipe.materials.map {
            MaterialEntity(it.id, it.nutrition.name, recipeId, it.equivalent)
        }.toTypedArray())
        trace.stop()
    }
}
