/*
 * Dagger factory for the base repository: each get() pulls a DAO from its provider, hands it to
 * the module's provider method and throws NullPointerException if that method returns null.
 */
package net.britefen.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BaseRepositoryFactory implements Factory<BaseRepository<?, ?, ?>> {
  private final RepositoryModule module;
  private final Provider<BriteFenDao> daoProvider;

  public BaseRepositoryFactory(RepositoryModule module, Provider<BriteFenDao> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public BaseRepository<?, ?, ?> get() {
    return Preconditions.checkNotNull(
        module.provideBaseRepository(daoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
