/*
 * Wraps SharedPreferences in a new AccountPreferences and hands it out as AccountStorage. get()
 * reads the preferences from its provider and constructs a fresh wrapper on each call, so separate
 * wrappers see the same stored data only if the provider returns the same preferences.
 */
package ru.zenriza.cinema.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import android.content.SharedPreferences;
import ru.zenriza.cinema.core.model.AccountPreferences;
import ru.zenriza.cinema.core.model.AccountStorage;

public final class PreferencesDataFactory implements Factory<AccountStorage> {
  private javax.inject.Provider<SharedPreferences> preferencesProvider;

  public PreferencesDataFactory(javax.inject.Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static AccountStorage providePreferencesData(SharedPreferences preferences) {
    // A null SharedPreferences fails here with an error naming the parameter, before the wrapper
    // exists.
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(preferences, "preferences");
    return Preconditions.checkNotNull(((AccountStorage) new AccountPreferences(preferences)), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public final AccountStorage get() {
    return providePreferencesData(preferencesProvider.get());
  }
}
