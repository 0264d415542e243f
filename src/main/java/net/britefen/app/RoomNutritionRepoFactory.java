/*
 * Dagger factory that, on each get(), takes a DAO from its provider, wraps it in a Room nutrition
 * repository through the module and throws NullPointerException if the module returns null.
 */
package net.britefen.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RoomNutritionRepoFactory implements Factory<RoomNutritionRepository> {
  private final RepositoryModule module;

  private final Provider<BriteFenDao> daoProvider;

  public RoomNutritionRepoFactory(
      RepositoryModule module, Provider<BriteFenDao> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public RoomNutritionRepository get() {
    return Preconditions.checkNotNull(
        module.provideRoomNutritionRepo(daoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
