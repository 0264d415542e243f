/*
 * Each get() pulls a DAO and the Room nutrition repository from their providers, passes both to
 * the module's recipe provider method and throws NullPointerException if it returns null.
 */
package net.britefen.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Yields the recipe repository, built from a DAO and the Room
 * nutrition repository.
 */
public final class RecipeRepoFactory implements Factory<RecipeRepository> {
  private final RepositoryModule module;

  private final Provider<BriteFenDao> daoProvider;

  private final Provider<RoomNutritionRepository> roomNutritionRepoProvider;

  public RecipeRepoFactory(
      RepositoryModule module,
      Provider<BriteFenDao> daoProvider,
      Provider<RoomNutritionRepository> roomNutritionRepoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
    this.roomNutritionRepoProvider = roomNutritionRepoProvider;
  }

  @Override
  public RecipeRepository get() {
    // Java evaluates arguments left to right, so the DAO provider is called before the nutrition
    // provider.
    return Preconditions.checkNotNull(
        module.provideRecipeRepo(daoProvider.get(), roomNutritionRepoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
