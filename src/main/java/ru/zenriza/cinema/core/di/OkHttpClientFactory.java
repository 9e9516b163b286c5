package ru.zenriza.cinema.core.di;

import a.a.Factory;
import a.a.Preconditions;
import java.util.concurrent.TimeUnit;
import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private javax.a.Provider<OkHttpClient.Builder> builderProvider;

  /**
   * The timeout is written into the builder it is given, not a copy, so that builder keeps the
   * 60-second value after the client is built.
   */
  public static OkHttpClient provideOkHttpClient(OkHttpClient.Builder builder) {
    kotlin.d.b.Intrinsics.b(builder, "builder");
    // 60 second read timeout
    builder.z = okhttp3.internal.Util.checkDuration("timeout", 60L, TimeUnit.SECONDS);
    OkHttpClient okHttpClient = builder.a();
    kotlin.d.b.Intrinsics.a(okHttpClient, "builder.readTimeout(60, TimeUnit.SECONDS).build()");
    return Preconditions.checkNotNull(okHttpClient, "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public final OkHttpClient get() {
    return provideOkHttpClient(builderProvider.get());
  }
}
