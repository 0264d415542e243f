package net.britefen.app;

public interface RecipeRepository {
    void insert(Recipe recipe);

    /**
     * Recipes are looked up by a long id.
     */
    Recipe getById(long id);
}
