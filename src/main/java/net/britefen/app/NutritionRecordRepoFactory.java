package net.britefen.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Despite its name this factory yields the recipe repository, built from a DAO and the Room
 * nutrition repository.
 */
public final class NutritionRecordRepoFactory implements Factory<RecipeRepository> {
  private final RepositoryModule module;

  private final Provider<BriteFenDao> daoProvider;

  private final Provider<RoomNutritionRepository> roomNutritionRepoProvider;

  public NutritionRecordRepoFactory(
      RepositoryModule module,
      Provider<BriteFenDao> daoProvider,
      Provider<RoomNutritionRepository> roomNutritionRepoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
    this.roomNutritionRepoProvider = roomNutritionRepoProvider;
  }

  @Override
  public RecipeRepository get() {
    return Preconditions.checkNotNull(
        module.provideNutritionRecordRepo(daoProvider.get(), roomNutritionRepoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
