package ru.zenriza.cinema.core.di;

import a.a.Factory;
import a.a.Preconditions;
import android.content.SharedPreferences;
import ru.zenriza.cinema.core.model.AccountCache;
import ru.zenriza.cinema.core.model.CardPreferences2;

public final class PreferencesStoreFactory implements Factory<AccountCache> {
  private javax.a.Provider<SharedPreferences> preferencesProvider;

  /**
   * Each call wraps the given SharedPreferences in a new CardPreferences2; separate calls never
   * share a wrapper.
   */
  public static AccountCache providePreferencesStore(SharedPreferences preferences) {
    kotlin.d.b.Intrinsics.b(preferences, "preferences");
    return Preconditions.checkNotNull(((AccountCache) new CardPreferences2(preferences)), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public final AccountCache get() {
    return providePreferencesStore(preferencesProvider.get());
  }
}
