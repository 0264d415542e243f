package net.britefen.app;

import java.util.List;

public interface RecipeRepository {
    void saveRecipe(Recipe recipe);

    /**
     * Recipes are looked up by a long id.
     */
    Recipe getRecipe(long id);

    /**
     * Every stored recipe, by name.
     */
    List<Recipe> getRecipes();
}
