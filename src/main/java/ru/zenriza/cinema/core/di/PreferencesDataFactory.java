package ru.zenriza.cinema.core.di;

import a.a.Factory;
import a.a.Preconditions;
import android.content.SharedPreferences;
import ru.zenriza.cinema.core.model.AccountPreferences;
import ru.zenriza.cinema.core.model.AccountStorage;

public final class PreferencesDataFactory implements Factory<AccountStorage> {
  private javax.a.Provider<SharedPreferences> preferencesProvider;

  /**
   * Each call wraps the given SharedPreferences in a new AccountPreferences; earlier results are
   * not reused.
   */
  public static AccountStorage providePreferencesData(SharedPreferences preferences) {
    kotlin.d.b.Intrinsics.b(preferences, "preferences");
    return Preconditions.checkNotNull(((AccountStorage) new AccountPreferences(preferences)), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public final AccountStorage get() {
    return providePreferencesData(preferencesProvider.get());
  }
}
