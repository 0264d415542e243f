/*
 * Dagger factory for the nutrition repository: each get() takes the Room nutrition repository from
 * its provider and passes it through the module, which returns that same object. It throws
 * NullPointerException if the result is null.
 */
package net.britefen.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NutritionRepoFactory implements Factory<NutritionRepo> {
  private final RepositoryModule module;

  private final Provider<RoomNutritionRepository> roomNutritionRepoProvider;

  public NutritionRepoFactory(
      RepositoryModule module,
      Provider<RoomNutritionRepository> roomNutritionRepoProvider) {
    this.module = module;
    this.roomNutritionRepoProvider = roomNutritionRepoProvider;
  }

  @Override
  public NutritionRepo get() {
    return Preconditions.checkNotNull(
        module.provideNutritionRepo(roomNutritionRepoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
