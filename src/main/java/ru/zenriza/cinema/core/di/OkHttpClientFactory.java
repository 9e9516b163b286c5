/*
 * Turns a builder from its provider into a finished OkHttpClient with a read timeout added; get()
 * asks the provider for a builder each time and builds a new client from it.
 */
package ru.zenriza.cinema.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.util.concurrent.TimeUnit;
import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private javax.inject.Provider<OkHttpClient.Builder> builderProvider;

  public OkHttpClientFactory(javax.inject.Provider<OkHttpClient.Builder> builderProvider) {
    this.builderProvider = builderProvider;
  }

  public static OkHttpClient provideOkHttpClient(OkHttpClient.Builder builder) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(builder, "builder");
    // 60 second read timeout
    OkHttpClient okHttpClient = builder.readTimeout(60L, TimeUnit.SECONDS).build();
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(okHttpClient, "builder.readTimeout(60, TimeUnit.SECONDS).build()");
    return Preconditions.checkNotNull(okHttpClient, "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public final OkHttpClient get() {
    return provideOkHttpClient(builderProvider.get());
  }
}
