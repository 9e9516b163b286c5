/*
 * Supplies a FeedbackService built from Retrofit by FeedbackModule.Companion.createFeedbackService
 * and rejects a null result with a NullPointerException. DaggerFeedbackComponent calls the static
 * method directly. get() instead pulls Retrofit from the provider and builds a new service per
 * call.
 */
package ru.zenriza.cinema.payment.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import ru.zenriza.cinema.payment.model.FeedbackService;

public final class FeedbackServiceFactory implements Factory<FeedbackService> {

  private javax.inject.Provider<Retrofit> retrofitProvider;

  public FeedbackServiceFactory(javax.inject.Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static FeedbackService provideFeedbackService(Retrofit retrofit) {
    return Preconditions.checkNotNull(FeedbackModule.Companion.createFeedbackService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public FeedbackService get() {
    return provideFeedbackService(retrofitProvider.get());
  }
}
