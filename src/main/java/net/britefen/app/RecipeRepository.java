package net.britefen.app;

public interface RecipeRepository {
    void saveRecipe(Recipe recipe);

    /**
     * Recipes are looked up by a long id.
     */
    Recipe getRecipe(long id);
}
