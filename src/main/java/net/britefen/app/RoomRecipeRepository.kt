package net.britefen.app

class RoomRecipeRepository(private val dao: BriteFenDao,
                           private val nutritionRepo: RoomNutritionRepository) : RecipeRepository {

    override fun queryRecipeById(id: Long): net.britefen.app.Recipe? {
        val trace = Tracer.start("RoomRecipeRepo.queryRecipeById")
        // Stops the trace before returning null so every path closes it.
        val recipeEntity = dao.queryRecipeById(id) ?: run {
            trace.stop()
            return null
        }
        // Throws if a material names a nutrition that findByName cannot find.
        val materials = dao.queryMaterialByRecipe(recipeEntity.id).map { entity ->
            Material(entity.id, nutritionRepo.findByName(entity.nutritionName)!!, entity.equivalent)
        }.toMutableList()
        val recipe = net.britefen.app.Recipe(recipeEntity.id, recipeEntity.name, materials)
        trace.stop()
        return recipe
    }

    override fun saveRecipe(recipe: net.britefen.app.Recipe) {
        val trace = Tracer.start("RoomRecipeRepo.saveRecipe")
        // The id the insert returns becomes the recipe id on every material row.
        val recipeId = dao.insertRecipe(RecipeEntity(recipe.id, recipe.name))
        // Existing materials are updated by their own ids.
        dao.updateMaterials(* recipe.materials.map {
            MaterialEntity(it.id, it.nutrition.name, recipeId, it.equivalent)
        }.toTypedArray())

        // The same materials are then inserted with id 0, so each save also adds new rows.
        dao.insertMaterials(* recipe.materials.map {
            MaterialEntity(0, it.nutrition.name, recipeId, it.equivalent)
        }.toTypedArray())
        trace.stop()
    }
}
