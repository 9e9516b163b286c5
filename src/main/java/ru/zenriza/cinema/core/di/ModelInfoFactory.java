/*
 * Supplies the CoreConfiguration created by ConfigModule.createConfigInfo(). get() calls the
 * stored module each time, so whether callers share one configuration depends on that method; a
 * null result throws NullPointerException.
 */
package ru.zenriza.cinema.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ru.zenriza.cinema.core.model.CoreConfiguration;

public final class ModelInfoFactory implements Factory<CoreConfiguration> {
  private ConfigModule nodeProvider;

  public ModelInfoFactory(ConfigModule nodeProvider) {
    this.nodeProvider = nodeProvider;
  }

  public static CoreConfiguration provideModelInfo(ConfigModule instance) {
    return Preconditions.checkNotNull(instance.createConfigInfo(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public final CoreConfiguration get() {
    return provideModelInfo(nodeProvider);
  }
}
