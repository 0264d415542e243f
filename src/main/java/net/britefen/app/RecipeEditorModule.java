/*
 * Keeps the editor view and the recipe id for one editor screen, and builds a
 * RecipeEditorPresenter from them plus the two repositories passed in. Every createPresenter call
 * returns a new presenter.
 */
package net.britefen.app;

import kotlin.jvm.internal.Intrinsics;

public final class RecipeEditorModule {

    private final RecipeEditorPresenter.RecipeEditorView view;
    private final long recipeId;

    public RecipeEditorModule(final RecipeEditorPresenter.RecipeEditorView view,
                              final long recipeId) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.view = view;
        this.recipeId = recipeId;
    }

    public final RecipeEditorPresenter createPresenter(
            final RecipeRepository recipeRepo,
            final NutritionRepo nutritionRepo) {
        Intrinsics.checkParameterIsNotNull(recipeRepo, "recipeRepo");
        Intrinsics.checkParameterIsNotNull(nutritionRepo, "nutritionRepo");
        // An id with no stored recipe is accepted; renderRecipe then starts an empty recipe.
        return new RecipeEditorPresenter(view, recipeId, recipeRepo, nutritionRepo);
    }
}
