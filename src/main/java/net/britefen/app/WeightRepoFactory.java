/*
 * Dagger factory for the weight record repository: each get() pulls a DAO and the Room nutrition
 * repository from their providers and has the module combine them into a Room weight repository.
 * It throws NullPointerException if the module returns null.
 */
package net.britefen.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WeightRepoFactory implements Factory<WeightRecordRepository> {

  private final RepositoryModule module;

  private final Provider<BriteFenDao> daoProvider;

  private final Provider<RoomNutritionRepository> roomNutritionRepoProvider;

  public WeightRepoFactory(
      RepositoryModule module,
      Provider<BriteFenDao> daoProvider,
      Provider<RoomNutritionRepository> roomNutritionRepoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
    this.roomNutritionRepoProvider = roomNutritionRepoProvider;
  }

  @Override
  public WeightRecordRepository get() {
    return Preconditions.checkNotNull(
        module.provideWeightRepo(daoProvider.get(), roomNutritionRepoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
