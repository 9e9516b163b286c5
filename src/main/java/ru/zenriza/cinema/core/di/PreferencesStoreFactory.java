/*
 * Wraps SharedPreferences in a new CardPreferences2 exposed as AccountCache, following the same
 * pattern as PreferencesDataFactory but yielding a different wrapper type. Each get() builds a new
 * wrapper.
 */
package ru.zenriza.cinema.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import android.content.SharedPreferences;
import ru.zenriza.cinema.core.model.AccountCache;
import ru.zenriza.cinema.core.model.CardPreferences2;

public final class PreferencesStoreFactory implements Factory<AccountCache> {
  private javax.inject.Provider<SharedPreferences> preferencesProvider;

  public PreferencesStoreFactory(javax.inject.Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static AccountCache providePreferencesStore(SharedPreferences preferences) {
    // Null preferences are rejected here with an error naming the parameter.
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(preferences, "preferences");
    return Preconditions.checkNotNull(((AccountCache) new CardPreferences2(preferences)), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public final AccountCache get() {
    return providePreferencesStore(preferencesProvider.get());
  }
}
