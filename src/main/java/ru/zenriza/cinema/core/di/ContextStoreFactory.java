/*
 * Supplies the TokenProvider as a new DeviceIdProvider built around a Context, so every get() call
 * yields a separate instance.
 */
package ru.zenriza.cinema.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import android.content.Context;
import ru.zenriza.cinema.core.model.DeviceIdProvider;
import ru.zenriza.cinema.core.model.TokenProvider;

public final class ContextStoreFactory implements Factory<TokenProvider> {
  private javax.inject.Provider<Context> contextProvider;

  public ContextStoreFactory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static TokenProvider provideContextStore(Context context) {
    // Rejects a null Context up front with an error naming the parameter, before DeviceIdProvider
    // is constructed.
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
    return Preconditions.checkNotNull(((TokenProvider) new DeviceIdProvider(context)), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public final TokenProvider get() {
    return provideContextStore(contextProvider.get());
  }
}
