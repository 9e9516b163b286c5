/*
 * Builds a new RemoteConfigUpdater around ConfigModule.getFetcher() on every call, so two get()
 * calls give two updaters sharing whatever fetcher the module returns.
 */
package ru.zenriza.cinema.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ru.zenriza.cinema.core.model.RemoteConfigUpdater;

public final class GroupFactory implements Factory<RemoteConfigUpdater> {
  private ConfigModule nodeProvider;

  public GroupFactory(ConfigModule nodeProvider) {
    this.nodeProvider = nodeProvider;
  }

  public static RemoteConfigUpdater provideGroup(ConfigModule instance) {
    return Preconditions.checkNotNull(new RemoteConfigUpdater(instance.getFetcher()), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public final RemoteConfigUpdater get() {
    return provideGroup(nodeProvider);
  }
}
