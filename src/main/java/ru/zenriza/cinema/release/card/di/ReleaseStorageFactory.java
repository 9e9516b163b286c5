/*
 * Supplies a SubscriptionStorage by handing an Android Context to ReleaseCardModelModule's static
 * provider. get obtains the Context from the stored provider each time it runs, so every call asks
 * the module for storage anew. A null storage throws instead of being returned.
 */
package ru.zenriza.cinema.release.card.di;

import static dagger.internal.Preconditions.checkNotNull;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;
import ru.zenriza.cinema.release.card.model.SubscriptionStorage;

public final class ReleaseStorageFactory implements Factory<SubscriptionStorage> {
  private final Provider<Context> contextProvider;

  public ReleaseStorageFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SubscriptionStorage get() {
    return proxySubscriptionStorage(contextProvider.get());
  }

  public static SubscriptionStorage proxySubscriptionStorage(Context context) {
    return checkNotNull(ReleaseCardModelModule.provideSubscriptionStorage(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
