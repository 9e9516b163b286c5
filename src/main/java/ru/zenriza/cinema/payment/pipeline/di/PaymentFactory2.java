/*
 * Turns a RemoteConfig into an InstantPaymentChecker via PaymentFactory.createPayment, throwing
 * NullPointerException on a null result. DaggerPipelineComponent calls the static method with
 * appComponent's config on every getPaymentRepository call. get() does the same with the
 * provider's config.
 */
package ru.zenriza.cinema.payment.pipeline.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.zenriza.cinema.core.model.RemoteConfig;
import ru.zenriza.cinema.payment.InstantPaymentChecker;

public final class PaymentFactory2 implements Factory<InstantPaymentChecker> {

  private javax.inject.Provider<RemoteConfig> paymentProvider;

  public PaymentFactory2(javax.inject.Provider<RemoteConfig> paymentProvider) {
    this.paymentProvider = paymentProvider;
  }

  public static InstantPaymentChecker providePayment(RemoteConfig payment) {
    return Preconditions.checkNotNull(PaymentFactory.createPayment(payment),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public InstantPaymentChecker get() {
    return providePayment(paymentProvider.get());
  }
}
