package net.britefen.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Produces the temperature repository from the DAO; a null result throws.
 */
public final class TemperatureRepoFactory implements Factory<TemperatureRepo> {

  private final RepositoryModule module;
  private final Provider<BriteFenDao> daoProvider;

  public TemperatureRepoFactory(
      RepositoryModule module, Provider<BriteFenDao> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public TemperatureRepo get() {
    return Preconditions.checkNotNull(
        module.provideTemperatureRepo(daoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
