/*
 * Provider that builds a RecipeEditorPresenter through RecipeEditorModule.createPresenter. On
 * every get it fetches both repositories from their providers, and since createPresenter always
 * constructs a new object, every get returns a new presenter. The static method lets the same
 * creation run with repositories already in hand.
 */
package net.britefen.app;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RecipeEditorModule_ProvidePresenterFactory implements Provider<RecipeEditorPresenter> {

    private RecipeEditorModule module;
    private Provider<RecipeRepository> recipeRepoProvider;
    private Provider<NutritionRepo> nutritionRepoProvider;

    public RecipeEditorModule_ProvidePresenterFactory(RecipeEditorModule module, Provider<RecipeRepository> recipeRepoProvider, Provider<NutritionRepo> nutritionRepoProvider) {
        this.module = module;
        this.recipeRepoProvider = recipeRepoProvider;
        this.nutritionRepoProvider = nutritionRepoProvider;
    }

    public static RecipeEditorPresenter provideRecipeEditorPresenter(RecipeEditorModule recipeEditorModule,
                                                                     RecipeRepository recipeRepository,
                                                                     NutritionRepo nutritionRepo) {
        // Dagger's Preconditions.checkNotNull throws a NullPointerException with this message if
        // createPresenter returns null; otherwise it hands the presenter back unchanged.
        return Preconditions
                .checkNotNull(recipeEditorModule.createPresenter(recipeRepository, nutritionRepo),
                   "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final RecipeEditorPresenter get() {
        RecipeEditorModule module = this.module;
        Provider<RecipeRepository> depProvider = this.recipeRepoProvider;
        // The repositories are resolved anew on each call, recipe repository first and then
        // nutrition.
        RecipeRepository recipeRepository = depProvider.get();
        Provider<NutritionRepo> depProvider2 = this.nutritionRepoProvider;
        NutritionRepo nutritionRepo = depProvider2.get();
        return provideRecipeEditorPresenter(module, recipeRepository, nutritionRepo);
    }
}
