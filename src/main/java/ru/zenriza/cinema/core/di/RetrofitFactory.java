/*
 * Assembles a Retrofit instance from four provided parts: an OkHttpClient, a base HttpUrl, an
 * RxJava 1 Scheduler and a Gson. get() pulls one value from each provider and builds a new
 * Retrofit on every call. provideRetrofit can also be called directly with values already in hand.
 */
package ru.zenriza.cinema.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.google.gson.Gson;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Scheduler;

public final class RetrofitFactory implements Factory<Retrofit> {
  private javax.inject.Provider<OkHttpClient> clientProvider;

  private javax.inject.Provider<HttpUrl> endpointProvider;

  private javax.inject.Provider<Scheduler> schedulerProvider;

  private javax.inject.Provider<Gson> gsonProvider;

  public RetrofitFactory(javax.inject.Provider<OkHttpClient> clientProvider, javax.inject.Provider<HttpUrl> endpointProvider, javax.inject.Provider<Scheduler> schedulerProvider, javax.inject.Provider<Gson> gsonProvider) {
    this.clientProvider = clientProvider;
    this.endpointProvider = endpointProvider;
    this.schedulerProvider = schedulerProvider;
    this.gsonProvider = gsonProvider;
  }

  public static Retrofit provideRetrofit(OkHttpClient client, HttpUrl endpoint, Scheduler scheduler, Gson gson) {
    // Arguments are checked in declaration order, so with client and gson both null the error
    // names client.
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(client, "client");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(endpoint, "endpoint");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scheduler, "scheduler");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(gson, "gson");
    // The call adapter makes Retrofit methods return RxJava 1 observables that subscribe on the
    // given scheduler, so requests run there without each caller choosing a thread. Gson converts
    // request and response bodies, and relative endpoint paths resolve against the base URL.
    Retrofit retrofit = new Retrofit.Builder()
        .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(scheduler))
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(client)
        .baseUrl(endpoint)
        .build();
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(retrofit, "Retrofit.Builder()\n     \u2026ndpoint)\n        .build()");
    return Preconditions.checkNotNull(retrofit, "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public final Retrofit get() {
    return provideRetrofit(clientProvider.get(), endpointProvider.get(), schedulerProvider.get(), gsonProvider.get());
  }
}
