package ru.zenriza.cinema.core.di;

import a.a.Factory;
import a.a.Preconditions;
import android.content.Context;
import ru.zenriza.cinema.core.model.DeviceIdProvider;
import ru.zenriza.cinema.core.model.TokenProvider;

public final class ContextStoreFactory implements Factory<TokenProvider> {
  private javax.a.Provider<Context> contextProvider;

  /**
   * Each call builds a new DeviceIdProvider from the given Context; nothing is cached between
   * calls.
   */
  public static TokenProvider provideContextStore(Context context) {
    kotlin.d.b.Intrinsics.b(context, "context");
    return Preconditions.checkNotNull(((TokenProvider) new DeviceIdProvider(context)), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public final TokenProvider get() {
    return provideContextStore(contextProvider.get());
  }
}
