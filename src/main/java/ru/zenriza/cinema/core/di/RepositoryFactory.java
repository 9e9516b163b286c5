package ru.zenriza.cinema.core.di;

import a.a.Factory;
import a.a.Preconditions;
import ru.zenriza.cinema.core.model.AppInfoManager;

public final class RepositoryFactory implements Factory<AppInfoManager> {
  private AppInfoHolder dataProvider;

  /**
   * Returns the holder's appInfoManager as is; a null value fails here instead of reaching the
   * caller.
   */
  public static AppInfoManager provideRepository(AppInfoHolder instance) {
    return Preconditions.checkNotNull(instance.appInfoManager,
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public final AppInfoManager get() {
    return provideRepository(dataProvider);
  }
}
