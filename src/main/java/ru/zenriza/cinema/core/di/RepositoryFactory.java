/*
 * Supplies the AppInfoHolder that an AppInfoManagerHolder returns from getAppInfoManager(),
 * through the static method or via get() for the holder stored at construction. A null result
 * throws NullPointerException instead of being injected.
 */
package ru.zenriza.cinema.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ru.zenriza.cinema.core.model.AppInfoHolder;

public final class RepositoryFactory implements Factory<AppInfoHolder> {
  private AppInfoManagerHolder dataProvider;

  public RepositoryFactory(AppInfoManagerHolder dataProvider) {
    this.dataProvider = dataProvider;
  }

  public static AppInfoHolder provideRepository(AppInfoManagerHolder instance) {
    return Preconditions.checkNotNull(instance.getAppInfoManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public final AppInfoHolder get() {
    return provideRepository(dataProvider);
  }
}
