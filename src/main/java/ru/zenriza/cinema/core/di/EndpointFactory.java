/*
 * Exposes the HttpUrl returned by NetworkModule.createHttpClient() as a Factory; get() asks the
 * stored module on each call, and a null URL throws NullPointerException.
 */
package ru.zenriza.cinema.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.HttpUrl;

public final class EndpointFactory implements Factory<HttpUrl> {
  private NetworkModule endpointProvider;

  public EndpointFactory(NetworkModule endpointProvider) {
    this.endpointProvider = endpointProvider;
  }

  public static HttpUrl provideEndpoint(NetworkModule instance) {
    return Preconditions.checkNotNull(instance.createHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public final HttpUrl get() {
    return provideEndpoint(endpointProvider);
  }
}
