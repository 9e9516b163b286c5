/*
 * Creates a PaymentService from Retrofit through PaymentModule.Companion.createPaymentService and
 * throws NullPointerException if that returns null. DaggerPaymentComponent calls the static method
 * directly. get() fetches Retrofit from its provider and creates a new service on each call.
 */
package ru.zenriza.cinema.payment.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import ru.zenriza.cinema.payment.model.PaymentService;

public final class PaymentServiceFactory implements Factory<PaymentService> {

  private javax.inject.Provider<Retrofit> retrofitProvider;

  public PaymentServiceFactory(javax.inject.Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static PaymentService providePaymentService(Retrofit retrofit) {
    return Preconditions.checkNotNull(PaymentModule.Companion.createPaymentService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public PaymentService get() {
    return providePaymentService(retrofitProvider.get());
  }
}
