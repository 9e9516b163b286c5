/*
 * Exposes the RemoteConfig returned by ConfigModule.getConfig(), either for a module passed to the
 * static method or for the one stored at construction. A null config throws NullPointerException
 * instead of reaching the consumer.
 */
package ru.zenriza.cinema.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ru.zenriza.cinema.core.model.RemoteConfig;

public final class NetworkFactory implements Factory<RemoteConfig> {
  private ConfigModule nodeProvider;

  public NetworkFactory(ConfigModule nodeProvider) {
    this.nodeProvider = nodeProvider;
  }

  public static RemoteConfig provideNetwork(ConfigModule instance) {
    return Preconditions.checkNotNull(instance.getConfig(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public final RemoteConfig get() {
    return provideNetwork(nodeProvider);
  }
}
