package ru.zenriza.cinema.core.di;

import a.a.Factory;
import a.a.Preconditions;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.BuiltInConverters;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.Utils;
import retrofit2.a.a.GsonConverterFactory;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Scheduler;

public final class RetrofitFactory implements Factory<Retrofit> {
  private javax.a.Provider<OkHttpClient> clientProvider;

  private javax.a.Provider<HttpUrl> endpointProvider;

  private javax.a.Provider<Scheduler> schedulerProvider;

  private javax.a.Provider<Gson> gsonProvider;

  public static Retrofit provideRetrofit(OkHttpClient client, HttpUrl endpoint, Scheduler scheduler, Gson gson) {
    kotlin.d.b.Intrinsics.b(client, "client");
    kotlin.d.b.Intrinsics.b(endpoint, "endpoint");
    kotlin.d.b.Intrinsics.b(scheduler, "scheduler");
    kotlin.d.b.Intrinsics.b(gson, "gson");
    // Same steps as building through Retrofit.Builder with the Rx adapter and Gson converter
    Retrofit.Builder builder = new Retrofit.Builder();
    // A null scheduler stops here, before any factory has been registered.
    if (scheduler == null) {
      throw new NullPointerException("scheduler == null");
    }
    CallAdapter.Factory callAdapterFactory = (CallAdapter.Factory) new RxJavaCallAdapterFactory(scheduler);
    builder.e.add(Utils.checkNotNull(callAdapterFactory, "factory == null"));
    if (gson == null) {
      throw new NullPointerException("gson == null");
    }
    Converter.Factory converterFactory = (Converter.Factory) new GsonConverterFactory(gson);
    builder.d.add(Utils.checkNotNull(converterFactory, "factory == null"));
    builder.b = Utils.checkNotNull((Call.Factory) Utils.checkNotNull(client, "client == null"), "factory == null");
    Utils.checkNotNull(endpoint, "baseUrl == null");
    // The last path segment must be empty, that is, the URL must end in a slash: ".../api/"
    // passes, while ".../api" throws IllegalArgumentException.
    List<String> pathSegments = endpoint.d;
    if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
      throw new IllegalArgumentException("baseUrl must end in /: ".concat(String.valueOf(endpoint)));
    }
    builder.c = endpoint;
    if (builder.c == null) {
      throw new IllegalStateException("Base URL required.");
    }
    Call.Factory configuredCallFactory = builder.b;
    Call.Factory callFactory = configuredCallFactory == null ? new OkHttpClient() : configuredCallFactory;
    Executor configuredExecutor = builder.f;
    Executor callbackExecutor = configuredExecutor == null ? builder.a.b() : configuredExecutor;
    // The Rx adapter added above stays first; one more factory built from the callback executor is
    // appended after it.
    List adapterFactories = new ArrayList<>(builder.e);
    adapterFactories.add(builder.a.a(callbackExecutor));
    List converterFactories = new ArrayList<>(builder.d.size() + 1);
    // BuiltInConverters is placed ahead of the Gson converter, so it is asked first for each type.
    converterFactories.add(new BuiltInConverters());
    converterFactories.addAll(builder.d);
    // Both lists are wrapped unmodifiable, so the built Retrofit cannot be changed through them.
    Retrofit retrofit = new Retrofit(callFactory, builder.c, Collections.unmodifiableList(converterFactories),
        Collections.unmodifiableList(adapterFactories), callbackExecutor, builder.g);
    kotlin.d.b.Intrinsics.a(retrofit, "Retrofit.Builder()\n     \u2026ndpoint)\n        .build()");
    return Preconditions.checkNotNull(retrofit, "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public final Retrofit get() {
    return provideRetrofit(clientProvider.get(), endpointProvider.get(), schedulerProvider.get(), gsonProvider.get());
  }
}
