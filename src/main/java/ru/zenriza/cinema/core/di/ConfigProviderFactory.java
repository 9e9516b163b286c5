/*
 * Hands out the AppRouter held by a RouterHolder; DaggerConfirmComponent calls provideConfig
 * directly with its router holder to set the fragment's router, and a null router throws
 * NullPointerException.
 */
package ru.zenriza.cinema.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ru.zenriza.cinema.core.navigation.AppRouter;

public final class ConfigProviderFactory implements Factory<AppRouter> {
  private RouterHolder coreComponent;

  public ConfigProviderFactory(RouterHolder coreComponent) {
    this.coreComponent = coreComponent;
  }

  public static AppRouter provideConfig(RouterHolder instance) {
    return Preconditions.checkNotNull(instance.getRouter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public final AppRouter get() {
    return provideConfig(coreComponent);
  }
}
