/*
 * Produces an AccountStorage from an Android Context by calling ServiceFactory.createPreferences,
 * and throws NullPointerException if that returns null. get() takes the Context from its provider
 * and creates a new storage object on each call, keeping nothing between calls.
 */
package ru.zenriza.cinema.payment.pipeline.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.zenriza.cinema.core.model.AccountStorage;

public final class ConfigFactory implements Factory<AccountStorage> {

  private javax.inject.Provider<Context> contextProvider;

  public ConfigFactory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static AccountStorage provideConfig(Context context) {
    return Preconditions.checkNotNull(ServiceFactory.createPreferences(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public AccountStorage get() {
    return provideConfig(contextProvider.get());
  }
}
