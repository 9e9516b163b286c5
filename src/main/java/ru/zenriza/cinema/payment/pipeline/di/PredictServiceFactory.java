/*
 * Builds a PredictService from Retrofit with ServiceFactory.createPredictService and throws
 * NullPointerException if that yields null. get() asks its Retrofit provider on each call and
 * creates a new service every time, holding no instance between calls.
 */
package ru.zenriza.cinema.payment.pipeline.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import ru.zenriza.cinema.confirm.model.PredictService;

public final class PredictServiceFactory implements Factory<PredictService> {

  private javax.inject.Provider<Retrofit> retrofitProvider;

  public PredictServiceFactory(javax.inject.Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static PredictService providePredictService(Retrofit retrofit) {
    return Preconditions.checkNotNull(ServiceFactory.createPredictService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public PredictService get() {
    return providePredictService(retrofitProvider.get());
  }
}
