/*
 * Produces a CityStore from an Android Context by delegating to
 * PreferencesModule.INSTANCE.createPreferenceStore. get() pulls a Context from its provider on
 * every call and passes it through; a null store from the module throws NullPointerException.
 */
package ru.zenriza.cinema.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import android.content.Context;
import ru.zenriza.cinema.core.city.CityStore;

public final class ContextHelperFactory implements Factory<CityStore> {
  private javax.inject.Provider<Context> contextProvider;

  public ContextHelperFactory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static CityStore provideContextHelper(Context context) {
    return Preconditions.checkNotNull(PreferencesModule.INSTANCE.createPreferenceStore(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public final CityStore get() {
    return provideContextHelper(contextProvider.get());
  }
}
